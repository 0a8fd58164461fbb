/*
 * Runs a replenishment-confirmation screen: a condition panel on the left and, on the right, a
 * fixed stack of a result order table above a detail panel. Orders ticked in the result table
 * become either a new sales order (doSales) or a transfer order (doAttemper). Both paths check the
 * ticked rows, switch the main window to the target panel and copy each nonzero colour/size
 * quantity of every source item into the new order's item table. They then drop those orders from
 * the result table. The isConditionPanel flag, flipped by changePanel, picks the condition button
 * text and the default top and bottom components.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.DistRetailComboBox;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataEditingPage;
import com.cyvitia.common.component.JXCInfoPanel;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.DyDataAccessable;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.Fashion2DData.FshCodeStruct;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JxcProductKey;

import java.awt.Component;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JSplitPane;

@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class CheckSupplyContainer extends  
		DyDataContainer<OrderFashion> implements 
		SplitableToolBarContainer, 
		DyDataAccessable<OrderFashion>{
	// Created on demand by getConditionPanel, which passes this container so the panel can call
	// back into it.
	public CheckSupplyConditionPanel theConditionPanel;
	// Created on demand by getBottomPanel; every table operation below reaches the order table
	// through it.
	public CheckSupplyResultPanel theResultPanel;

	// True while the condition panel is the active view; read by setConditionBtnText and both
	// getDefault*Component methods.
	public boolean isConditionPanel;

	// Height of the result panel in the right-hand vertical split, also reported as the default
	// divider location.
	private static final int DIVIDER_LOCATION = 180;

	// Label shown when the condition panel is hidden; HIDECONDITONPANEXTEXT is the label used
	// while it is visible.
	private static String SHOWCONDITIONPANETEXT = "显示条件(F4)";
	private static String HIDECONDITONPANEXTEXT = "隐藏条件(F4)";
	private CheckSupplyDetailPanel theDetailPanel;
	private SBTSplitPane checkSupplyResultPane;

	// Single shared instance, created lazily by getTheInstance and reused on every later call.
	private static CheckSupplyContainer theInstance = null;
	private static final long serialVersionUID = 20080315L;

	public static CheckSupplyContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new CheckSupplyContainer();
		}
		return theInstance;
	}
	// Protected so that outside callers obtain the screen through getTheInstance; init runs after
	// super() so the panels exist once construction ends.
	protected CheckSupplyContainer() {
		super();

		init();
	}

	// The flag is set first so later layout code sees the condition view as active. getBottomPanel
	// creates the result panel and getDetailPanel the detail panel, so both exist before the order
	// table is linked to the detail panel.
	private void init() {
		isConditionPanel = true;

		getConditionPanel();
		getBottomPanel().getCheckSupplyOrderTable().setDetailPanel(getDetailPanel());

	}
	@Override
	public JXCInfoPanel<OrderFashion> getInfoPanel() {
		return null;
	}
	public CheckSupplyResultPanel getBottomPanel() {
		if (theResultPanel == null) {
			theResultPanel = new CheckSupplyResultPanel();
		}
		return theResultPanel;
	}
	/**
	 * @return the theConditionPanel
	 */
	public CheckSupplyConditionPanel getConditionPanel() {
		if (theConditionPanel == null) {
			theConditionPanel = new CheckSupplyConditionPanel(this);
		}
		return theConditionPanel;
	}

	public CheckSupplyDetailPanel getDetailPanel() {
		if (theDetailPanel == null) {
			theDetailPanel = new CheckSupplyDetailPanel();
		}
		return theDetailPanel;
	}

	// Left side is the condition panel at a 300-pixel divider; right side is the nested
	// result/detail split.
	@Override
	protected void initComponents() {
		setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		setDividerLocation(300);
		setEnabled(true);

		setTopComponent(getConditionPanel());
		setBottomComponent(getCheckSupplyResultPane());

	}

	// Builds the right-hand vertical split once. Divider size 0 and setEnabled(false) keep the
	// result panel fixed at DIVIDER_LOCATION pixels above the detail panel. setConditionBtnText
	// runs at the end to sync the tool bar label with isConditionPanel.
	private SBTSplitPane getCheckSupplyResultPane() {

		if (checkSupplyResultPane == null) {
			checkSupplyResultPane = new SBTSplitPane() {

				@Override
				protected void initComponents() {
				}

				private static final long serialVersionUID = 20110811L;
			};
			checkSupplyResultPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			checkSupplyResultPane.setDividerSize(0);
			checkSupplyResultPane.setDividerLocation(DIVIDER_LOCATION);
			checkSupplyResultPane.setEnabled(false);

			if (isConditionPanel) {
				checkSupplyResultPane.setTopComponent(theResultPanel);
				checkSupplyResultPane.setBottomComponent(theDetailPanel);
			} else {
				checkSupplyResultPane.setTopComponent(theResultPanel);
				checkSupplyResultPane.setBottomComponent(theDetailPanel);
			}

			setConditionBtnText();
		}

		return checkSupplyResultPane;

	};

	// With the condition view active, the result panel is the default bottom; otherwise the detail
	// panel is.
	public Component getDefaultBottomComponent() {

		if (isConditionPanel) {
			return theResultPanel;
		} else {
			return theDetailPanel;
		}
	}

	public int getDefaultDividerLocation() {

		return DIVIDER_LOCATION;
	}

	// Mirrors getDefaultBottomComponent: the condition panel is on top in the condition view, the
	// result panel otherwise.
	public Component getDefaultTopComponent() {

		if (isConditionPanel) {
			return theConditionPanel;
		} else {
			return theResultPanel;
		}
	}

	// A visible condition panel shows the hide label, a hidden one shows the show label; both go
	// through the tool bar's condition button.
	public void setConditionBtnText() {
		if (isConditionPanel) {
			getTheBarPanel().setConditionBtnText(
					CheckSupplyContainer.HIDECONDITONPANEXTEXT);
		} else {
			getTheBarPanel().setConditionBtnText(
					CheckSupplyContainer.SHOWCONDITIONPANETEXT);
		}
	}

	// Walks view rows from last to first, so removing row j never shifts a row not yet visited. A
	// row goes when its key is in orderVec_. The structure-changed event fires once after all
	// removals.
	public void removeRows(Vector<?> orderVec_) {
		CheckSupplyOrderTable theOrderTable = getBottomPanel().getCheckSupplyOrderTable();
		int rowCount = theOrderTable.getRowCount();
		for (int j = rowCount - 1; j >= 0; j--) {
			Object order_id = theOrderTable.getKeyValueByViewIndex(j);
			if (orderVec_.contains(order_id)) {
				theOrderTable.removeRow(j);
			}
		}

		theOrderTable.fireTableStructureChanged();

	}

	// Totals every row's "数量" and "金额" cells, then counts rows whose "选择" cell reads "true" and
	// sums their quantity. Example: quantities 2, 5 and 1 with rows one and three ticked give a
	// total of 8, 2 chosen orders and a chosen quantity of 3. An empty or missing table yields the
	// fallback message instead.
	public void showTotalInfo() {
		CheckSupplyOrderTable theOrderTable = getBottomPanel().getCheckSupplyOrderTable();
		float item_qty_ = 0;
		float amount = 0;
		float choose_item_qty = 0;
		int choose_count_ = 0;
		String message_ = "";

		if (theOrderTable != null && theOrderTable.getRowCount() > 0) {
			int total_qty = theOrderTable.getColumnIndexByModel("数量");
			int total_amount = theOrderTable.getColumnIndexByModel("金额");
			int selIndex = theOrderTable.getColumnIndexByModel("选择");

			for (int i = 0; i < theOrderTable.getRowCount(); i++) {
				item_qty_ += GF.parseFloat(theOrderTable.getValueAtColumnModelIndex(i,
						total_qty));
				amount += GF.parseFloat(theOrderTable.getValueAtColumnModelIndex(i,
						total_amount));
				if (GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i, selIndex))
						.equals("true")) {
					choose_count_ += 1;
					choose_item_qty += GF.parseFloat(theOrderTable
							.getValueAtColumnModelIndex(i, total_qty));

				}

			}
			message_ = "<html>当前查询结果订单合计: " + theOrderTable.getRowCount()
					+ "条,单据数量合计: " + Qty.getDisplay(item_qty_) + " ,总金额: " + amount
					+ "<br>当前选中订单数: " + choose_count_ + "条,选中单据数量合计: "
					+ Qty.getDisplay(choose_item_qty) + "</html>";

		} else {
			message_ = "请得到查询结果后再合计！";
		}

		FunctionWindow.displayInfoMesg(message_);

	}

	// Returns the keys of the orders turned into the new sales order, or null when a check or an
	// item addition fails. The first ticked row fixes the customer. A later ticked row with
	// another customer code, for example codes 12, 12, 15, stops at the third row with a warning.
	public Vector<Key> doSales(OrderSales newSales) {
		CheckSupplyOrderTable theOrderTable = getBottomPanel().getCheckSupplyOrderTable();
		int customer_id = -1;
		Serializable bookTimeObj = null;
		Serializable arrivaTimeObj = null;

		Vector<Key> orderVec_ = new Vector<Key>();

		int selIndex = theOrderTable.getColumnIndexByModel("选择");
		int orderIDIndex = theOrderTable.getColumnIndexByModel("KEY_COLUMN_NAME");
		int statusIndex = theOrderTable.getColumnIndexByModel("状态");
		int customerIndex = theOrderTable.getColumnIndexByModel("单位代码");
		int bookTimeIndex = theOrderTable.getColumnIndexByModel("订货时间");
		int arrivaTimeIndex = theOrderTable.getColumnIndexByModel("交货时间");

		for (int i = 0; i < theOrderTable.getRowCount(); i++) {
			if (GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i, selIndex))
					.equals("true")) {
				int company_id = GF.parseInt(theOrderTable.getValueAtColumnModelIndex(
						i, customerIndex));
				if (customer_id < 0) {
					customer_id = company_id;
				} else if (customer_id != company_id) {
					FunctionWindow.displayWarningMesg("不能同时为两个公司生成一个销售单!");
					return null;
				}
				// Each ticked row overwrites these, so the order and delivery times of the last
				// ticked row are the ones copied.
				bookTimeObj = (Serializable) theOrderTable.getValueAtColumnModelIndex(i,
						bookTimeIndex);
				arrivaTimeObj = (Serializable) theOrderTable.getValueAtColumnModelIndex(
						i, arrivaTimeIndex);

				String status = GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(
						i, statusIndex));
				// A finished order gets its own message. The next check then rejects any status
				// other than "未确认", so only rows in that status pass.
				if ("已结束".equals(status)) {
					int orderNoIndex = theOrderTable.getColumnIndexByModel("单据号");
					String orderNo = GF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, orderNoIndex));

					FunctionWindow.displayWarningMesg("订单 " + orderNo
							+ " 已结束, 不能再生成销售单!");
					return null;
				}

				if (!"未确认".equals(status)) {
					int orderNoIndex = theOrderTable.getColumnIndexByModel("单据号");
					String orderNo = GF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, orderNoIndex));

					FunctionWindow.displayWarningMesg("订单 " + orderNo
							+ " 未过帐, 不能生成销售单!");
					return null;
				}
				Key orderID = (Key) theOrderTable.getValueAtColumnModelIndex(i,
						orderIDIndex);
				orderVec_.add(orderID);
			}
		}

		// Reached with an empty vector when no row is ticked.
		if (orderVec_.size() < 1) {
			FunctionWindow.displayWarningMesg("没选中单据，请重新选择！");
			return null;
		}

		// The customer must be in the distributor/retail map; otherwise the warning points the
		// user to a transfer order instead.
		if (!DistRetailComboBox.getAllDistRetailsMap().containsKey(customer_id)) {
			FunctionWindow.displayWarningMesg("不能为直营店生成销售, 请生成调拨单!");
			return null;
		}

		// The main window switches to the sales panel before the container is made and filled. The
		// header properties are set on newSales before setOrder hands it to the container.
		SBTUIManager.getTopContainer().actionChangePanel("批发单");
		NewSalesContainer orderContainer = (NewSalesContainer) OrderContainer
				.makeContainer(newSales);
		newSales.setIsEdited();
		orderContainer.showNewData();
		newSales.setProperty("经销商", String.valueOf(customer_id));
		newSales.setPropertyValue("订货时间", bookTimeObj);
		newSales.setPropertyValue("交货时间", arrivaTimeObj);
		orderContainer.setOrder(newSales);

		JOrderItemTable orderItemTable = orderContainer.getItemTable();
		// Column index of the product key, looked up through newSales and then used to read each
		// source item bean.
		int productIndex = newSales.getItemColumnIndex(newSales.getNameProductID());

		for (int count = 0; count < orderVec_.size(); count++) {
			Key torder_id = orderVec_.get(count);
			// Each ticked key is loaded again, and the items come from that order's data rather
			// than from the table row.
			OrderFashion order = OrderFashion.findByKey(torder_id);

			OrderDataVector oldDtaVector_ = order.getItemDataVector();
			for (int i = 0; i < oldDtaVector_.size(); i++) {
				FashionItemBean theItemBean_ = (FashionItemBean) oldDtaVector_
						.get(i);
				JxcProductKey productKey = (JxcProductKey) theItemBean_
						.get(productIndex);
				if (productKey == null) {
					continue;
				}
				ProductJxc product = (ProductJxc) productKey.getDyData();
				if (product == null) {
					continue;
				}
				// A new carrier is created for each item. An error from addItem stops the sales
				// fill, and no order row is removed.
				ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
				Fashion2DData total = theItemBean_.getFashion2DData(order
						.getNameTotalQty());

				// Each colour/size pair of the item's total-quantity grid is added as one line;
				// null or zero quantities are skipped.
				Set<FshCodeStruct> code_ids_ = total.getFshCodeStructs();
				Iterator<FshCodeStruct> ite_ = code_ids_.iterator();
				int tenant_id = SBTCtapi.getTenant_id();
				while (ite_.hasNext()) {
					FshCodeStruct fshCodeStruct_ = ite_.next();
					Float qty = total.getQty(fshCodeStruct_);
					if (qty == null || Qty.isZero(qty)) {
						continue;
					}

					ColorString cs = ColorString.valueOf(tenant_id,
							fshCodeStruct_.color_id);
					SizeString ss = SizeString.valueOf(tenant_id,
							fshCodeStruct_.size_id);
					// The result of addItem is passed straight to processQtyTotalChanged so the
					// new line's totals update as each line is added.
					orderItemTable.processQtyTotalChanged(orderItemTable.addItem(product, cs, ss, qty, errorMesgCarrier_,
							true));
					if (errorMesgCarrier_.hasError()) {
						errorMesgCarrier_.showMessage();
						return null;
					}
				}
			}
		}
		// Runs only after every item is added without error; then the distributor is set and the
		// converted orders leave the result table.
		OrderHeaderPanel headPanel = orderContainer.getHeaderPanel();

		headPanel.setDist(customer_id);
		removeRows(orderVec_);

		return orderVec_;

	}

	// Same ticked-row checks as doSales, but with no distributor/retail check. The receiver is the
	// ticked customer and the sender is the logged-in company.
	public Vector<Key> doAttemper(OrderAttemper newAttemper) {

		CheckSupplyOrderTable theOrderTable = getBottomPanel().getCheckSupplyOrderTable();
		int customer_id = -1;
		Serializable bookTimeObj = null;
		Serializable arrivaTimeObj = null;

		Vector<Key> orderVec_ = new Vector<Key>();

		int selIndex = theOrderTable.getColumnIndexByModel("选择");
		int orderIDIndex = theOrderTable.getColumnIndexByModel("KEY_COLUMN_NAME");
		int statusIndex = theOrderTable.getColumnIndexByModel("状态");
		int customerIndex = theOrderTable.getColumnIndexByModel("单位代码");
		int bookTimeIndex = theOrderTable.getColumnIndexByModel("订货时间");
		int arrivaTimeIndex = theOrderTable.getColumnIndexByModel("交货时间");

		for (int i = 0; i < theOrderTable.getRowCount(); i++) {
			if (GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i, selIndex))
					.equals("true")) {

				int company_id = GF.parseInt(theOrderTable.getValueAtColumnModelIndex(
						i, customerIndex));
				if (customer_id < 0) {
					customer_id = company_id;
				} else if (customer_id != company_id) {
					FunctionWindow.displayWarningMesg("不能同时为两个公司生成一个调拨单!");
					return null;
				}

				bookTimeObj = (Serializable) theOrderTable.getValueAtColumnModelIndex(i,
						bookTimeIndex);
				arrivaTimeObj = (Serializable) theOrderTable.getValueAtColumnModelIndex(
						i, arrivaTimeIndex);

				String status = GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(
						i, statusIndex));
				if ("已结束".equals(status)) {
					int orderNoIndex = theOrderTable.getColumnIndexByModel("单据号");
					String orderNo = GF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, orderNoIndex));

					FunctionWindow.displayWarningMesg("订单 " + orderNo
							+ " 已结束, 不能再生成调拨单!");
					return null;
				}

				if (!"未确认".equals(status)) {
					int orderNoIndex = theOrderTable.getColumnIndexByModel("单据号");
					String orderNo = GF.encodeToStr(theOrderTable
							.getValueAtColumnModelIndex(i, orderNoIndex));

					FunctionWindow.displayWarningMesg("订单 " + orderNo
							+ " 未过帐, 不能生成调拨单!");
					return null;
				}
				Key orderID = (Key) theOrderTable.getValueAtColumnModelIndex(i,
						orderIDIndex);
				orderVec_.add(orderID);
			}
		}

		if (orderVec_.size() < 1) {
			FunctionWindow.displayWarningMesg("没选中单据，请重新选择！");
			return null;
		}

		SBTUIManager.getTopContainer().actionChangePanel("调拨单");
		NewAttemperContainer orderContainer = (NewAttemperContainer) OrderContainer
				.makeContainer(newAttemper);

		newAttemper.setIsEdited();
		orderContainer.showNewData();
		newAttemper.setProperty("收货方", String.valueOf(customer_id));
		newAttemper.setProperty("发货方", String.valueOf(SBTCtapi
				.getLoginCompanyUserID()));
		// The source order time becomes the ship time and the delivery time becomes the receive
		// time.
		newAttemper.setPropertyValue("发货时间", bookTimeObj);
		newAttemper.setPropertyValue("收货时间", arrivaTimeObj);

		orderContainer.setOrder(newAttemper);
		newAttemper.setIsBlank(false);

		JOrderItemTable orderItemTable = orderContainer.getItemTable();
		int productIndex = newAttemper.getItemColumnIndex(newAttemper.getNameProductID());
		// One carrier serves the whole fill. An error ends only the current item's size loop, and
		// the method still sets the header, removes the rows and returns the keys.
		ErrorMesgCarrier errorMesgCarrier_ = new ErrorMesgCarrier();
		for (int count = 0; count < orderVec_.size(); count++) {
			Key torder_id = orderVec_.get(count);
			OrderFashion order = OrderFashion.findByKey(torder_id);

			OrderDataVector oldDtaVector_ = order.getItemDataVector();
			// Row capacity grows by the source order's item count before that order's items are
			// added.
			orderItemTable.expandToRows(oldDtaVector_.size());
			for (int i = 0; i < oldDtaVector_.size(); i++) {
				FashionItemBean theItemBean_ = (FashionItemBean) oldDtaVector_
						.get(i);
				JxcProductKey productKey = (JxcProductKey) theItemBean_
						.get(productIndex);
				if (productKey == null) {
					continue;
				}
				ProductJxc product = (ProductJxc) productKey.getDyData();
				if (product == null) {
					continue;
				}

				Fashion2DData total = theItemBean_.getFashion2DData(order
						.getNameTotalQty());

				Set<FshCodeStruct> code_ids_ = total.getFshCodeStructs();
				Iterator<FshCodeStruct> ite_ = code_ids_.iterator();
				int tenant_id = SBTCtapi.getTenant_id();
				while (ite_.hasNext()) {
					FshCodeStruct fshCodeStruct_ = ite_.next();

					Float qty = total.getQty(fshCodeStruct_);
					if (qty == null || Amount.isZero(qty)) {
						continue;
					}

					SizeString ss = SizeString.valueOf(tenant_id,
							fshCodeStruct_.size_id);

					ColorString cs = ColorString.valueOf(tenant_id,
							fshCodeStruct_.color_id);

					orderItemTable.addItem(product, cs, ss, qty, errorMesgCarrier_,
							true);

					// stop adding sizes of this item after the first error
					if (errorMesgCarrier_.hasError()) {
						errorMesgCarrier_.showMessage();
						break;
					}

				}

			}
		}
		OrderHeaderPanel headPanel = orderContainer.getHeaderPanel();
		headPanel.setDist(SBTCtapi.getLoginCompanyUserID());
		headPanel.setDistAccept(customer_id);
		removeRows(orderVec_);

		return orderVec_;
	}

	// Writes the flag into the "选择" cell of every row, which is the cell doSales, doAttemper and
	// showTotalInfo read.
	public void selectAll(boolean isSelected) {
		CheckSupplyOrderTable theOrderTable = getBottomPanel().getCheckSupplyOrderTable();
		int selIndex = theOrderTable.getColumnIndexByModel("选择");

		for (int i = 0; i < theOrderTable.getRowCount(); i++) {
			theOrderTable.setValueToDataVector(isSelected, i, selIndex);
		}
	}

	// The search button is enabled exactly when the condition panel was hidden, and the flag then
	// takes that button state. Example: with the flag true, the button is disabled and the flag
	// becomes false.
	public void changePanel() {
		CheckSupplyToolBarPanel theBarPanel = (CheckSupplyToolBarPanel) getToolBarPanel();
		theBarPanel.setSearchBtnEnable(!isConditionPanel);
		isConditionPanel = theBarPanel.getSearchBtnEnable();
		setConditionBtnText();
	}

	public void doSplitAction(int action) {
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public String getActionName() {
		return "补货确认";
	}

	@Override
	public void showContainer() {
	}

	// Shown only when the user holds permission 0 of the CheckSupplyManager function group.
	@Override
	public boolean canShow() {
		return SBTCtapi.getFuncPermission(FunctionGroup.CheckSupplyManager, 0);
	}

	// The tool bar gets this container as its owner; getTheBarPanel later casts getToolBarPanel
	// back to this type.
	protected CheckSupplyToolBarPanel makeToolBarPanel() {
		CheckSupplyToolBarPanel theBarPanel = new CheckSupplyToolBarPanel(this);
		theBarPanel.setDefaultImageBackground();
		return theBarPanel;
	}

	@Override
	protected String getDyDataListName() {
		return "补货确认";
	}

	@Override
	protected HistListTable<OrderFashion> createHistListTable() {
		return null;
	}
	// New data comes from OrderSupply's factory, cast to OrderFashion.
	@Override
	public OrderFashion getNewDyData() {
		return (OrderFashion)OrderSupply.getNewOrderSupplyOrder();
	}

	@Override
	protected Integer getFunctionGroupID() {
		return null;
	}

	@Override
	protected DyDataEditingPage<OrderFashion> makeDyDataEditingPage() {
		return null;
	}

	@Override
	protected void reset() {
		
	}

	public CheckSupplyToolBarPanel getTheBarPanel() {
		return (CheckSupplyToolBarPanel) getToolBarPanel();
	}

}
