package com.cyvitia.common.dydata;

/**
 * Gives the receiver's street; it is a receiver field.
 */
public class AddressFieldStreet extends AddressField{
	public static final String FIELDNAME = "收件人街道";
	public AddressFieldStreet() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Returned as stored, without the city or state around it.
		return infoData.getStreet();
	}

}
