/*
 * Table data for a history list, backed by a lazily created HistTableDataVector of DyDataInfo
 * rows. Every mutating method (insert, remove, add, clear, replace vector) sets the
 * changed-since-last-save flag, so file saving can tell the list is dirty. Instances are fetched
 * from the local cache through a static DUMMY, and each one found has its rows scanned for pending
 * post or save work. The dyDataClass instance is handed to each new vector and acts as the factory
 * for new rows.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.ClientSideQueueCacheManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.AbstractTableData;
import com.cyvitia.common.sbttable.RowIndicator;

import java.io.Serializable;

public class HistListData<T extends DyData> extends AbstractTableData {

	private long syncTime;
	
	/**
	 * The DUMMY is keyed by Long.MIN_VALUE as a string and has a null dyDataClass. It is only an
	 * entry point for cache lookups.
	 */
	private final static HistListData<?> DUMMY = new HistListData(new TableKey(String.valueOf(Long.MIN_VALUE)));
	/**
	 * A null key returns null. A found list has its posted and saved rows handled before it is
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends DyData> HistListData<T> getInstanceFromLocalCache(TableKey theKey){
		if(theKey == null)
			return null;
		HistListData<T> rtn = (HistListData)DUMMY.findObject((Key)theKey);
		if(rtn != null)
			rtn.addPendingTransmitingDataToQueue();
		return rtn;
	}
	public CacheableData findObject(Key theKey){
		return findObjectFromLocalCache(theKey);
	}
	
	/**
	 * For each row whose indicator says it is being posted or saved, asks
	 * ClientSideQueueCacheManager for the post queue or the save queue of dyDataClass. Null rows
	 * and rows with no indicator are skipped.
	 */
	private void addPendingTransmitingDataToQueue(){
		for (int i = 0; i < size(); i++) {
			DyDataInfo theInfo = get(i);
			if(theInfo != null){
				RowIndicator theIndicator = theInfo.getRowIndicator();
				if(theIndicator != null){
					if(theIndicator instanceof RowIndicator.RowIndicatorBeingPosted ||
						theIndicator instanceof RowIndicator.RowIndicatorBeingSaved){
						if(theIndicator instanceof RowIndicator.RowIndicatorBeingPosted)
							ClientSideQueueCacheManager.getPostQueue(dyDataClass);
						else
							ClientSideQueueCacheManager.getSaveQueue(dyDataClass);
					}
				}
			}
		}
	}
	
	/**
	 * This is a DyData instance of the row type, not a Class object. It is passed to every vector
	 * created here.
	 */
	private final T dyDataClass;
	
	public HistListData(T dyDataClass, Key key_) {
		super(key_);
		this.dyDataClass = dyDataClass;
	}
	public HistListData(TableKey key_){
		this(null, key_);
	}
	/**
	 * Copies keep this list's dyDataClass, so they build the same kind of row.
	 */
	@SuppressWarnings("unchecked")
	protected HistListData<T> getNewInstance(Key key){
		return new HistListData(this.dyDataClass, key);
	}

	/**
	 * The row must really be a DyDataInfo, or the cast throws ClassCastException.
	 */
	@Override
	public void insertElementAt(SBTVector<Serializable> rowData, int modelindex) {
		add(modelindex, (DyDataInfo)rowData);
	}

	/**
	 * Goes through getDataVector, so it works even before the vector exists, and it marks the list
	 * dirty.
	 */
	@Override
	public Object remove(int modelindex) {
		Object rtn = getDataVector().remove(modelindex);
		setChangedSinceLastSaveToFile(true);
		return rtn;
	}

	/**
	 * Reads dataVector directly, so the vector must already exist. An index that is too large only
	 * prints a stack trace, and getRow then decides what happens.
	 */
	public DyDataInfo get(int index_) {
		if(index_ >= dataVector.size()){
			Exception e = new Exception("Error! " + index_ + ">=" + dataVector.size());
			e.printStackTrace();
		}
		DyDataInfo rtn = dataVector.getRow(index_);
		return rtn;
	}

	/**
	 * Returns 0 without creating the vector when none exists yet.
	 */
	public int size() {
		if(dataVector == null)
			return 0;
		return dataVector.size();
	}

	public void add(int index_, DyDataInfo theInfo_) {
		HistTableDataVector<T> dydataInfoArrayList_ = getDataVector();
		dydataInfoArrayList_.add(index_, theInfo_);
		setChangedSinceLastSaveToFile(true);
	}

	/**
	 * Stops at the first postable row. An empty list gives false.
	 */
	public final boolean getPostable(){
		HistTableDataVector<T> theDataListArray_ = getDataVector();
		boolean status_ = false;
		for(int i = 0; i < theDataListArray_.size(); i ++){
			DyDataInfo theInfo_ =  theDataListArray_.get(i);
			if(theInfo_.isPostable()){
				status_ = true;
				break;
			}
		}
		return status_;
	}
	public void clearListContent(){
		getDataVector().clear();
		setChangedSinceLastSaveToFile(true);
	}
	
	public HistTableDataVector<T> makeHistTableDataVector(){
		return new HistTableDataVector<T>(dyDataClass);
		
	}
	
	@SuppressWarnings("unchecked")
	protected Object readResolve(){

		return super.readResolve();
	}

	/**
	 * syncTime is only stored and returned here. Nothing in this class sets or reads it otherwise.
	 */
	public long getSyncTime() {
		return syncTime;
	}
	public void setSyncTime(long syncTime_) {
		syncTime = syncTime_;
	}

	/**
	 * Creates the vector on first access through makeHistTableDataVector, so it carries this
	 * list's dyDataClass.
	 */
	@SuppressWarnings("unchecked")
	public HistTableDataVector<T> getDataVector(){
		if(dataVector == null){
			dataVector = makeHistTableDataVector();
		}
		return dataVector;
	}

	private HistTableDataVector<T> dataVector = null;

	private static final long serialVersionUID = 2010100834L;

	/**
	 * The cast is checked against HistTableDataVector, so any other TableDataVector throws
	 * ClassCastException. Replacing the vector marks the list dirty.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setDataVector(TableDataVector<?> dataVector_){
		dataVector = (HistTableDataVector<T>) dataVector_;
		setChangedSinceLastSaveToFile(true);
	}
	/**
	 * Does nothing until a vector has been created.
	 */
	public void trimToSize(){
		if(dataVector != null)
			dataVector.trimToSize();
	}
}
