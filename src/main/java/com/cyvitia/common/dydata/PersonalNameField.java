/*
 * Express print field labelled FIELDNAME whose value for each ExpressInfo comes from
 * getPersonal_name().
 */
package com.cyvitia.common.dydata;

/**
 * <b>功能:</b><br>
 * <b>说明:</b> 收件人姓名<br>
 * 
 */
public class PersonalNameField extends ExpressPrintField {


	public static final String FIELDNAME = "收件人姓名";
	public PersonalNameField() {
		super(FIELDNAME);
	}

	public String getValue(ExpressInfo infoData) {
		return infoData.getPersonal_name();
	}

}
