/*
 * Prints the discount column as stored in the print data; both constructors take the column name
 * from printOrder_.getNameDiscount().
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**折扣字段
 *
 *
 */
public class ItemDiscountField extends OrderItemField
{

	public ItemDiscountField( OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font)
	{
		this(printOrder_, printDataVector_, font, printOrder_.getNameDiscount());
	}

	public ItemDiscountField( OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(printOrder_, printDataVector_, font, printOrder_.getNameDiscount());
	}
}
