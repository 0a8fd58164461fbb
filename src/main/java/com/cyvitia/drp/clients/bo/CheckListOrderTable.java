/*
 * Sets up the result table for check-order queries by passing its name, a dummy check order and
 * the list container to the superclass, then sets the title from all the columns.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.TimeCellRender;

public class CheckListOrderTable extends OrderResultTable<OrderCheck> {
	private final static String TABLE_NAME = "盘点单查询结果";
	private static final long serialVersionUID = 20090618L;

	protected CheckListOrderTable(OrderListContainer listContainer) {
		super(TABLE_NAME, OrderCheck.getDUMMY(), listContainer);
		init();
	}

	private void init() {
		setTitle(getAllColumns());
	}

	/**
	 * Only the "盘点日期" column gets a new time renderer; every other column keeps the renderer the
	 * superclass assigns.
	 */
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("盘点日期") == 0) {
			TimeCellRender render_ = new TimeCellRender();
			theColumn_.setCellRenderer(render_);
		} else {
			super.setColumnRender(theColumn_);
		}
	}
}
