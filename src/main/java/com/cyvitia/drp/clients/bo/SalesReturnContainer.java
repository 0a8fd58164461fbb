/*
 * Wholesale-return container that plugs its return order data, item table, recent-returns list,
 * header panel, titles and function group into NewReturnContainer. getTheInstance returns the
 * shared instance, while makeNewInstance builds a separate one on each call.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;

/**
 * 前台业务工作空间: 批发退货单查询与编辑界面
 */

public class SalesReturnContainer extends NewReturnContainer{
	private static final long serialVersionUID = 20090623L; 
	
	public SalesReturnContainer(){
		this(null);
	}
	
	/**
	 * 工作空间所挂接的主面板
	 * @param myParentPanel_
	 */
	protected SalesReturnContainer(JXCMainPagePane myParentPanel_){
		super(myParentPanel_);
	}
	
	public static SalesReturnContainer getTheInstance(){
		return getInstance(SalesReturnContainer.class);
	}
	
	/**
	 * Builds a fresh container with no main page pane on every call, unlike getTheInstance.
	 */
	public static <T extends OrderContainer> SalesReturnContainer makeNewInstance() {
		return new SalesReturnContainer(null);
	}
	
	@Override
	public OrderReturn getNewDyData(){
		// Each new document starts from OrderSalesReturn.getNewReturnOrder().
		return OrderSalesReturn.getNewReturnOrder();
	}
	
	@Override
	protected String getOrderTypeString() {
		return "批发退货单";
	}

	@Override
	public JOrderItemTable makeNewOrderItemTable() {
		return new ItemSalesReturnTable();
	}

	@Override
	protected OrderListTable createHistListTable() {
		OrderListTable theRecentable = OrderListTable.getOrdersListTable("我 的 批 发 退 货 单", OrderSalesReturn.getDUMMY(), this);
		return theRecentable;
	}

	@Override
	public SalesReturnHeadPanel makeOrderHeaderPanel() {
		SalesReturnHeadPanel theReturnHeadPanel = new SalesReturnHeadPanel(this);
		// Defaults are filled in before the panel is handed to the caller.
		theReturnHeadPanel.setDefaultPanelValue();
		return theReturnHeadPanel;
	}

	@Override
	public String getActionName() {
		return "批发退货单";
	}

	@Override
	public String getBorderTitle() {
		return "批 发 退 货 单";
	}
	
	@Override
	protected Integer getFunctionGroupID() {
		return DrpFuncGrpIdDef.SalesReturnOrderManager;
	}
}
