/*
 * Order container variant that supplies its own header panel and recent-orders table, reports
 * itself as not postable and hides the posting and express-print toolbar buttons.
 */
package com.cyvitia.drp.clients.bo;

/**	  
 * 前台交易工作空间: 批发单查询及编辑面板
 */

public class SalesOrderContainer extends NewSalesContainer{
	private static final long serialVersionUID = 20070202L; 
	
	public SalesOrderContainer(){
		this(null);
	}
	
	/**
	 * 工作空间所挂接的主面板
	 * @param mainPagePane
	 */
	protected SalesOrderContainer(JXCMainPagePane mainPagePane){
		super(mainPagePane);
	}
	
	/**
	 * Looks up the shared instance through getInstance keyed by NewSalesContainer.class and
	 * returns it typed as NewSalesContainer.
	 */
	public static NewSalesContainer getTheInstance() {

		return getInstance(NewSalesContainer.class);
	}
	
	/**
	 * 构造单头面板
	 * @return
	 */
	@Override
	public SalesOrderHeadPanel makeOrderHeaderPanel(){
		return new SalesOrderHeadPanel(this);
	}

	/**
	 * 构造最近前十单表格
	 * @return
	 */
	@Override
	public OrderListTable createHistListTable() {
		OrderListTable theRecentable = OrderListTable.getOrdersListTable("我 的 采 购 单", OrderSales.getDUMMY(), this);
		return theRecentable;
	}
	
	/**
	 * 无过账按钮
	 */
	@Override
	public boolean getPostable() {
		return	false;
	}
	
	/**
	 * 设置工具栏属性
	 */
	@Override
	public void setToolBarProperty() {
		// The cast throws ClassCastException unless the toolbar is an OrderContainerToolPanel.
		// Hiding both post buttons matches getPostable returning false.
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel)this.getToolBarPanel();
		theToolBar_.setPostBtnVisible(false);
		theToolBar_.setPostAllBtnVisible(false);
		theToolBar_.setExpressPrintVisible(false);
	}

	@Override
	public String getActionName() {
		return "采购单";
	}
	
}
