/*
 * Lays out a form for building filenames from tag fields: a format text field, a legend of the %n,
 * %s, %a and %t placeholders, an all/selection choice, an unticked check box for turning spaces
 * into underscores, and Ok and Cancel buttons. The controls are public fields with no listeners
 * attached here, so the code that opens the dialog reads the format and the options.
 */
package org.cydalin.dialog;

import java.awt.GridLayout;
import java.awt.Label;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class JTagGenerateFilenameDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JTextField textField = new JTextField();

    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    public ButtonGroup radioGroup = new ButtonGroup();
    public JCheckBox substSpaces = new JCheckBox("Spaces to _",false);

    public JTagGenerateFilenameDialog (String title, boolean modal, boolean resizable)
    {
	setTitle (title);
	setModal (modal);
	setResizable (resizable);

	getContentPane().setLayout(new GridLayout(0, 1));

	JPanel p = new JPanel (false);
	p.setLayout (new GridLayout (0,2));

	jLabel1.setText("Filename format:");

	allButton.setText("all");
	selectionButton.setText("selection");
	okButton.setText("Ok");
	cancelButton.setText("Cancel");

	radioGroup.add(allButton);
	radioGroup.add(selectionButton);

	p.add(jLabel1);
	p.add(textField);
	// The legend labels fill the left column of the two-column grid while the options run down the
	// right, so each row pairs a placeholder hint with a control.
	p.add(new Label("  %n = Number"));
	p.add(allButton);
	p.add(new Label("  %s = Song"));
	p.add(selectionButton);
	p.add(new Label("  %a = Artist"));
	p.add(substSpaces);
	p.add(new Label("  %t = Album"));
	p.add(new JLabel());
	p.add(okButton);
	p.add(cancelButton);
	getContentPane().add (p);
    }
}
