/*
 * Lays out a case-conversion form in a two-column grid: a column chooser, a text field for the
 * characters after which letters become uppercase, an all/selection choice, and Ok and Cancel
 * buttons. Every control is a public field and no listeners are attached here, so the code that
 * opens the dialog fills the empty combo box, wires the buttons and reads the choices.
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

public class JTagConvertCaseDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JTextField convCharsField = new JTextField();
    public JLabel jLabel2 = new JLabel();

    public JComboBox choice = new JComboBox();
    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    public ButtonGroup radioGroup = new ButtonGroup();

    public JTagConvertCaseDialog (String title, boolean modal, boolean resizable)
    {
	setTitle (title);
	setModal (modal);
	setResizable (resizable);

	getContentPane().setLayout(new GridLayout(0, 1));

	JPanel p = new JPanel (false);
	p.setLayout (new GridLayout (0,2));

	jLabel1.setText("Convert  in column:");
	jLabel2.setText("Uppercase after:");

	allButton.setText("all");
	selectionButton.setText("selection");
	okButton.setText("Ok");
	cancelButton.setText("Cancel");

	radioGroup.add(allButton);
	radioGroup.add(selectionButton);

	p.add(jLabel1);
	p.add(choice);
	p.add(jLabel2);
	p.add(convCharsField);
	// Empty labels pad the left cells so that both radio buttons line up in the right column and
	// Ok and Cancel share the last row.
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
