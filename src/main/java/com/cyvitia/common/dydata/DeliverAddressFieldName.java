/*
 * Sender address print field, labelled by FIELDNAME, that returns getTaddr_name from an
 * ExpressInfo; isReceiver reports false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldName extends AddressField{

	public static final String FIELDNAME = "发件人地址";

	public DeliverAddressFieldName() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getTaddr_name();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}

}
