/*
 * Extends the table-row column identifier with a fixed locked-column list, a settable list of
 * dynamic property names, and extra column-title constants for the location, detail and edit
 * columns.
 */
package com.cyvitia.common.transport;

import java.util.ArrayList;

public class DyDataColumnIdentifier extends TableRowDataColumnIdentifier
{
	private final String[] lockColumns = new String[]{ "操作" } ;
	
	private ArrayList<String> dynaPropertyNames;
	
	private static final long serialVersionUID = 20100116L ;
	
	@Override
	public String[] lockColumns()
	{
		// Returns the same array instance on each call, so a caller that changes an element
		// changes it for this object too.
		return this.lockColumns ;
	}

	public ArrayList<String> getDynaPropertyNames()
	{
		return dynaPropertyNames;
	}

	public void setDynaPropertyNames(ArrayList<String> dynaPropertyNames)
	{
		this.dynaPropertyNames = dynaPropertyNames;
	}

	
	public static interface InfoColumns extends TableRowDataColumnIdentifier.InfoColumns
	{
		public static final String STATE = "省份" ;
		public static final String CITY = "城市" ;
		public static final String ADDR = "地址" ;
		public static final String DATAMORE = "详细" ;
		public static final String EDITDATA = "编辑";
	}

}
