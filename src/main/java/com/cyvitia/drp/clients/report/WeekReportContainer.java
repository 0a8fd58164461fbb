/*
 * Report container that identifies the weekly report to ReportContainer by its
 * ReportType.WEEK_REPORT code and its display name.
 */
package com.cyvitia.drp.clients.report;

/**
 * 周报表
 */
public class WeekReportContainer extends ReportContainer {
	@Override
	public int getReportType() {
		return ReportType.WEEK_REPORT;
	}

	@Override
	public String getReportName() {
		return "周报表";
	}

	private static final long serialVersionUID = 20081011L;
}
