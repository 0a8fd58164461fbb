/*
 * Statistics table for adjustment orders; its only change is using
 * AdjustStatTableColumnIdentifiers for its columns.
 */
package com.cyvitia.drp.clients.report;

/**
 * 调整单统计列表类
 * 
 */
public class AdjustStatTable extends StatTable {

	private final static long serialVersionUID = 2007_0131L;

	public AdjustStatTable(StatResultPanel tablePanel) {
		super(tablePanel);
	}

	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new AdjustStatTableColumnIdentifiers();
	}

}
