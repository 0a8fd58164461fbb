/*
 * Prints the line remark column; both constructors bind it to the column named by the order's
 * getNameItemback().
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**备注
 *
 */
public class ItemRemarkField extends OrderItemField{

	public ItemRemarkField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder, printDataVector_, font, printOrder.getNameItemback());
	}

	public ItemRemarkField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder, printDataVector_, font, printOrder.getNameItemback());
	}
	/**
	 * Fixed text "备注" for this column.
	 */
	@Override
	protected String getStringForMinColWidComputation()
	{
		return "备注";
	}

}
