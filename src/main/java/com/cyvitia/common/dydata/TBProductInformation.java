/*
 * Print field registered under FIELDNAME whose value for any ExpressInfo is that info's product
 * information text.
 */
package com.cyvitia.common.dydata;

public class TBProductInformation extends ExpressPrintField {
	public static final String FIELDNAME = "宝贝信息";

	public TBProductInformation() {
		super(FIELDNAME);
	}

	public String getValue(ExpressInfo infoData) {
		return infoData.getProductInformation();
	}
}
