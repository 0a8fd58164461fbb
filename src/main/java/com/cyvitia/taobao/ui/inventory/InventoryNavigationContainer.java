/*
 * Top navigation page for inventory documents, kept as one lazily created instance and showing one
 * button per name in SCREEN_NAMES.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.taobao.ui.component.TopNavigationContainer;

/**
 * 库存调整：淘宝版的库存单据导航画面，打开进货单、进货单查询、淘宝入库单及淘宝出库单
 */
public class InventoryNavigationContainer extends TopNavigationContainer {

	private static final long serialVersionUID = 20110317L;

	/** 本画面导航到的子画面，名称即各画面在TaobaoJXCScreenFactory中注册的名称 */
	static final String[] SCREEN_NAMES = { "进货单", "进货单查询", "淘宝入库单", "淘宝出库单" };

	private static InventoryNavigationContainer theInstance;

	public static InventoryNavigationContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new InventoryNavigationContainer();
		}
		return theInstance;
	}

	protected InventoryNavigationContainer() {
		super();
	}

	@Override
	protected String[] getNavigationScreenNames() {
		// Shared with InventoryLeftNavPanel, so both navigations show the same four screens in the
		// same order.
		return SCREEN_NAMES;
	}

	public String getActionName() {
		return "库存调整";
	}
}
