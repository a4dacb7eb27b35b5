/*
 * Holds a fixed list of 22 field names for MP3 tags and stream properties. It hands the list out
 * as an array, a sorted copy, vectors, or a table from name to position that callers use to check
 * and index names.
 */
package org.cydalin.mp3;

import java.util.Hashtable;
import java.util.Vector;

public abstract class mp3ListEntries {
	
	private static final String[] mp3List = { 
        "Song title",
        "Artist",
        "Album",
        "Year",
        "Comment",
        "Genre",
        "Filename",
        "Directory",
        "Mpeg version",
        "Mpeg layer",
        "Protection bit",
        "Bitrate",
        "Frequency",
        "Padding bit",
        "Private bit",
        "Mode",
        "Mode extension",
        "Copyright bit",
        "Original home",
        "Emphasis",
        "Playlength (min:sec)",
        "Playlength (sec)"
     };
		
		/**
		 * Returns the shared array itself, so a caller that changes an element changes what every
		 * other method here sees.
		 */
		public static String[] getList(){
		    return mp3List;
		}
		
		public static String[] getSortedList(){
			// sort a copy so the order of mp3List stays intact
			String[] sortedList = new String[mp3List.length];
			System.arraycopy(mp3List, 0, sortedList, 0, mp3List.length);
			
			// bubble sort
			for (int i=1;i<sortedList.length;i++) {
				for (int j=sortedList.length-1;j>=i;j--) {
					// Each pass of the inner loop carries the smallest remaining name down to
					// index i-1. compareTo orders by char code, so "Album" comes before "Artist"
					// because 'l' < 'r'.
					if (sortedList[j-1].compareTo(sortedList[j])>0) {
						String swap = sortedList[j-1];
						sortedList[j-1] = sortedList[j];
						sortedList[j] = swap;
					}
				}
			}
			
			return sortedList;
		}
		
		public static Hashtable returnHashtable() {
		    	
		    	Hashtable indexes = new Hashtable();
		    		    	
		    	// Positions follow the array order, so "Song title" maps to 0 and "Playlength
		    	// (sec)" maps to 21.
		    	for (int i=0;i<mp3ListEntries.mp3List.length;i++) {
		    		indexes.put(mp3ListEntries.mp3List[i], new Integer(i));
		    	}
		    	
		    	return indexes;

		    }	
		
		public static Vector getVector(){
			Vector outputVector = new Vector();
			for (int i=0;i<mp3ListEntries.mp3List.length;i++)
				outputVector.add(mp3ListEntries.mp3List[i]);
			
			return outputVector;
		}
		
		public static Vector getSortedVector(){
			Vector outputVector = new Vector();
			String[] sortedList = getSortedList();
			for (int i=0;i<sortedList.length;i++)
				outputVector.add(sortedList[i]);
			
			return outputVector;
		}

}
