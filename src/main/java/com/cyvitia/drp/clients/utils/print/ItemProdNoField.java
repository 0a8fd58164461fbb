/*
 * Prints the product-number column through the inherited value lookup; both constructors bind it
 * to the order's product-number column name.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

public class ItemProdNoField extends OrderItemField {

	public ItemProdNoField( OrderBean orderBean, PrintItemDataVector printDataVector_, Font font)
	{
		this(orderBean, printDataVector_, font, orderBean.getNameProductNo());
	}
	
	public ItemProdNoField( OrderBean orderBean, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(orderBean, printDataVector_, font, orderBean.getNameProductNo());
	}
}
