/*
 * Builds the tag editor's window around a JTagTable and routes every menu item, every dialog's Ok
 * and Cancel button and the autosave's Sync button into actionPerformed, which matches the action
 * command against fixed strings. openDirectory fills the table model and fileVector together, and
 * each row carries its fileVector index in hidden model column 7, which info uses to reach the
 * row's mp3Info for header values and renames. The edit dialogs are built anew on each menu pick
 * and kept in fields; the matching Ok branch then reads them and works through rows, cell and
 * setTag. sync hands each row's cells to writeId3, and saveText writes them as lines of text. doUI
 * must run before any event arrives, because it creates mTable and the progress bar.
 */
package org.cydalin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.cydalin.dialog.JTagAboutDialog;
import org.cydalin.dialog.JTagContentsDialog;
import org.cydalin.dialog.JTagConvertCaseDialog;
import org.cydalin.dialog.JTagCopyColumnDialog;
import org.cydalin.dialog.JTagDbDialog;
import org.cydalin.dialog.JTagGenerateFilenameDialog;
import org.cydalin.dialog.JTagGenerateFromFilenameDialog;
import org.cydalin.dialog.JTagGenreList;
import org.cydalin.dialog.JTagInsertDialog;
import org.cydalin.dialog.JTagMp3HeaderDialog;
import org.cydalin.dialog.JTagPrefs;
import org.cydalin.dialog.JTagReplaceDialog;
import org.cydalin.id3.id3Genre;
import org.cydalin.id3.writeId3;
import org.cydalin.io.autoSave;
import org.cydalin.io.writeFile;
import org.cydalin.mp3.mp3Info;
import org.cydalin.mp3.mp3ListEntries;
import org.cydalin.table.JTagTable;
import org.cydalin.tools.concat.ConcatMp3;

/**
 * The main window: the tag table, the log and the progress bar, and the menus.
 * Menu items, dialog buttons and the autosave's posted "Sync" all come to actionPerformed, keyed
 * on their action commands.
 */
public class mainWindow extends JFrame implements ActionListener, ListSelectionListener
{
	/**
	 * The text columns the edit dialogs offer: the first five columns of the table.
	 */
	static final String[] textColumns = { "Song title", "Artist", "Album", "Year", "Comment" };

	/**
	 * Preferences, set by savePreferences from the preferences dialog and shown again by
	 * showPreferences; an empty mMpPlayer makes Play log a hint instead of starting anything.
	 */
	public String mMpPlayer = "";
	/**
	 * "TAB" stands for the tab character in saveText; any other value is used as the separator
	 * text as it is.
	 */
	public String mSepCharacter = "TAB";
	public String mDbUser = "";
	public String mDbURL = "";
	public String mDbDriver = "";
	/**
	 * Names from mp3ListEntries that saveText writes for each row, in this order; an empty vector
	 * gives empty lines.
	 */
	public Vector mOutputVector = new Vector();
	/**
	 * Zero or less starts no autosave; it has to be set before doUI for an autosave to start with
	 * the window.
	 */
	public long aSaveInterval = 0;

	/**
	 * Created by doUI; actionPerformed reads it on every event, so no event may arrive before doUI
	 * has run.
	 */
	public JTagTable mTable;
	public JTextArea mTextArea;
	/**
	 * One mp3Info per table row, found through the row's model column 7.
	 */
	public Vector fileVector = new Vector();

	/**
	 * The source of the Sync events that autoSave posts. An AWT Button, not shown: a posted
	 * ActionEvent reaches the listeners of an AWT Button, where a JButton drops it.
	 */
	public Button dummySyncButton = new Button("Sync");

	JProgressBar mProgressBar;
	/**
	 * Null while no autosave runs; savePreferences replaces it whenever the preferences are saved.
	 */
	autoSave mAutoSave;

	// The open dialogs, read when their Ok button is pressed
	JTagInsertDialog insertDialog;
	JTagReplaceDialog replaceDialog;
	JTagConvertCaseDialog convertDialog;
	JTagCopyColumnDialog copyDialog;
	JTagGenreList genreList;
	JTagGenerateFilenameDialog filenameDialog;
	JTagGenerateFromFilenameDialog fromFilenameDialog;
	JTagPrefs prefsDialog;

