/*
 * Table key whose numeric value is the hash of the given text (Long.MIN_VALUE for null), and whose
 * stored text has each "." replaced by "_".
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

public class TableKey extends KeyWithLoginUserID
{
	public TableKey(String tableKey_)
	{
		super(tableKey_ == null ? Long.MIN_VALUE : tableKey_.hashCode());
		tableKey = formatTableKeyStringValue(tableKey_);
	}
	
	/**
	 * Leaves the text null and passes a newly created exception to GF.logMesg instead of throwing;
	 * its message limits this constructor to Key.doClassWiseTask.
	 */
	protected TableKey(long value_)
	{
		super(value_);
		this.tableKey = null;
		Exception e = new Exception("这个构造是为了满足Key.doClassWiseTask()的要求，外部不要用它 -- DEV@2012-09-03");
		GF.logMesg(e);
	}
	

	@Override
	public String getUsageValue()
	{
		return tableKey;
	}
	
	
	
	public final String getTableKeyStringValue()
	{
		return tableKey;
	}


	private String formatTableKeyStringValue(String tableKeyStringValue)
	{
		String rtn = GF.replaceStr(tableKeyStringValue, ".", "_");
		return rtn;
	}


	private final String tableKey;
	
	
	private static final long serialVersionUID = 20091212L;
}
