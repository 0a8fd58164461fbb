package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.AsyncInterface;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;

import java.awt.Point;
import java.util.HashMap;

import javax.swing.SwingUtilities;

 public class AsyncInterfaceTableCellListener implements DyDataSyncListener{
	private final JTableObject jtableobject;
	public AsyncInterfaceTableCellListener (JTableObject jtableobject_) {
		jtableobject=jtableobject_;
	}
		
	public void addObservedObject(AsyncInterface theObservedObject, int row, int column){
		// Only objects still in the OLD state are watched, and each records its view row and
		// column.
		if (theObservedObject.getAsynStatus().equals(AsyncInterface.AsynStatus.OLD)){
			theObservedObject.addSyncListener(this);
			allObservedObjects.put(theObservedObject, new Point(row, column));
		}
	}
	 /**
	  * Should be implemented by the object which is interested in syncing event of an object implements
	  * interface AsyncInterface.
	  * @param e_
	  * Example:
	  * A table is a background process listener, which adds  itself to the syning listener Collection of
	  * a cell edited.  If the status of the cell data object is changed to finished, then call
	  * "table.fireTableCellUpdated(" to repaint the cell
	  */ 
		@Override
		public void processSyncEvent(DyDataSyncEvent e_) {
			final AsyncInterface theObject=(AsyncInterface)e_.getSource();
			// Table updates must run on the event dispatch thread, so calls from other threads are
			// passed to it.
			if (SwingUtilities.isEventDispatchThread()){
				updateTable(theObject);
			}else{
				Runnable callRevalidate = new Runnable() {
					@Override
					public void run() {
						updateTable(theObject);						
					}
				};
				SwingUtilities.invokeLater(callRevalidate);
			}
		}
		private final HashMap<AsyncInterface, Point> allObservedObjects = new HashMap<AsyncInterface, Point>();
		
		private void updateTable(final AsyncInterface theObject){
			Point location = allObservedObjects.get(theObject);
			// Each object is watched once and removed after its first event; an event for an
			// object not in the map would throw on the null location.
			theObject.rmSyncListener(this);
			allObservedObjects.remove(theObject);
			
			
			
			int viewColumnIndex = location.y;
			// The column is saved in view order but the update event expects the model index.
			int modelColumnIndex = jtableobject.convertColumnIndexToModel(viewColumnIndex);
			jtableobject.fireTableCellUpdated(location.x,modelColumnIndex);
		}
	}