	public mainWindow(String title)
	{
		super(title);
		// Closing the window exits the program without calling sync.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public void doUI()
	{
		JMenuBar menuBar = new JMenuBar();
		// Each text doubles as the action command compared in actionPerformed, so renaming an item
		// here needs the same change there; null becomes a separator.
		addMenu(menuBar, "File", new String[] { "Open directory...", "Sync", "Save as text...",
			"Save to database...", null, "Exit" });
		addMenu(menuBar, "Edit", new String[] { "Insert text...", "Replace...", "Convert case...",
			"Copy column...", "Genre list...", "Generate filename...", "Generate tags from filename..." });
		addMenu(menuBar, "Tools", new String[] { "Play", "MP3 header...", "Concat MP3 files...", null,
			"Preferences..." });
		addMenu(menuBar, "Help", new String[] { "Contents", "About" });
		setJMenuBar(menuBar);

		mTable = new JTagTable();
		JScrollPane tablePane = new JScrollPane(mTable);
		tablePane.setPreferredSize(new Dimension(800, 400));

		mTextArea = new JTextArea(5, 60);
		mTextArea.setEditable(false);
		mProgressBar = new JProgressBar();

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add(new JScrollPane(mTextArea), "Center");
		southPanel.add(mProgressBar, "South");

		getContentPane().add(tablePane, "Center");
		getContentPane().add(southPanel, "South");

		// Registered before the autosave is created, so its first posted Sync already reaches
		// actionPerformed.
		dummySyncButton.addActionListener(this);
		if (aSaveInterval > 0)
		{
			mAutoSave = new autoSave(aSaveInterval, this);
		}
	}

	/**
	 * Adds a menu whose items have their text as action command; null adds a separator.
	 */
	private void addMenu(JMenuBar menuBar, String title, String[] items)
	{
		JMenu menu = new JMenu(title);
		for (int i = 0; i < items.length; i++)
		{
			if (items[i] == null)
			{
				menu.addSeparator();
				continue;
			}
			// A JMenuItem's action command defaults to its text, which is what actionPerformed
			// matches.
			JMenuItem item = new JMenuItem(items[i]);
			item.addActionListener(this);
			menu.add(item);
		}
		menuBar.add(menu);
	}

	public void resetProgressBar()
	{
		mProgressBar.setValue(mProgressBar.getMinimum());
	}

	public void setProgressBarMinMax(int min, int max)
	{
		mProgressBar.setMinimum(min);
		mProgressBar.setMaximum(max);
	}

	public void setProgressBarValue(int value)
	{
		mProgressBar.setValue(value);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Commands are the menu texts, the Ok commands set by showDialog and showPreferences,
		// "Sync" from dummySyncButton, and "Cancel", which the last branch expects from the
		// dialogs' Cancel buttons.
		String command = e.getActionCommand();

		// A cell still being edited goes into the table first
		if (mTable.isEditing())
		{
			// Without this, sync, saveText or an Ok branch would read the value the cell held
			// before the edit began.
			mTable.getCellEditor().stopCellEditing();
		}

		// The branches are separate ifs rather than else-ifs; each command string is distinct, so
		// one event runs one branch.
		if (command.equals("Open directory..."))
		{
			JFileChooser fc = new JFileChooser(mTable.currentDirectory);
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				openDirectory(fc.getSelectedFile());
			}
		}
		if (command.equals("Sync"))
		{
			sync();
		}
		if (command.equals("Save as text..."))
		{
			JFileChooser fc = new JFileChooser(mTable.currentDirectory);
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				saveText(fc.getSelectedFile().getPath());
			}
		}
		if (command.equals("Save to database..."))
		{
			// The password is asked for each time and is never kept in a field; only the user, URL
			// and driver come from the preferences.
			JPasswordField password = new JPasswordField(20);
			if (JOptionPane.showConfirmDialog(this, password, "Database password",
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
			{
				new JTagDbDialog("Save to database", true, false, mDbUser, new String(password.getPassword()),
					mDbURL, mDbDriver, mTable, this).setVisible(true);
			}
		}
		if (command.equals("Exit"))
		{
			System.exit(0);
		}

		if (command.equals("Insert text..."))
		{
			insertDialog = new JTagInsertDialog("Insert text", true, false);
			// The choice gets the column names in model order, so its selected index is used
			// directly as the model column, from 0 for Song title to 4 for Comment.
			addItems(insertDialog.choice, textColumns);
			showDialog(insertDialog, insertDialog.allButton, insertDialog.okButton, insertDialog.cancelButton, "InsertOk");
		}
		if (command.equals("InsertOk"))
		{
			int[] rows = rows(insertDialog.selectionButton.isSelected());
			for (int i = 0; i < rows.length; i++)
			{
				// setTag cuts the text to the column's width, so inserting 40 characters into
				// Artist keeps 30.
				setTag(rows[i], insertDialog.choice.getSelectedIndex(), insertDialog.textField.getText());
			}
			insertDialog.dispose();
		}
		if (command.equals("Replace..."))
		{
			replaceDialog = new JTagReplaceDialog("Replace", true, false);
			addItems(replaceDialog.choice, textColumns);
			showDialog(replaceDialog, replaceDialog.allButton, replaceDialog.okButton, replaceDialog.cancelButton, "ReplaceOk");
		}
		if (command.equals("ReplaceOk"))
		{
			replace();
			replaceDialog.dispose();
		}
		if (command.equals("Convert case..."))
		{
			convertDialog = new JTagConvertCaseDialog("Convert case", true, false);
			addItems(convertDialog.choice, textColumns);
			showDialog(convertDialog, convertDialog.allButton, convertDialog.okButton, convertDialog.cancelButton, "ConvertOk");
		}
		if (command.equals("ConvertOk"))
		{
			int column = convertDialog.choice.getSelectedIndex();
			int[] rows = rows(convertDialog.selectionButton.isSelected());
			for (int i = 0; i < rows.length; i++)
			{
				setTag(rows[i], column, convertCase(cell(rows[i], column), convertDialog.convCharsField.getText()));
			}
			convertDialog.dispose();
		}
		if (command.equals("Copy column..."))
		{
			copyDialog = new JTagCopyColumnDialog("Copy column", true, false);
			addItems(copyDialog.source, textColumns);
			addItems(copyDialog.target, textColumns);
			showDialog(copyDialog, copyDialog.allButton, copyDialog.okButton, copyDialog.cancelButton, "CopyOk");
		}
		if (command.equals("CopyOk"))
		{
			int source = copyDialog.source.getSelectedIndex();
			int target = copyDialog.target.getSelectedIndex();
			int[] rows = rows(copyDialog.selectionButton.isSelected());
			for (int i = 0; i < rows.length; i++)
			{
				// With onlyIfEmpty set, a target holding any text, even one space, is left as it
				// is; otherwise the source overwrites it, cut by setTag to the target's width.
				if (!copyDialog.onlyIfEmpty.isSelected() || cell(rows[i], target).length() == 0)
				{
					setTag(rows[i], target, cell(rows[i], source));
				}
			}
			copyDialog.dispose();
		}
		if (command.equals("Genre list..."))
		{
			genreList = new JTagGenreList("Genre list", "Genres", true, this);
			// The list shows the names sorted, not numbered; the chosen name itself is what
			// valueChanged writes to the Genre column.
			genreList.genreList.setListData(id3Genre.getSortedVector());
			genreList.genreList.addListSelectionListener(this);
			genreList.setVisible(true);
		}
		if (command.equals("Generate filename..."))
		{
			filenameDialog = new JTagGenerateFilenameDialog("Generate filename", true, false);
			showDialog(filenameDialog, filenameDialog.allButton, filenameDialog.okButton, filenameDialog.cancelButton, "FilenameOk");
		}
		if (command.equals("FilenameOk"))
		{
			generateFilenames();
			filenameDialog.dispose();
		}
		if (command.equals("Generate tags from filename..."))
		{
			fromFilenameDialog = new JTagGenerateFromFilenameDialog("Generate tags from filename", true, false);
			addItems(fromFilenameDialog.choice, new String[] { "Artist", "Song title" });
			showDialog(fromFilenameDialog, fromFilenameDialog.allButton, fromFilenameDialog.okButton,
				fromFilenameDialog.cancelButton, "FromFilenameOk");
		}
		if (command.equals("FromFilenameOk"))
		{
			tagsFromFilenames();
			fromFilenameDialog.dispose();
		}

		if (command.equals("Play"))
		{
			if (mMpPlayer.length() == 0)
			{
				mTextArea.append("No MP3 player set, see Tools > Preferences...\r\n");
			}
			else if (selectedRow() >= 0)
			{
				try
				{
					// Passing an array gives the player the path as one argument, so spaces in the
					// directory or file name do not split it.
					Runtime.getRuntime().exec(new String[] { mMpPlayer,
						mTable.currentDirectory + File.separator + cell(mTable.getSelectedRow(), 6) });
				}
				catch (Exception err)
				{
					mTextArea.append(err.toString() + "\r\n");
				}
			}
		}
		if (command.equals("MP3 header..."))
		{
			int row = selectedRow();
			if (row >= 0)
			{
				// info maps the table row through hidden column 7 to its mp3Info, which the dialog
				// receives.
				JTagMp3HeaderDialog headerDialog = new JTagMp3HeaderDialog("MP3 header", false, true, info(row), this);
				headerDialog.pack();
				headerDialog.setVisible(true);
			}
		}
		if (command.equals("Concat MP3 files..."))
		{
			ConcatMp3 concat = new ConcatMp3("Concat MP3 files");
			concat.setSize(600, 400);
			concat.setVisible(true);
		}
		if (command.equals("Preferences..."))
		{
			showPreferences();
		}
		if (command.equals("PrefsOk"))
		{
			savePreferences();
			prefsDialog.dispose();
		}

		if (command.equals("Contents"))
		{
			new JTagContentsDialog("JTag help");
		}
		if (command.equals("About"))
		{
			new JTagAboutDialog("About JTag", true, false).setVisible(true);
		}

		// Every dialog's Cancel closes it and changes nothing
		if (command.equals("Cancel"))
		{
			// Closes whichever window holds the pressed button, so this one branch serves every
			// dialog.
			SwingUtilities.getWindowAncestor((Component) e.getSource()).dispose();
		}
	}

	/**
	 * Picking a genre in the genre list sets the Genre of the selected rows.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		JList list = (JList) e.getSource();
		// clearSelection below fires this listener again with no selected value; the null check
		// ends that second call.
		if (e.getValueIsAdjusting() || list.getSelectedValue() == null)
		{
			return;
		}

		int[] rows = mTable.getSelectedRows();
		for (int i = 0; i < rows.length; i++)
		{
			// Written through the model, because JTagTable marks the Genre column, 5, as not
			// editable in the cell.
			mTable.getModel().setValueAt(list.getSelectedValue(), rows[i], 5);
		}

		// Cleared, so that the same genre can be picked again for other rows
		list.clearSelection();
	}

	private void addItems(JComboBox box, String[] items)
	{
		for (int i = 0; i < items.length; i++)
		{
			box.addItem(items[i]);
		}
	}

	/**
	 * Preselects "all", hands Ok and Cancel to this window and shows the dialog.
	 */
	private void showDialog(JDialog dialog, JRadioButton allButton, JButton okButton, JButton cancelButton,
		String okCommand)
	{
		// All rows is the default scope; the dialog's selection button narrows it to the table's
		// selected rows.
		allButton.setSelected(true);
		okButton.setActionCommand(okCommand);
		// Each menu pick builds a new dialog, so the listener is added once per instance and Ok
		// fires actionPerformed once.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	/**
	 * The rows a dialog works on: the selected ones, or all.
	 */
	private int[] rows(boolean selectionOnly)
	{
		if (selectionOnly)
		{
			return mTable.getSelectedRows();
		}
		// Every row in order, 0 to getRowCount() - 1: three rows give {0, 1, 2}, and an empty
		// table gives an empty array, so the callers' loops do nothing.
		int[] rows = new int[mTable.getRowCount()];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = i;
		}
		return rows;
	}

	/**
	 * The first selected row, or -1 with a line in the log.
	 */
	private int selectedRow()
	{
		int row = mTable.getSelectedRow();
		if (row < 0)
		{
			mTextArea.append("No file selected\r\n");
		}
		return row;
	}

	private String cell(int row, int column)
	{
		// Every cell is turned into text, including the index string in column 7 that info parses.
		return mTable.getModel().getValueAt(row, column).toString();
	}

	/**
	 * Sets a tag cell, cut to its ID3v1 width: 30 characters, the year 4.
	 */
	private void setTag(int row, int column, String value)
	{
		// Column 3 is Year, so "19999" keeps "1999"; any other column keeps 30 characters, the
		// same widths the cell editors of JTagTable allow.
		int width = (column == 3) ? 4 : 30;
		if (value.length() > width)
		{
			value = value.substring(0, width);
		}
		mTable.getModel().setValueAt(value, row, column);
	}

	private mp3Info info(int row)
	{
		// Column 7 holds the index as text, written as "" + fileVector.size() in openDirectory;
		// parsing it back finds the row's mp3Info.
		return (mp3Info) fileVector.elementAt(Integer.parseInt(cell(row, 7)));
	}

	/**
	 * Makes a row of each MP3 file of the directory, in name order, in place of the rows there were.
	 */
	public void openDirectory(File directory)
	{
		// File.list returns null when the path is not a readable directory; the table and
		// fileVector are then left as they were.
		String[] names = directory.list();
		if (names == null)
		{
			mTextArea.append("Cannot read " + directory + "\r\n");
			return;
		}
		// Sorting the names sets the row order, and so the %n numbers of generateFilenames follow
		// the file names.
		Arrays.sort(names);

		DefaultTableModel model = (DefaultTableModel) mTable.getModel();
		// Rows and fileVector are reset together, so the indexes written to column 7 start again
		// at 0 and match positions in fileVector.
		model.setRowCount(0);
		fileVector = new Vector();

		for (int i = 0; i < names.length; i++)
		{
			// Only these two spellings match; "song.Mp3" is skipped.
			if (names[i].endsWith(".mp3") || names[i].endsWith(".MP3"))
			{
				mp3Info info = new mp3Info(directory.getPath(), names[i]);
				model.addRow(new Object[] { info.songTitle, info.artist, info.album, info.year, info.comment,
					id3Genre.getName(info.genre), info.fileName, "" + fileVector.size() });
				fileVector.add(info);
			}
		}

		// Set after the rows are read; sync, Play, the renames and saveText's Directory field all
		// build on it.
		mTable.currentDirectory = directory.getPath();
		mTextArea.append(fileVector.size() + " files read from " + directory + "\r\n");
	}

	/**
	 * Writes the tag of each row into its file.
	 */
	public void sync()
	{
		int rows = mTable.getRowCount();

		resetProgressBar();
		// The bar runs from 0 to the row count and shows the index of the row being written; it is
		// reset after the last one.
		setProgressBarMinMax(0, rows);
		for (int i = 0; i < rows; i++)
		{
			setProgressBarValue(i);
			// Hands writeId3 the directory, the file name from column 6 and the six tag columns,
			// with the genre as its name rather than its number.
			new writeId3(mTextArea, mTable.currentDirectory, cell(i, 6), cell(i, 0), cell(i, 1), cell(i, 2),
				cell(i, 3), cell(i, 4), cell(i, 5));
		}
		resetProgressBar();

		mTextArea.append(rows + " files written\r\n");
	}

	/**
	 * Writes a line per row: the fields of mOutputVector joined by the separator.
	 */
	public void saveText(String fileName)
	{
		String separator = mSepCharacter.equals("TAB") ? "\t" : mSepCharacter;
		// Maps each output name to its position in mp3ListEntries; positions below 7 are table
		// columns and are read from the cells.
		Hashtable columns = mp3ListEntries.returnHashtable();
		writeFile file = new writeFile(fileName);

		for (int row = 0; row < mTable.getRowCount(); row++)
		{
			String line = "";
			for (int v = 0; v < mOutputVector.size(); v++)
			{
				String name = (String) mOutputVector.elementAt(v);
				Integer column = (Integer) columns.get(name);
				String value;

				if (column != null && column.intValue() < 7)
				{
					value = cell(row, column.intValue());
					// A genre of a single space is written empty
					if (column.intValue() == 5 && value.equals(" "))
					{
						value = "";
					}
				}
				else if (name.equals("Directory"))
				{
					value = mTable.currentDirectory;
				}
				else
				{
					// Any other name, such as a header field like "Bitrate", is answered by the
					// row's mp3Info, and an unknown name gives an empty field.
					value = info(row).getMp3HeaderValue(name);
				}

				// The separator goes only between fields: the output list Artist, Bitrate with TAB
				// gives the artist, a tab and "128" for a 128 kbit/s file.
				line = line + (v > 0 ? separator : "") + value;
			}
			file.writeLine(line);
		}
		file.close();

		mTextArea.append(mTable.getRowCount() + " rows saved to " + fileName + "\r\n");
	}

	/**
	 * In the chosen column, replaces each occurrence of "Replace" by "With", or of the regular
	 * expression. A bad expression changes no row and is logged.
	 */
	private void replace()
	{
		int column = replaceDialog.choice.getSelectedIndex();
		String source = replaceDialog.sourceField.getText();
		String target = replaceDialog.targetField.getText();
		int[] rows = rows(replaceDialog.selectionButton.isSelected());
		// Every new value is collected here first and applied in a second loop, so an exception on
		// any row leaves earlier rows unchanged as well.
		String[] values = new String[rows.length];

		// An empty "Replace" changes nothing
		if (source.length() == 0)
		{
			// Without this check, an empty plain text would insert With between every character,
			// and an empty expression would match at every position.
			return;
		}

		try
		{
			for (int i = 0; i < rows.length; i++)
			{
				String value = cell(rows[i], column);
				// With the checkbox set, source is a regular expression and target a replacement
				// in which $ and backslash have special meaning; otherwise both are taken
				// literally.
				values[i] = replaceDialog.regCheckbox.isSelected() ? value.replaceAll(source, target)
					: value.replace(source, target);
			}
		}
		catch (Exception err)
		{
			mTextArea.append("Replace: " + err + "\r\n");
			return;
		}

		for (int i = 0; i < rows.length; i++)
		{
			setTag(rows[i], column, values[i]);
		}
	}

	/**
	 * Lower-cases the value, then upper-cases its first character and each one after a character
	 * of upperAfter: "the BEST-of" with " -" gives "The Best-Of".
	 */
	static String convertCase(String value, String upperAfter)
	{
		// An empty upperAfter upper-cases only the first character; i == 0 is tested first, so
		// chars[i - 1] is never read at index -1.
		char[] chars = value.toLowerCase().toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			if (i == 0 || upperAfter.indexOf(chars[i - 1]) >= 0)
			{
				chars[i] = Character.toUpperCase(chars[i]);
			}
		}
		return new String(chars);
	}

