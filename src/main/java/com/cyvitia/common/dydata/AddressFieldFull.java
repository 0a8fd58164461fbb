package com.cyvitia.common.dydata;

/**
 * Gives the receiver's full address: country, state, city, street and address name; it is a receiver field.
 */
public class AddressFieldFull extends AddressField{
	public static final String FIELDNAME = "收件人完整地址";
	public AddressFieldFull() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getCountry()+infoData.getState()+infoData.getCity()+infoData.getStreet()+infoData.getTaddr_name();
	}

}
