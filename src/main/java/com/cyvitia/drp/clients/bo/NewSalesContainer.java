/*
 * Container for wholesale sales orders that fills OrderContainer's factory hooks with sales types:
 * a new OrderSales document, a JOrderItemSalesTable, a NewSalesHeadPanel and a history list titled
 * "我 的 批 发 单". getTheInstance fetches the shared instance through getInstance keyed by this class.
 * getSmallTitleVector turns the header's current filters into title lines and places them before
 * the parent's. getExpressReceiverUser resolves the selected distributor into a DyDist record.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

public class NewSalesContainer
		extends OrderContainer
		{
	public static final String HistListTableName = "我 的 批 发 单";

	private static final long serialVersionUID = 20070118L;

	public NewSalesContainer() {
		// The public constructor passes a null main page pane to the protected one.
		this(null);
	}

	protected NewSalesContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	public static NewSalesContainer getTheInstance() {
		return getInstance(NewSalesContainer.class);
	}

	public OrderSales getNewDyData() {
		return OrderSales.getNewSalesOrder();
	}

	public void setToolBarProperty() {
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) this.getToolBarPanel();
		theToolBar_.setOrderSearchVisible(true);
	}

	public JOrderItemTable makeNewOrderItemTable() {
		return new JOrderItemSalesTable();
	}

	public NewSalesHeadPanel makeOrderHeaderPanel() {
		return new NewSalesHeadPanel(this);
	}

	public OrderListTable createHistListTable() {
		OrderListTable theRecentable = OrderListTable.getOrdersListTable(HistListTableName, OrderSales.getDUMMY(), this);
		return theRecentable;
	}

	public Vector<String> getSmallTitleVector() {
		OrderHeaderPanel theHeaderPanel_ = getHeaderPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "－－";
		String colon = "：";
		// Each line starts with "－－". An empty order number gives title + "所有" (all); otherwise
		// the number follows the title, e.g. "A1" gives "－－" + title + "A1".
		if (!theHeaderPanel_.getOrderNo().equals("")) {
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle() + theHeaderPanel_.getOrderNo());
		} else {
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle() + "所有");
		}
		if (theHeaderPanel_.getDistComBox().getSelectedItem() != null && !theHeaderPanel_.getDistComBox().getSelectedItem().equals("")) {
			vec_.add(str_ + theHeaderPanel_.getLabelDistTitle() + colon + theHeaderPanel_.getDistComBox().getSelectedItem());
		} else {
			vec_.add(str_ + theHeaderPanel_.getLabelDistTitle() + colon + "所有");
		}
		String ConveyancerTitle = theHeaderPanel_.getTransportmanCombox().getName();
		// A null transporter selection and one whose text is empty both produce the "所有" line.
		if (theHeaderPanel_.getTransportmanCombox().getSelectedItem() != null) {
			if (!theHeaderPanel_.getTransportmanCombox().getSelectedItem().toString().equals("")) {
				vec_.add(str_ + ConveyancerTitle + colon + theHeaderPanel_.getTransportmanCombox().getSelectedItem());
			} else {
				vec_.add(str_ + ConveyancerTitle + colon + "所有");
			}
		} else {
			vec_.add(str_ + ConveyancerTitle + colon + "所有");
		}
		// The parent's title lines come after this container's three filter lines.
		Vector<String> vec_2 = super.getSmallTitleVector();
		for (int i = 0; i < vec_2.size(); i++) {
			vec_.add(vec_2.get(i));
		}
		return vec_;
	}

	protected DyUsers getExpressReceiverUser() {
		// The cast holds because makeOrderHeaderPanel creates a NewSalesHeadPanel.
		NewSalesHeadPanel headerPanel = (NewSalesHeadPanel) getHeaderPanel();

		int receiver_id = GF.parseInt(headerPanel.getDistComBox().getSelectedItemKey());
		// A negative key means no distributor is selected, so no receiver is returned; otherwise
		// the id is looked up in DyDist.DUMMY by DyUsersKey.
		if (receiver_id < 0) {
			return null;
		}
		return (DyDist) DyDist.DUMMY.findObject(new DyUsersKey(receiver_id));
	}

	public String getName() {
		return JXCMenuPanel.TARGET_NEW_SALES;
	}

	public String getActionName() {
		return "批发单";
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.SalesManager;
	}
	 @Override
	  public String getBorderTitle() {
	    return "批 发 单";
	  }
}
