/*
 * Column set for return statistics. The company column is the default grouping column, and three
 * result columns are added after the base visible columns.
 */
package com.cyvitia.drp.clients.report;

import java.util.ArrayList;

public class ReturnStatTableColumnIdentifiers extends StatTableColumnIdentifiers{

	private static final long serialVersionUID = 20090618L;

	@Override
	public String getCompanyColumnName(){
		return "单位名称";
	}

	@Override
	protected void addDefaultStatColumnNames(ArrayList<String> rtn) {
		// 第一列默认统计项(分类统计项)
		rtn.add(getCompanyColumnName());
	}
	
	@Override
	protected void addInitialDefaultVisibleColumnNames(ArrayList<String> rtn) {
		super.addInitialDefaultVisibleColumnNames(rtn);
		// 将要显示的统计结果加入
		rtn.add("实际金额");
		rtn.add("实际平均价格");		
		rtn.add("折扣率");
	}
}
