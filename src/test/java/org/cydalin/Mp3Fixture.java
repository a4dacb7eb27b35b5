package org.cydalin;

import java.awt.Component;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Supplier;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Writes small MP3 files and drives the main window as a user does.
 */
public class Mp3Fixture
{
	// MPEG 1 layer 3, 128 kbit/s, 44100 Hz, stereo: a frame of 417 bytes
	public static final int MPEG1_HEADER = 0xFFFB9000;

	/**
	 * Frames of the given header, length bytes in all, then an ID3v1 tag when tag holds title,
	 * artist, album, year, comment and the genre number.
	 */
	public static File mp3(File dir, String name, int header, int length, String... tag) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < length; i++)
		{
			out.write(i % 417 < 4 ? header >> (24 - 8 * (i % 417)) : 0);
		}
		if (tag.length > 0)
		{
			out.write("TAG".getBytes());
			int[] widths = { 30, 30, 30, 4, 30 };
			for (int i = 0; i < widths.length; i++)
			{
				out.write(Arrays.copyOf(tag[i].getBytes(), widths[i]));
			}
			out.write(Integer.parseInt(tag[5]));
		}
		File file = new File(dir, name);
		Files.write(file.toPath(), out.toByteArray());
		return file;
	}

	/**
	 * a.mp3 with a tag (Waterloo, Abba, Arrival, 1974, Pop) and b.mp3 without, opened in a window.
	 */
	public static mainWindow twoFiles(File dir) throws Exception
	{
		mp3(dir, "a.mp3", MPEG1_HEADER, 1000, "Waterloo", "Abba", "Arrival", "1974", "", "13");
		mp3(dir, "b.mp3", MPEG1_HEADER, 1000);
		return window(dir);
	}

	/**
	 * A window with the directory opened, as File > Open directory... leaves it.
	 */
	public static mainWindow window(File dir) throws Exception
	{
		mainWindow mw = new mainWindow("JTag");
		onEdt(() -> { mw.doUI(); mw.openDirectory(dir); });
		return mw;
	}

	/**
	 * Clicks the menu item later on the event thread, so that a modal dialog it opens does not
	 * block the test.
	 */
	public static void menu(mainWindow mw, String text)
	{
		SwingUtilities.invokeLater(() -> {
			JMenuBar bar = mw.getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++)
			{
				for (Component item : bar.getMenu(m).getMenuComponents())
				{
					if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text))
					{
						((JMenuItem) item).doClick();
					}
				}
			}
		});
	}

	/**
	 * Clicks the menu item and waits for the dialog it shows.
	 */
	public static <T extends Window> T open(mainWindow mw, String text, Supplier<T> dialog) throws Exception
	{
		menu(mw, text);
		for (int i = 0; i < 200; i++)
		{
			T window = dialog.get();
			if (window != null && window.isShowing())
			{
				return window;
			}
			Thread.sleep(50);
		}
		throw new AssertionError(text + " showed no dialog");
	}

	public static void onEdt(Runnable runnable) throws Exception
	{
		SwingUtilities.invokeAndWait(runnable);
	}

	public static String cell(mainWindow mw, int row, int column)
	{
		return mw.mTable.getModel().getValueAt(row, column).toString();
	}
}
