/*
 * Specializes OrderContainer for adjustment orders. It supplies a new OrderAdjust as the blank
 * record, the adjust-specific item table and header panel, a history list titled for adjustments,
 * and the adjustment function group. getSmallTitleVector builds subtitle lines from the header's
 * order number, operation type and date, then appends the parent's lines.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

public class NewAdjustContainer extends OrderContainer {

	private static final long serialVersionUID = 1L;

	public NewAdjustContainer() {
		// No main page pane is passed when built through this constructor.
		this(null);
	}

	public NewAdjustContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	/**
	 * 返回系统中唯一实例
	 */
	public static NewAdjustContainer getTheInstance() {
		// Returns the shared instance keyed by this class.
		return getInstance(NewAdjustContainer.class);
	}

	public static NewAdjustContainer makeNewInstance() {
		return JXCApplication.getTheApplicationFunctions()
				.getNewAdjustContainer(null);
	}

	@Override
	public OrderAdjust getNewDyData() {
		return OrderAdjust.getNewAdjustOrder();
	}

	@Override
	public void setToolBarProperty() {
		OrderContainerToolPanel theToolBar_ = (OrderContainerToolPanel) getToolBarPanel();
		// Order search stays available, and express printing is hidden for adjustments.
		theToolBar_.setOrderSearchVisible(true);
		theToolBar_.setExpressPrintVisible(false);
	}

	@Override
	public JOrderItemTable makeNewOrderItemTable() {
		return new JOrderItemAdjustTable();
	}

	@Override
	public NewAdjustHeadPanel makeOrderHeaderPanel() {
		return new NewAdjustHeadPanel(this);
	}

	@Override
	protected OrderListTable createHistListTable() {
		OrderListTable theRecentable = OrderListTable.getOrdersListTable(
				"我 的 调 整 单", OrderAdjust.getDUMMY(), this);
		return theRecentable;
	}

	@Override
	public Vector<String> getSmallTitleVector() {
		OrderHeaderPanel theHeaderPanel_ = getHeaderPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "－－"; 
		// An empty order number produces the label title followed by 所有, for example "－－" plus the
		// title plus 所有.
		if (!theHeaderPanel_.getOrderNo().equals("")) {
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle()
					+ theHeaderPanel_.getOrderNo());
		} else {
			vec_.add(str_ + theHeaderPanel_.getOrderNoLabelTitle() + "所有");
		}
		vec_.add(str_ + "业务类型为：" + theHeaderPanel_.getOperationTypeValue());

		// The date line is added only when both the date field and its value are non-null.
		if ((theHeaderPanel_.getInputOrderDate() != null)
				&& (theHeaderPanel_.getInputOrderDate().getDate() != null)) {
			String str_2 = theHeaderPanel_.getInputOrderDate().getDate()
					.toLocaleString();
			vec_.add(str_ + "调整时间为：" + str_2);
		}

		// The parent's lines follow this container's own lines, keeping the order number first.
		Vector<String> vec_2 = super.getSmallTitleVector();

		for (int i = 0; i < vec_2.size(); i++) {
			vec_.add(vec_2.get(i));
		}

		return vec_;

	}

	/**
	 * 取得名称，如“进货单管理”
	 */
	@Override
	public String getName() {
		return "调整单管理";
	}

	@Override
	public String getActionName() {
		return "调整单";
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.AdjustManager;
	}

	@Override
	public String getBorderTitle() {
		return " 调 整 单";
	}

}
