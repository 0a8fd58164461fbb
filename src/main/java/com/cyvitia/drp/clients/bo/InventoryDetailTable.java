/*
 * Read-only, single-selection item table for inventory details. It takes its dummy order from
 * OrderInvIn and keeps its column order fixed.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.sbttable.JTableColumn;

import javax.swing.ListSelectionModel;

public class

InventoryDetailTable extends JOrderItemTable {
	private static final long serialVersionUID = 20070126L;

	public InventoryDetailTable() {
		super("库存明细");
		getTableHeader().setReorderingAllowed(false);
	}

	protected OrderFashion getDUMMYOrder() {
		return OrderInvIn.getDUMMY();
	}
    @Override
    protected void setColumnDefaultProperties() {
        setEditable(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
	protected void setEditor(JTableColumn theColumn_) {
		super.setEditor(theColumn_);

		String columnName_ = theColumn_.getColumnName();
		// After the parent editor setup, the remark column ("明细备注") is made non-editable.
		if (columnName_.compareTo("明细备注") == 0) {
			theColumn_.setEditable(false);;
		}
	}

	protected boolean isColumnVisibleByDefault(JTableColumn column) {
		String columnName_ = column.getColumnName();

		// The "this time" quantity and "remaining" quantity columns start hidden; every other
		// column follows the parent default.
		if (columnName_.compareTo("本次数量") == 0) {
			return false;
		}
		if (columnName_.compareTo("剩余数量") == 0) {
			return false;
		}
		return super.isColumnVisibleByDefault(column);

	}

}
