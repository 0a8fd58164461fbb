/*
 * Lists the user's recent retail orders and reuses one table per name from the HistListTable
 * registry. When posting or saving finishes, it updates the open retail order container only if
 * that container's current order is the same object. In that case it shows the order number and
 * enables the container as the result allows. After a save, it also loads the saved order into the
 * editing page.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;

public class RetailOrderRecentTable extends OrderListTable {
	private static final long serialVersionUID = 20070126L;

	public static final int ORDER_LIST_COUNT = 10;

	public static RetailOrderRecentTable getListTable(RetailOrderContainer l) {
		// An existing table with this name is returned as is; the container argument is used only
		// when a new table is created.
		RetailOrderRecentTable rtn = (RetailOrderRecentTable) HistListTable.getHistListTableByName(OrderRetail.getDUMMY(),"我 的 零 售 单");
		if (rtn == null) {
			rtn = new RetailOrderRecentTable("我 的 零 售 单", l);
		}
		return rtn;
	}

	private RetailOrderRecentTable(String type_, RetailOrderContainer l) {
		super(type_, OrderRetail.getDUMMY(), l);
		this.init();
	}

	protected RetailOrderRecentTable(String name, OrderFashion myDyDataClass,
						OrderContainer l){
		super(name, myDyDataClass,l);
	}

	private void init() {
		// Column reordering is turned off and the row height set to 20 pixels.
		this.getTableHeader().setReorderingAllowed(false);
		this.setRowHeight(20);
	}

	public boolean getShowMenuStatus() {
		return false;
	}

	public String getHeadLine() {
		return getTableName();
	}

	protected void doEventAfterPosting(boolean rtnStatus_, OrderRetail theData_) {
		fireOrderChanged(rtnStatus_, theData_);
	}

	protected void doEventAfterSaving(boolean rtnStatus_, OrderRetail theData_){
		OrderBean theOrder_ = theData_;
		this.fireOrderChanged(rtnStatus_, theOrder_);
		// After a save, the saved order is loaded into the open container's editing page.
		RetailOrderContainer.getTheInstance().getHeaderPanel().putDataToEditingPage(theData_);
	}

	/**
	 * Does nothing when no container is open, when it has no current order, or when that order is
	 * a different object from theOrder_.
	 */
	private void fireOrderChanged(boolean rtnStatus_, OrderBean theOrder_) {
		RetailOrderContainer theContainer_ = RetailOrderContainer.getTheInstance();
		if (theContainer_ == null)
			return;

		OrderFashion theCurrentOrder_ = theContainer_.getOrder();
		if (theCurrentOrder_ != null) {
			// The check and header update run while holding the current order's monitor.
			synchronized(theCurrentOrder_) {
				if (theCurrentOrder_ == theOrder_) {
					theContainer_.getHeaderPanel().setOrderNo(theCurrentOrder_.getOrderNoDisplay());
					if (rtnStatus_) {
						// After success the container is enabled only if the order is still
						// editable; after failure it is always re-enabled.
						theContainer_.setEnabled(theOrder_.isEditable());
					} else {
						theContainer_.setEnabled(true);
					}
				}
			}
		}
	}
}
