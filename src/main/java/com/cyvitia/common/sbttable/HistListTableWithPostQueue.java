/*
 * Extends the history list table with a second, posting queue alongside the inherited transmit
 * queue. Rows are added to a PostDataScheduler that is fetched lazily from
 * ClientSideQueueCacheManager, and this table registers as its listener, so completion events come
 * back through finishProcessDyData. The queue-related overrides (listener registration, removal,
 * stop, transmitting state and queue lookup) first delegate to the superclass and then apply the
 * same action to the posting queue. Posting events are told apart from other processed events only
 * by their name. Subclasses react to each posted row through doEventAfterPosting before the row is
 * marked finished or failed.
 */
package com.cyvitia.common.sbttable;

import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.pack.utils.scheduler.DataProcessedEvent;
import com.pack.utils.scheduler.DataProcessedListener;
import com.pack.utils.scheduler.PostDataScheduler;
import com.pack.utils.scheduler.TransmitingDataScheduler;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataTransmitingEvent;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

/**
 * HistListTable whose rows are posted through a PostDataScheduler queue.
 * 带队列过账的HistListTable：手动post某一行、全部post，以及过账事件的处理。
 */
public abstract class HistListTableWithPostQueue<T extends DyData> extends HistListTable<T>{

    private static final long serialVersionUID = 20090106L;
    /**
     * Called for each posting result before the row's finished or failed flag is set, so
     * implementations see the row before that update; rtnStatus_ is true on success.
     */
    abstract protected void doEventAfterPosting(boolean rtnStatus_, T theData_);
    
	protected HistListTableWithPostQueue(String name, T myDyDataClass,
			DyDataContainer<T> dyDataContainer,boolean hasRowNumber) {
		super(name, myDyDataClass, dyDataContainer,hasRowNumber);
	}

	protected HistListTableWithPostQueue(String name, T myDyDataClass,
			DyDataContainer<T> dyDataContainer) {
		super(name, myDyDataClass, dyDataContainer);
	}
	
	/**
	 * Transient, so after deserialization it is null and is rebuilt on the next getPostingQueue
	 * call.
	 */
	private transient PostDataScheduler<T> postQueue = null;

	/**
	 * Fetches the shared posting queue for the row data type on first use and registers this table
	 * as its listener then; the other methods go through this getter rather than the field.
	 */
	public PostDataScheduler<T> getPostingQueue() {
		if(postQueue==null) {
			postQueue = ClientSideQueueCacheManager.getPostQueue((DyData)getRowDataTypeClass());
			postQueue.addListener(this);
		}
		return postQueue;
	}
	
	/**
	 * Does nothing on a non-editable table. Otherwise it starts the inherited queue, sets a delay
	 * of 20 on the posting queue, loads the rows whose status is WAINTING_TO_POST and starts it.
	 */
	protected final void startQueueNow() {
		if(!isEditable()) return;
		
		super.startQueueNow();
		PostDataScheduler<T> thePostingQueue_ = getPostingQueue();
		if(thePostingQueue_!=null) {
			thePostingQueue_.setDelayTime(20);
			thePostingQueue_.addListener(this);
			addItemsToQueue(thePostingQueue_, DyData.QueueStatus.WAINTING_TO_POST);
			thePostingQueue_.start();
		}
	}

	public final void addListenerToQueue(DataProcessedListener dl_) {
		super.addListenerToQueue(dl_); // put removing first.
		
		if(this.getPostingQueue()!=null) {
			getPostingQueue().addListener(dl_);
		}
	}
	
	/**
	 * Besides stopping the queue, flags the table data as changed since the last save to file.
	 */
	public final void stopPosting() {
		if(getPostingQueue()!=null) {
		   getPostingQueue().stop();
		   this.getAbstractTableData().setChangedSinceLastSaveToFile(true);
		}
	}
	
