/*
 * Checks mp3Info on files from Mp3Fixture: the ID3v1 fields, the values decoded from the first
 * frame header, an ID3v2 tag skipped before that frame, and a file with no frame at all.
 */
package org.cydalin.mp3;

import static org.cydalin.Mp3Fixture.mp3;
import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mp3InfoTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsTheTagAndTheFirstFrameHeader() throws Exception
	{
		// MPEG 2 layer 3, 8 kbit/s, 22050 Hz, mono: 65000 bytes of audio play 65 seconds
		File file = mp3(folder.getRoot(), "a.mp3", 0xFFF310C0, 65000, "Title ", "Artist", "Album", "2001",
			"Comment", "17");

		// At 8 kbit/s, 1000 bytes play for a second, so 65000 bytes give 65 seconds, shown as
		// 1:05; the trailing space of the title is trimmed.
		mp3Info info = new mp3Info(file.getParent(), "a.mp3");

		assertTrue(info.hasIdTag);
		assertEquals("Title", info.songTitle);
		assertEquals("Comment", info.comment);
		assertEquals(17, info.genre);
		String[][] values = { { "Mpeg version", "2" }, { "Mpeg layer", "3" }, { "Bitrate", "8" },
			{ "Frequency", "22050" }, { "Mode", "Mono" }, { "Protection bit", "1" }, { "Emphasis", "None" },
			{ "Playlength (sec)", "65" }, { "Playlength (min:sec)", "1:05" }, { "Song title", "" } };
		// The name doubles as the assertion message, and a name that is not a header field, such
		// as Song title, answers an empty string.
		for (int i = 0; i < values.length; i++)
		{
			assertEquals(values[i][0], values[i][1], info.getMp3HeaderValue(values[i][0]));
		}
	}

	@Test
	public void skipsAnId3v2TagBeforeTheFirstFrame() throws Exception
	{
		// An ID3v2 tag of 10 + 128 bytes holding what looks like an MPEG 1 frame header
		byte[] id3v2 = new byte[138];
		// ID3, version 3.0, no flags, then the size bytes 0,0,1,0 of 7 bits each, which give 1 ×
		// 128 = 128; the header-like bytes follow inside the tag body.
		System.arraycopy(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 1, 0, (byte) 0xFF, (byte) 0xFB, (byte) 0x90 },
			0, id3v2, 0, 13);
		File file = mp3(folder.getRoot(), "a.mp3", 0xFFF310C0, 8000);
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		byte[] audio = new byte[8000];
		raf.readFully(audio);
		raf.seek(0);
		// The tag is written over the start with the 8000 audio bytes after it, making the file
		// 8138 bytes.
		raf.write(id3v2);
		raf.write(audio);
		raf.close();

		mp3Info info = new mp3Info(file.getParent(), "a.mp3");

		assertFalse(info.hasIdTag);
		// Version 2 shows that the frame after the tag was read, not the MPEG 1 look-alike inside
		// it; 8000 bytes at 1000 a second give 8.
		assertEquals("2", info.getMp3HeaderValue("Mpeg version"));
		assertEquals("8", info.getMp3HeaderValue("Playlength (sec)"));
	}

	@Test
	public void aFileWithoutFrameAnswersEmpty() throws Exception
	{
		// A zero header writes no frame sync, only zero bytes.
		File file = mp3(folder.getRoot(), "a.mp3", 0, 1000);

		assertEquals("", new mp3Info(file.getParent(), "a.mp3").getMp3HeaderValue("Bitrate"));
	}
}
