/*
 * Result table for purchase statistics; it differs from the base StatTable only in using the
 * purchase column identifiers.
 */
package com.cyvitia.drp.clients.report;

/**
 * 表格统计结果的表格
 */
public class StockStatTable extends StatTable {

	private static final long serialVersionUID = 20100622L;
	
		
	public StockStatTable(StockStatResultPanel tablePanel){
		super(tablePanel);
	}


	@Override
	protected StatTableColumnIdentifiers makeTableColumnIdentifiers() {
		return new StockStatTableColumnIdentifiers();
	}

}
