/*
 * Singleton registry of DataProcessedListener lists keyed by class. fireTableObjectChangedEvent
 * hands the event to each listener registered for a class the source is an instance of, or, when
 * the source is GetDataByKeyable, a class its DyData is an instance of. A listener registered
 * under several matching classes, such as a class and its superclass, receives the event once per
 * class.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class DataChangedListeningManager {
	public static final DataChangedListeningManager TheInstance = new DataChangedListeningManager();
	
	/**
	 * Registered listeners, keyed by the class type they listen to
	 */
	private final Hashtable<Class<?>,ArrayList<DataProcessedListener>> allListeners = new Hashtable<Class<?>,ArrayList<DataProcessedListener>>();
	
	private DataChangedListeningManager() {
	}
	
	public void registerListner(Class<?> clsType_, DataProcessedListener l_) {
		ArrayList<DataProcessedListener> listenersByClassType_ = allListeners.get(clsType_);
		if(listenersByClassType_ == null){
			listenersByClassType_ = new ArrayList<DataProcessedListener>();
			allListeners.put(clsType_, listenersByClassType_);
		}
		// Duplicates per class are skipped, judged by equals.
		if(!listenersByClassType_.contains(l_)){
			listenersByClassType_.add(l_);
		}
	}
	
	/**
	 * False when nothing is registered for the class or the listener is absent; an emptied list
	 * stays in the map.
	 */
	public boolean removeListenr(Class<?> clsType_, DataProcessedListener l_) {
		ArrayList<DataProcessedListener> listenersByClassType_ = allListeners.get(clsType_);
		if(listenersByClassType_ == null) {
			return false;
		}
		boolean rtn_ = listenersByClassType_.remove(l_);
		return rtn_;
	}
	
	public void fireTableObjectChangedEvent(DataProcessedEvent event_){
		Object source_ = event_.getSource();
		
		Set<Class<?>> allClassTypes_ = allListeners.keySet();
		// Iterates a copy of the keys so registrations made during dispatch cannot disturb this
		// loop.
		Iterator<Class<?>> ite_ = new ArrayList<Class<?>>(allClassTypes_).iterator();
		while(ite_.hasNext()) {
			Class<?> clsType_ = ite_.next();
			boolean qualified_;
			if(clsType_.isInstance(source_)){
				qualified_ = true;
			} else if(source_ instanceof GetDataByKeyable) {
				DyData dyData_ = ((GetDataByKeyable)source_).getDyData();
				if(clsType_.isInstance(dyData_)){
					qualified_ = true;
				} else {
					qualified_ = false;
				}
			} else {
				qualified_ = false;
			}
			
			if(qualified_) {
				ArrayList<DataProcessedListener> listnersByClassType_ = allListeners.get(clsType_);
			
				for(int i=0;i<listnersByClassType_.size();i++){
					DataProcessedListener l_ = listnersByClassType_.get(i);
					l_.dataProcessed(event_);
				}
			}
		}
	}
}
