/*
 * Edit window for a check order, putting together a check-specific toolbar, header panel, item
 * table and history list table, and choosing a function group for retail or standard systems.
 * Export and print subtitles are built from string getters on the header panel, and the quantity
 * total is summed from the item table. After a successful save, the order is handed to the bottom
 * panel of the CheckInventoryContainer instance. Posting is switched off: getPostable returns
 * false and the post buttons are hidden.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DateField;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

import java.util.Vector;

public class CheckOrderContainer extends OrderContainer {
	private static final long serialVersionUID = 20060805L;

	public CheckOrderContainer() {
		this(null);
	}

	protected CheckOrderContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	/**
	 * Delegates to the superclass instance lookup, keyed by this class.
	 */
	public static CheckOrderContainer getTheInstance() {
		return getInstance(CheckOrderContainer.class);
	}

	/**
	 * Unlike getTheInstance, this builds a new container on every call, with a null main page
	 * pane.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends OrderContainer> OrderContainer makeNewInstance() {
		return new CheckOrderContainer(null);
	}
	
	protected int getHeadHeight(){
		return 150;
	}

	protected ImageToolBarPanel makeToolBarPanel() {
		return new CheckOrderContainerToolPanel(this);
	}

	public OrderCheck getNewDyData() {
		return OrderCheck.getNewCheckOrder();
	}

	/**
	 * Hides every button first and then turns on only the ones a check order uses. Search, new,
	 * save, row add and delete, delete, export and copy are shown; express print and both post
	 * buttons stay off.
	 */
	public void setToolBarProperty() {
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) getToolBarPanel();
		theToolBar_.setAllBtnVisible(false);
		theToolBar_.getBtnSearch().setVisible(true);
		theToolBar_.getBtnNew().setVisible(true);
		theToolBar_.getBtnSave().setVisible(true);
		theToolBar_.getNewItemButton().setVisible(true);
		theToolBar_.getDelItemButton().setVisible(true);
		theToolBar_.getBtnDel().setVisible(true);
		theToolBar_.getBtnExport().setVisible(true);
		theToolBar_.setBtnCopyVisiable(true);
		theToolBar_.setExpressPrintVisible(false);
		theToolBar_.setPostAllBtnVisible(false);
		theToolBar_.setPostBtnVisible(false);
		
		
	}

	public CheckOrderItemTable makeNewOrderItemTable() {
		return new CheckOrderItemTable();
	}

	/**
	 * Only the order number is refreshed from the order after it changes, using the order's
	 * display form.
	 */
	protected void processOrderAfterChanged() {
		OrderHeaderPanel theHeaderPanel_ = getHeaderPanel();
		theHeaderPanel_.setOrderNo(getOrder().getOrderNoDisplay());
	}

	/**
	 * The saved order is passed to addCheckOrder2Group on the bottom panel of the
	 * CheckInventoryContainer instance, so that window also gets the new check order.
	 */
	protected void doAfterSucceedSaved(OrderFashion theOrder) {
		CheckInventoryContainer container = CheckInventoryContainer.getTheInstance();
		CheckInventoryOrderPanel orderPanel = container.getBottomPanel();
		orderPanel.addCheckOrder2Group(theOrder);
	}

	public boolean getPostable() {
		return false;
	}

	/**
	 * Builds the subtitle lines for export or print. If the order date field has no value, the
	 * check time is left empty.
	 */
	public Vector<String> getSmallTitleVector() {
		// The cast holds because makeOrderHeaderPanel in this class builds a CheckOrderHeadPanel.
		CheckOrderHeadPanel topPanel_ = (CheckOrderHeadPanel) getHeaderPanel();
		Vector<String> vec_ = new Vector<String>();
		// Each subtitle line starts with this dash prefix, followed by a label and the header
		// value.
		String str_ = "——";
		DateField checkOrderDateField_ = topPanel_.getInputOrderDate();
		String orderTimeStr_ = checkOrderDateField_.getValue() == null ? "" : checkOrderDateField_.getValue().toString();
		vec_.add(str_ + "单据号：" + topPanel_.getOrderNoTxtValue());
		vec_.add(str_ + "单位名称：" + topPanel_.getLeadManCmbValue());
		vec_.add(str_ + "仓库：" + topPanel_.getComWarehouseValue());
		vec_.add(str_ + "制单员：" + topPanel_.getAccountManTxtValue());
		vec_.add(str_ + "盘点时间：" + orderTimeStr_);
		vec_.add(str_ + "总数量：" + topPanel_.getDisplayTotalQtyValue());
		return vec_;
	}
	
	/**
	 * Converts every "盘点数量" cell with GF.parseInt and adds them up, then shows the sum in an info
	 * message. For example, rows of 3, 5 and 2 give 10. If there is no item table or it has no
	 * rows, a no-detail message is shown instead.
	 */
	public void showTotalInfo(){
		CheckOrderItemTable theOrderTable = (CheckOrderItemTable)getItemTable();
		int item_qty_ = 0;
		String message_ = "";
		if(theOrderTable != null && theOrderTable.getRowCount() > 0){
			int total_qty = theOrderTable.getColumnIndexByModel("盘点数量");
			for(int i = 0; i < theOrderTable.getRowCount(); i++){
				item_qty_ += GF.parseInt(theOrderTable.getValueAtColumnModelIndex(i, total_qty));
			}
			message_ = "单据数量合计为: " + item_qty_;
		}else{
			message_ = "盘点单列表没有明细！";
		}
		FunctionWindow.displayInfoMesg(message_);
	}

	@Override
	protected OrderListTable createHistListTable() {
		OrderListTable theRecentable = OrderListTable.getOrdersListTable(
				"我 的 盘 点 单", OrderCheck.getDUMMY(), this);
		return theRecentable;
	}

	@Override
	public String getName() {
		return "盘点单";
	}

	@Override
	public OrderHeaderPanel makeOrderHeaderPanel() {
		CheckOrderHeadPanel theCheckOrderHeadPanel = new CheckOrderHeadPanel(this);
		return theCheckOrderHeadPanel;
	}
	
	@Override
	public String getActionName(){
		return "盘点单";
	}
	
	@Override
	protected Integer getFunctionGroupID() {
		// Retail systems use the number-check ID from the retail function group; all other systems
		// use the standard one.
		if(SBTCtapi.isRetailSystem()){
			return RtlFunctionGroup.NumberCheckManager;
		}
		return FunctionGroup.NumberCheckManager;
	}
	
	@Override
	public String getBorderTitle(){
		return " 实 物 盘 点 单 ";
	}
}
