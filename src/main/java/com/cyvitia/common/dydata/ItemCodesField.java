/*
 * Exposes an express order's item codes as an order item field named by FIELDNAME.
 */
package com.cyvitia.common.dydata;

public class ItemCodesField extends ExpressOrderItemField{

	public ItemCodesField() {
		super(FIELDNAME);
	}
	public String getValue(ExpressInfo infoData){
		return infoData.getItemCodes();
	}
	public static final String FIELDNAME="内件属性";
}
