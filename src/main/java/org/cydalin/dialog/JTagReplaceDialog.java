/*
 * Builds a dialog for a replace command that collects the column to change, the text to find, the
 * replacement, a regular-expression flag, and whether to act on all entries or only the selection.
 * It installs no listeners and leaves the column combo box empty. The caller fills the choices,
 * handles Ok and Cancel, and reads the public fields.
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
import javax.swing.JTextField;

/**
 * Dialog box to handle replacement command.
 */
public class JTagReplaceDialog extends JDialog
{
    public JLabel jLabel1 = new JLabel();
    public JTextField sourceField = new JTextField();
    public JTextField targetField = new JTextField();
    public JLabel jLabel2 = new JLabel();
    public JLabel jLabel3 = new JLabel();
    public JComboBox choice = new JComboBox();
    public JRadioButton allButton = new JRadioButton();
    public JRadioButton selectionButton = new JRadioButton();
    public JButton okButton = new JButton();
    public JButton cancelButton = new JButton();
    /**
     * Keeps all and selection mutually exclusive; neither starts selected.
     */
    public ButtonGroup radioGroup = new ButtonGroup();
    /**
     * Only records the user's choice; nothing here interprets the source text as a pattern.
     */
    public JCheckBox regCheckbox = new JCheckBox();

    public JTagReplaceDialog(String title, boolean modality,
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
        // Two columns filled row by row, so each add lands in the next cell and the add order is
        // the on-screen layout.
        dialogPane.setLayout ( new GridLayout(0, 2));
        jLabel1.setText("Replace in column:");
        jLabel2.setText("Replace:");
        jLabel3.setText("With:");
        allButton.setText("all");
        selectionButton.setText("selection");
        regCheckbox.setText("Regular expression");
        okButton.setText("Ok");
        cancelButton.setText("Cancel");
        radioGroup.add (allButton);
        radioGroup.add (selectionButton);
        dialogPane.add ( jLabel1 );
        dialogPane.add ( choice );
        dialogPane.add ( jLabel2 );
        dialogPane.add ( sourceField );
        dialogPane.add ( jLabel3 );
        dialogPane.add ( targetField );
        // A blank cell pushes the all button into the right column beside the empty left cell.
        dialogPane.add ( new JLabel() );
        dialogPane.add ( allButton );
        // The checkbox takes the left cell of the selection row, sharing it with the selection
        // radio button.
        dialogPane.add ( regCheckbox );
        dialogPane.add ( selectionButton );
        // Two blank labels form an empty row separating the options from Ok and Cancel.
        dialogPane.add ( new JLabel() );
        dialogPane.add ( new JLabel() );
        dialogPane.add ( okButton );
        dialogPane.add ( cancelButton );

        //Add contents to the dialog
        getContentPane().add ( dialogPane );
    }
} // class
