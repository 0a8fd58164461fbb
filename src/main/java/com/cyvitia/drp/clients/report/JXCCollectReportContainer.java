/*
 * Declares report type 5 and the display name of a summary report container.
 */
package com.cyvitia.drp.clients.report;

public class JXCCollectReportContainer extends ReportContainer {
	@Override
	public int getReportType() {
		return 5;
	}

	@Override
	public String getReportName() {
		return "进销存分析汇总报表";
	}
}
