/*
 * Column set for purchase statistics: supplier is the company column, and last cost and last cost
 * amount join the default visible columns.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

/**
 * 进销存采购统计分析表列定义
 */
public class StockStatTableColumnIdentifiers extends StatTableColumnIdentifiers {

	private static final long serialVersionUID = 20090618L;


	@Override
	public String getCompanyColumnName() {
		return "供应商";
	}

	protected void addInitialDefaultVisibleColumnNames(
			ArrayList<String> rtn) {
		super.addInitialDefaultVisibleColumnNames(rtn);
		rtn.add("最后成本");
		rtn.add("最后成本金额");
	}
	
	/**
	 * The removals must follow the parent call, which supplies the default titles; the dealer,
	 * shipper, receiver and salesperson titles are then dropped.
	 */
	protected void addDefaultColumnTitles(SBTVector<String> columnTitles) {
		super.addDefaultColumnTitles(columnTitles);
		columnTitles.remove("经销商");
		columnTitles.remove("发货方");
		columnTitles.remove("收货方");
		columnTitles.remove("业务员");
	}

}
