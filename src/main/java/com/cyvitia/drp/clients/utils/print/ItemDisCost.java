/*
 * Prints the unit-price column. Both constructors take the column name from
 * printOrder_.getNamePriceSales(), so the value is read from the sales-price column.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**单价字段
 *
 *
 */
public class ItemDisCost extends OrderItemField
{
	public ItemDisCost( OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder_, printDataVector_, font, printOrder_.getNamePriceSales());
	}

	public ItemDisCost( OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder_, printDataVector_, font, printOrder_.getNamePriceSales());
	}

	/**
	 * Fixed text "单价" for this column, independent of the column name.
	 */
	@Override
	protected String getStringForMinColWidComputation()
	{
		return "单价";
	}
}
