/*
 * Table for the sales-movement report. It takes its columns from DXStatTableColumnIdentifiers and
 * exports to Excel with a single header row. It shows every column by default and hides any column
 * whose name is empty.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.sbttable.JTableColumn;

/**
 * 查询显示表格
 *
 */
public class DXStatTable extends StatTable {

	private static final long serialVersionUID = 20070131L;

	public DXStatTable(StatResultPanel tablePanel) {
		super(tablePanel);
		init();
 	}

	/**
	 * 列名,参见TableColumnName
	 */
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers(){
		return new DXStatTableColumnIdentifiers();
	}

	protected void setTimeLabel(){
	}
	private void init(){
		setExcelWithMultiHeader(false);
	}

	/** 根据用户的设置设置表格中各列的组合视图 */
	 protected void setTableColumnViewByUser()
	 {

	 }

	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		/**
		 * 如果该列没有被访问过，则表明其是第一次加入Table，此时需要根据默认值进行显示
		 */
		String columnName_ = col.getColumnName();
		// Both branches return true, so every column starts visible whatever its name.
		if (columnName_.equalsIgnoreCase(
			getInventoryColumnName())) return true;
	  return true;
	}

	/**
	 * 有些列需要通过该函数进一步进行渲染
	 */
	protected void setColumnRender(JTableColumn theColumn_){

		String columnName_ = theColumn_.getColumnName();
		// DXStatTableColumnIdentifiers gives the company column an empty title, so that column
		// takes this branch. It is shrunk to one pixel and hidden instead of going through the
		// normal renderer.
		if (columnName_.compareTo("") == 0){
			theColumn_.setWidth(1);
			theColumn_.setMaxWidth(1);
			theColumn_.setPreferredWidth(1);
			theColumn_.setVisible(false);
		}else
	  {
	  	super.setColumnRender(theColumn_);
	  }
	}

	/**
	 * 判断该列是否可选，若不可选，则该列将不出现在表口可选列表中
	 * 子类重载此函数，从而可屏蔽某些列
	 */
	protected boolean isUserSelectableColumn(JTableColumn col){

		String column_name = col.getColumnName();
		// The inventory-quantity column is kept out of the user's column choices; every other
		// column follows the superclass rule.
		if (getDefaultTableColumnIdentifiers().getInvQtyColumnName().equals(column_name)) {
			/**
			 * 库存数量列不可选
			 */
			return false;
		}

		return super.isUserSelectableColumn(col);
	}

	/**
	 * 可选列的判断应包含该列组是否有一个是可见的
	 */
	protected void setSelectableButtonColumnsVisibility(){

	}
	
	public void setFirstColumn(){
	}



}
