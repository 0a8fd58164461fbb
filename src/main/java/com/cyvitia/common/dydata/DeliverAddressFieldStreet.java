/*
 * Sender address print field, labelled by FIELDNAME, that returns the street of an ExpressInfo;
 * isReceiver reports false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldStreet extends AddressField{

	public static final String FIELDNAME = "发件人街道";

	public DeliverAddressFieldStreet() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getStreet();
	}
	@Override
	public boolean isReceiver() {
		return false;
	}

}
