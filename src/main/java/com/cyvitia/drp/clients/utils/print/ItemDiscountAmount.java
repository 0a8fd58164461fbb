/*
 * Prints the discounted line amount, sales price times quantity, rounded to two decimals. Both
 * constructors name the column after the order's total-amount column.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**折后金额 = 售价 * 数量
 *
 *
 */
public class ItemDiscountAmount extends OrderItemField
{
	public static final String DISCOUNTAMOUNT = "折后金额";

	public ItemDiscountAmount( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder, printDataVector_, font, printOrder.getNameTotalAmount());
	}

	public ItemDiscountAmount( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder, printDataVector_, font, printOrder.getNameTotalAmount());
	}

	/**
	 * Returns null when no print data is attached. For a sales price of "8.5" and a quantity of
	 * "4", the product 34.0 is passed to convertFloat2String with the pattern "0.00".
	 */
	@Override
	public Object getValueAt(int row)
	{
		if( this.itemPrintData == null)
			return null;

		float disCost = GF.parseFloat( itemPrintData.getItemValueAt(row, printOrder.getNamePriceSales()) );
		int qty = GF.parseInt(itemPrintData.getItemValueAt( row,printOrder.getNameTotalQty()));
		return GF.convertFloat2String(disCost * qty, "0.00");
	}
}
