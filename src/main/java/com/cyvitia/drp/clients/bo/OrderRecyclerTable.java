/*
 * Table listing deleted orders, with a hidden order_id column and a "选择" check column that is its
 * only editable column. getUserDefinedColumnTitles supplies the titles in fixed order, setTitle
 * builds the columns, and the overrides here set each column's visibility and renderer. A custom
 * listener commits any pending edit and rewrites the selected row's check value as a Boolean
 * before the default handling.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JCheckBoxTableCellRender;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;

import java.awt.Container;
import java.awt.event.MouseEvent;

public class OrderRecyclerTable extends JTableObject {
	private static final long serialVersionUID = 20090706l;
	public final static String ORDER_ID = "order_id";
	public final static String SELECT = "选择";
	public final static String ORDER_NO = "单据号";
	public final static String ORDER_TYPE = "订单类型";
	public final static String OPERATOR = "制单人";
	public final static String TIME_CREATED = "制单时间";
	public final static String TIME_DELETED = "删除时间";
	
	public OrderRecyclerTable() {
		super("单据列表");
		init();
	}
	private void init() {
		// All visible columns are locked first, then "选择" alone is reopened for editing.
		setTitle(getAllColumns());
		setAllVisibleColumnsEditable(false);
		setColumnEditable(SELECT, true);
	}
	
	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();
		// Only order_id is hidden by default; it still carries the ID that the detail panel reads.
		if (columnName_.compareTo(ORDER_ID) == 0) {
			return false;
		}
		return true;
	}
	
	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		boolean visible_ = isColumnVisible(theColumn_);
		theColumn_.setVisible(visible_);
	}
	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// The "选择" column draws as a checkbox; every other column keeps the default renderer.
		if (columnName_.compareTo(SELECT) == 0) {
			JCheckBoxTableCellRender render = new JCheckBoxTableCellRender();
			theColumn_.setCellRenderer(render);
		} else {
			super.setColumnRender(theColumn_);
		}
	}
	
	@Override
	protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
		return new JTableObjectMouseAndKeyEventListener(this) {

			@Override
			public boolean prepareEditingAction(MouseEvent e_) {
				// A value of -1 means no row is selected, so no value is rewritten.
				int row_ = OrderRecyclerTable.this.getSelectedRow();
				if (row_ != -1) {
					OrderRecyclerTable theOrderTable = OrderRecyclerTable.this;
					theOrderTable.stopCellEditing();
					int colIndex = theOrderTable.getColumnIndexByModel(SELECT);
					Object object = ((SBTVector) theOrderTable.getDataVector().get(row_)).get(colIndex);
					// parseBoolean gives true only for the text "true", ignoring case; any other
					// value becomes false.
					boolean isSelected = Boolean.parseBoolean(object.toString());
					theOrderTable.setValueToDataVector(new Boolean(isSelected), row_, colIndex);
				}
				super.prepareEditingAction(e_);
				// Returns false after the default handling runs.
				return false;
			}
		};
	}
	@Override
	protected SBTVector<String> getUserDefinedColumnTitles() {
		SBTVector<String> rtn = new SBTVector<String>();
		// This order sets the model indexes: order_id at 0, 选择 at 1, 单据号 at 2, and so on.
		int ind_ = 0;
		GF.setVectorElement(rtn, ORDER_ID, ind_++);
		GF.setVectorElement(rtn, SELECT, ind_++);
		GF.setVectorElement(rtn, ORDER_NO, ind_++);
		GF.setVectorElement(rtn, ORDER_TYPE, ind_++);
		GF.setVectorElement(rtn, OPERATOR, ind_++);
		GF.setVectorElement(rtn, TIME_CREATED, ind_++);
		GF.setVectorElement(rtn, TIME_DELETED, ind_++);
		return rtn;
	}
	@Override
	public Container getTableContainer() {
		// The table's container is its direct parent component.
		return getParent();
	} 
	
}
