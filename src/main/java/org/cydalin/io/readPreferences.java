/*
 * Reads a preferences file of name=value lines into public fields, all within the constructor. A
 * missing file, or a name that never appears, leaves its string field null, autoSave at 0 and
 * outputList empty. A later line for the same name overwrites the earlier value, except
 * OutputList, whose names add up across lines. A read error stops parsing but keeps the values
 * already set.
 */
package org.cydalin.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.cydalin.mp3.mp3ListEntries;

public class readPreferences {

	public String mp3Player;
	public String sepCharacter;
	public String dbUser;
	public String dbURL;
	public String dbDriver;
	public long autoSave;
	public Vector outputList;
	BufferedReader fileToRead;


	public readPreferences(String fileName) {

		Hashtable id3List = mp3ListEntries.returnHashtable();

		autoSave = 0;
		outputList = new Vector();

		File f = new File(fileName);
		if (!f.exists()){
			 return;
		}
		

		 try {
			fileToRead = new BufferedReader(new FileReader(fileName));
		    String line = "";

		    while ((line = fileToRead.readLine())!=null) {

		    	// The value is the text after the first '='. Lines without both a name and a value
		    	// are skipped.
		    	StringTokenizer st = new StringTokenizer(line,"=");

		    	// A line with no '=' or with nothing on one side of it, such as "AutoSave=" or
		    	// "=5", yields only one token.
		    	if (st.countTokens() < 2)
                       continue;

		    		if (line.startsWith("#"))
		    			continue;

		    		String prefName = st.nextToken().trim();

		    		if (prefName.equals("Mp3Player")){
		    			// Mp3Player, DbUser and DbURL take everything after the first '=', so
		    			// "DbURL=a=b" keeps "a=b". The other names use the next token, which stops
		    			// at the next '='.
		    			String playerName = line.substring(line.indexOf('=') + 1).trim();
		    			// The literal value NULL leaves the field as it was: null unless an
		    			// earlier line set it.
		    			if (playerName.equals("NULL"))
		    				continue;
		    			this.mp3Player = playerName;
		    		}

                    if (prefName.equals("SepCharacter")){
		    			String sepName = st.nextToken().trim();
		    			// "TAB" is stored as the word itself. Anything else keeps only its first
		    			// character, so ";;" becomes ";". A blank value is a space.
		    			if (sepName.equals("TAB"))
		    				this.sepCharacter = sepName;
		    			else
		    				this.sepCharacter = (sepName.length() > 0) ? sepName.substring(0,1) : " ";
		    		}

                    if (prefName.equals("OutputList")){
		    			String outputListName = st.nextToken().trim();
		    			// Only names found in mp3ListEntries are kept, in the order given and with
		    			// duplicates included, so "Artist, Foo ,Album" adds Artist and Album.
		    			StringTokenizer st1 = new StringTokenizer(outputListName,",");

		    			while (st1.hasMoreTokens()){
                            String id3Name = st1.nextToken().trim();
                            if (id3List.containsKey(id3Name))
                            	this.outputList.add(id3Name);
		    			}
		    		}

		    		if (prefName.equals("DbUser")){
		    			String dbName = line.substring(line.indexOf('=') + 1).trim();
                        if (dbName.equals("NULL"))
                        	continue;
                        this.dbUser = dbName;
		    		}

                    if (prefName.equals("DbURL")){
		    			String dbURLName = line.substring(line.indexOf('=') + 1).trim();
                        if (dbURLName.equals("NULL"))
                        	continue;
                        this.dbURL = dbURLName;
		    		}

                    if (prefName.equals("DbDriver")){
		    			String dbDriverName = st.nextToken().trim();
                        if (dbDriverName.equals("NULL"))
                        	continue;
                        this.dbDriver = dbDriverName;
		    		}

                    if (prefName.equals("AutoSave")){
		    			String autoSaveName = st.nextToken().trim();
                        if (autoSaveName.equals("NULL"))
                        	continue;
                        // A non-numeric value is skipped, and the remaining lines are still read.
                        try {
                        	// The trimmed token is parsed as a whole number, so "30" gives 30,
                        	// while "30s" throws and leaves the previous value.
                        	this.autoSave = new Long(autoSaveName).longValue();
                        } catch (NumberFormatException e) { System.err.println("Exception: " + e); }
		    		}

             }

		     
		}catch (Exception e){ System.err.println("Exception: " + e);}
		finally {
			try {
				if (fileToRead != null)
					fileToRead.close();
			} catch (Exception e) {}
		}

	}
	

	}
