/*
 * Express print field labeled FIELDNAME whose value is the buyer feedback read from ExpressInfo.
 */
package com.cyvitia.common.dydata;

/**
 * 快递单打印-买家留言字段
 *
 */
public class BuyerFeedBackField extends ExpressPrintField {

	public static final String FIELDNAME = "买家留言";

	public BuyerFeedBackField() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getBuyerFeedBack();
	}
}
