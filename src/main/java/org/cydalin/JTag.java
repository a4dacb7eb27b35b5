package org.cydalin;

import java.util.Vector;

import org.cydalin.io.readPreferences;

public class JTag
{
    static final int MAX_AUTOSAVE	= 999;

    public static void main(String[] args)
    {
	// Default output columns, used when the preference file lists none. The names must match those
	// JTagDbDialog maps to fixed table columns, such as "Song title" to column 0.
	Vector			defaultFields = new Vector();

	defaultFields.add("Song title");
	defaultFields.add("Artist");
	defaultFields.add("Album");
	defaultFields.add("Year");
	defaultFields.add("Comment");
	defaultFields.add("Genre");
	defaultFields.add("Filename");

	// Read preferences
	readPreferences prefs = new readPreferences(".jtagrc");

	// Create main window
	mainWindow mw = new mainWindow("JTag");

	// Set player (if defined)
	if (prefs.mp3Player != null) {
	    // An empty player string counts as unset, so mMpPlayer is left unassigned.
	    if (prefs.mp3Player.length() > 0)
	    {
		mw.mMpPlayer = prefs.mp3Player;
	    }
	}

	// Set separator character.
	if (prefs.sepCharacter != null)
	{
	    mw.mSepCharacter = prefs.sepCharacter;
	}

	// Set output fields
	if (prefs.outputList.size() == 0)
	{
	    mw.mOutputVector = defaultFields;
	}
	else
	{
	    // Use the list from the preference file
	    mw.mOutputVector = prefs.outputList;
	}

	// Set database information
	if (prefs.dbUser != null)
	{
	    mw.mDbUser = prefs.dbUser;
	}
	if (prefs.dbURL != null)
	{
	    mw.mDbURL = prefs.dbURL;
	}
	if (prefs.dbDriver != null)
	{
	    mw.mDbDriver = prefs.dbDriver;
	}

	// Set autosave interval, no greater than MAX_AUTOSAVE
	if (prefs.autoSave > MAX_AUTOSAVE) {
	    mw.aSaveInterval = MAX_AUTOSAVE;
	} else {
	    mw.aSaveInterval = prefs.autoSave;
	}

	//Pack the main JFrame and make it visible.
	mw.doUI();
	mw.pack();
	mw.setVisible(true);
    }
}
