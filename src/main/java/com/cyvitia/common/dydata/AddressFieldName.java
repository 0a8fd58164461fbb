package com.cyvitia.common.dydata;

/**
 * Gives the receiver's address name from getTaddr_name; it is a receiver field.
 */
public class AddressFieldName extends AddressField{
	public static final String FIELDNAME = "收件人地址";
	public AddressFieldName() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Only the address name, without the country, state, city or street.
		return infoData.getTaddr_name();
	}

}
