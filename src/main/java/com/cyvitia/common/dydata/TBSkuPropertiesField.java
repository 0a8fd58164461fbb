/*
 * Print field labelled with FIELDNAME that returns the SKU properties text from the express info.
 */
package com.cyvitia.common.dydata;

public class TBSkuPropertiesField extends ExpressPrintField {

	public static final String FIELDNAME = "销售属性";
	
	public TBSkuPropertiesField() {
		super(TBSkuPropertiesField.FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getSkuProperties();
	}

}
