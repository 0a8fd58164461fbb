/*
 * Provides the print settings window for this store's orders as a lazily created shared instance.
 * It plugs its own order layout, settings key, title, extra-settings panel and order name into the
 * base print-settings panel through overridden hooks. The settings key and the extra-settings
 * panel are each built on first use and cached in inherited fields. setBodyNames rebuilds the list
 * of selectable body fields.
 */
package com.cyvitia.taobao.ui.print;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.utils.print.AnnoOtherSetPanel;
import com.cyvitia.drp.clients.utils.print.OrderLayout;
import com.cyvitia.drp.clients.utils.print.PrintSetingPanel;
import com.cyvitia.drp.clients.utils.print.RetailOtherSetPanel;
import com.cyvitia.taobao.PrintsetTaoBaoProgramBeanKey;
import com.cyvitia.taobao.TBOrderLayout;

import java.util.List;
import java.util.Vector;

public class TBOrderPrintSettingPanel extends PrintSetingPanel {
	
	private static TBOrderPrintSettingPanel theInstance;
	private static final String TITLE =  "淘宝订单打印设置";
	private static final long serialVersionUID = 20071023L;

	public static TBOrderPrintSettingPanel getInstance() {
		if (theInstance == null) {
			theInstance = new TBOrderPrintSettingPanel();
		}
		return theInstance;
	}
	
	protected OrderLayout createdNewOrderLayout(){
		return new TBOrderLayout();
	}
	
	protected TBOrderPrintSettingPanel() {
		super();
	}
	
	/**
	 * The key is built from the user ID of the company logged in at the first call, and later
	 * calls return that cached key.
	 */
	protected PrintsetProgramBeanKey getBeanKey() {
		if (beanKey == null) {
			beanKey = new PrintsetTaoBaoProgramBeanKey(
					SBTCtapi.getLoginCompanyUserID());
		}
		return beanKey;
	}

	protected String getWindowTitle() {
		return TITLE;
	}

	protected AnnoOtherSetPanel getOtherSetPanel() {
		if (otherSetPanel == null) {
			otherSetPanel = new RetailOtherSetPanel();
		}
		return otherSetPanel;
	}

	protected String getOrderNameStr() {
		return "淘宝订单";
	}

	/**
	 * 尺寸组数量字段打印会出问题, 这里只保留其余字段
	 */
	public void setBodyNames(Vector<Object> bodyNames_, List<String> allAvailableFieldNames) {
		// The target is cleared first, so it ends up holding the given names in their order minus
		// the size-group quantity field. For example, [A, 单据数量(尺寸组), B] yields [A, B]. Duplicates
		// are kept, and a null entry throws NullPointerException at equals.
		bodyNames_.clear();
		for (int i = 0; (i < allAvailableFieldNames.size()); i++) {
			String name = allAvailableFieldNames.get(i);
			if (!name.equals("单据数量(尺寸组)")) {
				bodyNames_.add(name);
			}
		}
	}
}
