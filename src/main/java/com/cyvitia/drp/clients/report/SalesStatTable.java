/*
 * Statistics table for wholesale statistics. It uses sales column identifiers and names the
 * sales-quantity column.
 */
package com.cyvitia.drp.clients.report;

public class SalesStatTable extends StatTable {

	private static final long serialVersionUID = 20090617L;

	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new SalesStatTableColumnIdentifiers();
	}

	public SalesStatTable(SalesStatResultPanel statResultPanel) {
		super(statResultPanel);
	}

	public static final String QTY = "销售数量";

}
