/*
 * Checks the Tools menu and the preferences behind it: the Preferences dialog writing and reading
 * .jtagrc, saving the table as text, starting an external player, and showing a file's MP3 header.
 * Each test opens a.mp3 (tagged) and b.mp3 (untagged) from a music subfolder, so files the tests
 * create in the temporary root stay out of the table. Each test also sets the output fields to
 * song title, genre, directory and bitrate. Menu items are clicked through invokeLater, and an
 * empty onEdt call afterwards waits until that click has run, since the event queue runs tasks in
 * order.
 */
package org.cydalin;

import static org.cydalin.Mp3Fixture.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;

import org.cydalin.dialog.JTagMp3HeaderDialog;
import org.cydalin.dialog.JTagPrefs;
import org.cydalin.io.readPreferences;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsMenuTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File dir;
	mainWindow mw;

	@Before
	public void openTwoFiles() throws Exception
	{
		dir = folder.newFolder("music");
		mw = twoFiles(dir);
		mw.mOutputVector = new Vector(Arrays.asList("Song title", "Genre", "Directory", "Bitrate"));
	}

	@Test
	public void preferencesOkWritesJtagrcAndCancelChangesNothing() throws Exception
	{
		// .jtagrc lives in the working directory, so its old bytes are kept and put back in
		// finally, or the file is deleted if it did not exist.
		Path jtagrc = Paths.get(".jtagrc");
		byte[] saved = Files.exists(jtagrc) ? Files.readAllBytes(jtagrc) : null;
		try
		{
			JTagPrefs prefs = open(mw, "Preferences...", () -> mw.prefsDialog);
			assertTrue(prefs.radioTab.isSelected());
			// "Mode" is dropped on the output list, offered first as a text stream
			DataFlavor stream = new DataFlavor("text/plain; charset=UTF-8; class=java.io.InputStream");
			onEdt(() -> {
				// A hand-built drop event whose transferable offers the text Mode; the list is
				// expected to append it as a fifth output field.
				prefs.list2.drop(new DropTargetDropEvent(prefs.list2.getDropTarget().getDropTargetContext(),
					new Point(), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_COPY_OR_MOVE)
				{
					public Transferable getTransferable()
					{
						return new StringSelection("Mode");
					}

					public DataFlavor[] getCurrentDataFlavors()
					{
						return new DataFlavor[] { stream, DataFlavor.stringFlavor };
					}
				});
				prefs.radioOtherCharacter.setSelected(true);
				prefs.textSepChar.setText(";");
				prefs.mDatabasePanel.userNameField.setText("jtag");
				prefs.mDatabasePanel.driverField.setText("org.postgresql.Driver");
				prefs.mSyncPanel.asaveField.setText("120");
				prefs.textMp3Player.setText("/usr/bin/mpg123");
				prefs.buttonOk.doClick();
			});
			// OK starts the autosave with the new setting, and it is stopped so it does not run
			// for the rest of the test. 120 in the field becomes an interval of 120000.
			mw.mAutoSave.stop = true;
			assertEquals(120000, mw.mAutoSave.interval);

			readPreferences read = new readPreferences(".jtagrc");
			assertEquals("/usr/bin/mpg123", read.mp3Player);
			assertEquals(";", read.sepCharacter);
			assertEquals(Arrays.asList("Song title", "Genre", "Directory", "Bitrate", "Mode"), read.outputList);
			assertEquals("jtag", read.dbUser);
			// The server field was left empty, and no URL is read back.
			assertNull(read.dbURL);
			assertEquals("org.postgresql.Driver", read.dbDriver);
			assertEquals(120, read.autoSave);

			JTagPrefs cancelled = open(mw, "Preferences...", () -> mw.prefsDialog);
			onEdt(() -> {
				// Cancel must leave the window's separator and its five output fields as they
				// were, even though the list was emptied and Tab chosen.
				cancelled.list2.listData.clear();
				cancelled.radioTab.setSelected(true);
				cancelled.buttonCancel.doClick();
			});
			assertEquals(";", mw.mSepCharacter);
			assertEquals(5, mw.mOutputVector.size());
			assertFalse(cancelled.isShowing());

			// A space separator and a URL with '=' are read back whole, and so are the lines after them
			JTagPrefs space = open(mw, "Preferences...", () -> mw.prefsDialog);
			onEdt(() -> {
				space.textSepChar.setText(" ");
				space.mDatabasePanel.serverField.setText("jdbc:postgresql://localhost/music?ssl=true");
				space.buttonOk.doClick();
			});
			mw.mAutoSave.stop = true;
			read = new readPreferences(".jtagrc");
			assertEquals(" ", read.sepCharacter);
			assertEquals("jdbc:postgresql://localhost/music?ssl=true", read.dbURL);
			assertEquals("org.postgresql.Driver", read.dbDriver);
			assertEquals(120, read.autoSave);
		}
		finally
		{
			if (saved == null)
				Files.deleteIfExists(jtagrc);
			else
				Files.write(jtagrc, saved);
		}
	}

	@Test
	public void saveAsTextJoinsTheOutputFieldsWithTheSeparator() throws Exception
	{
		File text = folder.newFile("songs.txt");
		// Written with the default tab separator. The untagged row gives empty title and genre
		// fields, and both rows report a bitrate of 128 from the frame header.
		mw.saveText(text.getPath());
		List<String> lines = Files.readAllLines(text.toPath());
		assertEquals(Arrays.asList("Waterloo\tPop\t" + dir + "\t128", "\t\t" + dir + "\t128"), lines);

		// Setting the field directly is enough for the next save to use the new separator.
		mw.mSepCharacter = ";";
		mw.saveText(text.getPath());
		assertEquals("Waterloo;Pop;" + dir + ";128", Files.readAllLines(text.toPath()).get(0));
	}

	@Test
	public void playStartsThePlayerWithTheSelectedFile() throws Exception
	{
		File played = new File(folder.getRoot(), "played");
		File player = folder.newFile("player");
		// The player is a shell script that writes its first argument to "played", so the test can
		// see which path was passed; it needs /bin/sh.
		Files.write(player.toPath(), ("#!/bin/sh\necho \"$1\" > " + played + "\n").getBytes());
		player.setExecutable(true);

		// With no player set, Play only reports that in the message area.
		menu(mw, "Play");
		onEdt(() -> {});
		assertTrue(mw.mTextArea.getText().contains("No MP3 player set"));

		mw.mMpPlayer = player.getPath();
		menu(mw, "Play");
		onEdt(() -> {});
		assertTrue(mw.mTextArea.getText().contains("No file selected"));

		onEdt(() -> mw.mTable.setRowSelectionInterval(1, 1));
		menu(mw, "Play");
		// The player runs apart from the test, so the output file is polled for up to 100 × 50 ms.
		for (int i = 0; i < 100 && played.length() == 0; i++)
		{
			Thread.sleep(50);
		}
		assertEquals(new File(dir, "b.mp3").getPath(), Files.readAllLines(played.toPath()).get(0));
	}

	@Test
	public void mp3HeaderShowsTheSelectedFile() throws Exception
	{
		onEdt(() -> mw.mTable.setRowSelectionInterval(0, 0));
		// The header dialog is found among all open windows by its class, as the first showing
		// one.
		Window header = open(mw, "MP3 header...", () -> (JTagMp3HeaderDialog) Arrays.stream(Window.getWindows())
			.filter(w -> w instanceof JTagMp3HeaderDialog && w.isShowing()).findFirst().orElse(null));
		// Its first component is a scroll pane over a name and value table, where row 0 holds the
		// file name and row 5 the bitrate.
		JTable table = (JTable) ((javax.swing.JScrollPane) ((JTagMp3HeaderDialog) header).getContentPane()
			.getComponent(0)).getViewport().getView();
		assertEquals("a.mp3", table.getValueAt(0, 1));
		assertEquals("128", table.getValueAt(5, 1));
		// Disposed on the event thread so no dialog is left open.
		onEdt(header::dispose);
	}
}
