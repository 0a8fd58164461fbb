/*
 * Builds the search-condition area of the purchase order list. setValueChangeNotifierComponents
 * creates the inputs and registers them in the caller's list: three date ranges, employee and
 * supplier combos, a company picker, an item-remark combo, product number, order number and
 * status. getConditionPanel then lays those same fields out in rows, and
 * registerFocusComponentOrder links them for left and right focus moves. The layout and focus
 * methods read fields that only setValueChangeNotifierComponents assigns, so it must run first or
 * they would work with null components.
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

public class PurchaseListHeaderPanel extends OrderListHeadPanel {
	private IntervalDateField orderDatePeriod; //定货时间
	private IntervalDateField deliverTimePeriod;
	private IntervalDateField timeCreatedPeriod; 
		//this parameter is created by the system, that's why the time here is needed
	private SBTComboBox orderStatusComboBox;
	private SBTComboBox operateComboBox; // 制单人
	private TextInputLine orderNOInputLine;
	private SBTPrompt labelSppr;
	private SBTComboBox spprCombox;
	private SelectCompanyWindow selectCompanyWin;
	private SBTComboBox consigneeCombox; // 收货人
	private SBTComboBox postGayCombox;
	private TextInputLine txtProductNo;
	private CacheDataCombobox itemBackCombox;
	private TextInputLine tempOrderNOInputLine;
	
	private static final long serialVersionUID = 20070811L;  //序列化后的物理模型版本号，记得适当改动
	
	public PurchaseListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		//开始初始化各个component们
			//开始初始化分期日期
			orderDatePeriod = new IntervalDateField();
			orderDatePeriod.setName("订货时间");
			// The range and each of its two ends are registered as separate entries, so all three
			// are in the caller's list.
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

			consigneeCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			consigneeCombox.setName("收货人");
			consigneeCombox.setSelectAll("所有收货人");
			editingComponents.add(consigneeCombox);

			spprCombox = SBTCtapi.getSpprCombox();
			spprCombox.setName("供应商");
			spprCombox.setSelectAll("所有供应商");
			editingComponents.add(spprCombox);
			// The picker is added through its lazy getter, so getLayoutOfSup later works on this
			// same window.
			editingComponents.add(getSelectCompanyWindow());
			
			itemBackCombox = SelectConfig.getItembackComboBox();
			itemBackCombox.setName("明细备注");
			// Inserts a single-space entry and sets the blank selection key as the default.
			itemBackCombox.InsertItemAt("blank", " ");
			itemBackCombox.setDefaultSelectedItemKey(SBTSelectionItem.SELECT_BLANK_KEY); // 设置默认值为空格
			editingComponents.add(itemBackCombox);

			operateComboBox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			operateComboBox.setName("制单人");
			editingComponents.add(operateComboBox);

			postGayCombox = EmployeeCombox.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
			postGayCombox.setName("过账人");
			editingComponents.add(postGayCombox);
			txtProductNo = new TextInputLine();
			txtProductNo.setName("产品货号");
			editingComponents.add(txtProductNo);
			orderNOInputLine = new TextInputLine("                ");
			orderNOInputLine.setName("单据号");
			editingComponents.add(orderNOInputLine);
			
			orderStatusComboBox = SBTCtapi.getOrderStadusCombox();
			orderStatusComboBox.setName("单据状态");
			editingComponents.add(orderStatusComboBox);

			//初始化完毕
	}


	@Override
	protected SBTClientPanel getConditionPanel() {
		SBTClientPanel theRtnPanel_ = new SBTClientPanel();
		theRtnPanel_.setOpaque(false);
		GridBagLayout g=new GridBagLayout();
		GridBagConstraints c=new GridBagConstraints();
		theRtnPanel_.setLayout(g);
		
		c.fill=GridBagConstraints.BOTH;  //	水平垂直方向均填满
		c.weightx=1.0;					//x方向放缩能力
		c.gridwidth = GridBagConstraints.REMAINDER;  //自己另起一行
		// The first component spans the full width as an empty prompt line above the field rows.
		makeField(theRtnPanel_,new SBTPrompt(),g,c);
		c.gridwidth = 1;
		// First row: product number and order number, each with width 1 until the REMAINDER filler
		// closes the row.
		makeLabeledField(theRtnPanel_, txtProductNo,g,c);
		makeLabeledField(theRtnPanel_, orderNOInputLine,g,c);
		c.gridwidth = GridBagConstraints.REMAINDER;  
		makeField(theRtnPanel_,new SBTLabel(),g,c);		// 确保下一行在新的一行画
		c.gridwidth = 1;
		// The supplier slot shows the company picker's display line; spprCombox is registered and
		// takes part in focus links, but it is not placed in this grid.
		makeLabeledField(theRtnPanel_, getLayoutOfSup(),g,c);   ;	// 某供应商
		makeLabeledField(theRtnPanel_, consigneeCombox,g,c);   ; // 某收货人
		makeLabeledField(theRtnPanel_, orderStatusComboBox,g,c);   ;
		c.gridwidth = GridBagConstraints.REMAINDER;  
		makeField(theRtnPanel_,new SBTLabel(),g,c);		// 确保下一行在新的一行画
		c.gridwidth = 1;
		// Third row: operator, poster and item remark.
		makeLabeledField(theRtnPanel_, operateComboBox,g,c);   ;
		makeLabeledField(theRtnPanel_, postGayCombox,g,c);   ;
		makeLabeledField(theRtnPanel_, itemBackCombox,g,c);   ;
		c.gridwidth = GridBagConstraints.REMAINDER;  
		makeField(theRtnPanel_,new SBTLabel(),g,c);		// 确保下一行在新的一行画
		c.gridwidth = 1;
		// The date ranges use the date-specific helper and fill the last row together.
		makeLabeledDateField(theRtnPanel_, orderDatePeriod,g,c);   ;
		makeLabeledDateField(theRtnPanel_, deliverTimePeriod,g,c);   ;	
		makeLabeledDateField(theRtnPanel_, timeCreatedPeriod,g,c);   ;
		c.gridwidth = GridBagConstraints.REMAINDER;  
		makeField(theRtnPanel_,new SBTLabel(),g,c);
		return theRtnPanel_;
	}

	protected String getTitle() {
		return "采 购 单 查 询 ";
	}


	@Override
	protected void registerFocusComponentOrder() {
		// Product number, order number and item remark form a ring, so moving right from the
		// remark returns to the product field.
		SBTCompMovingListener.connectLeftRight(txtProductNo, orderNOInputLine);
		SBTCompMovingListener.connectLeftRight(orderNOInputLine, itemBackCombox);
		SBTCompMovingListener.connectLeftRight(itemBackCombox, txtProductNo);
		
		// Each date range is first linked to itself and then joins a ring: order date with
		// supplier and status, delivery time with consignee, and creation time with operator.
		SBTCompMovingListener.connectLeftRight(orderDatePeriod, orderDatePeriod);
		SBTCompMovingListener.connectLeftRight(orderDatePeriod,spprCombox);
		SBTCompMovingListener.connectLeftRight(spprCombox,orderStatusComboBox);
		SBTCompMovingListener.connectLeftRight(orderStatusComboBox,orderDatePeriod);

		SBTCompMovingListener.connectLeftRight(deliverTimePeriod, deliverTimePeriod);
		SBTCompMovingListener.connectLeftRight(deliverTimePeriod,consigneeCombox);
		SBTCompMovingListener.connectLeftRight(consigneeCombox,deliverTimePeriod);
		
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod, timeCreatedPeriod);
		SBTCompMovingListener.connectLeftRight(timeCreatedPeriod, operateComboBox);
		SBTCompMovingListener.connectLeftRight(operateComboBox, timeCreatedPeriod);
	
	}
	
	/**
	 * The window is created once and cached, so every caller shares the same picker.
	 */
	private SelectCompanyWindow getSelectCompanyWindow() {
		if(selectCompanyWin==null)
			selectCompanyWin = createNewSelectCompanyWindow();
		return selectCompanyWin ;
	}

	/**
	 * This is protected so a subclass can supply a different picker; the lazy getter calls it only
	 * once.
	 */
	protected SelectCompanyWindow createNewSelectCompanyWindow() {
		return new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID(), true);
	}
	private TextInputLine getLayoutOfSup() {
		// getSelectCompanyWindow is called twice here, but both calls return the cached window, so
		// both names end up on one picker.
		TextInputLine  supName = getSelectCompanyWindow().getShowLine();
		getSelectCompanyWindow().setName("供应商");
		supName.setName("供应商");
		return supName;
	}
	
	
	
}
