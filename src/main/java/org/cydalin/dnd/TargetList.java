package org.cydalin.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

import javax.swing.JList;

/**
 * A list that takes dropped text and appends it to listData.
 */
public class TargetList extends JList 
                 implements DropTargetListener {
                         
	private DropTarget mTarget;
	/**
	 * Every dropped string is kept here, and the displayed list is rebuilt from it after each
	 * drop.
	 */
	public Vector listData;
	
	public TargetList() {
		super();		
		listData = new Vector();
		// Creating the DropTarget on this component is enough to register this as its drop
		// listener.
		mTarget = new DropTarget(this, this);
	}

	public void dragEnter(DropTargetDragEvent dtde) {
		// accept copy or move drags
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);

	}

	public void dragExit(DropTargetEvent dte) {}

	public void dragOver(DropTargetDragEvent dtde) {}

	public void dragScroll(DropTargetDragEvent dtde) {}

	/**
	 * Only string drops are accepted and every other kind is rejected.
	 */
	public void drop(DropTargetDropEvent dtde) {
		// get the transferable from the drop
		Transferable tr = dtde.getTransferable();

		// we accept only strings
		if (tr.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			// accept the drop (otherwise it won't run)
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			boolean dropped = false;

			try {
				// extract the text out of the transferable
				// and add it to the list
				Reader sr = DataFlavor.stringFlavor
											   .getReaderForText(tr);
				// One read of up to 100 characters, so longer dropped text keeps only its first
				// 100. Empty text adds nothing.
				char[] buffer = new char[100];
				int len = sr.read(buffer);
				if (len > 0)
					listData.add( new String(buffer,0,len));				
				// setListData reloads the whole Vector, so the new entry appears at the end.
				setListData(listData);
				dropped = true;
			}
			catch (UnsupportedFlavorException ufe) {
				// Failures are printed, and the drop is reported as failed below.
				ufe.printStackTrace();
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// let the DD subsystem know that we're done
			dtde.getDropTargetContext().dropComplete(dropped);
		}
		else {
			// reject anything else
			dtde.rejectDrop();
		}

	}

	public void dropActionChanged(DropTargetDragEvent dtde) {}

}
