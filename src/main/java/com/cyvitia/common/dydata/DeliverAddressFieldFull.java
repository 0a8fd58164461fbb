/*
 * Sender address field that joins an ExpressInfo's country, state, city, street and address name
 * in that order, with no separator; a null part appears as "null".
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldFull extends AddressField{

	public static final String FIELDNAME = "发件人完整地址";

	public DeliverAddressFieldFull() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getCountry()+infoData.getState()+infoData.getCity()+infoData.getStreet()+infoData.getTaddr_name();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}

}
