/*
 * Per-product statistics screen for Taobao orders, kept as one lazily created instance with a
 * StatLeftNavPanel as its left navigation. reset drops the stored instance so the next
 * getTheInstance call builds a new one. The screen offers one info panel under the key "我的统计",
 * with a panel width of 200.
 */
package com.cyvitia.taobao.ui.stat;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.report.ByProductStatContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

import java.awt.Component;
import java.util.HashMap;

/**
 * 淘宝单据统计：按产品统计淘宝店的单据，左侧为生意统计的导航
 */
public class TBByProductStatContainer extends ByProductStatContainer implements ListInfoable, LeftNavigatable {

	private static final long serialVersionUID = 20070925L;

	private static TBByProductStatContainer theInstance;

	public static TBByProductStatContainer getTheInstance() {
		if (theInstance == null)
			theInstance = new TBByProductStatContainer(null);
		return theInstance;
	}

	protected TBByProductStatContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	/**
	 * Passing this makes this screen the target container of its navigation panel.
	 */
	private StatLeftNavPanel leftPanel = new StatLeftNavPanel(this);

	@Override
	public String getStatTypeName() {
		return "淘宝单据统计";
	}

	@Override
	protected void reset() {
		super.reset();
		// After clearing, the next getTheInstance call creates a new container instead of
		// returning this one.
		theInstance = null;
	}

	public HashMap<String, Component> getListInfoPanels() {
		HashMap<String, Component> rtn = new HashMap<String, Component>();
		rtn.put("我的统计", this.getShapedInfoPanel());
		return rtn;
	}

	@Override
	public int getListInfoPanelWidth() {
		return 200;
	}

	@Override
	public LeftNavigationPanel getLeftNavigationer() {
		return this.leftPanel;
	}

	@Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}
}
