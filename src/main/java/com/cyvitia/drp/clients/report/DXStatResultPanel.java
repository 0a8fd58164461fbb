/*
 * Result panel for the sales-movement report. It shows only the result table, built as a
 * DXStatTable, keeps size extension off and ignores enabling calls.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.KeyByClassName2;

import java.awt.BorderLayout;
import java.util.ArrayList;

public class DXStatResultPanel extends StatResultPanel{

	private static final long serialVersionUID = 20070307L;

	public DXStatResultPanel(StatContainer container_) {
		super(container_);
	}

	protected String getDistName(){
		return "单位名称";
	}

	 public void initStatAndShowPanel(){

	 }

	/**
	 * 添加各具体模块的组件
	 */
	 protected void layoutComponents() {

	    // Clears all current components so that the result table, placed in the centre, is the
	    // only child.
	    this.removeAll();
		 this.setOpaque(false);
		 this.add(getResultTablePanel(), BorderLayout.CENTER);

	 }

	 public void setButtonStatusByStatMethodsConditions(){


  }
		protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_){
			defaultSelectedButtonNames_.add(btnDist.getName());
		}

		public boolean isSearchResultContainsInventory(){
			// isSizeExtendSelected always returns false here, so this method always returns true.
			if (isSizeExtendSelected()) return false;
			return true;
		}

	protected void setKey() {
		key = new KeyByClassName2(InvStatMethods.class.getName());
	}

	public StatTable createNewStatTable(){
			StatTable statTable = new DXStatTable(this);
			return statTable;

	}

	public boolean isSizeExtendSelected(){
		// 当size未定的时候，应该返回false
		return false;
	}

	/**
	 * 取消查询结果的enabled属性
	 */
	public void setEnabled(boolean b) {}

}
