package com.cyvitia.common.dydata;

/**
 * Gives the receiver's city; it is a receiver field.
 */
public class AddressFieldCity extends AddressField{
	public static final String FIELDNAME = "收件人城市";
	public AddressFieldCity() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Passed through unchanged; nothing replaces a missing city here.
		return infoData.getCity();
	}

}