	/**
	 * Renames each file after the format; an existing file is never overwritten.
	 */
	private void generateFilenames()
	{
		String format = filenameDialog.textField.getText();
		int[] rows = rows(filenameDialog.selectionButton.isSelected());

		// An empty format renames nothing, since the loop stops before its first row.
		for (int i = 0; i < rows.length && format.length() > 0; i++)
		{
			mp3Info info = info(rows[i]);
			// %n is the row index plus one, with at least two digits: row 0 gives "01" and row 99
			// gives "100"; with format "%n - %a - %s", artist X and title Y, row 0 becomes "01 - X
			// - Y".
			String name = format.replace("%n", String.format("%02d", rows[i] + 1)).replace("%s", cell(rows[i], 0))
				.replace("%a", cell(rows[i], 1)).replace("%t", cell(rows[i], 2));
			if (filenameDialog.substSpaces.isSelected())
			{
				name = name.replace(' ', '_');
			}
			name = name + ".mp3";

			File target = new File(mTable.currentDirectory, name);
			// An existing target is reported and skipped, so if two rows produce the same name,
			// the second file keeps its old name.
			if (target.exists())
			{
				mTextArea.append(name + " exists, " + info.fileName + " not renamed\r\n");
			}
			else if (!new File(mTable.currentDirectory, info.fileName).renameTo(target))
			{
				mTextArea.append("Cannot rename " + info.fileName + " to " + name + "\r\n");
			}
			else
			{
				// Both the mp3Info and column 6 get the new name, so later syncs, Play and renames
				// find the file.
				info.fileName = name;
				mTable.getModel().setValueAt(name, rows[i], 6);
			}
		}
	}

