/*
 * Print field labelled with FIELDNAME that reads the seller code from the express info.
 */
package com.cyvitia.common.dydata;

public class TBSellerNoField extends ExpressPrintField {

	public static final String FIELDNAME = "商家编码";
	
	public TBSellerNoField() {
		super(TBSellerNoField.FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getSellerNo();
	}

}
