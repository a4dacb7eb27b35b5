/*
 * Checks how the main window loads a directory into its table and writes tags back: reading rows,
 * syncing an ID3v1 tag into a file, and the autosave that triggers the same sync. Files come from
 * Mp3Fixture, each holding 1000 bytes of frames and a 128-byte ID3v1 tag when tag values are
 * given.
 */
package org.cydalin;

import static org.cydalin.Mp3Fixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cydalin.mp3.mp3Info;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mainWindowTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void openDirectoryMakesARowOfEachMp3FileInNameOrder() throws Exception
	{
		File dir = folder.getRoot();
		// The upper-case extension still counts as MP3 and the text file does not; b.MP3 is
		// written first yet lands in row 1.
		mp3(dir, "b.MP3", MPEG1_HEADER, 1000);
		mp3(dir, "a.mp3", MPEG1_HEADER, 1000, "Waterloo", "Abba", "Arrival", "1974", "Hit", "13");
		mp3(dir, "notes.txt", MPEG1_HEADER, 10);

		mainWindow mw = window(dir);

		assertEquals(2, mw.mTable.getRowCount());
		// Seven columns are shown, while the model row holds an eighth value, read here as 0;
		// genre 13 shows as Pop.
		assertEquals(7, mw.mTable.getColumnCount());
		String[] first = { "Waterloo", "Abba", "Arrival", "1974", "Hit", "Pop", "a.mp3", "0" };
		for (int c = 0; c < first.length; c++)
		{
			assertEquals(first[c], cell(mw, 0, c));
		}
		// No tag: empty values and the genre a single space
		assertEquals("", cell(mw, 1, 0));
		assertEquals(" ", cell(mw, 1, 5));
		assertEquals("b.MP3", ((mp3Info) mw.fileVector.elementAt(1)).fileName);
		assertEquals(dir.getPath(), mw.mTable.currentDirectory);
		assertTrue(mw.mTextArea.getText().contains("2 files read"));

		// Opening again replaces the rows
		new File(dir, "a.mp3").delete();
		onEdt(() -> mw.openDirectory(dir));
		assertEquals(1, mw.mTable.getRowCount());
		assertEquals("b.MP3", cell(mw, 0, 6));
	}

	@Test
	public void syncAppendsATagOnceThenOverwritesIt() throws Exception
	{
		File file = mp3(folder.getRoot(), "a.mp3", MPEG1_HEADER, 1000);
		mainWindow mw = window(folder.getRoot());

		// ID3v1 text is Latin-1, one byte a character, whatever the default charset
		onEdt(() -> {
			mw.mTable.setValueAt("Caf\u00e9 Waterloo", 0, 0);
			mw.mTable.setValueAt("1974", 0, 3);
			mw.mTable.setValueAt("Rock", 0, 5);
		});
		menu(mw, "Sync");
		onEdt(() -> {});

		mp3Info info = new mp3Info(file.getParent(), "a.mp3");
		// The first sync appends a tag, making the file 1000 + 128 bytes, and Rock is stored as
		// genre 17.
		assertEquals(1128, file.length());
		assertTrue(info.hasIdTag);
		assertEquals("Caf\u00e9 Waterloo", info.songTitle);
		assertEquals("1974", info.year);
		assertEquals(17, info.genre);
		assertTrue(mw.mTextArea.getText().contains("1 files written"));

		// A genre of a single space is written as 255, and a value longer than its field is cut
		onEdt(() -> {
			mw.mTable.setValueAt("Abba", 0, 1);
			mw.mTable.setValueAt("Arrival (Deluxe Remastered Edition)", 0, 2);
			mw.mTable.setValueAt(" ", 0, 5);
		});
		menu(mw, "Sync");
		onEdt(() -> {});

		info = new mp3Info(file.getParent(), "a.mp3");
		// The second sync overwrites the tag in place, so the length stays 1128, and the album is
		// cut to its 30 characters.
		assertEquals(1128, file.length());
		assertEquals("Caf\u00e9 Waterloo", info.songTitle);
		assertEquals("Abba", info.artist);
		assertEquals("Arrival (Deluxe Remastered Edi", info.album);
		assertEquals(255, info.genre);
		// The title starts after the three bytes of TAG at offset 1000, so bytes 1003 to 1007 are
		// "Caf", é as the single byte 0xE9, and a space.
		byte[] title = Arrays.copyOfRange(Files.readAllBytes(file.toPath()), 1003, 1008);
		assertArrayEquals(new byte[] { 'C', 'a', 'f', (byte) 0xE9, ' ' }, title);
	}

	@Test
	public void autosavePostsASyncThatWritesTheTags() throws Exception
	{
		File dir = folder.getRoot();
		mp3(dir, "a.mp3", MPEG1_HEADER, 1000);
		mainWindow mw = new mainWindow("JTag");
		// Set before doUI, so the window starts with the short interval.
		mw.aSaveInterval = 1;
		onEdt(() -> {
			mw.doUI();
			mw.openDirectory(dir);
			mw.mTable.setValueAt("Autosaved", 0, 0);
		});

		try
		{
			// Polls up to 100 × 50 ms for the tag to appear; finally stops the autosave so it does
			// not outlive the test.
			for (int i = 0; i < 100 && !new mp3Info(dir.getPath(), "a.mp3").hasIdTag; i++)
			{
				Thread.sleep(50);
			}
			assertEquals("Autosaved", new mp3Info(dir.getPath(), "a.mp3").songTitle);
		}
		finally
		{
			mw.mAutoSave.stop = true;
		}
	}
}
