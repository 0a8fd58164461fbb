/*
 * Row list for history tables that holds DyDataInfo rows and uses a DyData instance, dyDataClass,
 * as the factory for new rows. Both add methods clear a row's colour before inserting it.
 * replaceRowsWithData swaps chosen rows for the row vector of the matching DyData found in the
 * local cache. Blank-row checks go by each row's key: a null key or a key flagged as an empty
 * table row counts as blank.
 */
package com.cyvitia.common.dydata;

import java.util.ArrayList;

public class HistTableDataVector<T extends DyData> extends TableDataVector<DyDataInfo> {

	/**
	 * This is the initial capacity only. The list still grows as rows are added.
	 */
	private static final int DEFAULT_INIT_SIZE	= 5;
	
	private T dyDataClass;
	@SuppressWarnings("unchecked")
	public HistTableDataVector(T dyDataClass_) {
		super(DEFAULT_INIT_SIZE);
		dyDataClass = dyDataClass_;
	}
	
	/**
	 * A shallow copy: the new vector holds the same row objects and the same dyDataClass.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HistTableDataVector<T> clone(){
		HistTableDataVector<T> rtn = new HistTableDataVector<T>(dyDataClass);
		rtn.addAll(this);
		return rtn;
	}
	
	/**
	 * Leaves dyDataClass null, so expand, makeNewRow and replaceRowsWithData need a vector built
	 * with the other constructor.
	 */
	public HistTableDataVector(int size) {
		super(size);
	}
	
	/**
	 * Appends factory rows until size_ is reached. For example, size 3 and size_ 5 add rows at
	 * indices 3 and 4. A size_ that is not larger does nothing.
	 */
	public void expand(int size_) {
		for(int i = size(); i < size_; i ++){
			add(i, dyDataClass.getRowDataVector());
		}
	}

	/**
	 * Clearing the colour on every insert means moved or replaced rows start with no colour.
	 */
	public synchronized boolean add(DyDataInfo row){
		row.setRowColor(null);
		boolean rtn = super.add(row);
		return rtn;
	}

	@SuppressWarnings("unchecked")
	public synchronized void add(int index_, DyDataInfo row){
		row.setRowColor(null);
		super.add(index_, row);
	}

	@SuppressWarnings("unchecked")
	public DyDataInfo makeNewRow(int size) {
		DyDataInfo rtn = dyDataClass.getRowDataVector();
		rtn.expand(size);
		return rtn;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected HistTableDataVector<T> getNewInstance() {
		return new HistTableDataVector<T>(dyDataClass);
	}

	/**
	 * Skips negative indices, null rows, rows with no key or an empty key, and keys not found in
	 * the local cache. Every other selected row is replaced in place.
	 */
	public void replaceRowsWithData(int[] rowsSelected){
		for (int index = 0; index < rowsSelected.length; index ++) {
			int rowModelIndex = rowsSelected[index];
			if(rowModelIndex < 0){
				continue;
			}
			DyDataInfo row =  get(rowModelIndex);
			if(row == null)
				continue;
			@SuppressWarnings("rawtypes")
			GetDataByKeyable dataKey = (GetDataByKeyable)row.getKey();
			if(dataKey == null){
				continue;
			}
			// The row key must be both a GetDataByKeyable and a Key, or these casts throw.
			Key key_ = (Key)dataKey;
			if(key_ == null || key_.isTableRowEmpty()){
				continue;
			}
			DyData data = dyDataClass.findObjectFromLocalCache(key_);
			if(data == null)
				continue;
			replaceRowDataWithDyData(rowModelIndex, data);
		}		
	}
	
	/**
	 * Null rows are skipped, so they count as associated. An empty array returns true. Unlike
	 * replaceRowsWithData, negative indices are not skipped here.
	 */
	public boolean areAllSelectedRowsAssociatedWithDyData(int[] rowsModelIndex){
		boolean rtn = true;
		for (int index = 0; index < rowsModelIndex.length; index ++) {
			int rowModelIndex = rowsModelIndex[index];
			DyDataInfo row =  get(rowModelIndex);
			if(row == null)
				continue;
			if(row.getDydata() == null){
				rtn = false;
				break;
			}
			
		}
		return rtn;
	}
	/**
	 * Works only when the cached row object differs from the one in place. It pads the new row to
	 * the old row's width, then removes and re-adds it at the same index to keep its position, and
	 * links it to the data.
	 */
	public void replaceRowDataWithDyData(int rowModelIndex, DyData theData) {
		DyDataInfo theRowData = get(rowModelIndex);
		DyDataInfo theInfoData = theData.getRowDataVector();
		if(theRowData != theInfoData){
			theInfoData.expand(theRowData.size());
			remove(rowModelIndex);
			add(rowModelIndex, theInfoData);
			theInfoData.setDyData(theData);
		}
	}
	
	/**
	 * Scans from the end. For rows [filled, blank, filled, blank] it returns 2. It returns 0 both
	 * when only row 0 is filled and when all rows are blank or the list is empty.
	 */
	public int getLastFilledRowNo(){
		int rowCount = size();
		int rtn = 0;
		for(int i = rowCount - 1; i >= 0; i --){
			boolean isRowBlank = isRowBlank(i);
			if(!isRowBlank){
				rtn = i;
				break;
			}
		}
		return rtn;
	}
	/**
	 * A row is blank when its key is null or marked as an empty table row.
	 */
	public boolean isRowBlank(int index_){
		DyDataInfo row =  getRow(index_);
		@SuppressWarnings("rawtypes")
		Key key = (Key)row.getKey();
		if(key == null || key.isTableRowEmpty()){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Keys come back in row order, and null keys are included.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList<GetDataByKeyable<?>> getAllRowsKey(){
		ArrayList<GetDataByKeyable<?>> keysList = new ArrayList<GetDataByKeyable<?>>();
		for (DyDataInfo row : this) {
			GetDataByKeyable<?> key =  row.getKey();
			keysList.add(key);
		}
		return keysList;
	}
	private static final long serialVersionUID = 20090925L;
}
