/*
 * Writes an ID3v1-style 128-byte tag at the end of an MP3 file, and does all of its work during
 * construction. The file is opened for read and write. When mp3Info reports hasIdTag, the last 128
 * bytes are overwritten; otherwise the tag is appended. Errors go to the given text area, or to
 * standard output when no text area is given.
 */
package org.cydalin.id3;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import javax.swing.JTextArea;

import org.cydalin.mp3.mp3Info;

public class writeId3 {

	 String mDirectory;
	 String mFilename;
	 String mTitle;
	 String mArtist;
	 String mAlbum;
	 String mYear;
	 String mComment;
	 String mGenre;
	 private JTextArea mTextArea;


	/**
	 * This is the size of the whole tag block: 3 bytes for "TAG", 30 each for title, artist, album
	 * and comment, 4 for year and 1 for genre, so 3+30+30+30+4+30+1 = 128.
	 */
	private int tagOffset = 128;

	
	public writeId3(String mDirectory,String mFilename,String mTitle,
						String mArtist,String mAlbum,String mYear,
						String mComment,String mGenre) {

		// Each argument is copied with new String, so a null argument throws here, outside write's
		// error handling, and escapes the constructor.
		this.mDirectory = new String(mDirectory);
		this.mFilename = new String(mFilename);
		this.mTitle = new String(mTitle);
		this.mArtist = new String(mArtist);
		this.mAlbum = new String(mAlbum);
		this.mYear = new String(mYear);
		this.mComment = new String(mComment);
		this.mGenre = new String(mGenre);
		this.mTextArea = null;

		write();

	}

	public writeId3(JTextArea mTextArea,String mDirectory,String mFilename,String mTitle,
						String mArtist,String mAlbum,String mYear,
						String mComment,String mGenre) {

		this.mDirectory = new String(mDirectory);
		this.mFilename = new String(mFilename);
		this.mTitle = new String(mTitle);
		this.mArtist = new String(mArtist);
		this.mAlbum = new String(mAlbum);
		this.mYear = new String(mYear);
		this.mComment = new String(mComment);
		this.mGenre = new String(mGenre);
		this.mTextArea = mTextArea;
		
		write();

	}

	
	
	private void write(){
	
	RandomAccessFile myRandomAccessFile = null;
	try{
			int fillSpace = 0;
			String defaultSpace = " ";
			
			
			File file = new File(mDirectory+"/"+mFilename);
			myRandomAccessFile = new RandomAccessFile(file, "rw");
			long endOfFileOffs = file.length();
		

			if (!new mp3Info(mDirectory,mFilename).hasIdTag){

				myRandomAccessFile.seek(endOfFileOffs);
				

			} else {

				// Seeking back by tagOffset puts the new tag in place of the existing one instead
				// of adding a second tag after it.
				myRandomAccessFile.seek(endOfFileOffs-tagOffset);
				
			}

			myRandomAccessFile.write("TAG".getBytes()); // write the text tag


			// Pads with spaces to the field width, so "Abba" is followed by 26 spaces, and writes
			// no more than the width, so a longer value is cut.
			fillSpace = 30 - mTitle.length();
			for (int i=0;i<fillSpace;i++)
				mTitle = mTitle + defaultSpace;
			// ISO-8859-1 encodes each char as one byte, so the padded string gives at least 30
			// bytes and exactly 30 are written.
			myRandomAccessFile.write(mTitle.getBytes("ISO-8859-1"), 0, 30); // write the title

			fillSpace = 30 - mArtist.length();
			for (int i=0;i<fillSpace;i++)
				mArtist = mArtist + defaultSpace;
			myRandomAccessFile.write(mArtist.getBytes("ISO-8859-1"), 0, 30); // write the artist

			fillSpace = 30 - mAlbum.length();
			for (int i=0;i<fillSpace;i++)
				mAlbum = mAlbum + defaultSpace;
			myRandomAccessFile.write(mAlbum.getBytes("ISO-8859-1"), 0, 30); // write the album

			fillSpace = 4 - mYear.length();
			for (int i=0;i<fillSpace;i++)
				mYear = mYear + defaultSpace;
			myRandomAccessFile.write(mYear.getBytes("ISO-8859-1"), 0, 4); // write the year

			fillSpace = 30 - mComment.length();
			for (int i=0;i<fillSpace;i++)
				mComment = mComment + defaultSpace;
			myRandomAccessFile.write(mComment.getBytes("ISO-8859-1"), 0, 30); // write the comment

			Integer genreEntry;
			
			// An empty genre or a single space writes byte 255 as the genre. Any other name is
			// looked up in the id3Genre table, and only the low byte of its number is written.
			if (mGenre.length()>0 && (mGenre.compareTo(defaultSpace)!=0)){
				Hashtable id3List = new id3Genre().returnHashtable();
				genreEntry = (Integer) id3List.get(mGenre); // get the genre number		
			} else
				genreEntry = new Integer(255); // no genre, write FF byte

			myRandomAccessFile.write(genreEntry.byteValue()); // write the genre
			

			myRandomAccessFile.close();
	} catch (Exception e){
		
		if (mTextArea != null)
			mTextArea.append("Error syncing " + mFilename + ": " + e + "\r\n");
		else
			System.out.println("Error syncing " + mFilename + ": " + e);
	} finally {
		try {
			if (myRandomAccessFile != null)
				myRandomAccessFile.close();
		} catch (Exception e) {}
	}

	}
	
}
