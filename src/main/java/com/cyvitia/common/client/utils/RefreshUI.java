/*
 * Declares one hook for implementers to refresh their shared combobox data.
 */
package com.cyvitia.common.client.utils;

public interface RefreshUI {
	/**
	 * 如果有客户和厂家的关系的更改，就需要调用该方法，这样客户对应的厂家／条码combobox都会从服务器上重新获取数据
	 */
	public void refreshPublicComboBox();
}
