/*
 * Swing window that joins the MP3 files of a chosen directory into one output file inside that
 * directory. Browse fills the directory field from a chooser, and Start runs run() on a new
 * thread, which calls walkDir and logs to the text area. walkDir handles subdirectories first when
 * the box is ticked, then sorts the current directory's MP3 names and hands each one to append.
 * append adds the file's bytes to the output in 4096-byte blocks, leaving out a trailing ID3v1
 * tag, and moves the progress bar as it goes.
 */
package org.cydalin.tools.concat;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ConcatMp3 extends JFrame implements ActionListener, Runnable
{
	/**
	 * Name of the output created in every processed directory; append skips a source with this
	 * name so the output is never copied into itself.
	 */
	String	outputFileName;

	JTextField	directoryField;

	JButton	startButton;

	JProgressBar	progressBar;

	JLabel			progressLabel;

	JLabel			statusLabel;

	JTextArea	textArea;

	JCheckBox	recurseCb;

	/**
	 * Only main sets this; closing the window ends the JVM just when it is true.
	 */
	boolean		isApplication;

	public static void main(String[] args)
	{
		ConcatMp3 mp = new ConcatMp3();
		mp.setSize(600, 400);
		// Set after the constructor, which works because the close listener reads the field only
		// when the window closes.
		mp.isApplication = true;
		mp.show();
	}

	public ConcatMp3()
	{
		outputFileName = "concat.mp3";
		progressBar = new JProgressBar();
		directoryField = new JTextField("", 15);
		progressLabel = new JLabel("    ");
		statusLabel = new JLabel("                               ");
		isApplication = false;
		doUI();
	}

	public ConcatMp3(String s)
	{
		super(s);
		outputFileName = "concat.mp3";
		progressBar = new JProgressBar();
		directoryField = new JTextField("", 15);
		progressLabel = new JLabel("    ");
		statusLabel = new JLabel("                               ");
		isApplication = false;
		doUI();
	}

	public void doUI()
	{
		getContentPane().setLayout(new BorderLayout());
		progressBar.setMinimum(0);
		JPanel directoryPanel = new JPanel();
		directoryPanel.add(new JLabel("Directory:"));
		directoryPanel.add(directoryField);
		JButton browseButton = new JButton("Browse");
		browseButton.addActionListener(this);
		browseButton.setActionCommand("browse");
		recurseCb = new JCheckBox("Include subdirectories", true);
		directoryPanel.add(browseButton);
		directoryPanel.add(recurseCb);
		JPanel startPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		startButton = new JButton("Start");
		startPanel.add(startButton);
		startButton.addActionListener(this);
		startButton.setActionCommand("start");
		JPanel progressPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		progressPanel.add(progressBar);
		progressPanel.add(progressLabel);
		progressPanel.add(statusLabel);
		JPanel southPanel = new JPanel(new GridLayout(2, 1));
		southPanel.add(progressPanel);
		southPanel.add(startPanel);
		textArea = new JTextArea();
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		getContentPane().add(directoryPanel, "North");
		getContentPane().add(scrollPane, "Center");
		getContentPane().add(southPanel, "South");
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent windowevent)
				{
					if (isApplication)
						System.exit(0);
				}
			});
	}

	/**
	 * Depth-first: every subdirectory gets its own output before this directory's files are
	 * joined, so each output holds only the MP3s found directly in its own directory.
	 */
	private void walkDir(File file, boolean recurse) throws FileNotFoundException, IOException
	{
		String names[] = file.list();
		Vector mp3Names = new Vector();
		// list() gives null when the path is not a readable directory, and the walk then stops at
		// this level.
		if (names == null)
		{
			textArea.append("No files found !\n");
			return;
		}
		textArea.append("Entering directory: " + file + "\n");
		for (int i = 0; i < names.length; i++)
		{
			File entry = new File(file + File.separator + names[i]);
			if (entry.isDirectory())
			{
				if (recurse)
					walkDir(entry, recurse);
			}
			else if (entry.isFile())
			{
				// The suffix test is case sensitive and needs no dot, so "x.Mp3" is skipped while
				// "xmp3" is taken; an existing concat.mp3 also matches here and is filtered in
				// append.
				if (entry.toString().endsWith("mp3") || entry.toString().endsWith("MP3"))
					mp3Names.add(names[i]);
			}
			else
				System.out.println("Unknown file ... " + names[i]);
		}

		// Natural String order puts capitals first, so "B.mp3" comes before "a.mp3".
		Collections.sort(mp3Names);
		// The old output must go because append opens it in read-write mode and writes at its end,
		// which would keep stale bytes.
		File outputFile = new File(file + File.separator + outputFileName);
		if (outputFile.exists())
			outputFile.delete();
		Enumeration enumeration = mp3Names.elements();
		while (enumeration.hasMoreElements())
		{
			String s = (String) enumeration.nextElement();
			append(file.toString(), s);
		}
	}

	public void append(String dir, String fileName)
	throws FileNotFoundException, IOException
	{
		byte[] tag = new byte[3];
		int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		if (fileName.equals(outputFileName))
			return;
		textArea.append("\tProcessing file: " + fileName + "\n");
		progressBar.setValue(0);
		progressLabel.setText(" " + fileName);
		File outputFile = new File(dir + File.separator + outputFileName);
		File sourceFile = new File(dir + File.separator + fileName);
		RandomAccessFile input = new RandomAccessFile(sourceFile, "r");
		RandomAccessFile output = new RandomAccessFile(outputFile, "rw");
		// Writing at the current end makes each call add after the previous file.
		output.seek(outputFile.length());
		long length = sourceFile.length();
		// A trailing ID3v1 tag (last 128 bytes starting with "TAG") is not copied
		if (length > 128L)
		{
			input.seek(length - 128L);
			input.read(tag);
			if (new String(tag).compareTo("TAG") == 0)
			{
				length -= 128L;
			}
		}
		input.seek(0L);
		// The cast applies to length before the division; 9872 bytes gives 2 full blocks and a
		// rest of 1680 bytes.
		int blocks = (int) length / bufferSize;
		// The extra step is the final partial block, so the bar reaches its maximum only after the
		// rest is written.
		progressBar.setMaximum(blocks + 1);
		for (int block = 0; block < blocks; block++)
		{
			input.read(buffer);
			output.write(buffer);
			progressBar.setValue(block + 1);
		}

		int copied = blocks * bufferSize;
		int rest = (int) (length - copied);
		if (rest > 0)
		{
			input.read(buffer, 0, rest);
			output.write(buffer, 0, rest);
		}
		progressBar.setValue(blocks + 1);
		input.close();
		output.close();
	}

	public String showDirectoryChooser()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Choose target directory");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) == JFileChooser.CANCEL_OPTION)
			return "";
		else
			return chooser.getSelectedFile().toString();
	}

	public void run()
	{
		try
		{
			// The button stays off while a run is active, so a second Start cannot open the same
			// outputs at once; both exit paths turn it back on.
			startButton.setEnabled(false);
			textArea.setText("Result file name: " + outputFileName + "\n\n");
			walkDir(new File(directoryField.getText()), recurseCb.isSelected());
			textArea.append("\nFinished !\n");
			resetProgressBar();
			startButton.setEnabled(true);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			textArea.append("\nError: " + exception + "\n");
			startButton.setEnabled(true);
		}
	}

	private void resetProgressBar()
	{
		progressLabel.setText("      ");
		progressBar.setValue(0);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String command = actionevent.getActionCommand();
		if (command.equals("browse"))
			directoryField.setText(showDirectoryChooser());
		// Each Start opens a new worker thread that runs run() on this same window object.
		if (command.equals("start"))
			(new Thread(this)).start();
	}
}
