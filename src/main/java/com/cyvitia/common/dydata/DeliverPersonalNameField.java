/*
 * Sender print field, an ExpressPrintField rather than an AddressField, returning getPersonal_name
 * of an ExpressInfo; not a receiver field.
 */
package com.cyvitia.common.dydata;

public class DeliverPersonalNameField extends ExpressPrintField {
	public static final String FIELDNAME = "发件人姓名";

	public DeliverPersonalNameField() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_name();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}
	
}
