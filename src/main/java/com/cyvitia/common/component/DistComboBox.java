/*
 * A distributor combo box that is built only through static factories for a company user id. The
 * id defaults to the logged-in company user. The map lookup and cache removal use the same
 * DISTCOMBOX type with that id.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.Serializable;
import java.util.Map;

public class DistComboBox extends CompanyCacheDataComboBox {

	private static final long serialVersionUID = 20071115L;

	private DistComboBox(ComboBoxByCompanyBeanKey theKey) {
		super(theKey);
	}
	
	public static DistComboBox getDistComboBox() {
		return getDistComboBox(SBTCtapi.getLoginCompanyUserID());
	}
	
	public static DistComboBox getDistComboBox(int cmpUsrID) {
		ComboBoxByCompanyBeanKey theKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTCOMBOX,cmpUsrID);
		DistComboBox rtn  =  new DistComboBox(theKey);
		
		return rtn;
	}
	
	public static Map<? extends Serializable,? extends Serializable> getDistComboBoxMap(int cmpUsrID) {
		ComboboxBean distBean = ComboboxBean.find(new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTCOMBOX,cmpUsrID));
		// Unchecked cast of the bean's data collection to a map.
		return (Map<? extends Serializable,? extends Serializable>) distBean.buildDataCollection();
		
	}
	
	public static void removeCache() {
		removeCache(SBTCtapi.getLoginCompanyUserID());
	}
	
	public static void removeCache(int CmpUsrID) {
		// Removes only the cached DISTCOMBOX data for this company user.
		removeCache(SBTCtConstants.comboboxKey.DISTCOMBOX, CmpUsrID);
	}


	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		// Returns the type key, not the per-company key passed to the constructor.
		return SBTCtConstants.comboboxKey.DISTCOMBOX;
	}

}
