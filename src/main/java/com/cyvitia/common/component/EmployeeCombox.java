/*
 * A company combobox of employees, built from the EMPLOYEE key plus a company user ID; the
 * constructor is private, so instances come only from the factory methods.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

@SuppressWarnings("rawtypes")
public class EmployeeCombox extends CompanyCacheDataComboBox
{
	private static final long serialVersionUID = 20070823L;
	
	private EmployeeCombox(ComboBoxByCompanyBeanKey theKey) {
		super(theKey);
	}
	
	public static EmployeeCombox getEmployeeCombox()
    {
    	// Uses the company user ID of the current login.
    	return getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
    }
	
	/**
     * 获取指定公司用户的员工组合框.
     * 
     * @param CmpUsrID 公司用户ID
     * @return 员工组合框
     */
    public static EmployeeCombox getEmployeeCombox(int CmpUsrID)
    {    
    	ComboBoxByCompanyBeanKey theKey = 
    		new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.EMPLOYEE, CmpUsrID);
    	
    	EmployeeCombox rtn = new EmployeeCombox(theKey);
    	return rtn;
    }
    
	@Override
	protected ComboBoxBeanKey getComboboxBeanKey()
	{
		return SBTCtConstants.comboboxKey.EMPLOYEE;
	}
}
