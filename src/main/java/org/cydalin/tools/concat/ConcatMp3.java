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
	String	outputFileName;

	JTextField	directoryField;

	JButton	startButton;

	JProgressBar	progressBar;

	JLabel			progressLabel;

	JLabel			statusLabel;

	JTextArea	textArea;

	JCheckBox	recurseCb;

	boolean		isApplication;

	public static void main(String[] args)
	{
		ConcatMp3 mp = new ConcatMp3();
		mp.setSize(600, 400);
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
		JPanel jpanel = new JPanel();
		jpanel.add(new JLabel("Directory:"));
		jpanel.add(directoryField);
		JButton jbutton = new JButton("Browse");
		jbutton.addActionListener(this);
		jbutton.setActionCommand("browse");
		recurseCb = new JCheckBox("Include subdirectories", true);
		jpanel.add(jbutton);
		jpanel.add(recurseCb);
		JPanel jpanel1 = new JPanel(new FlowLayout(0));
		startButton = new JButton("Start");
		jpanel1.add(startButton);
		startButton.addActionListener(this);
		startButton.setActionCommand("start");
		JPanel jpanel2 = new JPanel(new FlowLayout(0));
		jpanel2.add(progressBar);
		jpanel2.add(progressLabel);
		jpanel2.add(statusLabel);
		JPanel jpanel3 = new JPanel(new GridLayout(2, 1));
		jpanel3.add(jpanel2);
		jpanel3.add(jpanel1);
		textArea = new JTextArea();
		textArea.setEditable(false);
		JScrollPane jscrollpane = new JScrollPane(textArea);
		getContentPane().add(jpanel, "North");
		getContentPane().add(jscrollpane, "Center");
		getContentPane().add(jpanel3, "South");
		addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent windowevent)
				{
					if (isApplication)
						System.exit(0);
				}
			});
	}

	private

	void walkDir(File file, boolean recurse) throws FileNotFoundException, IOException
	{
		String names[] = file.list();
		Vector vector = new Vector();
		if (names == null)
		{
			textArea.append("No files found !\n");
			return;
		}
		textArea.append((new StringBuffer()).append("Entering directory: ").append(file.toString()).append("\n").toString());
		for (int i = 0; i < names.length; i++)
		{
			File file2 = new File((new StringBuffer()).append(file.toString()).append(File.separator).append(names[i]).toString());
			if (file2.isDirectory())
			{
				if (recurse)
					walkDir(file2, recurse);
			}
			else if (file2.isFile())
			{
				if (file2.toString().endsWith("mp3") || file2.toString().endsWith("MP3"))
					vector.add(names[i]);
			}
			else
				System.out.println((new StringBuffer()).append("Unknown file ... ").append(names[i]).toString());
		}

		Collections.sort(vector);
		File file1 = new File((new StringBuffer()).append(file).append(File.separator).append(outputFileName).toString());
		if (file1.exists())
			file1.delete();
		Enumeration enumeration = vector.elements();
		do
		{
			if (!enumeration.hasMoreElements())
				break;
			String s = (String) enumeration.nextElement();
			append(file.toString(), s);
		}
		while (true);
	}

	public void append(String dir, String fileName)
	throws FileNotFoundException, IOException
	{
		boolean newFile = false;
		int i = 0;
		byte[] bs = new byte[3];
		int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		if (fileName.equals(outputFileName))
			return;
		textArea.append((new StringBuffer()).append("\tProcessing file: ").append(fileName).append("\n").toString());
		progressBar.setValue(0);
		progressLabel.setText((new StringBuffer()).append(" ").append(fileName).toString());
		File file = new File((new StringBuffer()).append(dir).append(File.separator).append(outputFileName).toString());
		File sourceFile = new File((new StringBuffer()).append(dir).append(File.separator).append(fileName).toString());
		if (!file.exists())
		{
			boolean created = true;
		}
		RandomAccessFile input = new RandomAccessFile(sourceFile, "r");
		RandomAccessFile output = new RandomAccessFile(file, "rw");
		output.seek(file.length());
		long length = sourceFile.length();
		// A trailing ID3v1 tag (last 128 bytes starting with "TAG") is not copied
		if (length > 128L)
		{
			input.seek(length - 128L);
			input.read(bs);
			if (new String(bs).compareTo("TAG") == 0)
			{
				boolean hasTag = true;
				length -= 128L;
			}
		}
		else
		{
			boolean hasTag = false;
		}
		input.seek(0L);
		int blocks = (int) length / bufferSize;
		progressBar.setMaximum(blocks + 1);
		for (int block = 0; block < blocks; block++)
		{
			input.read(buffer);
			output.write(buffer);
			progressBar.setValue(block + 1);
		}

		int copied = (int) ((long) blocks * (long) bufferSize);
		int rest = (int) (length - (long) copied);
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
		JFileChooser jfilechooser = new JFileChooser();
		jfilechooser.setDialogTitle("Choose target directory");
		jfilechooser.setFileSelectionMode(1);
		if (jfilechooser.showOpenDialog(this) == 1)
			return "";
		else
			return jfilechooser.getSelectedFile().toString();
	}

	public void run()
	{
		try
		{
			startButton.setEnabled(false);
			textArea.setText((new StringBuffer()).append("Result file name: ").append(outputFileName).append("\n\n").toString());
			walkDir(new File(directoryField.getText()), recurseCb.isSelected());
			textArea.append("\nFinished !\n");
			resetProgressBar();
			startButton.setEnabled(true);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			textArea.append((new StringBuffer()).append("\nError: ").append(exception).append("\n").toString());
			startButton.setEnabled(true);
		}
	}

	private

	void resetProgressBar()
	{
		progressLabel.setText("      ");
		progressBar.setValue(0);
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String command = actionevent.getActionCommand();
		if (command.equals("browse"))
			directoryField.setText(showDirectoryChooser());
		if (command.equals("start"))
			(new Thread(this)).start();
	}
}
