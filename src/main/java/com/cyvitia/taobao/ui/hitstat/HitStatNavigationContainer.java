/*
 * Top navigation page for hit statistics, kept as one lazily created instance; its buttons come
 * from SCREEN_NAMES.
 */
package com.cyvitia.taobao.ui.hitstat;

import com.cyvitia.taobao.ui.component.TopNavigationContainer;

/**
 * 流量统计：淘宝宝贝访问量的导航画面，打开宝贝流量统计及统计设置
 */
public class HitStatNavigationContainer extends TopNavigationContainer {

	private static final long serialVersionUID = 20110317L;

	/** 本画面导航到的子画面，名称即各画面在TaobaoJXCScreenFactory中注册的名称 */
	static final String[] SCREEN_NAMES = { "宝贝流量", "统计设置" };

	private static HitStatNavigationContainer theInstance;

	public static HitStatNavigationContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new HitStatNavigationContainer();
		}
		return theInstance;
	}

	protected HitStatNavigationContainer() {
		super();
	}

	@Override
	protected String[] getNavigationScreenNames() {
		// The same array feeds HitStatLeftPanel, so the top and left navigation list the same
		// screens in the same order.
		return SCREEN_NAMES;
	}

	public String getActionName() {
		return "流量统计";
	}
}
