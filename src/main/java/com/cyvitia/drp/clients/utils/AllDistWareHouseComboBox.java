/*
 * Builds a cached-data combo box keyed by a fixed company combo key plus the logged-in company's
 * user ID, and its factory returns a fresh box whose blank item has its own label.
 */
package com.cyvitia.drp.clients.utils;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;

public class AllDistWareHouseComboBox extends CacheDataCombobox {
	/**
	 * Built when the class is initialized, so its key holds the login company ID that is current
	 * at that moment.
	 */
	public static final AllDistWareHouseComboBox DUMMY = new AllDistWareHouseComboBox() ;
	private static final long serialVersionUID = 20110907L;
	/**
	 * 返回空白项显示为“自有仓库”的组合框。
	 * @return
	 */
	public static AllDistWareHouseComboBox getAllDistWhareHouseComboBox() {
			AllDistWareHouseComboBox rtn = new AllDistWareHouseComboBox() ;
			rtn.getComboboxBean().setBlankItemDisplay("自有仓库") ;
			return rtn ;

	}

	private AllDistWareHouseComboBox(){
		super(new ComboBoxByCompanyBeanKey( SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX,SBTCtapi.getLoginCompanyUserID())) ;
	}

	@Override
	protected void setEnabledStatusAfterAddFunctionItem() {
		setEditable() ;
	}

	@Override
	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
	}
}
