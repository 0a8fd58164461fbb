/*
 * Column titles for the order-show collect table: it appends the show id, show code, status and a
 * selection column after the inherited defaults. It adds the suggested retail price to the
 * initially visible columns and names the dealer column as the company column.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

/**
 * 订货会汇总的表列名
 *
 */
public class OrderShowCollectStatTableColumnIdentifiers extends StatTableColumnIdentifiers {

	public static final String TSHOW_ID = "tshow_id";
	public static final String TSHOW_CODE = "订货会代码";
	private static final long serialVersionUID = 20090618L;

	@Override
	public String getCompanyColumnName() {
		return "经销商";
	}

	@Override
	protected void addDefaultColumnTitles(SBTVector<String> rtn) {
		super.addDefaultColumnTitles(rtn);
		rtn.add(TSHOW_ID);
		rtn.add(TSHOW_CODE);
		rtn.add("状态");
		rtn.add("选择");
	}

	@Override
	protected void addDefaultStatColumnNames(ArrayList<String> rtn) {
		// Does not call super, so the order number is the only default stat column.
		rtn.add("单据号");
	}

	@Override
	protected void addInitialDefaultVisibleColumnNames(ArrayList<String> rtn) {
		super.addInitialDefaultVisibleColumnNames(rtn);
		rtn.add("建议零售价");
	}
}
