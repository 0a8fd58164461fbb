package com.cyvitia.common.dydata;

/**
 * Gives the receiver's state or province; it is a receiver field.
 */
public class AddressFieldState extends AddressField{
	public static final String FIELDNAME = "收件人省份";
	public AddressFieldState() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Returned unchanged; a missing state is not filled in here.
		return infoData.getState();
	}

}
