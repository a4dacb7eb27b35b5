/*
 * Builds a dialog that asks for text to insert, a target chosen from a combo box, and whether to
 * apply it to all entries or only the selection. No listeners are installed and the combo box
 * starts empty, so the caller fills the choices, wires Ok and Cancel, and reads the public fields.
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

/**
 * Dialog box to handle insertion command.
 */
public class JTagInsertDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JTextField textField = new JTextField();
    public JLabel jLabel2 = new JLabel();
    public JComboBox choice = new JComboBox();
    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    /**
     * Makes all and selection mutually exclusive; neither is selected at construction, so the
     * caller must pick a default or handle no choice.
     */
    public ButtonGroup radioGroup = new ButtonGroup();

    public JTagInsertDialog(String title, boolean modality,
        boolean resizability)
    {
        //Message and title
        setTitle (title);
        setModal (modality);
        setResizable (resizability);

        //Set the layout
        getContentPane().setLayout (new GridLayout(0, 1));

        //Set contents
        JPanel dialogPane = new JPanel(false);
        // The two-column grid fills row by row, so the order of the add calls fixes where each
        // control appears.
        dialogPane.setLayout ( new GridLayout(0, 2));
        jLabel1.setText("Text to insert:");
        jLabel2.setText("Insert into field:");
        allButton.setText("all");
        selectionButton.setText("selection");
        okButton.setText("Ok");
        cancelButton.setText("Cancel");
        radioGroup.add (allButton);
        radioGroup.add (selectionButton);
        dialogPane.add ( jLabel1 );
        dialogPane.add ( textField );
        dialogPane.add ( jLabel2 );
        dialogPane.add ( choice );
        // Blank labels pad the left column so both radio buttons line up on the right, and the
        // blank pair below adds an empty row before Ok and Cancel.
        dialogPane.add ( new JLabel() );
        dialogPane.add ( allButton );
        dialogPane.add ( new JLabel() );
        dialogPane.add ( selectionButton );
        dialogPane.add ( new JLabel() );
        dialogPane.add ( new JLabel() );
        dialogPane.add ( okButton );
        dialogPane.add ( cancelButton );

        //Add contents to the dialog
        getContentPane().add ( dialogPane );
    }

} // class
