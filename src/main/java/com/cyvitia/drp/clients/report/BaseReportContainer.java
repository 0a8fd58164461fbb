/*
 * Report container for the purchase, sales and inventory summary, with report type 0 and a fixed
 * title.
 */
package com.cyvitia.drp.clients.report;

public class BaseReportContainer extends ReportContainer{
	public int getReportType() {
		return 0;
	}
	
	public String getReportName() {
		return "进销存总表";
	}

	private static final long serialVersionUID = 20081011L;
}