	public final boolean isBeingPosting() {
		if(getPostingQueue()!=null) {
			return getPostingQueue().isInProcess();
		}	
		return false;
	}
	
	/**
	 * True when either the inherited queue or the posting queue is in process; the posting queue
	 * is checked only when the superclass reports false.
	 */
	public final boolean isTransmitting() {
		boolean rtn= super.isTransmitting();
		if(!rtn) {
			if(this.isBeingPosting()) 
				rtn = true;
			else
				rtn = false;
		}
		return rtn;
	}

	public final void stopTransmit() {
		super.stopTransmit(); // put removing in front
		
		if(this.isBeingPosting()) this.stopPosting();
	}
    
	protected final void removeFromQueue(GetDataByKeyable<T> theKey_) {
		super.removeFromQueue(theKey_); // put removing in front
		if(getPostingQueue()!=null) getPostingQueue().remove(theKey_);
	}
	
	/**
	 * Events whose transmitting type is POSTING are routed to the posting queue; every other type
	 * is resolved by the superclass.
	 */
	protected final TransmitingDataScheduler<T> getQueue(DyDataTransmitingEvent e_) {
		if(e_.getTransmittingType()==DyDataTransmitingEvent.TransmittingType.POSTING)
			return getPostingQueue();
		else
			return super.getQueue(e_);
		
	}
	
	/**
	 * post the data
	 * @param theKey_
	 */
	public final String postData(GetDataByKeyable<T> theKey_) {
		// Returns what addToQueue returns for the key, or null when no posting queue is available.
		if(getPostingQueue()!=null) {
		    return addToQueue(getPostingQueue(), theKey_);
		}
		return null;
		
	}

	public final String postData(DyData theDyData_) {
		// Unchecked cast: the DyData's key must implement GetDataByKeyable for this table's row
		// type.
		GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>)theDyData_.getKey();
		return postData(theKey_);
	}	
	
	/**
	 * For a posting event, doEventAfterPosting runs first; then the row is marked finished on true
	 * or failed posting on false. Non-posting events go to the superclass.
	 */
	protected void finishProcessDyData(DataProcessedEvent e_, T theData_, boolean rtnStatus_) {
			
	    	if(this.isPostingEvent(e_)) {
	    		doEventAfterPosting(rtnStatus_,theData_);
	
	    		if(rtnStatus_) {
					theData_.setHasFinished(true); // success回单位
	    		}
				// err回单位
	    		else {
	    			theData_.setFailPosting();
				}				
	    	}
			else {
				super.finishProcessDyData(e_,theData_,rtnStatus_);
			}
		
	}
	
	protected final String getProgressPrompt(DataProcessedEvent e_) {
		if(this.isPostingEvent(e_)) return "正在过帐...";
		return super.getProgressPrompt(e_);
	}
	
	/**
	 * Exact string comparison of the event name with the posting label; any other name counts as a
	 * non-posting event.
	 */
	protected final boolean isPostingEvent(DataProcessedEvent e_) {	
		if(e_.getName().compareTo("过账")==0) return true;
		return false;
	}

	public final boolean getPostable() {
		return this.getHistListData().getPostable();
	}
	
	/**
	 * Commits any open cell edit first, then walks rows in view order, skipping null keys and
	 * empty table rows. Only rows whose isPostable() returns null are queued, added directly
	 * rather than through addToQueue as postData does.
	 */
	public void postAllRows() {
		 this.stopCellEditing();
		 for(int rowViewIndex_=0;rowViewIndex_<getRowCount();rowViewIndex_++) { 
			 GetDataByKeyable<T> theKey =(GetDataByKeyable<T> )this.getKeyValueByViewIndex(rowViewIndex_);
			 if(theKey==null||((Key)theKey).isTableRowEmpty()) continue;
			 	 
			 DyData data = theKey.getDyData();
			 if(data.isPostable()==null && this.getPostingQueue()!=null){  
				 this.getPostingQueue().add(theKey);
			 }
		 }		
	}
}
