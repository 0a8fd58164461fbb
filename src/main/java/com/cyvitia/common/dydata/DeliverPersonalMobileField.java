/*
 * Sender print field, an ExpressPrintField rather than an AddressField, returning getPersonal_mphn
 * of an ExpressInfo; not a receiver field.
 */
package com.cyvitia.common.dydata;

public class DeliverPersonalMobileField extends ExpressPrintField {
	public static final String FIELDNAME = "发件人手机";

	public DeliverPersonalMobileField() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_mphn();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}
	
}
