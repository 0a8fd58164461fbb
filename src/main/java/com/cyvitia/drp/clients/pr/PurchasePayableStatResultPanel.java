/*
 * Result panel of the payable statistics: it creates the checkbox buttons that choose which
 * columns to show, builds the payable stat table and keys the panel by the payable stat methods
 * class name. Button states are read from the stat object's show conditions, and the stat object
 * is updated so every button ends up with a stored value. The more-button panel and this class's
 * default selection list are left empty.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTToggleButton;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.drp.clients.report.PurchasePayableStatMethods;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 采购应付款信息统计结果面板
 */
public class PurchasePayableStatResultPanel extends StatResultPanel {

	private static final long serialVersionUID = 20080104L;

	/**
	 * 显示客户的按钮
	 */
	protected SBTCheckBox customer;
	
	/**
	 * 显示单据号的按钮
	 */
	protected SBTCheckBox OrderNo;

	/**
	 * 显示票号的按钮
	 */
	protected SBTCheckBox tickets;
	
	protected SBTCheckBox tpayreceive_amount;
	
	/**
	 * 显示日期的按钮
	 */
	protected SBTCheckBox input_time;
	
	/**
	 * 显示序号的按钮
	 */
	protected SBTCheckBox seriesno;
	
	/**
	 * 显示付款类型的按钮
	 */
	protected SBTCheckBox paytpe;
	
	/**
	 * 显示单据类型的按钮
	 */
	protected SBTCheckBox ordertype;
	
	/**
	 * 显示付款方式的按钮
	 */
	protected SBTCheckBox payway;
	
	/**
	 * 显示操作人员的按钮
	 */
	protected SBTCheckBox operator;

	/**
	 * 初始化新的采购应付款统计结果表的明细面板
	 * @param container_
	 */
	public PurchasePayableStatResultPanel(StatContainer container_) {
		super(container_);
	}

	/**
	 * 不显示更多的选项按钮
	 */
	protected void addTheMoreBtnPanel() {
	}
	
	/**
	 * 不设默认选中的按钮
	 */
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_) {
	}

	/**
	 * 设置需要统计哪些按钮的显示状态
	 */
	public void setButtonStatusByStatMethodsConditions() {
		ArrayList<SBTToggleButton> allBtns = getAllButtons();
		StatObject theStatObject = getStatObject();
		// When no show condition has been set yet, each default selected name is stored as true;
		// this class's addDefaultSelectedButtonNames adds no names of its own.
		if(!theStatObject.isShowConditionSet()) {
			ArrayList<String> defaultSelectedButtonNames = getDefaultSelectedButtonNames();
			for(int i=0; i<defaultSelectedButtonNames.size(); i++) {
				String name = defaultSelectedButtonNames.get(i);
				theStatObject.setShowConditionValue(name, new Boolean(true));
			}
		}
		HashMap<String, Boolean> showConditions = theStatObject.getShowConditions();
		
		for(int i=0; i<allBtns.size(); i++) {
			SBTToggleButton theButton = allBtns.get(i);
			String btnName = theButton.getName();
			Object value;
			// A null condition map is handled like a missing entry.
			if(showConditions == null) {
				value =  null;
			}
			else {
				value = showConditions.get(btnName);
			}
			// A button with no stored condition is recorded as false, so later reads of the stat
			// object find an explicit value for every button; for example a fresh button named 票号
			// ends up unchecked and stored as false.
			if(value == null) {
				value = new Boolean(false);
				theStatObject.setShowConditionValue(btnName, (Boolean)value);
			}
			theButton.setValue(value);
		}
	}
	
	/**
	 * 初始化所有的统计和显示按钮控件
	 */
	protected void initStatAndShowComponents(){
		customer = makeCheckboxButton("客户");
		OrderNo = makeCheckboxButton("单据号");
		paytpe = makeCheckboxButton("收款类型");
		payway = makeCheckboxButton("收款方式");
		tickets=makeCheckboxButton("票号");
	}
	
	/**
	 * 创建统计结果表
	 */
	protected StatTable createNewStatTable() {
		return new PurchasePayableStatTable(this);
	}
	
	/**
	 * 设置采购应付款统计方法的标识键
	 */
	protected void setKey() {
		key 		= new KeyByClassName2(PurchasePayableStatMethods.class.getName());
	}
}
