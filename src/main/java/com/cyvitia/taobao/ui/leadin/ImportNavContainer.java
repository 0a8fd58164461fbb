/*
 * Top navigation page for importing, kept as one lazily created instance behind a private
 * constructor.
 */
package com.cyvitia.taobao.ui.leadin;

import com.cyvitia.taobao.ui.component.TopNavigationContainer;

/**
 * 导入管理：从淘宝导入宝贝和订单的顶部导航画面。
 */
public class ImportNavContainer extends TopNavigationContainer {

	private static final long serialVersionUID = 20110317L;

	public static final String TITLE = "导入管理";

	private static ImportNavContainer theInstance;

	public static ImportNavContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new ImportNavContainer();
		}
		return theInstance;
	}

	private ImportNavContainer() {
		super();
	}

	@Override
	protected String[] getNavigationScreenNames() {
		// Reuses ImportLeftPanel.SCREEN_NAMES, so the top and left navigation list the same
		// screens.
		return ImportLeftPanel.SCREEN_NAMES;
	}

	@Override
	public String getActionName() {
		return TITLE;
	}
}
