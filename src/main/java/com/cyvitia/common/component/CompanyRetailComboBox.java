/*
 * Same pattern as the retail accept combobox, but for the company retail list: static factories
 * build a per-company key from the login or given company id, and the bean's data can be fetched
 * as a HashMap or dropped from the cache.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.util.HashMap;

public class CompanyRetailComboBox extends CompanyCacheDataComboBox{
	private static final long serialVersionUID = 20071115L;

	/**
	 * Private; instances come from the static factories.
	 */
	private CompanyRetailComboBox(ComboBoxByCompanyBeanKey theKey) {
		super(theKey);
	}

    public static CompanyRetailComboBox getCompanyRetailComboBox() {
    	return getCompanyRetailComboBox(SBTCtapi.getLoginCompanyUserID());
    }
    public static CompanyRetailComboBox getCompanyRetailComboBox(int CmpUsrID) {
        ComboBoxByCompanyBeanKey theBeanKey = new ComboBoxByCompanyBeanKey(
        		SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX,CmpUsrID);
        CompanyRetailComboBox rtn = new CompanyRetailComboBox(theBeanKey);
        return rtn;
    } 
    public static HashMap<?,?> getAllCompanyRetailsMap(){
    	return getAllCompanyRetailsMap(SBTCtapi.getLoginCompanyUserID());
    }
    public static HashMap<?,?> getAllCompanyRetailsMap(int company_id){
    	// Any negative id, such as -1, is replaced with the login company id before the bean is
    	// found.
    	if (company_id < 0) 
    		company_id = SBTCtapi.getLoginCompanyUserID();
        ComboboxBean distBean = ComboboxBean.find(new ComboBoxByCompanyBeanKey(
        		SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX,company_id));
        // Throws ClassCastException if the bean's data collection is not a HashMap.
        return (HashMap<?,?>) distBean.buildDataCollection();    	
 
    }
    public static void removeCache(){
    	removeCache(SBTCtapi.getLoginCompanyUserID());
    }  
    public static void removeCache(int CmpUsrID){
    	removeCache(SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX,CmpUsrID); 	
    }      
	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		return SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX;
	}		
}
