/*
 * Print field labelled with FIELDNAME whose value is the product quantity total taken from the
 * express info.
 */
package com.cyvitia.common.dydata;

public class TBProductTotalField extends ExpressPrintField {

	public static final String FIELDNAME = "数量总计";
	
	public TBProductTotalField() {
		super(TBProductTotalField.FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getTBProductTotal();
	}

}
