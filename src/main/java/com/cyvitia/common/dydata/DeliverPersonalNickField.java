/*
 * Sender print field, an ExpressPrintField rather than an AddressField, returning getPersonal_nick
 * of an ExpressInfo; not a receiver field.
 */
package com.cyvitia.common.dydata;

public class DeliverPersonalNickField extends ExpressPrintField {
	public static final String FIELDNAME = "发件人淘宝旺旺号";

	public DeliverPersonalNickField() {
		super(FIELDNAME);
	}

	@Override
	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_nick();
	}

	@Override
	public boolean isReceiver() {
		return false;
	}
	
}
