/*
 * Column naming for sales statistics tables: the dealer and quantity headers, plus the base
 * class's default-visible, title and calculable column lists, each extended with the discount and
 * remark columns.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

public class SalesStatTableColumnIdentifiers extends StatTableColumnIdentifiers {
	private static final long serialVersionUID = 20090618L;

	@Override
	public String getCompanyColumnName() { return "经销商"; }
	@Override
	public String getQtyColumnName() { return "数量"; }

	@Override
	protected void addInitialDefaultVisibleColumnNames(ArrayList<String> initialDefaultVisibleColumnNames_) {
		// The base defaults are added first, so these extra names come after them in the list.
		super.addInitialDefaultVisibleColumnNames(initialDefaultVisibleColumnNames_);

		// 优惠金额要默认可见
		initialDefaultVisibleColumnNames_.add("优惠金额");
		initialDefaultVisibleColumnNames_.add("备注"); // 默认可见备注
		initialDefaultVisibleColumnNames_.add("明细备注"); // 默认可见明细备注
	}

	@Override
	protected void addDefaultColumnTitles(SBTVector<String> columnTitles) {
		// addUnique keeps a title that the base class already supplied from appearing twice.
		super.addDefaultColumnTitles(columnTitles);

		// 备注列
		columnTitles.addUnique("备注");

		// 明细备注列
		columnTitles.addUnique("明细备注");
	}

	@Override
	protected void addCalculatableColumnNames(ArrayList<String> calculatableColumnNames_) {
		super.addCalculatableColumnNames(calculatableColumnNames_);

		// Both remark columns are also added to the calculable list.
		calculatableColumnNames_.add("备注");
		
		// 明细备注列
		calculatableColumnNames_.add("明细备注");
	}

} // end of class
