package com.cyvitia.common.dydata;

/**
 * Gives the receiver's zip code; it is a receiver field.
 */
public class AddressFieldZip extends AddressField{
	public static final String FIELDNAME = "收件人邮编";
	public AddressFieldZip() {
		super(FIELDNAME);
	}
	@Override
	public String getValue(ExpressInfo infoData) {
		// Returned as stored text; the zip code is not checked or reformatted.
		return infoData.getZip();
	}

}
