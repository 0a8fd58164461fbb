/*
 * Lists the products of a promotion type in a single-selection table where only the leading
 * checkbox column can be edited. The column titles are the public constants, in the order set by
 * getUserDefinedColumnTitles. Every column is visible by default, so the constructor hides the ID
 * key column itself. The selection column gets a fixed 40-pixel checkbox renderer and a centred
 * checkbox editor; other columns use the base class.
 */
package com.cyvitia.drp.clients.ec;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JCheckBoxTableCellRender;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.ListSelectionModel;

public class ProductPromotionTypeMembersTable extends JTableObject {
	/**
	 * These strings are both the column titles and the names used to look columns up.
	 */
	public static String PRODUCT_ID = "ID";
	public static String PRODUCT_SELECT = "选择";
	public static String PRODUCT_NO = "货号";
	public static String PRODUCT_NAME = "名称";
	public static String CATEGORY = "产品类别";
	public static String STATUS = "状态";
	
	private static final long serialVersionUID = 20090717L;
	
	public ProductPromotionTypeMembersTable() {
		super("促销类别产品列表");
		init();
	}
	
	private void init(){
		// The titles are set before the editable and visibility settings below.
		this.setTitle(this.getAllColumns());
		this.setAllVisibleColumnsEditable(false);
		this.setColumnEditable(PRODUCT_SELECT, true);
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.setKeyColumnName(PRODUCT_ID);
		// The ID column has to be hidden here because isColumnVisibleByDefault returns true for
		// every column.
		this.setVisible(PRODUCT_ID, false);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		return true;
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		// The selection column comes first at index 0, followed by the ID key at 1, then the
		// product number, name, category and status.
		SBTVector<String> rtn = new SBTVector<String>();
		int ind_ = 0;
		GF.setVectorElement(rtn, PRODUCT_SELECT, ind_++); //"选择"
		GF.setVectorElement(rtn, PRODUCT_ID, ind_++); //"ID"
		GF.setVectorElement(rtn, PRODUCT_NO, ind_++); //"货号"
		GF.setVectorElement(rtn, PRODUCT_NAME, ind_++); //"名称"
		GF.setVectorElement(rtn, CATEGORY, ind_++); //"产品类别",
		GF.setVectorElement(rtn, STATUS, ind_++); //"状态"
		return rtn;
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		//设置渲染器
		if(columnName_.compareTo(PRODUCT_SELECT)==0){
			JCheckBoxTableCellRender invCellRender_ = new JCheckBoxTableCellRender();
			// The preferred and maximum widths are both 40 pixels, which keeps the checkbox column
			// narrow.
			theColumn_.setPreferredWidth(40);
			theColumn_.setMaxWidth(40);
			theColumn_.setCellRenderer(invCellRender_);
		}else{
			super.setColumnRender(theColumn_);
		}
	}
	
	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		//设置编辑器
		if(columnName_.compareTo(PRODUCT_SELECT)==0){
			// Unlike the online order table, this checkbox has no action listener, so a selection
			// is only stored in the cell.
			JCheckBox selBox = new JCheckBox("");
			selBox.setHorizontalAlignment(JCheckBox.CENTER);
			JTableCellEditor editor = new JTableCellEditor(this, selBox);
			theColumn_.setCellEditor(editor);
		}else{
			super.setEditor(theColumn_);
		}
	}
	
	@Override
	public Container getTableContainer() {
		return this.getParent();
	}
	
	
	
}
