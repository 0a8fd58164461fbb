/*
 * Sender print field, an ExpressPrintField rather than an AddressField, returning getPersonal_tel
 * of an ExpressInfo; not a receiver field.
 */
package com.cyvitia.common.dydata;

public class DeliverPersonalTelField extends ExpressPrintField {
	public static final String FIELDNAME = "发件人电话";

	public DeliverPersonalTelField() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_tel();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}
	
}
