/*
 * Lays out a receivable order list screen as a vertical split pane, with the head panel on top and
 * the detail panel below. The divider sits at the head height and has zero width. Subclasses
 * supply both panels, a screen name and an action name.
 */
package com.cyvitia.drp.clients.pr;

import javax.swing.JSplitPane;

import com.cyvitia.drp.clients.bo.OrderListContainer;

public abstract class ReceivableOrderListContainer extends OrderListContainer {

	private static final long serialVersionUID = 20090913L;

	@Override
	protected void initComponents() {
		layoutComponents();
	}

	@Override
	protected int getSearchAction(){
		// The search action is 0 for every receivable list unless a subclass overrides this.
		return 0;
	}

	private void layoutComponents() {
		setOrientation(JSplitPane.VERTICAL_SPLIT);
		setDividerLocation(getHeadHeight());
		setDividerSize(0);
		setTopComponent(getHeadPanel());
		setBottomComponent(getDetailPanel());
	}

	@Override
	protected abstract ReceivableOrderListDetailPanel createNewDetailPanel();

	@Override
	protected abstract ReceivableOrderListHeadPanel createNewHeadPanel();

	protected abstract String getPayReceiveContainerScreenName();

	public abstract String getActionName();

}
