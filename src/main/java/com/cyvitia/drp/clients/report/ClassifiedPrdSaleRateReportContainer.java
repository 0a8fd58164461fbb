/*
 * Report container that gives its parent the report type code 3 and a fixed display name.
 */
package com.cyvitia.drp.clients.report;

/**
 * 按产品分类销售分析
 */
public class ClassifiedPrdSaleRateReportContainer extends ReportContainer {

	/**
	 * 报表类型
	 */
	@Override
	public int getReportType() {
		return 3;
	}

	/**
	 * 报表名称
	 */
	@Override
	public String getReportName() {
		return "分类产品分析报表";
	}
}
