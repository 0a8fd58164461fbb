/*
 * Sender address print field, labelled by FIELDNAME, that returns the zip of an ExpressInfo;
 * isReceiver is false.
 */
package com.cyvitia.common.dydata;

public class DeliverAddressFieldZip extends AddressField{

	public static final String FIELDNAME = "发件人邮编";

	public DeliverAddressFieldZip() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getZip();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}

}
