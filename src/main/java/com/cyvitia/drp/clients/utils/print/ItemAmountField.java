/*
 * Computes a printable line amount: the row's list price times its quantity, formatted by
 * Amount.getDisplay.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**金额 = 零售价 * 数量
 */
public class ItemAmountField extends OrderItemField
{
	public static final String AMOUNT_TOTAL = "金额";

	public ItemAmountField( OrderBean printOrder, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder, printDataVector_, font, AMOUNT_TOTAL);
	}
	public ItemAmountField( OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(orderDataVector_, printDataVector_, font, name);
	}

	/**
	 * Returns null when no print data is attached. Both values are read from the print data under
	 * the order bean's column names; for a price of "12.5" and a quantity of "3", the result is
	 * Amount.getDisplay(37.5f).
	 */
	@Override
	public Object getValueAt(int row)
	{
		if( this.itemPrintData == null)
			return null;

		float price = GF.parseFloat( itemPrintData.getItemValueAt(row, printOrder.getNameLabPrice()) );
		int qty = GF.parseInt (itemPrintData.getItemValueAt( row, printOrder.getNameTotalQty()));
		return Amount.getDisplay(price * qty);
	}
}
