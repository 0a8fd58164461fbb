/*
 * Express print field labelled FIELDNAME whose value for each ExpressInfo comes from
 * getPersonal_mphn().
 */
package com.cyvitia.common.dydata;

/**
 * <b>功能:</b><br>
 * <b>说明:</b> 收件人手机<br>
 * 
 */
public class PersonalMobileField extends ExpressPrintField {

	public static final String FIELDNAME = "收件人手机";
	public PersonalMobileField() {
		super(FIELDNAME);
	}

	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_mphn();
	}
}
