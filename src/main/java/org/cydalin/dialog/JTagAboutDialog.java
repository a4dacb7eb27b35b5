/*
 * Builds a dialog that shows a fixed HTML page, found in the html folder under the process working
 * directory, inside a read-only scrolling editor pane.
 */
package org.cydalin.dialog;

import java.awt.Color;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class JTagAboutDialog extends JDialog
{
    public JTagAboutDialog (String title, boolean modal, boolean resizable)
    {
	setTitle (title);
	setModal (modal);
	setResizable (resizable);
	setBackground (Color.lightGray);

	// Content panels
	String locationDir = "file:///" + System.getProperty("user.dir");
	String htmlDir = locationDir + File.separator + "html";
	String destString = htmlDir + File.separator + "aboutdialog.html";

	JEditorPane htmlViewer = new JEditorPane();
	htmlViewer.setEditable(false);

	// If the page cannot be loaded, a message goes to standard output and the dialog is still
	// built, with an empty pane.
	try
	{
	    htmlViewer.setPage(destString);
	}
	catch (Exception e)
	{
	    System.out.println("Invalid destination string");
	}

	JScrollPane htmlScrollPane = new JScrollPane(htmlViewer);
	JPanel view_pane = (JPanel)getContentPane();
	view_pane.add (htmlScrollPane);

	setSize (400, 200);
    }
}
