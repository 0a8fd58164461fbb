/*
 * Print column for order items that shows each row's 建议零售价 value from the product record rather
 * than from the order line. getValueAt reads the row's product number, looks the product up and
 * returns that property.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.bo.ProductJxc;

import java.awt.Font;

/**
 * <p>
 * Description:  该字段应该从product中取出
 * </p>
 *
 */
public class SuggestLabPrice extends OrderItemField {

	public SuggestLabPrice(OrderBean printOrder, PrintItemDataVector printDataVector_,
						   Font font) {
		// Uses the order's lab-price field name as the column name.
		this(printOrder, printDataVector_, font, printOrder.getNameLabPrice());
	}

	public SuggestLabPrice(OrderBean printOrder, PrintItemDataVector printDataVector_,
						   Font font, String name) {
		super(printOrder, printDataVector_, font, name);
	}

	protected String getStringForMinColWidComputation() {
		// This literal is used only to work out the minimum column width.
		return "建议零售价"; 
	}
	
	public Object getValueAt(int row) {
		// Returns an empty cell when no item data is attached.
		if (itemPrintData == null){
			return "";
		}
		String nameProductNo = printOrder.getNameProductNo();
		Object itemValueAt = itemPrintData.getItemValueAt(row,nameProductNo);
		// A blank product number is replaced by an empty string before toString and the product
		// lookup run.
		if (GF.isBlank(itemValueAt))
			itemValueAt = "";
		String productNo_ = itemValueAt.toString();
		ProductBean product = ProductJxc.findProductBeanByNo(productNo_);
		Object value = product.getPropertyValue("建议零售价");
		return value;
	}
}
