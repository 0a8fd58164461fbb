/*
 * Combobox over the company retail accept list, with one bean per company; the no-argument
 * factory, map getter and cache removal all fall back to the login company id.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.util.HashMap;

/**
 * @see ComboboxBean
 */
public class CompanyRetailAcceptComboBox extends CompanyCacheDataComboBox{
	private static final long serialVersionUID = 20090105L;
	protected ComboBoxBeanKey getComboboxBeanKey(){
		return SBTCtConstants.comboboxKey.COMPANY_RETAIL_ACCEPTCOMBOX;
	}

	/**
	 * Private, so instances come only from the static factories.
	 */
	private CompanyRetailAcceptComboBox(ComboBoxBeanKey theComboxBoxKey){
        super(theComboxBoxKey);
    }  
	
    public static CompanyRetailAcceptComboBox getCompanyRetailAcceptComboBox() {
    	return getCompanyRetailAcceptComboBox(SBTCtapi.getLoginCompanyUserID());
    }
    /**
     * Creates a new combobox on every call; the company id lives in the bean key, not in a field.
     */
    public static CompanyRetailAcceptComboBox getCompanyRetailAcceptComboBox(int CmpUsrID) {
        ComboBoxByCompanyBeanKey distBeanKey = new ComboBoxByCompanyBeanKey(
        		SBTCtConstants.comboboxKey.COMPANY_RETAIL_ACCEPTCOMBOX,CmpUsrID);
        CompanyRetailAcceptComboBox rtn = new CompanyRetailAcceptComboBox(distBeanKey);
        return rtn;
    }
    public static HashMap<?,?> getAllCompanyRetailAcceptsMap(){
    	return getAllCompanyRetailAcceptsMap(SBTCtapi.getLoginCompanyUserID());
    }
    public static HashMap<?,?> getAllCompanyRetailAcceptsMap(int company_id){
    	// A negative id means the login company: -1 is replaced by
    	// SBTCtapi.getLoginCompanyUserID().
    	if (company_id < 0) 
    		company_id = SBTCtapi.getLoginCompanyUserID();
        ComboboxBean distBean = ComboboxBean.find(new ComboBoxByCompanyBeanKey(
        		SBTCtConstants.comboboxKey.COMPANY_RETAIL_ACCEPTCOMBOX,company_id));
        // The built data collection must be a HashMap; the cast throws ClassCastException for any
        // other storage.
        return (HashMap<?,?>) distBean.buildDataCollection();    	
    }
    /**
     * Remove the cache for the combobox.
     */
    public static void removeCache(){
    	removeCache(SBTCtapi.getLoginCompanyUserID());
    }    
    public static void removeCache(int CmpUsrID){
    	removeCache(SBTCtConstants.comboboxKey.COMPANY_RETAIL_ACCEPTCOMBOX,CmpUsrID);       
    }     
}
