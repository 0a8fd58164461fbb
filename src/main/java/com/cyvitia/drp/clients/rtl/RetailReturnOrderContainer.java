/*
 * Order container for a retail shop's returns of goods to head office. Its header fixes the
 * logged-in shop as the returning party and that shop's parent company as the receiver. The
 * history list shows OrderSalesReturn orders. Posting is turned off in two ways: getPostable
 * returns false, and the post, post-all and express-print buttons are hidden.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.SBTSelectionItemLabel;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.bo.OrderSalesReturn;
import com.cyvitia.drp.clients.bo.SalesReturnContainer;
import com.cyvitia.drp.clients.bo.SalesReturnHeadPanel;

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
		// Returns the shared instance that getInstance keeps for this class.
		return getInstance(RetailReturnOrderContainer.class);
	}

	/**
	 * Unlike getTheInstance, every call builds a new container with no parent pane.
	 */
	public static <T extends OrderContainer> RetailReturnOrderContainer makeNewInstance() {
		return new RetailReturnOrderContainer(null);
	}

	@Override
	protected OrderListTable createHistListTable() {
		return OrderListTable.getOrdersListTable("我 的 退 货 单", OrderSalesReturn.getDUMMY(), this);
	}

	/**
	 * The shop is the 退货方, fixed, and its parent company the 收货方, as a retail shop's returns
	 * are looked for (SalesReturnListHeaderPanel); the stock shown is the shop's own.
	 */
	@Override
	public SalesReturnHeadPanel makeOrderHeaderPanel() {
		// An anonymous subclass replaces how the header fills its returning party and receiving
		// party fields.
		SalesReturnHeadPanel theReturnHeadPanel = new SalesReturnHeadPanel(this) {
			private static final long serialVersionUID = 20090623L;
			private SBTComboBox shopCombox;

			@Override
			public SBTComboBox getDistComBox() {
				// The combo is built on the first call only. It holds just the login company,
				// selected and disabled, so the returning party cannot be changed.
				if (shopCombox == null) {
					shopCombox = new SBTComboBox();
					shopCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
					shopCombox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
					shopCombox.setEnabled(false);
					shopCombox.setName("退货方");
				}
				return shopCombox;
			}

			@Override
			protected void setDistItemProperty(SBTSelectionItemLabel itemLabel) {
				// The receiver label shows the parent company name, and its value pairs the
				// parent's user ID with that same name.
				String father = SBTCtapi.getMyFatherCompanyName();
				itemLabel.setText(father);
				itemLabel.setName(getDistItemName());
				itemLabel.setValue(new SBTSelectionItem(SBTCtapi.getMyFatherCompanyUserID(), father));
			}
		};
		theReturnHeadPanel.setDefaultPanelValue();
		return theReturnHeadPanel;
	}

	@Override
	public boolean getPostable() {
		// With posting disabled, the shop can only save these orders.
		return false;
	}

	@Override
	public void setToolBarProperty() {
		super.setToolBarProperty();
		// The cast requires the base toolbar to be an OrderContainerToolPanel. The buttons are
		// hidden after super.setToolBarProperty so that the base settings do not show them again.
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) this.getToolBarPanel();
		theToolBar_.setPostBtnVisible(false);
		theToolBar_.setPostAllBtnVisible(false);
		theToolBar_.setExpressPrintVisible(false);
	}
}
