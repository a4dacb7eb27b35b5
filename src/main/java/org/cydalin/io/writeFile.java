/*
 * Wraps a BufferedWriter on a file that is opened for overwrite. Every exception, including a
 * failed open, is swallowed, so callers get no sign of failure, and text reaches the file only
 * once close flushes it.
 */
package org.cydalin.io;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class writeFile {

	BufferedWriter fileToWrite;

	public writeFile(String fileName){

         try {

			fileToWrite = new BufferedWriter(new FileWriter(fileName));

         } catch (Exception e){}

	}

    public void close(){

    	try {
			fileToWrite.close();
		} catch (Exception e){}

	}

	public void write(String string){

    	try {
			fileToWrite.write(string,0,string.length());
		} catch (Exception e){}

	}

	public void writeLine(String string){

    	try {
			fileToWrite.write(string,0,string.length());
            fileToWrite.newLine();
		} catch (Exception e){}

	}


	}
