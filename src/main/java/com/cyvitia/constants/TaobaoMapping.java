/*
 * Static lookup tables for the Taobao service market, keyed by either an edition name or its
 * upgrade button label. Each key maps to the service_id of the order page and to the servlet name
 * of the edition used after upgrading. Both tables are filled once in the static initializer and
 * only read afterwards; an unknown key yields null.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.CSMapping;

import java.util.HashMap;

/**
 * 淘宝服务市场的服务编号(service_id)以及升级时所用版本(servlet)名与版本名称的对应关系。
 */
public class TaobaoMapping {

	/** 标准版的升级按钮名称，见UpdateWindow.CONFIRM */
	public static final String STANDARD_UPGRADE = "更新为标准版";
	/** 连锁版的升级按钮名称，见UpdateWindow.CANCEL */
	public static final String CHAIN_UPGRADE = "更新为连锁版";

	private static final HashMap<String, String> serviceIDs = new HashMap<String, String>();
	private static final HashMap<String, String> containerIDs = new HashMap<String, String>();

	static {
		// 服务市场中订购页的服务编号
		serviceIDs.put(CSMapping.TaobaoJXCSimClient_NAME, "12309");
		// The chain upgrade label shares the sim-client edition's service id, so either key opens
		// the same order page.
		serviceIDs.put(CHAIN_UPGRADE, "12309");
		serviceIDs.put(CSMapping.TaobaoStandardClient_Name, "12700");
		serviceIDs.put(STANDARD_UPGRADE, "12700");

		// 升级后使用的版本
		containerIDs.put(CHAIN_UPGRADE, CSMapping.getServletName(CSMapping.TAOBAO_JXC_SIM_CLIENT));
		containerIDs.put(CSMapping.TaobaoJXCSimClient_NAME, CSMapping.getServletName(CSMapping.TAOBAO_JXC_SIM_CLIENT));
		// The standard upgrade label resolves to the single-client servlet, the same as the
		// standard edition name.
		containerIDs.put(STANDARD_UPGRADE, CSMapping.getServletName(CSMapping.TAOBAO_JXC_SINGLE_CLIENT));
		containerIDs.put(CSMapping.TaobaoStandardClient_Name, CSMapping.getServletName(CSMapping.TAOBAO_JXC_SINGLE_CLIENT));
	}

	/**
	 * @param app_name_ 版本名称，如"数宝进销存.连锁版"
	 * @return 服务市场的service_id；未知版本为null
	 */
	public static String getTBServiceID(String app_name_) {
		return serviceIDs.get(app_name_);
	}

	/**
	 * @param name_ 版本名称或升级按钮名称
	 * @return 该版本对应的servlet名；未知时为null
	 */
	public static String getTBContainerID(String name_) {
		return containerIDs.get(name_);
	}
}
