/*
 * Lays out a form for copying one column into another: source and target column choosers, an
 * only-if-target-empty check box that starts ticked, an all/selection choice, and Ok and Cancel
 * buttons in a two-column grid. The controls are public fields and no listeners are attached here,
 * so the code that opens the dialog fills both combo boxes and reads the settings.
 */
package org.cydalin.dialog;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JTagCopyColumnDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JLabel jLabel2 = new JLabel();

    public JComboBox source = new JComboBox();
    public JComboBox target = new JComboBox();
    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    public ButtonGroup radioGroup = new ButtonGroup();
    public JCheckBox onlyIfEmpty = new JCheckBox("Only if  target empty",true);

    public JTagCopyColumnDialog (String title, boolean modal, boolean resizable)
    {
	setTitle (title);
	setModal (modal);
	setResizable (resizable);

	getContentPane().setLayout(new GridLayout(0, 1));

	JPanel p = new JPanel (false);
	p.setLayout (new GridLayout (0,2));

	jLabel1.setText("Source Column:");
	jLabel2.setText("Target Column:");

	allButton.setText("all");
	selectionButton.setText("selection");
	okButton.setText("Ok");
	cancelButton.setText("Cancel");

	radioGroup.add(allButton);
	radioGroup.add(selectionButton);

	p.add(jLabel1);
	p.add(source);
	p.add(jLabel2);
	p.add(target);
	// The check box shares a row with the all button, and the empty labels after it pad the grid
	// so that Ok and Cancel share the last row.
	p.add(onlyIfEmpty);
	p.add(allButton);
	p.add(new JLabel());
	p.add(selectionButton);
	p.add(new JLabel());
	p.add(new JLabel());
	p.add(okButton);
	p.add(cancelButton);
	getContentPane().add (p);
    }
}
