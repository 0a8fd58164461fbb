package com.cyvitia.common.dydata;

/**
 * Gives the receiver's country; it is a receiver field.
 */
public class AddressFieldCountry extends AddressField{
	public static final String FIELDNAME = "收件人国家";
	public AddressFieldCountry() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Returned as ExpressInfo holds it, with no trimming or default.
		return infoData.getCountry();
	}

}
