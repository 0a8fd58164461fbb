/*
 * Sender address print field, labelled by FIELDNAME, that returns the state of an ExpressInfo;
 * isReceiver is false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldState extends AddressField{

	public static final String FIELDNAME = "发件人省份";

	public DeliverAddressFieldState() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getState();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}

}
