/*
 * Lazily created single navigation screen for the statistics area, which returns SCREEN_NAMES as
 * its list of target screens and names its action. The same array also drives the buttons of
 * StatLeftNavPanel, so both show the same screens in the same order.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.taobao.ui.component.TopNavigationContainer;

/**
 * 生意统计：淘宝版的统计导航画面，打开库存、销售、进货及淘宝单据统计
 */
public class StatNavagationContiner extends TopNavigationContainer {

	private static final long serialVersionUID = 20110317L;

	/** 本画面导航到的子画面，名称即各画面在TaobaoJXCScreenFactory中注册的名称 */
	static final String[] SCREEN_NAMES = { "库存统计", "销售统计", "进货统计", "淘宝单据统计" };

	private static StatNavagationContiner theInstance;

	public static StatNavagationContiner getTheInstance() {
		if (theInstance == null) {
			theInstance = new StatNavagationContiner();
		}
		return theInstance;
	}

	protected StatNavagationContiner() {
		super();
	}

	@Override
	protected String[] getNavigationScreenNames() {
		return SCREEN_NAMES;
	}

	public String getActionName() {
		return "生意统计";
	}
}
