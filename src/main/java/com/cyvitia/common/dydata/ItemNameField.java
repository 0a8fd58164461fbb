/*
 * Exposes an express order's item name as an order item field named by FIELDNAME.
 */
package com.cyvitia.common.dydata;

public class ItemNameField extends ExpressOrderItemField{

	public ItemNameField() {
		super(FIELDNAME);
	}
	public String getValue(ExpressInfo infoData){
		return infoData.getItemName();
	}
	public static final String FIELDNAME="内件品名";
}
