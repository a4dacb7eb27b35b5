/*
 * Makes a Swing list a drag source: a drag gesture on it starts a drag that carries the selected
 * value as text, so a drop target such as TargetList can read it as a string.
 */
package org.cydalin.dnd;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JList;

public class SourceList extends JList 
                 implements DragSourceListener, DragGestureListener {
                         
	private DragSource mSource;
	
	public SourceList() {
		super();		
		mSource = new DragSource();
		// Registers the list for both copy and move gestures, with itself as the gesture listener,
		// so dragGestureRecognized runs when a drag starts.
		mSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE,this);			
	}		
	
	public void dragGestureRecognized(DragGestureEvent dge) {		

		// get the selected value we're dragging
		String listValue = (String) getSelectedValue();

		StringSelection text = new StringSelection(listValue);

		mSource.startDrag(dge, DragSource.DefaultCopyDrop, text, this);

	}

	/**
	 * The drop-end callback does nothing, so even a move leaves the dragged item in this list.
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {}

	public void dragEnter(DragSourceDragEvent dsde) {}

	public void dragExit(DragSourceEvent dse) {}

	public void dragGestureChanged(DragSourceDragEvent dsde) {}

	public void dragOver(DragSourceDragEvent dsde) {}

	public void dropActionChanged(DragSourceDragEvent dsde) {}

}
