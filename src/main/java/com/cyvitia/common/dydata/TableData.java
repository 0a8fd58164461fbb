/*
 * Holds one cached table, keyed by a TableKey, whose rows live in a TableDataVector, and flags the
 * table as large once its rows times columns reach 2000. findTableData looks tables up through the
 * shared DUMMY instance. setDataVector marks the table changed for the next file save and then
 * calls setDataLarge, which hands the table to ensureToCapLargeDataInMemory.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheDataManagement;

import java.util.Vector;

public class TableData extends CacheableData implements CacheDataManagement, Cloneable, TableDataInterface
{	
	
	
	public static TableData findTableData(TableKey tableName)
	{
		TableData rtn = (TableData)DUMMY.findObject(tableName);
		return rtn;
	}
	
	public TableData(TableKey tableDataKey)
	{
		super(tableDataKey);
		this.tableDataKey = tableDataKey; 
	}


	public String getCacheName()
	{
		return "TABLE_DATA_VECTOR";
	}


	public String getDataDescription()
	{
		return tableDataKey + "表格";
	}
	

	protected CacheableData getNewInstance(Key key)
	{
		return new TableData((TableKey)key);
	}


	public TableDataVector<?> getDataVector()
	{
		return dataVector;
	}
	
	
	protected Object readResolve()
	{
		return super.readResolve();
	}


	public void setDataVector(TableDataVector<?> dataVector_)
	{
		dataVector = dataVector_;
		setChangedSinceLastSaveToFile(true);
		// A null or empty vector returns here, so the large flag keeps its previous value and
		// ensureToCapLargeDataInMemory is not called.
		if(dataVector == null || dataVector.size() == 0)
		{
			return;
		}
		int rows = dataVector.size();
		Vector<?> firstRow_ = (Vector<?>)dataVector.get(0);
		int columns;
		if(firstRow_ == null)
		{
			columns = 0;
		}
		else
		{
			columns = firstRow_.size();
		}
		boolean isDataLarge;
		// Columns come from row 0 alone, and a null first row counts as 0 columns. Example: 100
		// rows whose first row has 20 cells gives 2000, which counts as large, while 1999 cells
		// would not.
		if(rows * columns >= 2000)
		{
			isDataLarge = true;
		}
		else
		{
			isDataLarge = false;
		}
		setDataLarge(isDataLarge);
	}


	public Key makeNewKey(long key)
	{
		return new TableKey(String.valueOf(key)); 
	}


	public TableKey getTableKey()
	{
		return tableDataKey;
	}
	
	
	public boolean isDataLarge()
	{
		return isDataLarge;
	}
	
	
	public void setDataLarge(boolean isDataLarge)
	{
		this.isDataLarge = isDataLarge;
		ensureToCapLargeDataInMemory(this);
	}
		
	
	public final static TableData DUMMY = new TableData(new TableKey(""));
	
	private final TableKey tableDataKey;
	private boolean isDataLarge;
	private TableDataVector<?> dataVector;
	
	
	private static final long serialVersionUID = 20100408L;
}
