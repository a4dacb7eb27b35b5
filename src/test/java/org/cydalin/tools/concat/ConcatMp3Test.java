/*
 * Runs the MP3 concatenation tool directly on a folder, calling run itself, and checks both the
 * joined file and the error path.
 */
package org.cydalin.tools.concat;

import static org.cydalin.Mp3Fixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConcatMp3Test
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void joinsTheFilesInNameOrderWithoutTheirTags() throws Exception
	{
		File dir = folder.getRoot();
		// a.mp3 carries a 128-byte tag, while b.mp3 has 500 bytes of a different frame header and
		// no tag.
		File a = mp3(dir, "a.mp3", MPEG1_HEADER, 1000, "Waterloo", "Abba", "Arrival", "1974", "", "13");
		File b = mp3(dir, "b.mp3", 0xFFF310C0, 500);

		ConcatMp3 concat = new ConcatMp3("Concat MP3 files");
		concat.directoryField.setText(dir.getPath());
		concat.recurseCb.setSelected(false);
		concat.run();

		byte[] joined = Files.readAllBytes(new File(dir, "concat.mp3").toPath());
		// The result is the 1000 audio bytes of a.mp3 without its tag, followed by all 500 of
		// b.mp3 in name order, written to concat.mp3 in the same folder.
		assertEquals(1500, joined.length);
		assertArrayEquals(Arrays.copyOf(Files.readAllBytes(a.toPath()), 1000), Arrays.copyOf(joined, 1000));
		assertArrayEquals(Files.readAllBytes(b.toPath()), Arrays.copyOfRange(joined, 1000, 1500));
	}

	@Test
	public void anErrorIsShownAndStartWorksAgain() throws Exception
	{
		File dir = folder.getRoot();
		mp3(dir, "a.mp3", MPEG1_HEADER, 1000);
		// A directory in the way of concat.mp3 cannot be written
		folder.newFolder("concat.mp3", "kept");

		ConcatMp3 concat = new ConcatMp3("Concat MP3 files");
		concat.directoryField.setText(dir.getPath());
		concat.recurseCb.setSelected(false);
		concat.run();

		// The failure is reported in the text area rather than thrown, and the start button is
		// enabled again for another run.
		assertTrue(concat.textArea.getText().contains("Error: java.io.FileNotFoundException"));
		assertTrue(concat.startButton.isEnabled());
	}
}
