/*
 * Lays out a form for filling tag fields from filenames: a combo box for which field comes first,
 * a separator text field, an all/selection choice, and Ok and Cancel buttons in a two-column grid.
 * The controls are public fields and nothing is wired here, so the code that opens the dialog
 * fills the combo box, attaches listeners and reads the choices.
 */
package org.cydalin.dialog;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JTagGenerateFromFilenameDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JTextField textField = new JTextField();
    public JLabel jLabel2 = new JLabel();

    public JComboBox choice = new JComboBox();
    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    public ButtonGroup radioGroup = new ButtonGroup();

    public JTagGenerateFromFilenameDialog (String title, boolean modal, boolean resizable)
    {
	setTitle (title);
	setModal (modal);
	setResizable (resizable);

	getContentPane().setLayout(new GridLayout(0, 1));

	JPanel p = new JPanel (false);
	p.setLayout (new GridLayout (0,2));

	jLabel1.setText("First field is:");
	jLabel2.setText("Separator text:");

	allButton.setText("all");
	selectionButton.setText("selection");
	okButton.setText("Ok");
	cancelButton.setText("Cancel");

	radioGroup.add(allButton);
	radioGroup.add(selectionButton);

	p.add(jLabel1);
	p.add(choice);
	p.add(jLabel2);
	p.add(textField);
	// Empty labels pad the left cells so that both radio buttons fall in the right column and Ok
	// and Cancel take the final row.
	p.add(new JLabel());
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
