/*
 * Saves the table of the two fixture files into an in-memory HSQLDB database through the database
 * dialog, first into a new table and then into the same table again, and reads the rows back over
 * JDBC.
 */
package org.cydalin.dialog;

import static org.cydalin.Mp3Fixture.*;
import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.cydalin.mainWindow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JTagDbDialogTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createsANewTableThenAddsToIt() throws Exception
	{
		File dir = folder.getRoot();
		mainWindow mw = twoFiles(dir);
		mw.mOutputVector = new Vector(Arrays.asList("Song title", "Year", "Genre", "Filename", "Directory", "Bitrate"));
		String url = "jdbc:hsqldb:mem:jtag";

		for (int pass = 0; pass < 2; pass++)
		{
			final boolean create = (pass == 0);
			onEdt(() -> {
				// Built directly with user SA, an empty password, the in-memory URL and the HSQLDB
				// driver, then confirmed within the same event-thread task.
				JTagDbDialog dialog = new JTagDbDialog("Save to database", false, false, "SA", "", url,
					"org.hsqldb.jdbc.JDBCDriver", mw.mTable, mw);
				if (create)
				{
					dialog.radioNewTable.setSelected(true);
					dialog.tableField.setText("My songs");
				}
				else
				{
					// The name typed as My songs is offered back as MY_SONGS, with the space
					// turned into an underscore and the letters upper-cased.
					dialog.tableCombo.setSelectedItem("MY_SONGS");
				}
				dialog.okButton.doClick();
			});
		}
		// Only the "files read" line from opening the directory may remain, so neither pass wrote
		// an error.
		assertEquals("", mw.mTextArea.getText().replaceAll(".*files read.*\\s*", ""));

		Connection con = DriverManager.getConnection(url, "SA", "");
		ResultSet rs = con.createStatement().executeQuery(
			"SELECT Song_title, Year, Genre, Filename, Directory, Bitrate FROM My_songs ORDER BY Song_title DESC");
		// Two passes of two files give four rows. Sorting by title descending puts the two
		// Waterloo rows before the two untagged ones, and values are trimmed so padding does not
		// matter.
		for (int row = 0; row < 4; row++)
		{
			assertTrue(rs.next());
			assertEquals(row < 2 ? "Waterloo" : "", rs.getString(1).trim());
			assertEquals(row < 2 ? "Pop" : "", rs.getString(3).trim());
			assertEquals(dir.getPath(), rs.getString(5).trim());
			assertEquals("128", rs.getString(6).trim());
		}
		assertFalse(rs.next());
		con.close();
	}
}
