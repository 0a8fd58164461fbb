/*
 * Resolves and shows the user number of a DyData identified by a key, fetching the data in the
 * background when it is not yet known. The constructor marks the status finished when the data is
 * already in the local cache and picks the sync queue for the key's data type. getCurrentValue
 * returns the cached user number, or a loading text and starts asynchronizeFromServer, which
 * caches a data object, subscribes to it and queues the key. readFromServer does the actual fetch
 * and sets the status, while processSyncEvent forwards the data object's events to this object's
 * own listeners.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.AsyncInterface;
import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.SyncDyDataQueue;
import com.cyvitia.common.transport.CSTObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AsynchUserNo<T extends DyData> implements AsyncInterface,Serializable,DyDataSyncListener {
	
	private final DyDataKey<T> key;
	private ArrayList<DyDataSyncListener> dsls;
	
	private AsynStatus asynStatus=AsynStatus.OLD;
	
	private final SyncDyDataQueue<T> syncQueue;

	public AsynchUserNo(DyDataKey<T> key_){
		this.key=key_;
		// The status is taken from the local cache only here; later cache changes are seen through
		// readFromServer setting the status.
		DyData theData_=key.getDUMMY().findObjectFromLocalCache(this.key);
		if (theData_!=null) {
			this.asynStatus=AsynStatus.FINISHED_PROCESSED;//好像不太合理，又没讯息，又没改theData_ASYNC_STATUS
		}else{
			this.asynStatus=AsynStatus.OLD;
		}
		
		
		T dummy = key.getDUMMY();
		// The queue is looked up by the dummy of the key's data type, so keys of one type share a
		// queue.
		this.syncQueue=ClientSideQueueCacheManager.getSyncQueue(dummy);
	}
	
	@Override
	public String toString(){
		// Because toString uses getCurrentValue, printing an unfinished instance can also start a
		// fetch.
		return getCurrentValue();
	}
	
	
	@Override
	public void addSyncListener(DyDataSyncListener l) {
		if (this.dsls==null){
			this.dsls=new ArrayList<DyDataSyncListener>();
		}
		if (!this.dsls.contains(l)) {
			this.dsls.add(l);
		}
	}

	@Override
	public String getCurrentValue() {
		String rtn=null;
		if (this.getAsynStatus().equals(AsynStatus.FINISHED_PROCESSED)) {
			// When finished, the result is the user number's value, "" if the data has none, or
			// null if the data is no longer cached.
			DyData theData_=key.getDUMMY().findObjectFromLocalCache(key);//这里不应该设置theData_的ASYNC_STATUS
			if (theData_!=null) {
				DyDataUserNo usrno=theData_.getUserNo();
				//如果为空
				if (usrno!=null){
					rtn=usrno.getValue();
				}else{
					rtn="";
				}
			}
		}else{
			rtn="正在读取数据...";
			// asynchronizeFromServer does not change the status, so each call while OLD or
			// INTERRUPTED queues the key again until readFromServer sets BEING_PROCESSED.
			if (!this.getAsynStatus().equals(AsynStatus.BEING_PROCESSED)) {
				this.asynchronizeFromServer();
			}
		}
		return rtn;
	}

	
	@Override
	public void rmSyncListener(DyDataSyncListener l) {
		if (this.dsls!=null) {
			this.dsls.remove(l);
		}
	}

	@Override
	public void asynchronizeFromServer() {
		DyData theData_ = key.getDUMMY().makeObjectFromLocalCache(key);
		theData_.addToCache();
		// Subscribing here lets sync events from the data object reach this object's listeners
		// through processSyncEvent.
		theData_.addSyncListener(this);
		this.syncQueue.add(key);
	}

	@Override
	public CSTObject readFromServer() {
		DyData data_ = key.getDUMMY().createNewDyData(key);
		
		this.asynStatus=AsynStatus.BEING_PROCESSED;
		CSTObject rtn = data_.synchronizeFromServer();
		
		if (rtn!=null ) {
			this.asynStatus=AsynStatus.FINISHED_PROCESSED;
		}else{
			// A null result marks the status INTERRUPTED, which makes the next getCurrentValue
			// queue the key again.
			this.asynStatus=AsynStatus.INTERRUPTED;
		}

		// The new object is cached whether or not the sync returned a result.
		data_.addToCache();  //同步完毕,放入缓存

		return rtn;
	}

	@Override
	public String getPrompt() {
		return "正在读取数据...";
	}

	@Override
	public String getName() {
		// Reads only the local cache and never starts a fetch; it returns "" when nothing is
		// cached.
		DyData theData_=key.getDUMMY().findObjectFromLocalCache(key);
		if (theData_==null) {
			return "";
		}
		
		return theData_.toString();
	}

	@Override
	public AsynStatus getAsynStatus() {
		return this.asynStatus;
	}

	@Override
	public void setAsynStatus(AsynStatus status_) {
		this.asynStatus=status_;
	}
	
	@Override
	public void fireDataSyncEvent(DyDataSyncEvent e_){
		if (this.dsls!=null) {
			for (int i = 0; i < this.dsls.size(); i++) {
				this.dsls.get(i).processSyncEvent(e_);
			}
		}
	}

	@Override
	public void processSyncEvent(DyDataSyncEvent e_) {
		this.fireDataSyncEvent(e_);
	}
	
	private static final long serialVersionUID = 20120629L;
}
