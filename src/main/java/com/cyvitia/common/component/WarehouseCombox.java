/*
 * Warehouse combo box whose data comes from the company cache under the WAREHOUSE key.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;

/**
 * 库存地点（仓库）下拉框
 */
public class WarehouseCombox extends CompanyCacheDataComboBox {
	private static final long serialVersionUID = 20070823L;

	protected WarehouseCombox(ComboBoxByCompanyBeanKey theKey) {
		super(theKey);
	}

	public static void removeCache() {
		// Removes the entry for the WAREHOUSE key and the logged-in company user's ID; synchServer
		// does nothing more than call this.
		removeCache(SBTCtConstants.comboboxKey.WAREHOUSE, SBTCtapi.getLoginCompanyUserID());
	}

	/**
	 * 清除本地的仓库数据，下次使用时从服务器重新读取
	 */
	public static void synchServer() {
		removeCache();
	}

	@Override
	protected ComboBoxBeanKey getComboboxBeanKey() {
		return SBTCtConstants.comboboxKey.WAREHOUSE;
	}
}
