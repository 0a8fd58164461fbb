/*
 * Prints a per-product dynamic property whose key is this field's name, read from the product
 * found by the line's product number.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Font;

public class ItemProductDynaPropField extends OrderItemField
{
	public ItemProductDynaPropField( OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font,String name)
	{
		super(orderDataVector_, printDataVector_, font, name);
	}
	
	/**
	 * Returns null when no print data is attached or no product matches the number.
	 */
	@Override
	public Object getValueAt(int row)
	{
		if( this.itemPrintData == null)
			return null;

		String prdno = (String)itemPrintData.getItemValueAt(row, printOrder.getNameProductNo());	
		ProductBean pf = ProductJxc.findProductBeanByNo(prdno);
		if( pf == null)
			return null;
		return pf.getDynaProperty(this.getName()) ;
	}

	/**
	 * Two fields are equal only if they are of the same class, have the same name, and also pass
	 * the parent's equality check, so fields for different properties never compare equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if( o == null || !getClass().equals(o.getClass()) )
			return false;
		ItemProductDynaPropField anotherField = (ItemProductDynaPropField)o;
		if( GF.isSameObject( getName(), anotherField.getName()))
			return super.equals(o);
		return false;
	}
}
