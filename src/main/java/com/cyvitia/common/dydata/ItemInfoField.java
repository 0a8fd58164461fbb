/*
 * Exposes an express order's memo as an order item field named by FIELDNAME.
 */
package com.cyvitia.common.dydata;

public class ItemInfoField extends ExpressOrderItemField{

	public ItemInfoField() {
		super(FIELDNAME);
	}
	public String getValue(ExpressInfo infoData){
		return infoData.getMemo();
	}
	public static final String FIELDNAME="订单商品信息";
}