	/**
	 * Splits each file name, less its extension, at the separator: the first part goes to the
	 * chosen column, the second to the other.
	 */
	private void tagsFromFilenames()
	{
		// The choice holds "Artist", then "Song title"
		int first = (fromFilenameDialog.choice.getSelectedIndex() == 0) ? 1 : 0;
		String separator = fromFilenameDialog.textField.getText();
		int[] rows = rows(fromFilenameDialog.selectionButton.isSelected());

		for (int i = 0; i < rows.length; i++)
		{
			String name = cell(rows[i], 6);
			// The test is > 0, so a name whose only dot is its first character stays whole;
			// "a.b.mp3" loses only ".mp3".
			if (name.lastIndexOf('.') > 0)
			{
				name = name.substring(0, name.lastIndexOf('.'));
			}

			// "Artist - Title.mp3" with separator " - " and Artist chosen puts "Artist" in column
			// 1 and "Title" in column 0; only the first separator splits.
			int at = (separator.length() > 0) ? name.indexOf(separator) : -1;
			if (at < 0)
			{
				// A name without the separator, or an empty separator, puts the whole name in the
				// chosen column and leaves the other column as it was.
				setTag(rows[i], first, name);
			}
			else
			{
				setTag(rows[i], first, name.substring(0, at));
				setTag(rows[i], 1 - first, name.substring(at + separator.length()));
			}
		}
	}

