/*
 * Sender address print field, labelled by FIELDNAME, that returns the country of an ExpressInfo;
 * isReceiver reports false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldCountry extends AddressField{
	public static final String FIELDNAME = "发件人国家";
	public DeliverAddressFieldCountry() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getCountry();
	}
	@Override
	public boolean isReceiver() {
		return false;
	}

}
