/*
 * Express print field labelled FIELDNAME whose value for each ExpressInfo comes from
 * getPersonal_tel().
 */
package com.cyvitia.common.dydata;

/**
 * <b>功能:</b><br>
 * <b>说明:</b>收件人电话<br>
 * 
 */
public class PersonalTelField extends ExpressPrintField {

	public static final String FIELDNAME = "收件人电话";
	public PersonalTelField() {
		super(FIELDNAME);
	}

	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_tel();
	}

}
