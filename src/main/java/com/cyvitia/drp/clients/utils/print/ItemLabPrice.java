/*
 * Prints the list-price column. The three-argument constructor names it after the order's
 * list-price column, while the four-argument one uses the given name.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**挂牌价格
 *
 *
 */
public class ItemLabPrice extends OrderItemField
{
	public ItemLabPrice( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder, printDataVector_, font, printOrder.getNameLabPrice());
	}

	public ItemLabPrice( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder, printDataVector_, font, name);
	}
	/**
	 * Fixed text "零售价" for this column.
	 */
	@Override
	protected String getStringForMinColWidComputation()
	{
		return "零售价";
	}
}
