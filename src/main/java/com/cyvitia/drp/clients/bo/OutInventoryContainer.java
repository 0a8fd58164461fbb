/*
 * Builds the outbound-inventory order screen on top of InventoryContainer. It sets the order type
 * and the window name, and supplies a fresh OrderInvOut for each new record. It also plugs in the
 * outbound toolbar, condition, result, detail and history-list panels. The result and detail
 * panels are created on first request and then reused, so each container holds one of each. The
 * function-group ID it reports depends on whether SBTCtapi says the client runs as a retail
 * system.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

/**
 * 出库单容器
 */
public class OutInventoryContainer extends InventoryContainer{

	private static final long serialVersionUID = 20070202L;  //序列化后的物理模型版本号，记得适当改动
	
	public OutInventoryContainer() {
		this(null);
	}
	protected OutInventoryContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane); //将mainPagePane标注为默认的right pane
		// The order type is assigned after super(...) returns, so anything the superclass
		// constructor runs happens before this value is set.
		orderType = 9;
		setName("出 库 单");
	}
	public static OutInventoryContainer getTheInstance(){
		// Fetches the shared instance through the inherited getInstance helper, passing this
		// class.
		return getInstance(OutInventoryContainer.class);
	}
	@Override
	public OrderInvOut getNewDyData() {
		return OrderInvOut.getNewInvOutOrder();
	}
	@Override
	protected InventoryBarToolPanel makeToolBarPanel() {
		InventoryBarToolPanel rtn_ = new InventoryBarToolPanel(this);
		rtn_.setInventoryManageText("出库(F5)");
		rtn_.setDefaultImageBackground();
		return rtn_;
	}
	
	protected InventoryConditionPanel makeConditionPanel() {
		return new OutInventoryConditionPanel(this);
	}
	
	
	public void setToolBarProperty() {
		// nothing to do for the inventory container
	}
	
	
	private OutInventoryOrderPanel theResultPanel;
	@Override
	public InventoryOrderPanel getResultPanel() {
		// The panel is built on the first call and kept in the field, so later calls return the
		// same panel.
		if(theResultPanel==null)
			theResultPanel = new OutInventoryOrderPanel(this);
		return theResultPanel;
	}
	
	@Override
	public OrderDetailPanel getDetailPanel () {
		// theDetailPanel is inherited; with this lazy check only the first call decides that the
		// outbound detail panel type is used.
		if(theDetailPanel==null)
			theDetailPanel = new OutInventoryDetailPanel(this);
		return theDetailPanel;
	}

	@Override
	protected OrderListTable createHistListTable(){
		OrderListTable theRecentTable = OrderListTable.getOrdersListTable("我 的 出 库 单", OrderInvOut.getDUMMY(), this);
		return theRecentTable;
	}

	@Override
	protected Integer getFunctionGroupID() {
		// Retail installations get the retail function group, and every other case falls through
		// to the general one.
		if (SBTCtapi.isRetailSystem()) 
			return RtlFunctionGroup.OutInventoryManager;
		return FunctionGroup.OutInventoryManager;
	}

	@Override
	public String getActionName() {
		return "出库单";
	}

	@Override
	public String getBorderTitle() {
		return "出 库 单 查 询";
	}

}
