/*
 * Sets up the purchase return order screen on top of NewReturnContainer. New records come from
 * OrderPurchaseReturn, items go in an ItemPurchaseReturnTable, and the header panel is a
 * PurchaseReturnHeadpanel filled with default values before it is returned. The history list is
 * seeded with the purchase-return dummy order, and one shared instance is fetched through the
 * inherited getInstance.
 */
package com.cyvitia.drp.clients.bo;

public class PurchaseReturnContainer extends NewReturnContainer {
	private static final long serialVersionUID = 20090623L;  //序列化后的物理模型版本号，记得适当改动
	

	public PurchaseReturnContainer() {
		this(null);
	}

	protected PurchaseReturnContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane); //将mainPagePane标注为默认的right pane
	}
	public static PurchaseReturnContainer getTheInstance(){
		return getInstance(PurchaseReturnContainer.class);
	}

	@Override
	public OrderReturn getNewDyData() {
		return OrderPurchaseReturn.getNewReturnOrder();
	}
	
	@Override
	protected String getOrderTypeString() {
		return "采购退货单";
	}
	
	@Override
	public JOrderItemTable makeNewOrderItemTable() {
		return new ItemPurchaseReturnTable();
	}

	@Override
	protected OrderListTable createHistListTable(){
		OrderListTable theRecentable = OrderListTable.getOrdersListTable("我 的 采 购 退 货 单", OrderPurchaseReturn.getDUMMY(), this);
		return theRecentable;
	}

	@Override
	public PurchaseReturnHeadpanel makeOrderHeaderPanel() {
		PurchaseReturnHeadpanel theReturnHeadPanel = new PurchaseReturnHeadpanel(this);
		// Defaults are applied here, so the caller receives a panel that is already filled.
		theReturnHeadPanel.setDefaultPanelValue();
		return theReturnHeadPanel;
	}

	@Override
	public String getActionName() {
		return "采购退货单";
	}

	@Override
	public String getBorderTitle() {
		return "采 购 退 货 单";
	}



}
