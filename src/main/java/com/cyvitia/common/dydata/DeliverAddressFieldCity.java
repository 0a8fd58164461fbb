/*
 * Sender address print field, labelled by FIELDNAME, that returns the city of an ExpressInfo;
 * isReceiver is false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldCity extends AddressField{
	public static final String FIELDNAME = "发件人城市";
	public DeliverAddressFieldCity() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getCity();
	}
	@Override
	public boolean isReceiver() {
		return false;
	}

}
