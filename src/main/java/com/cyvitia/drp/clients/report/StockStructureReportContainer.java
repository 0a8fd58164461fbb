/*
 * Report container that identifies the stock-structure report to ReportContainer by its
 * ReportType.STOCK_STRUC code and its display name.
 */
package com.cyvitia.drp.clients.report;

/**
 * 库存结构报表
 */
public class StockStructureReportContainer extends ReportContainer {
	@Override
	public int getReportType() {
		return ReportType.STOCK_STRUC;
	}

	@Override
	public String getReportName() {
		return "库存结构报表";
	}

	private static final long serialVersionUID = 20081011L;
}
