/*
 * Prints the product-name column through the inherited value lookup; both constructors bind it to
 * the name returned by the order's getNameProductName().
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.dydata.OrderBean;

import java.awt.Font;

/**产品名称
 *
 *
 */
public class ItemProductName extends OrderItemField {

	public ItemProductName(OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font) {
		this(printOrder_, printDataVector_,font, printOrder_.getNameProductName());
	}

	public ItemProductName(OrderBean printOrder_, PrintItemDataVector printDataVector_, Font font, String name) {
		super(printOrder_, printDataVector_,font, printOrder_.getNameProductName());
	}

}
