/*
 * Builds the search-condition header for the wholesale order list.
 * setValueChangeNotifierComponents creates the filter inputs and registers each one, plus each
 * from/to part of a date range, with the change-notification list. getConditionPanel then lays
 * those same instances out in a GridBagLayout, and registerFocusComponentOrder links them for
 * left/right key movement. The orderer filter depends on SBTCtapi.isRetailSystem(): in the retail
 * workspace it is a disabled combo box fixed to the login company, otherwise a company-selection
 * window shown through its text line. The lazy getters share their fields with the setup method,
 * so whichever runs first decides which instance later steps see.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.IntervalDateField;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

/**
 * 批发单查询面板
 */
public class SalesListHeaderPanel extends OrderListHeadPanel {

	//订货时间
	private IntervalDateField orderDatePeriod = getOrderDatePeriod(); 
	//交货时间
	private IntervalDateField deliverTimePeriod = getDeliverTimePeriod();
	//制单时间
	private IntervalDateField timeCreatedPeriod = getTimeCreatedPeriod();
	//过账时间
	private IntervalDateField postTimePeriod;
	
	//单据状态
	protected SBTComboBox orderStatusComboBox;
	//制单人 
	protected SBTComboBox operateComboBox;
	
	//制单日期从
	protected SBTPrompt labelCreateDateFrom;
	//制单日期至
	protected SBTPrompt labelCreateDateTo;
	//订单编号
	protected SBTPrompt labelOrderNO;
	//单据状态
	protected SBTPrompt labelOrderStatus;
	//制单人
	protected SBTPrompt labelOperate;
	//订单编号
	protected TextInputLine orderNOInputLine;
	
	
	//订货日期从
	protected SBTPrompt labelOrderDateFrom;
	//订货日期至
	protected SBTPrompt labelOrderDateTo;
	//交货日期从
	protected SBTPrompt labelDeliverDateFrom;
	//交货日期至
	protected SBTPrompt labelDeliverDateTo;
	//订货商
	protected SBTPrompt labelDist;
	/**
	 * Assigned only through getDistCombox, which this class calls only when
	 * SBTCtapi.isRetailSystem() is true, so it stays null in the other workspace.
	 */
	protected SBTComboBox distCombox;
	//过账人
	protected SBTPrompt labelPostGay;
	protected SBTComboBox postGayCombox;
	//过账日期从
	protected SBTPrompt labelPostDateFrom;
	//过账日期至
	protected SBTPrompt labelPostDateTo;
	//零售商产品货号
	protected SBTPrompt labProductNo;
	protected TextInputLine txtProductNo;
	//明细备注
	private CacheDataCombobox itemBackCombox;
	//临时单据号
	private TextInputLine tempOrderNOInputLine;

	/**
	 * Created lazily by getSelectCompanyWindow and reused for the panel's lifetime; it takes the
	 * place of distCombox outside the retail workspace.
	 */
	private SelectCompanyWindow scWin;
	
	private static final long serialVersionUID = 20070811L;
	
	/**
	 * Java runs the field initializers of the three date ranges only after super(listContainer)
	 * returns. Their getters keep any range already assigned during that call and create one
	 * otherwise.
	 */
	public SalesListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
	
	/**
	 * Creates fresh filter components, replacing any built by the lazy getters, and adds each to
	 * editingComponents; a date range adds three entries, the range plus its from and to fields.
	 * getConditionPanel and registerFocusComponentOrder read these fields, so they are null there
	 * until this has run.
	 */
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		//查询批发单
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
		
		postTimePeriod = new IntervalDateField();
		postTimePeriod.setName("过账时间");
		editingComponents.add(postTimePeriod);
		editingComponents.add(postTimePeriod.getFromDateField());
		editingComponents.add(postTimePeriod.getToDateField());
		
		//投放商选择
		if(SBTCtapi.isRetailSystem()) {	//零售工作空间界面下，为下拉框
			//订货方   
			distCombox = getDistCombox();
			editingComponents.add(distCombox);
		} else {//投放商工作空间界面下，为弹出对话框选择
			//投放商弹出对话框选择
			editingComponents.add(this.getSelectCompanyWindow());
		}
		
		//制单人        
		operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
		operateComboBox.setName("制单人");
		operateComboBox.setSelectAll("所有制单人");
		editingComponents.add(operateComboBox);

