/*
 * Express print field labelled FIELDNAME whose value for each ExpressInfo comes from
 * getPersonal_nick().
 */
package com.cyvitia.common.dydata;

/**
 * <b>功能:</b><br>
 * <b>说明:</b>收件人淘宝旺旺号<br>
 * 
 */
public class PersonalNickField extends ExpressPrintField {


	public static final String FIELDNAME = "收件人淘宝旺旺号";
	public PersonalNickField() {
		super(FIELDNAME);
	}

	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_nick();
	}
}
