/*
 * Supplier combo box whose data comes from the combobox data cached for one company user, found by
 * SPPRCOMBOX together with that user's ID.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.Serializable;
import java.util.Map;

/**
 * 供应商下拉框
 */
public class SpprComboBox extends CompanyCacheDataComboBox {
	private static final long serialVersionUID = 20071115L;

	/**
	 * Private, so boxes are made through getSpprComboBox.
	 */
	private SpprComboBox(ComboBoxByCompanyBeanKey theKey) {
		super(theKey);
	}

	public static SpprComboBox getSpprComboBox(int cmpUsrID) {
		ComboBoxByCompanyBeanKey theKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.SPPRCOMBOX, cmpUsrID);
		SpprComboBox rtn = new SpprComboBox(theKey);
		return rtn;
	}

	/**
	 * 供应商ID到名称的字典
	 */
	@SuppressWarnings("unchecked")
	public static Map<? extends Serializable, ? extends Serializable> getSpprMap(int cmpUsrID) {
		ComboboxBean spprBean = ComboboxBean.find(new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.SPPRCOMBOX, cmpUsrID));
		// The cast is unchecked; the map types are those of the bean's data collection.
		return (Map<? extends Serializable, ? extends Serializable>) spprBean.buildDataCollection();
	}

	public static void removeCache() {
		// Clears the cache of the logged-in company user.
		removeCache(SBTCtapi.getLoginCompanyUserID());
	}

	public static void removeCache(int CmpUsrID) {
		removeCache(SBTCtConstants.comboboxKey.SPPRCOMBOX, CmpUsrID);
	}

	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		// The key without a user ID, handed to the base class.
		return SBTCtConstants.comboboxKey.SPPRCOMBOX;
	}
}