	private void showPreferences()
	{
		// The output list is a copy, so that Cancel changes nothing
		prefsDialog = new JTagPrefs("Preferences", true, false, mp3ListEntries.getSortedVector(),
			new Vector(mOutputVector));

		// Any value other than TAB is a literal separator, shown in the text field.
		if (mSepCharacter.equals("TAB"))
		{
			prefsDialog.radioTab.setSelected(true);
		}
		else
		{
			prefsDialog.radioOtherCharacter.setSelected(true);
			prefsDialog.textSepChar.setText(mSepCharacter);
		}
		prefsDialog.mDatabasePanel.userNameField.setText(mDbUser);
		prefsDialog.mDatabasePanel.serverField.setText(mDbURL);
		prefsDialog.mDatabasePanel.driverField.setText(mDbDriver);
		prefsDialog.mSyncPanel.asaveField.setText("" + aSaveInterval);
		prefsDialog.textMp3Player.setText(mMpPlayer);

		// Ok carries PrefsOk so that actionPerformed calls savePreferences; Cancel reaches the
		// shared Cancel branch.
		prefsDialog.buttonOk.setActionCommand("PrefsOk");
		prefsDialog.buttonOk.addActionListener(this);
		prefsDialog.buttonCancel.addActionListener(this);
		prefsDialog.setSize(480, 500);
		prefsDialog.setLocationRelativeTo(this);
		prefsDialog.setVisible(true);
	}

