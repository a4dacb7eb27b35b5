/*
 * Builds a panel of labelled text fields for database user name, URL and driver. The labels are
 * stacked in one single-column grid and the fields in another, placed side by side, so row i of
 * each grid lines up. The fields are public so that other code can set and read their text.
 */
package org.cydalin.dialog;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class JTagDatabasePrefs extends JPanel
{
    JLabel userNameLabel = new JLabel("User name: ", SwingConstants.LEFT);
    JLabel passwordLabel;
    JLabel serverLabel;
    JLabel driverLabel;

    public JTextField userNameField = new JTextField("");
    public JTextField passwordField;
    public JTextField serverField;
    public JTextField driverField;

    public JTagDatabasePrefs()
    {
	// Thirty columns sets the preferred width, and the other fields match it because they share
	// the one-column grid.
	userNameField.setColumns(30);

	serverLabel = new JLabel("Database URL: ", SwingConstants.LEFT);
	serverField = new JTextField("");

	driverLabel = new JLabel("Driver: ", SwingConstants.LEFT);
	driverField = new JTextField("");

	JPanel labelPanel = new JPanel(false);
        labelPanel.setLayout(new GridLayout(0,1));
        labelPanel.add(userNameLabel);
	labelPanel.add(serverLabel);
	labelPanel.add(driverLabel);

        JPanel fieldPanel = new JPanel(false);
        fieldPanel.setLayout(new GridLayout(0,1));
        fieldPanel.add(userNameField);
	fieldPanel.add(serverField);
	fieldPanel.add(driverField);

        add(labelPanel);
        add(fieldPanel);
    }
}
