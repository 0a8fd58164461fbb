/*
 * Configures the inventory result table. It turns off multi-header Excel export after the parent
 * constructor runs, always shows the inventory column by default, and keeps the inventory-quantity
 * column out of the user's column choices. All other columns are left to StatTable.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.sbttable.JTableColumn;

public class InvStatTable extends StatTable {
	private static final long serialVersionUID = 20070131L;

	public InvStatTable(StatResultPanel tablePanel) {
		super(tablePanel);
		init();
	}

	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new InvStatTableColumnIdentifiers();
	}

	private void init() {
		setExcelWithMultiHeader(false);
	}

	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		String columnName_ = col.getColumnName();
		if (columnName_.equalsIgnoreCase(getInventoryColumnName())) {
			return true;
		}

		return super.isColumnVisibleByDefault(col);
	}

	protected boolean isUserSelectableColumn(JTableColumn col) {
		String column_name = col.getColumnName();
		if (getDefaultTableColumnIdentifiers().getInvQtyColumnName().equals(
				column_name))
			return false;

		return super.isUserSelectableColumn(col);
	}

}
