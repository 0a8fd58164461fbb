/*
 * Adapts the shared print-setting panel to retail orders. It keeps one lazily created shared
 * panel, builds its layout from the retail order's dummy object, and supplies its own
 * other-settings panel and program key. It also drops one field from the body field list.
 */
package com.cyvitia.drp.clients.utils.print;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.components.PrintsetRetailProgramBeanKey;
import com.cyvitia.drp.clients.rtl.OrderRetail;

import java.util.List;
import java.util.Vector;

public class RetailPrintSettingPanel extends PrintSetingPanel {

	private static final long serialVersionUID = 20071023L;

	private static RetailPrintSettingPanel theInstance;

	/**
	 * Creates the panel on the first call and returns that same panel on every later call.
	 */
	public static RetailPrintSettingPanel getInstance() {
		if (theInstance == null)
			theInstance = new RetailPrintSettingPanel();
		return theInstance;
	}

	@Override
	protected OrderLayout createdNewOrderLayout() {
		return JXCApplication.getTheApplicationFunctions().getOrderLayoutInstance(OrderRetail.getDUMMY());
	}
	
	/**
	 * The constructor is protected, so outside code obtains the panel through getInstance.
	 */
	protected RetailPrintSettingPanel() {
		super();
	}
	
	private static final String TITLE = "零售单打印设置";
	@Override
	protected String getWindowTitle() {
		return TITLE;
	}

	@Override
	protected AnnoOtherSetPanel getOtherSetPanel() {
		// The panel is kept in the inherited field after the first call, so later calls reuse it.
		if (otherSetPanel == null) {
			otherSetPanel = new RetailOtherSetPanel();
		}
		return otherSetPanel;
	}

	@Override
	protected String getOrderNameStr() {
		return "零售单";
	}

	@Override
	public void setBodyNames(Vector<Object> bodyNames_, List<String> allAvailableFieldNames) {
		// Rebuilds bodyNames_ in place from the available names in their order, skipping only an
		// exact match of 单据数量(尺寸组); for example [A, 单据数量(尺寸组), B] becomes [A, B].
		bodyNames_.clear();
		for (int i = 0; i < allAvailableFieldNames.size(); i++) {
			String name = allAvailableFieldNames.get(i);
			if (name.equals("单据数量(尺寸组)"))
				continue;
			bodyNames_.add(name);
		}
	}

	protected PrintsetProgramBeanKey getBeanKey() {
		// The key is built once, from the company user ID logged in at the time of the first call.
		if (beanKey == null){
			beanKey = new PrintsetRetailProgramBeanKey(SBTCtapi.getLoginCompanyUserID());
		}
		return beanKey;
	}
}
