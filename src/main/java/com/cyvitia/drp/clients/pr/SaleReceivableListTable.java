/*
 * Supplies the sale receivable list table. It reuses a history table already found under the
 * DySaleReceivable dummy and a fixed name, and builds a new one only when that lookup fails.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.sbttable.HistListTable;

public class SaleReceivableListTable extends ReceivableListTable{

	private static final long serialVersionUID = 20081223L;

	public static SaleReceivableListTable getListTable(ReceivableContainer container) {
		SaleReceivableListTable rtn = (SaleReceivableListTable)HistListTable.getHistListTableByName(DySaleReceivable.getDUMMY(), "销 售 应 收 单 列 表");
		// When the lookup returns null, a new table is built from the given container. Otherwise
		// the existing table is returned and the container argument is ignored.
		if (rtn == null) {
			rtn = new SaleReceivableListTable(container);
		}
		return rtn;
	}
	private SaleReceivableListTable(ReceivableContainer container) {
		super("我的销售应收单",  DySaleReceivable.getDUMMY(),
				container);
	}
}
