/*
 * Prints the quantity column through the inherited value lookup; both constructors bind it to the
 * order's total-quantity column name.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**销售数量
 *
 *
 */
public class ItemQtyField extends OrderItemField
{
	public ItemQtyField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this( printOrder, printDataVector_,font, printOrder.getNameTotalQty());
	}

	public ItemQtyField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder, printDataVector_, font, printOrder.getNameTotalQty());
	}
}
