/*
 * Supplies the column names for the by-product statistics table by overriding parent hooks. It
 * gives a fixed company header and one default statistic column, and appends two extra initially
 * visible columns after whatever the parent adds.
 */
package com.cyvitia.drp.clients.report;

import java.util.ArrayList;

/**
 * 按产品统计的列名称数组
 */
public class ByProductStatTableColumnIdentifiers extends
		StatTableColumnIdentifiers {

	private static final long serialVersionUID = 20100619L;

	/**
	 * 表头(公司)
	 * 
	 * @return
	 */
	@Override
	public String getCompanyColumnName() {
		return "单位名称";
	}

	/**
	 * 默认的统计列
	 * 
	 * @param rtn_
	 */
	@Override
	protected void addDefaultStatColumnNames(ArrayList<String> rtn_) {
		rtn_.add("单据号");
	}

	/**
	 * 初始默认可见的列,在父类基础上增加两列
	 */
	@Override
	protected void addInitialDefaultVisibleColumnNames(
			ArrayList<String> initialDefaultVisibleColumnNames_) {
		super.addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames_);
		// 增加“发货方”,“收货方”
		initialDefaultVisibleColumnNames_.add("发货方");
		initialDefaultVisibleColumnNames_.add("收货方");
	}

}
