/*
 * Opens a help window that shows the HTML start page from the html folder under the working
 * directory, and follows links clicked inside it by acting as its own hyperlink listener. A static
 * flag allows one window at a time: a second construction disposes itself at once, and closing the
 * window clears the flag.
 */
package org.cydalin.dialog;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class JTagContentsDialog
	extends JFrame
	implements HyperlinkListener
{
	JEditorPane htmlViewer;
	/**
	 * Shared by every instance; set once a window is built and cleared only by the window-closing
	 * handler below.
	 */
	static boolean alreadyRunning = false;

	public JTagContentsDialog(String title)
	{
		setIconImage(Toolkit.getDefaultToolkit().getImage(
			"images" + File.separator + "play.gif"));

		/* Check if the window is already open */
		if (alreadyRunning)
		{
			this.dispose();
			return;
		}

		alreadyRunning = true;

		setTitle(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel view_pane = (JPanel) getContentPane();
		htmlViewer = new JEditorPane();

		JScrollPane visibleHTML = new JScrollPane(htmlViewer);

		String startPage = "JTag.html";

		/* Start showing the file */
		String locationDir = "file:///" + System.getProperty("user.dir");
		String htmlDir = locationDir + File.separator + "html";
		String destString = htmlDir + File.separator + startPage;

		try
		{
			htmlViewer.setPage(destString);
		}
		catch (Exception e)
		{
			System.out.println("Invalid destination string");
		}

		htmlViewer.setEditable(false);
		htmlViewer.addHyperlinkListener(this);

		view_pane.add(visibleHTML);
		setSize(600, 400);
		show();

		// windowClosing runs when the user closes the frame, before the DISPOSE_ON_CLOSE disposal,
		// so a later construction can open a fresh window.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				alreadyRunning = false;
			}
		});
	}

	/**
	* Respond to hyperlink events
	**/

	public void hyperlinkUpdate(HyperlinkEvent event)
	{
		// Only link clicks navigate, so hover enter and exit events are ignored. Frame targets go
		// to the HTML document so that just the target frame reloads.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			JEditorPane pane = (JEditorPane) event.getSource();

			// If activated with a frame, change the frame
			if (event instanceof HTMLFrameHyperlinkEvent)
			{
				HTMLFrameHyperlinkEvent htmlEvent = (HTMLFrameHyperlinkEvent) event;
				HTMLDocument doc = (HTMLDocument) pane.getDocument();
				doc.processHTMLFrameHyperlinkEvent(htmlEvent);
			}
			else
			{
				try
				{
					pane.setPage(event.getURL());
				}
				catch (Throwable t)
				{
					t.printStackTrace();
				}
			}
		}
	}
}
