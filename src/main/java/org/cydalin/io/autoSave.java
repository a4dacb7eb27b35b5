/*
 * Runs a background thread, started by the constructor, that wakes every interval seconds and
 * posts a "Sync" ActionEvent from mParent.dummySyncButton to the system event queue, so the sync
 * runs on the event thread.
 */
package org.cydalin.io;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import org.cydalin.mainWindow;

public class autoSave implements Runnable {

	 public long interval;
	 public mainWindow mParent;
	 Thread thread;
	 public volatile boolean stop;


	 public autoSave(long interval,mainWindow mParent){

		this.interval = interval * 1000;
		this.mParent = mParent;
		this.stop = false;
		thread = new Thread(this);
	    thread.start();

     }

	public void run() {

	 while (!stop) {
		 try {
			 
			 Thread.sleep(interval);

			 // stop is checked again after sleeping, so a stop set during the wait posts no event.
			 // The thread still ends only after that sleep finishes.
			 if ((mParent.mTable!=null) && (!stop)){

				 // post a sync action as if the sync button was pressed
				 Toolkit t = Toolkit.getDefaultToolkit();
				 EventQueue q = t.getSystemEventQueue();
				q.postEvent(new ActionEvent(mParent.dummySyncButton,ActionEvent.ACTION_PERFORMED,"Sync"));

			 }


		  } catch (Exception e){ System.out.println(e);}
	 }
   }

}
