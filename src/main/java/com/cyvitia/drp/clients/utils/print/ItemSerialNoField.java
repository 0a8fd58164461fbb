/*
 * Prints a 1-based row number and sizes the column from the widest number that can appear. Each
 * width is cached in the inherited fields once computed, and a value of zero or less means it has
 * not been computed yet.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/** 序号栏目
 *
 */
public class ItemSerialNoField extends OrderItemField
{
	public static final String DEFAULT_ROW_NUMBER_HEADER = "序号";
	public ItemSerialNoField( OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font)
	{
		this(orderDataVector_, printDataVector_, font, DEFAULT_ROW_NUMBER_HEADER);
	}
	public ItemSerialNoField( OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(orderDataVector_, printDataVector_, font, name);
	}

	/**
	 * Ignores the print data: row 0 prints 1 and row 9 prints 10.
	 */
	@Override
	public Object getValueAt(int row)
	{
		return row + 1;
	}
	
	/**
	 * Twice the minimum width, computed once; later calls return the cached positive value.
	 */
	@Override
	public int getMaxColumnWidth()
	{
		if( maxColumnWidth > 0)
			return maxColumnWidth;
		maxColumnWidth = 2* getMinColumnWidth();
		return maxColumnWidth;
	}

	
	/**
	 * Takes the larger of the parent's minimum and the width of the row count, then adds 2; for
	 * example, a parent minimum of 10 and a number width of 14 give 16.
	 */
	@Override
    public int getMinColumnWidth()
    {
		if( minColumnWidth > 0)
			return minColumnWidth;

		minColumnWidth = super.getMinColumnWidth();
		maxStringLen = getStringMaxWidth();
		if( minColumnWidth < maxStringLen)
			minColumnWidth = maxStringLen;
		minColumnWidth += 2;
		return minColumnWidth;
    }

	
	/**
	 * Measures the row count as text in this field's font, because the last row number equals the
	 * row count; for example, 120 rows are measured as "120". itemPrintData must be set first.
	 */
	@Override
	public int getStringMaxWidth()
	{
		if( maxStringLen > 0)
			return maxStringLen;
		int rowCount = itemPrintData.getPrintRows();
		String strValue = String.valueOf( rowCount);
		maxStringLen = SBTUIManager.getStringWidth(getFont(), strValue);
		return maxStringLen;
	}

	@Override
	protected String getStringForMinColWidComputation()
	{
		return "序";
	}

}
