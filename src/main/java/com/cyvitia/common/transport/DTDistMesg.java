/*
 * Adds a company part and an employee part to the user message, both created together with the
 * object and never replaced. Table ID and user type are forwarded to the company part, so this
 * object and getCompanyMesg() always agree on them.
 */
package com.cyvitia.common.transport;

public class DTDistMesg extends DTUserMesg {
	private DTCompanyMesg companyMesg = new DTCompanyMesg();
	private DTEmployeeInfo employeeInfo = new DTEmployeeInfo();
	
	public DTDistMesg(SyncTimeStamper syncTime_, String tuser_id_) {
		super(syncTime_, tuser_id_);
	}
	private static final long serialVersionUID = 20070815L;
	
	public int getTableID() {
		return companyMesg.getTableID();
	}
	
	public void setTableID(int tableID) {
		companyMesg.setTableID(tableID);
	}

	public String getTuser_type() {
		return companyMesg.getTuser_type();
	}
	
	public void setTuser_type(String tuser_type) {
		companyMesg.setTuser_type(tuser_type);
	}

	public DTCompanyMesg getCompanyMesg() {
		return companyMesg;
	}

	public DTEmployeeInfo getEmployeeInfo() {
		return employeeInfo;
	}
	
}
