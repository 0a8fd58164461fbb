/*
 * Report container that identifies the three-column report to ReportContainer by its
 * ReportType.THEREE_COLOUM code and its display name.
 */
package com.cyvitia.drp.clients.report;

/**
 * 三栏式报表
 */
public class ThreeColumnReportContainer extends ReportContainer {
	@Override
	public int getReportType() {
		return ReportType.THEREE_COLOUM;
	}

	@Override
	public String getReportName() {
		return "三栏式报表";
	}

	private static final long serialVersionUID = 20081011L;
}
