/*
 * Prints each line's product type by looking up the product from the line's product number.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Font;

/**产品类型
 *
 *
 */
public class ItemCatogaryField extends OrderItemField
{
	public ItemCatogaryField( OrderBean orderBean, PrintItemDataVector printDataVector_, Font font)
	{
		this(orderBean, printDataVector_, font, "产品类别");
	}

	public ItemCatogaryField( OrderBean orderDataVector_, PrintItemDataVector printDataVector_, Font font, String name)
	{
		super(orderDataVector_, printDataVector_, font, name);
	}

	/**
	 * A blank product number is replaced by "" so that toString() has a non-null value to work on.
	 * Returns null when ProductJxc finds no product for the number.
	 */
	@Override
	public Object getValueAt(int row)
	{
		if( getPrintDataVector()  == null)
			return null;

		String nameProductNo = printOrder.getNameProductNo();
		Object itemValueAt = itemPrintData.getItemValueAt( row, nameProductNo);
		if( GF.isBlank( itemValueAt))
			itemValueAt = "";
		String productNo_ = itemValueAt.toString();
		ProductBean product = ProductJxc.findProductBeanByNo(productNo_);
		KeyAccessed.KeyAccessedInterface productType = null;
		if( product != null)
			productType = product.getProductType();
		return productType;
	}
}
