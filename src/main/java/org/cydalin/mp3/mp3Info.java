package org.cydalin.mp3;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the ID3v1 tag and the first MPEG frame header of a file. Errors go to standard output and
 * leave the tag values empty.
 */
public class mp3Info
{
	public String fileName;
	public String directoryName;
	public boolean hasIdTag;

	public String songTitle = "";
	public String artist = "";
	public String album = "";
	public String year = "";
	public String comment = "";
	/**
	 * The genre number, 255 for none.
	 */
	public int genre = 255;

	/**
	 * The first frame header, 0 when the file has none.
	 */
	int header;

	/**
	 * The file less any ID3v2 and ID3v1 tag.
	 */
	long audioLength;

	// Bitrates in kbit/s by bitrate index: MPEG 1 layers 1, 2 and 3, then MPEG 2 and 2.5 layer 1,
	// then MPEG 2 and 2.5 layers 2 and 3
	private static final int[][] bitrates = {
		{ 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
		{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
		{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
		{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
		{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 }
	};

	// MPEG 1 frequencies in Hz; MPEG 2 has half of each, MPEG 2.5 a quarter
	private static final int[] frequencies = { 44100, 48000, 32000 };

	private static final String[] modes = { "Stereo", "Joint stereo", "Dual channel", "Mono" };

	private static final String[] emphases = { "None", "50/15 ms", "Reserved", "CCITT J.17" };

	public mp3Info(String directory, String fileName)
	{
		this.directoryName = directory;
		this.fileName = fileName;

		try
		{
			RandomAccessFile file = new RandomAccessFile(new File(directory, fileName), "r");
			long length = file.length();
			byte[] tag = new byte[128];

			if (length >= 128)
			{
				file.seek(length - 128);
				file.readFully(tag);
				hasIdTag = new String(tag, 0, 3).equals("TAG");
			}

			if (hasIdTag)
			{
				songTitle = tagText(tag, 3, 30);
				artist = tagText(tag, 33, 30);
				album = tagText(tag, 63, 30);
				year = tagText(tag, 93, 4);
				comment = tagText(tag, 97, 30);
				genre = tag[127] & 0xFF;
				length -= 128;
			}

			// An ID3v2 tag is skipped: 10 bytes of header, then the size held in 4 bytes of 7 bits
			// each at offset 6
			byte[] buffer = new byte[65536];
			long start = 0;
			file.seek(0);
			int read = file.read(buffer, 0, 10);
			if (read == 10 && new String(buffer, 0, 3).equals("ID3"))
			{
				start = 10 + ((buffer[6] & 0x7F) << 21 | (buffer[7] & 0x7F) << 14
					| (buffer[8] & 0x7F) << 7 | (buffer[9] & 0x7F));
			}
			audioLength = length - start;

			// The first frame header within 64 KB: 11 sync bits set, then no reserved version,
			// layer, bitrate or frequency
			file.seek(start);
			read = file.read(buffer);
			for (int i = 0; i + 3 < read && header == 0; i++)
			{
				int h = (buffer[i] & 0xFF) << 24 | (buffer[i + 1] & 0xFF) << 16
					| (buffer[i + 2] & 0xFF) << 8 | (buffer[i + 3] & 0xFF);
				if ((h & 0xFFE00000) == 0xFFE00000 && (h >> 19 & 3) != 1 && (h >> 17 & 3) != 0
					&& (h >> 12 & 15) != 0 && (h >> 12 & 15) != 15 && (h >> 10 & 3) != 3)
				{
					header = h;
				}
			}

			file.close();
		}
		catch (Exception e)
		{
			System.out.println("Error reading " + fileName + ": " + e);
		}
	}

	/**
	 * The Latin-1 text of a tag field: up to the first NUL, less trailing spaces.
	 */
	private static String tagText(byte[] tag, int offset, int length)
	{
		int end = offset;
		while (end < offset + length && tag[end] != 0)
		{
			end++;
		}
		return new String(tag, offset, end - offset, StandardCharsets.ISO_8859_1).replaceAll(" +$", "");
	}

	/**
	 * Answers for the header names of mp3ListEntries, from "Mpeg version" on; "" for another name
	 * or a file without a frame.
	 */
	public String getMp3HeaderValue(String name)
	{
		if (header == 0)
		{
			return "";
		}

		int version = header >> 19 & 3;
		int layer = 4 - (header >> 17 & 3);
		int bitrate = bitrates[version == 3 ? layer - 1 : (layer == 1 ? 3 : 4)][header >> 12 & 15];
		long seconds = audioLength * 8 / (bitrate * 1000L);

		if (name.equals("Mpeg version"))
			return version == 3 ? "1" : (version == 2 ? "2" : "2.5");
		if (name.equals("Mpeg layer"))
			return "" + layer;
		if (name.equals("Protection bit"))
			return "" + (header >> 16 & 1);
		if (name.equals("Bitrate"))
			return "" + bitrate;
		if (name.equals("Frequency"))
			return "" + frequencies[header >> 10 & 3] / (version == 3 ? 1 : (version == 2 ? 2 : 4));
		if (name.equals("Padding bit"))
			return "" + (header >> 9 & 1);
		if (name.equals("Private bit"))
			return "" + (header >> 8 & 1);
		if (name.equals("Mode"))
			return modes[header >> 6 & 3];
		if (name.equals("Mode extension"))
			return "" + (header >> 4 & 3);
		if (name.equals("Copyright bit"))
			return "" + (header >> 3 & 1);
		if (name.equals("Original home"))
			return "" + (header >> 2 & 1);
		if (name.equals("Emphasis"))
			return emphases[header & 3];
		if (name.equals("Playlength (sec)"))
			return "" + seconds;
		if (name.equals("Playlength (min:sec)"))
			return String.format("%d:%02d", seconds / 60, seconds % 60);

		return "";
	}
}
