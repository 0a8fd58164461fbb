/*
 * Shows online orders in a table where only the selection checkbox column can be edited and the
 * order_id key column is hidden. Column titles come from getUserDefinedColumnTitles, and their
 * order there sets the column order. setEditor and setColumnRender give the selection column a
 * checkbox editor and a checkbox renderer and leave all other columns to the base class. The
 * checkbox forwards its clicks to the table's action listener. The table reports the
 * OnlineOrderContainer singleton as its container.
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

public class OnlineOrderTable extends JTableObject {

	private static final long serialVersionUID = 20090724L;
	
	public OnlineOrderTable() {
		super("网购单列表");
		init();
	}

	/**
	 * The key column identifies each row; the other constants are the column titles the user sees.
	 */
	public static final String KEY_COLUMN = "order_id";
	public static final String CHOOSE = "选择";
	public static final String ORDER_NO = "单据号";
	public static final String COMPANY_NAME = "公司";
	public static final String ORDER_TIME = "订货时间";
	public static final String STATUS = "状态";
	public static final String TOTAL_QTY = "总数量";
	public static final String TOTAL_AMOUNT = "总金额";
	
	/**
	 * The selection column is made editable after the call that locks every visible column, so it
	 * is the one exception.
	 */
	private void init() {
		this.setAllVisibleColumnsEditable(false);
		this.setColumnEditable(CHOOSE,
				true);
		this.setKeyColumnName(KEY_COLUMN);
	}

	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		int index = 0;
		GF.setVectorElement(rtn, KEY_COLUMN, index++);
		GF.setVectorElement(rtn, CHOOSE, index++);
		GF.setVectorElement(rtn, ORDER_NO, index++);
		GF.setVectorElement(rtn, COMPANY_NAME, index++);
		GF.setVectorElement(rtn, ORDER_TIME, index++);
		GF.setVectorElement(rtn, TOTAL_QTY, index++);
		GF.setVectorElement(rtn, TOTAL_AMOUNT, index++);
		GF.setVectorElement(rtn, STATUS, index++);
		return rtn;
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		// The match ignores case, and the key column is the only one hidden; every other column
		// starts out visible.
		if(KEY_COLUMN.equalsIgnoreCase(col.getColumnName())){
			return false;
		}
		return true;
	}

	/**
	 * It is final and empty, so no column gets extra properties here and no subclass can add any.
	 */
	@Override
	protected final void setColumnProperty(JTableColumn theColumn_) {
		
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		//设置编辑器
		if(columnName_.compareTo(CHOOSE)==0){
			JCheckBox selBox = new JCheckBox();
			// Each checkbox click is passed to the table's own action listener, so the table can
			// react when the selection changes.
			selBox.addActionListener(this.getActionListener());
			JTableCellEditor editor = new JTableCellEditor(this, selBox);
			theColumn_.setCellEditor(editor);
		}else{
			super.setEditor(theColumn_);
		}
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		//设置渲染器
		if(columnName_.compareTo(CHOOSE)==0){
			// The checkbox renderer matches the checkbox editor, so the column looks the same
			// while it is being edited and while it is not.
			JCheckBoxTableCellRender render = new JCheckBoxTableCellRender();
			theColumn_.setCellRenderer(render);
		}else{
			super.setColumnRender(theColumn_);
		}
	}

	@Override
	public Container getTableContainer() {
		return OnlineOrderContainer.getTheInstance();
	}

}
