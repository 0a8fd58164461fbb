/*
 * Base for split-pane order lists: subclasses supply the head and detail panels and the search
 * action number. initComponents stacks the head panel above the detail panel with a fixed divider.
 */
package com.cyvitia.drp.clients.bo;

import javax.swing.JSplitPane;

/**
 * 订单容器
 * 
 */
public abstract class OrderListContainer extends DyDataListContainer {

	public static final String QUERY_ORDERS = "查询";

	private static final long serialVersionUID = 20090228L;

	@Override
	protected abstract OrderListHeadPanel createNewHeadPanel();

	@Override
	protected abstract OrderListDetailPanel createNewDetailPanel();

	protected OrderListContainer() {
	}

	protected abstract int getSearchAction();

	/**
	 * 获得搜索动作字符串
	 * 
	 * @return String
	 */
	@Override
	protected String getSearchActionString() {
		// For example, a search action of 1234 gives "1234&mode=search&type=senior".
		return getSearchAction() + "&mode=search&type=senior";
	}

	@Override
	protected void initComponents() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);

		// 设置分隔条位置
		setDividerLocation(getHeadHeight());
		// A zero-size divider placed at the head height leaves no bar to drag, so the split stays
		// fixed.
		setDividerSize(0);
		setTopComponent(getHeadPanel());
		setBottomComponent(getDetailPanel());
	}

}
