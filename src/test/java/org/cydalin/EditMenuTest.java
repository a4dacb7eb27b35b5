/*
 * Drives each Edit menu dialog of the main window as a user would, then checks the table cells and
 * files it leaves. Every test starts from the same two files in a fresh temporary folder: a.mp3
 * tagged Waterloo, Abba, Arrival, 1974, genre Pop, and b.mp3 with no tag. Each dialog is opened
 * through its menu item with open, which waits until the window field returns a showing dialog.
 * Its fields are then set and OK clicked inside onEdt, so Swing is touched only on the event
 * thread. Cells are read by model column: 0 song title, 1 artist, 2 album, 3 year, 5 genre, 6
 * filename.
 */
package org.cydalin;

import static org.cydalin.Mp3Fixture.*;
import static org.junit.Assert.*;

import java.io.File;

import org.cydalin.dialog.JTagConvertCaseDialog;
import org.cydalin.dialog.JTagCopyColumnDialog;
import org.cydalin.dialog.JTagGenerateFilenameDialog;
import org.cydalin.dialog.JTagGenerateFromFilenameDialog;
import org.cydalin.dialog.JTagGenreList;
import org.cydalin.dialog.JTagInsertDialog;
import org.cydalin.dialog.JTagReplaceDialog;
import org.cydalin.mp3.mp3Info;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditMenuTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The opened directory, which is also the folder root, so renamed files are checked here.
	 */
	File dir;
	mainWindow mw;

	@Before
	public void openTwoFiles() throws Exception
	{
		dir = folder.getRoot();
		mw = twoFiles(dir);
	}

	@Test
	public void insertSetsAColumnOnAllRowsOrOnTheSelection() throws Exception
	{
		// OK with the All button left selected writes every row, and the 32-character text is cut
		// to the album field's 30 characters, giving "The best of the best of the be".
		JTagInsertDialog all = open(mw, "Insert text...", () -> mw.insertDialog);
		assertTrue(all.allButton.isSelected());
		onEdt(() -> {
			all.textField.setText("The best of the best of the best");
			all.choice.setSelectedItem("Album");
			all.okButton.doClick();
		});
		assertEquals("The best of the best of the be", cell(mw, 0, 2));
		assertEquals("The best of the best of the be", cell(mw, 1, 2));

		// Only row 1 is selected, so the Selection button limits the change to it: "19999" is cut
		// to four characters, 1999, and row 0 keeps 1974.
		onEdt(() -> mw.mTable.setRowSelectionInterval(1, 1));
		JTagInsertDialog selection = open(mw, "Insert text...", () -> mw.insertDialog);
		onEdt(() -> {
			selection.textField.setText("19999");
			selection.choice.setSelectedItem("Year");
			selection.selectionButton.setSelected(true);
			selection.okButton.doClick();
		});
		assertEquals("1974", cell(mw, 0, 3));
		assertEquals("1999", cell(mw, 1, 3));
	}

	/**
	 * Replaces in the Artist column, and regular chooses a regular expression over plain text;
	 * nothing is asserted here, so callers check the cells and the message area.
	 */
	private void replace(String source, String target, boolean regular) throws Exception
	{
		JTagReplaceDialog dialog = open(mw, "Replace...", () -> mw.replaceDialog);
		onEdt(() -> {
			dialog.choice.setSelectedItem("Artist");
			dialog.sourceField.setText(source);
			dialog.targetField.setText(target);
			dialog.regCheckbox.setSelected(regular);
			dialog.okButton.doClick();
		});
	}

	@Test
	public void replaceByTextOrRegularExpression() throws Exception
	{
		// Plain text replaces every match, so Abba becomes Abbbba.
		replace("b", "bb", false);
		assertEquals("Abbbba", cell(mw, 0, 1));

		// The group reference keeps only the captured b's, so Abbbba becomes bbbb.
		replace("^A(b+)a$", "$1", true);
		assertEquals("bbbb", cell(mw, 0, 1));

		// A bad expression changes nothing and says why; so does an empty Replace
		replace("(b", "x", true);
		replace("", "x", false);
		assertEquals("bbbb", cell(mw, 0, 1));
		assertEquals("", cell(mw, 1, 1));
		assertTrue(mw.mTextArea.getText().contains("PatternSyntaxException"));
	}

	@Test
	public void convertCaseUpperCasesAfterTheGivenCharacters() throws Exception
	{
		// Row 0's title is given mixed case and a hyphen, so both given characters are exercised.
		onEdt(() -> mw.mTable.setValueAt("the BEST-of", 0, 0));
		JTagConvertCaseDialog dialog = open(mw, "Convert case...", () -> mw.convertDialog);
		onEdt(() -> {
			dialog.convCharsField.setText(" -");
			dialog.okButton.doClick();
		});
		// The first letter and each letter after a space or hyphen are upper-cased and the rest
		// lower-cased, so BEST becomes Best.
		assertEquals("The Best-Of", cell(mw, 0, 0));
	}

	@Test
	public void copyColumnOnlyIntoEmptyTargetsWhileTicked() throws Exception
	{
		// Row 1 has a title but no album while row 0 has both, so the tick makes a difference on
		// row 0 only.
		onEdt(() -> mw.mTable.setValueAt("Intro", 1, 0));
		for (int pass = 0; pass < 2; pass++)
		{
			final boolean onlyIfEmpty = (pass == 0);
			JTagCopyColumnDialog dialog = open(mw, "Copy column...", () -> mw.copyDialog);
			onEdt(() -> {
				dialog.source.setSelectedItem("Song title");
				dialog.target.setSelectedItem("Album");
				dialog.onlyIfEmpty.setSelected(onlyIfEmpty);
				dialog.okButton.doClick();
			});
			// Ticked, row 0 keeps its album Arrival; unticked, it is overwritten with Waterloo.
			// Row 1's empty album takes Intro either way.
			assertEquals(onlyIfEmpty ? "Arrival" : "Waterloo", cell(mw, 0, 2));
			assertEquals("Intro", cell(mw, 1, 2));
		}
	}

	@Test
	public void aGenrePickedInTheListGoesToTheSelectedRows() throws Exception
	{
		onEdt(() -> mw.mTable.setRowSelectionInterval(1, 1));
		JTagGenreList list = open(mw, "Genre list...", () -> mw.genreList);
		// Picking a value in the list applies at once, with no OK button, and only the selected
		// row 1 changes.
		onEdt(() -> list.genreList.setSelectedValue("Rock", false));
		assertEquals("Pop", cell(mw, 0, 5));
		assertEquals("Rock", cell(mw, 1, 5));

		// The same genre can be picked again for other rows
		onEdt(() -> {
			mw.mTable.setRowSelectionInterval(0, 0);
			list.genreList.setSelectedValue("Rock", false);
		});
		assertEquals("Rock", cell(mw, 0, 5));
	}

	@Test
	public void generateFilenameRenamesTheFilesButOverwritesNone() throws Exception
	{
		JTagGenerateFilenameDialog dialog = open(mw, "Generate filename...", () -> mw.filenameDialog);
		onEdt(() -> {
			dialog.textField.setText("%n %a - %s (%t)");
			dialog.substSpaces.setSelected(true);
			dialog.okButton.doClick();
		});
		// With spaces turned into underscores, %n gives the position 01, %a the artist, %s the
		// title and %t the album. The table cell and the file list entry both take the new name.
		assertEquals("01_Abba_-_Waterloo_(Arrival).mp3", cell(mw, 0, 6));
		assertEquals("01_Abba_-_Waterloo_(Arrival).mp3", ((mp3Info) mw.fileVector.elementAt(0)).fileName);
		assertTrue(new File(dir, "01_Abba_-_Waterloo_(Arrival).mp3").exists());
		// The untagged row keeps only its position and the literal text: 02__-__().
		assertTrue(new File(dir, "02__-__().mp3").exists());
		assertFalse(new File(dir, "a.mp3").exists());

		onEdt(() -> mw.mTable.setRowSelectionInterval(1, 1));
		JTagGenerateFilenameDialog again = open(mw, "Generate filename...", () -> mw.filenameDialog);
		onEdt(() -> {
			// This is row 0's file name, so renaming row 1 to it would overwrite that file.
			again.textField.setText("01 Abba - Waterloo (Arrival)");
			again.substSpaces.setSelected(true);
			again.selectionButton.setSelected(true);
			again.okButton.doClick();
		});
		assertEquals("02__-__().mp3", cell(mw, 1, 6));
		assertTrue(new File(dir, "02__-__().mp3").exists());
		// 1128 is the 1000 audio bytes plus the 128-byte ID3v1 tag, so row 0's file is still
		// whole.
		assertEquals(1128, new File(dir, "01_Abba_-_Waterloo_(Arrival).mp3").length());
		assertTrue(mw.mTextArea.getText().contains("not renamed"));
	}

	/**
	 * Splits each file name at " - " and fills firstField with the part before it.
	 */
	private void tagsFromFilename(String firstField) throws Exception
	{
		JTagGenerateFromFilenameDialog dialog = open(mw, "Generate tags from filename...",
			() -> mw.fromFilenameDialog);
		onEdt(() -> {
			dialog.choice.setSelectedItem(firstField);
			dialog.textField.setText(" - ");
			dialog.okButton.doClick();
		});
	}

	@Test
	public void tagsFromFilenameSplitAtTheSeparator() throws Exception
	{
		// The file names carry the values to split, and reopening the directory loads them. Abba -
		// Waterloo sorts before Intro, so it stays row 0.
		new File(dir, "a.mp3").renameTo(new File(dir, "Abba - Waterloo.mp3"));
		new File(dir, "b.mp3").renameTo(new File(dir, "Intro.mp3"));
		onEdt(() -> mw.openDirectory(dir));

		tagsFromFilename("Artist");
		assertEquals("Abba", cell(mw, 0, 1));
		assertEquals("Waterloo", cell(mw, 0, 0));
		// Without the separator the chosen column alone is filled
		assertEquals("Intro", cell(mw, 1, 1));
		assertEquals("", cell(mw, 1, 0));

		// With Song title first, the two parts swap columns on row 0.
		tagsFromFilename("Song title");
		assertEquals("Abba", cell(mw, 0, 0));
		assertEquals("Waterloo", cell(mw, 0, 1));
	}
}
