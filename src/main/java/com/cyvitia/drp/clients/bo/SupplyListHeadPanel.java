/*
 * Builds the search-condition header for the supply-order list. setValueChangeNotifierComponents
 * creates every filter widget and adds it to the caller's list. For the three date ranges it adds
 * both end fields as well as the range. getConditionPanel lays the same widgets out in four
 * GridBag rows, and registerFocusComponentOrder links pairs of them for left/right focus moves.
 * Both later methods read fields that only the first method assigns, so it must run before them or
 * they receive null components.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

/**
 * 补货单表头控制面板
 */
public class SupplyListHeadPanel extends OrderListHeadPanel
{

	/** the serial version unique id */
	private static final long serialVersionUID = 20090617L;
	/**
	 * Each date range is an IntervalDateField whose from and to date fields are registered and
	 * focus-linked separately from the range itself.
	 */
	private IntervalDateField orderDatePeriod;
	private IntervalDateField deliverTimePeriod;
	private IntervalDateField timeCreatedPeriod;
	// 单据状态
	private SBTComboBox orderStatusComboBox;
	// 制单人
	private SBTComboBox operateComboBox;
	// 单据号
	private TextInputLine orderNOInputLine;
	// 供应商
	private SBTComboBox spprCombox;
	// 收货人
	private SBTComboBox consigneeCombox;
	// 过账人
	private SBTComboBox postGayCombox;
	// 商品编码
	private TextInputLine txtProductNo;
	// 备注
	private SBTComboBox itemBackCombox;
	// 临时单号
	private TextInputLine tempOrderNOInputLine;

	/**
	 * constructor of class SupplyListHeadPanel
	 */
	protected SupplyListHeadPanel(OrderListContainer listContainer)
	{
		// The list container is handed to OrderListHeadPanel unchanged; this constructor creates
		// no widgets of its own.
		super(listContainer);
	}

	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents)
	{
		// The range, its from field and its to field are three separate entries in
		// editingComponents, so each of them is tracked on its own.
		orderDatePeriod = new IntervalDateField();
		orderDatePeriod.setName("订货时间");
		editingComponents.add(orderDatePeriod);
		editingComponents.add(orderDatePeriod.getFromDateField());
		editingComponents.add(orderDatePeriod.getToDateField());

		deliverTimePeriod = new IntervalDateField();
		deliverTimePeriod.setName("交货时间");
		editingComponents.add(deliverTimePeriod);
		editingComponents.add(deliverTimePeriod.getFromDateField());
		editingComponents.add(deliverTimePeriod.getToDateField());

		timeCreatedPeriod = new IntervalDateField();
		timeCreatedPeriod.setName("制单时间");
		editingComponents.add(timeCreatedPeriod);
		editingComponents.add(timeCreatedPeriod.getFromDateField());
		editingComponents.add(timeCreatedPeriod.getToDateField());


		// Receiver, maker and poster use the same employee factory call for the logged-in
		// company's user ID and differ only in name and select-all text.
		consigneeCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi
				.getLoginCompanyUserID());
		consigneeCombox.setName("收货人");
		consigneeCombox.setSelectAll("所有收货人");
		editingComponents.add(consigneeCombox);

		spprCombox = new SBTComboBox();
		// The supplier list holds a single entry, keyed by the parent company's user ID and shown
		// as its name, plus the select-all option set below.
		spprCombox.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi
				.getMyFatherCompanyName());
		spprCombox.setName("供应商");
		spprCombox.setSelectAll("所有供应商");
		editingComponents.add(spprCombox);

		itemBackCombox = SelectConfig.getItembackComboBox();
		itemBackCombox.setName("备注");
		// A blank entry keyed "blank" and shown as a space is inserted and then selected by that
		// key, so the remark filter starts on the blank entry rather than on a configured remark.
		itemBackCombox.InsertItemAt("blank", " ");
		itemBackCombox.setSelectedItemByKeyInit("blank");
		editingComponents.add(itemBackCombox);

		operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi
				.getLoginCompanyUserID());
		operateComboBox.setName("制单人");
		operateComboBox.setSelectAll("所有制单人");
		editingComponents.add(operateComboBox);

		postGayCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi
				.getLoginCompanyUserID());
		postGayCombox.setName("过账人");
		postGayCombox.setSelectAll("所有过账人");
		editingComponents.add(postGayCombox);
		txtProductNo = new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo);

		orderNOInputLine = new TextInputLine("                ");
		orderNOInputLine.setName("单据号");
		editingComponents.add(orderNOInputLine);

		// Order status choices come from the shared SBTCtapi helper; only the select-all text and
		// name are set here.
		orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
		orderStatusComboBox.setSelectAll("所有订单状态");
		orderStatusComboBox.setName("单据状态");
		editingComponents.add(orderStatusComboBox);
	}

	/**
	 * Rows are: product no and order no; maker, poster and status; supplier, consignee and remark;
	 * then the three date ranges. fill BOTH with weightx 1.0 lets every cell share spare width.
	 */
	@Override
	protected SBTClientPanel getConditionPanel()
	{
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(g);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, txtProductNo, g, c);
		makeLabeledField(theRtnPanel_, orderNOInputLine, g, c);
		// 设置标签以为添加到下一组
		c.gridwidth = GridBagConstraints.REMAINDER;
		// With gridwidth at REMAINDER the empty label closes the current row, so the next field
		// starts on a new line.
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		// GridBagConstraints is reused across calls, so gridwidth must be set back to 1; left at
		// REMAINDER, each following field would fill a whole row by itself.
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, operateComboBox, g, c);
		makeLabeledField(theRtnPanel_, postGayCombox, g, c);
		makeLabeledField(theRtnPanel_, orderStatusComboBox, g, c);
		// 设置标签以为添加到下一组
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_, spprCombox, g, c);
		makeLabeledField(theRtnPanel_, consigneeCombox, g, c);
		makeLabeledField(theRtnPanel_, itemBackCombox, g, c);
		// 设置标签以为添加到下一组
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		c.gridwidth = 1;
		makeLabeledDateField(theRtnPanel_, orderDatePeriod, g, c);
		makeLabeledDateField(theRtnPanel_, deliverTimePeriod, g, c);
		makeLabeledDateField(theRtnPanel_, timeCreatedPeriod, g, c);
		// 设置标签以为添加到下一组
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(), g, c);

		return theRtnPanel_;
	}

	/**
	 * The first three calls form a closed ring: product no, order no, remark, then back to product
	 * no. The remaining calls join the order-date range's two fields with supplier, status,
	 * consignee and maker.
	 */
	@Override
	protected void registerFocusComponentOrder()
	{
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, itemBackCombox);
		SBTCompMovingListener.connectLeftRight(itemBackCombox, txtProductNo);

		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getFromDateField(), orderDatePeriod.getToDateField());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getToDateField(), spprCombox);
		SBTCompMovingListener.connectLeftRight(spprCombox, orderStatusComboBox);
		SBTCompMovingListener.connectLeftRight(orderStatusComboBox,
				orderDatePeriod.getFromDateField());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getFromDateField(), orderDatePeriod.getToDateField());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getToDateField(), consigneeCombox);
		SBTCompMovingListener.connectLeftRight(consigneeCombox,
				orderDatePeriod.getFromDateField());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getFromDateField(), orderDatePeriod.getToDateField());
		SBTCompMovingListener.connectLeftRight(orderDatePeriod
				.getToDateField(), operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox, orderDatePeriod
				.getFromDateField());
	}

	@Override
	protected String getTitle()
	{
		// No title string is supplied for this header panel.
		return null;
	}

}