		//明细备注
		itemBackCombox = SelectConfig.getItembackComboBox();
		itemBackCombox.setName("明细备注");
		// Adds an entry keyed "blank" with a space as text and sets
		// SBTSelectionItem.SELECT_BLANK_KEY as the default selected key.
		itemBackCombox.InsertItemAt("blank", " ");
		itemBackCombox.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY);
		editingComponents.add(itemBackCombox);

		//过账人
		postGayCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
		postGayCombox.setName("过账人");
		postGayCombox.setSelectAll("所有过账人");
		editingComponents.add(postGayCombox);
		
		//零售商产品货号
		txtProductNo = new TextInputLine();
		txtProductNo.setName("产品货号");
		editingComponents.add(txtProductNo);

		//订单编号
		orderNOInputLine = new TextInputLine("                ");
		orderNOInputLine.setName("单据号");
		editingComponents.add(orderNOInputLine);
		//单据状态
		orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
		orderStatusComboBox.setName("单据状态");
		editingComponents.add(orderStatusComboBox);
	}
	
	/**
	 * Each row of one-column cells is closed by a filler component with gridwidth REMAINDER, after
	 * which gridwidth is set back to 1. The rows are: a full-width prompt; product number and
	 * order number; poster, status, creator; orderer and item remark; a second full-width prompt;
	 * then the order, delivery and creation date ranges. The fields read here are assigned in
	 * setValueChangeNotifierComponents, so that must run first or null components reach
	 * makeLabeledField.
	 */
	@Override
	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		
		GridBagLayout g = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		theRtnPanel_.setLayout(g);
		// fill BOTH with weightx 1.0 lets every cell stretch horizontally with the panel. The one
		// constraints object is reused, so each gridwidth change holds for the following calls
		// until it is reset.
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTPrompt(),g, c);
		c.gridwidth = 1;
		makeLabeledField(theRtnPanel_,txtProductNo,g, c);
		makeLabeledField(theRtnPanel_,orderNOInputLine,g, c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(),g, c);
		c.gridwidth = 1;
		
		makeLabeledField(theRtnPanel_,postGayCombox,g, c);
		makeLabeledField(theRtnPanel_,orderStatusComboBox,g, c);
		makeLabeledField(theRtnPanel_,operateComboBox,g, c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(),g, c);
		c.gridwidth = 1;
		//订货商
		if(SBTCtapi.isRetailSystem()) {	//零售工作空间界面下，为下拉框
			//订货方   
			distCombox = getDistCombox();
			makeLabeledField(theRtnPanel_,distCombox,g, c);
		} else {//投放商工作空间界面下，为弹出对话框选择
			// Only the window's display line is added to the grid; the window and that line are
			// given the same name.
			SelectCompanyWindow companyName = getSelectCompanyWindow();
			TextInputLine shopName = companyName.getShowLine();
			getSelectCompanyWindow().setName("经销商");
			shopName.setName("经销商");
			makeLabeledField(theRtnPanel_,shopName,g, c);
			companyName.setEnabled(true);
		}
		makeLabeledField(theRtnPanel_,itemBackCombox,g, c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(),g, c);
		
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTPrompt(),g, c);
		c.gridwidth = 1;
		makeLabeledDateField(theRtnPanel_,orderDatePeriod,g, c);
		makeLabeledDateField(theRtnPanel_,deliverTimePeriod,g, c);
		makeLabeledDateField(theRtnPanel_,timeCreatedPeriod,g, c);
		c.gridwidth=GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(),g, c);
		
		return theRtnPanel_;
	} 
	
	
	/**
	 * Creates the range only when the field is null. setValueChangeNotifierComponents assigns a
	 * new range unconditionally, so the instance returned here may be replaced afterwards.
	 */
	protected IntervalDateField getOrderDatePeriod() {
		if(orderDatePeriod == null){
			orderDatePeriod = new IntervalDateField();
			orderDatePeriod.setName("订货时间");
		}
		return orderDatePeriod;
	}


	/**
	 * Same lazy pattern as getOrderDatePeriod, for the delivery-date range.
	 */
	protected IntervalDateField getDeliverTimePeriod() {
		if(deliverTimePeriod == null){
			deliverTimePeriod = new IntervalDateField();
			deliverTimePeriod.setName("交货时间");
		}
		return deliverTimePeriod;
	}


	/**
	 * Same lazy pattern as getOrderDatePeriod, for the creation-date range.
	 */
	protected IntervalDateField getTimeCreatedPeriod() {
		if(timeCreatedPeriod == null){
			timeCreatedPeriod = new IntervalDateField();
			timeCreatedPeriod.setName("制单时间");
		}
		return timeCreatedPeriod;
	}


	@Override
	protected String getTitle(){
		return "批 发 单 查 询 ";
	}
	
	
	/**
	 * The product number, order number and item remark fields form a ring. Order status leads into
	 * the order-date range, and the creation range and creator combo are linked in both
	 * directions; each date range is also linked to itself.
	 */
	@Override
	protected void registerFocusComponentOrder() {
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, itemBackCombox);
		SBTCompMovingListener.connectLeftRight(itemBackCombox, txtProductNo);
		SBTCompMovingListener.connectLeftRight(orderDatePeriod, orderDatePeriod);
		SBTCompMovingListener.connectLeftRight(orderStatusComboBox, orderDatePeriod);
		SBTCompMovingListener.connectLeftRight(deliverTimePeriod, deliverTimePeriod);
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod, timeCreatedPeriod);
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod, operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox, timeCreatedPeriod);
	}
	
	/*
	 * 取经销商名称框
	 */
	protected SelectCompanyWindow getSelectCompanyWindow(){
		// Created once and cached; the name is set again on every call, including the first.
		if(scWin == null) {
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		scWin.setName("经销商");
		return scWin;
	}

	
	/**
	 * Built once: the login company is inserted as an item, selected and the box disabled, so the
	 * orderer filter stays on the user's own company.
	 */
	protected SBTComboBox getDistCombox(){
		if(distCombox==null){
			distCombox = SBTCtapi.getDistCombox();
			distCombox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
			distCombox.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());
			distCombox.setEnabled(false);
			distCombox.setName("经销商");
		}
		return distCombox;
	}
}
