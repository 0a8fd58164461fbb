/*
 * Retail order container that builds a BORetailOrderHeadPanel as its header and registers it with
 * the container before returning it.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.rtl.RetailOrderContainer;

public class BORetailOrderContainer extends RetailOrderContainer {
	private static final long serialVersionUID = 20070911L;

	public BORetailOrderContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	/**
	 * 
	 * 创建订单头部面板。
	 * 
	 * @return 订单头的控制器，即订单上半部分的界面及其后台实现
	 * 
	 */
	@Override
	public BORetailOrderHeadPanel makeOrderHeaderPanel() {
		BORetailOrderHeadPanel headPanel = new BORetailOrderHeadPanel(this);
		// The panel is stored on the container so that the container and the caller hold the same
		// header instance.
		this.setOrderHeaderPanel(headPanel);
		return headPanel;
	}
}
