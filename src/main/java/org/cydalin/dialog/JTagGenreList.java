/*
 * A non-modal dialog owned by the given frame that shows a scrolling list inside a padded, titled
 * border; because it is non-modal, it can stay open beside its parent frame.
 */
package org.cydalin.dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class JTagGenreList extends JDialog
{
    public JList genreList;

    public JTagGenreList (String title, String border_title, boolean resizable, JFrame parent)
    {
	super(parent, title, false);
	setResizable (resizable);

	// The list starts empty, and other code fills it through the public field.
	genreList = new JList();

	JScrollPane sp = new JScrollPane(genreList);

	JPanel view_pane = (JPanel)getContentPane();
	view_pane.add (sp);
	view_pane.setBorder (new CompoundBorder (new EmptyBorder(10,10,10,10),
	new TitledBorder(new EtchedBorder(),border_title)));

	setSize (200, 200);
    }
}