	/**
	 * Takes the values of the preferences dialog, restarts the autosave and writes .jtagrc in the
	 * form readPreferences reads.
	 */
	private void savePreferences()
	{
		// With Other selected but its field empty, the previous separator is kept instead of
		// saving an empty one.
		if (prefsDialog.radioTab.isSelected())
		{
			mSepCharacter = "TAB";
		}
		else if (prefsDialog.textSepChar.getText().length() > 0)
		{
			mSepCharacter = prefsDialog.textSepChar.getText();
		}
		mOutputVector = prefsDialog.getResultListVector();
		mDbUser = prefsDialog.mDatabasePanel.userNameField.getText();
		mDbURL = prefsDialog.mDatabasePanel.serverField.getText();
		mDbDriver = prefsDialog.mDatabasePanel.driverField.getText();
		mMpPlayer = prefsDialog.textMp3Player.getText();

		String interval = prefsDialog.mSyncPanel.asaveField.getText();
		// An empty field means 0, which leaves no autosave running after the restart below.
		aSaveInterval = (interval.length() > 0) ? Long.parseLong(interval) : 0;
		if (mAutoSave != null)
		{
			// The running autosave gets its stop flag set and is dropped before any new one is
			// made, so this window keeps at most one reference.
			mAutoSave.stop = true;
			mAutoSave = null;
		}
		if (aSaveInterval > 0)
		{
			mAutoSave = new autoSave(aSaveInterval, this);
		}

		String outputList = "";
		for (int v = 0; v < mOutputVector.size(); v++)
		{
			// Joins the names with commas, for example "Artist,Bitrate"; an empty list is written
			// as NULL through nullIfEmpty.
			outputList = outputList + (v > 0 ? "," : "") + mOutputVector.elementAt(v);
		}

		writeFile file = new writeFile(".jtagrc");
		file.writeLine("Mp3Player=" + nullIfEmpty(mMpPlayer));
		file.writeLine("SepCharacter=" + mSepCharacter);
		file.writeLine("OutputList=" + nullIfEmpty(outputList));
		file.writeLine("DbUser=" + nullIfEmpty(mDbUser));
		file.writeLine("DbURL=" + nullIfEmpty(mDbURL));
		file.writeLine("DbDriver=" + nullIfEmpty(mDbDriver));
		// The interval is a number and is never empty, so it needs no NULL.
		file.writeLine("AutoSave=" + aSaveInterval);
		file.close();
	}

	/**
	 * readPreferences skips a line without a value, so an empty value is written "NULL".
	 */
	private static String nullIfEmpty(String value)
	{
		return (value.length() > 0) ? value : "NULL";
	}
}
