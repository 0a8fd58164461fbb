/*
 * Result panel for the by-product report. After the inherited setup it disables the grouping
 * buttons this report does not offer. It selects the order-number button by default, builds a
 * ByProductStatTable, and keys itself by the ByProductStatMethods class name.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.util.ArrayList;

public class ByProductStatResultPanel extends StatResultPanel
{

	private static final long serialVersionUID = 20070307L;
	
	public ByProductStatResultPanel(StatContainer container_) {
		super(container_);
	}
	
	
	/**
	 * 初始化按钮面板上组件的状态.
	 */
	protected void initStatAndShowComponents() {
		// The superclass sets up the buttons first; the disabling below must run afterwards or it
		// would be overridden.
		super.initStatAndShowComponents();
		//将其它表示时间连同分支机构及不需要的其它统计类型设置为不可操作状态
		btnPlace.setEnabled(false);
		btnUnit.setEnabled(false);
		btnDist.setEnabled(false);
		btnProductType.setEnabled(false);
		btnProductSign.setEnabled(false);			
		btnYearAndMonth.setEnabled(false);
		btnSeason.setEnabled(false);
		btnFace.setEnabled(false);
		btnDesign.setEnabled(false);
		btnDesigner.setEnabled(false);
	}
	
	/**
	 * 产生一个新的StatTable实例
	 */
	protected StatTable createNewStatTable() {
		return new ByProductStatTable(this);
	}
	
	protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_) {
		defaultSelectedButtonNames_.add(btnOrderNo.getName());
	}
	
	/**
	 * 设置标识
	 */
	protected void setKey() {
		// The key uses the ByProductStatMethods class name, the same methods class that
		// ByProductStatObject creates.
		key = new KeyByClassName2(ByProductStatMethods.class.getName());
	}


}
