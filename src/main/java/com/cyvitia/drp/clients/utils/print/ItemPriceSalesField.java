/*
 * Prints the sales-price column as stored in the print data; both constructors bind it to the
 * order's sales-price column name.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**售价
 *
 *
 */
public class ItemPriceSalesField extends OrderItemField
{
	public ItemPriceSalesField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder, printDataVector_, font, printOrder.getNamePriceSales());
	}

	public ItemPriceSalesField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder, printDataVector_, font, printOrder.getNamePriceSales());
	}

	/**
	 * Fixed text "金额" for this column, not the column's own name.
	 */
	@Override
	protected String getStringForMinColWidComputation()
	{
		return "金额";
	}
}
