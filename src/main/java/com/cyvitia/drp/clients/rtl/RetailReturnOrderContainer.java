package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.bo.OrderSalesReturn;
import com.cyvitia.drp.clients.bo.SalesReturnContainer;

/**
 * 零售店的批发退货单：零售店把货退回总部，由总部过帐，零售店只能保存
 */
public class RetailReturnOrderContainer extends SalesReturnContainer {
	private static final long serialVersionUID = 20090623L;

	public RetailReturnOrderContainer() {
		this(null);
	}

	protected RetailReturnOrderContainer(JXCMainPagePane myParentPanel_) {
		super(myParentPanel_);
	}

	public static RetailReturnOrderContainer getTheInstance() {
		return getInstance(RetailReturnOrderContainer.class);
	}

	public static <T extends OrderContainer> RetailReturnOrderContainer makeNewInstance() {
		return new RetailReturnOrderContainer(null);
	}

	@Override
	protected OrderListTable createHistListTable() {
		return OrderListTable.getOrdersListTable("我 的 退 货 单", OrderSalesReturn.getDUMMY(), this);
	}

	@Override
	public boolean getPostable() {
		return false;
	}

	@Override
	public void setToolBarProperty() {
		super.setToolBarProperty();
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) this.getToolBarPanel();
		theToolBar_.setPostBtnVisible(false);
		theToolBar_.setPostAllBtnVisible(false);
		theToolBar_.setExpressPrintVisible(false);
	}
}
