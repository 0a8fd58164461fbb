/*
 * Column titles and roles for the order-show analysis table. It lists the columns in display order
 * and leaves out colour and size when SBTCtapi.isDrpSystem() is true. It groups by product number,
 * dealer and show code, and it treats the ordered, shipped and remaining quantities as
 * calculatable. The ordered quantity serves as the quantity column and the remaining quantity as
 * the inventory quantity column.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;

import java.util.ArrayList;

/**
 * 订货会分析结果表列名
 * 
 */
public class OrderShowStatTableColumnIdentifiers extends
		StatTableColumnIdentifiers {

	public static final String TSHOW_ID = "tshow_id";
	public static final String TSHOW_CODE = "订货会代码";
	public static final String ORDERSHOW_TOTAL_QTY = "订货数量";
	public static final String ORDERSHOW_FINISH_QTY = "已发货数量";
	public static final String ORDERSHOW_REMAIN_QTY = "剩余数量";

	private static final long serialVersionUID = 20090618L;

	@Override
	public String getCompanyColumnName() {
		return "经销商";
	}

	@Override
	protected void addDefaultColumnTitles(SBTVector<String> rtn) {
		// The parent titles are not added; the list is built from scratch, so this order is the
		// column order. OrderShowStatObject writes its values under these same titles.
		rtn.add(TSHOW_ID);
		rtn.add("经销商");
		rtn.add(TSHOW_CODE);
		rtn.add("产品货号");
		rtn.add("产品名称");
		// In the DRP system the colour and size columns are absent, which is why
		// OrderShowStatTable toggles them only outside it.
		if (!SBTCtapi.isDrpSystem()) {
			rtn.add(COLOR);
			rtn.add(SIZE);
		}
		rtn.add(ORDERSHOW_TOTAL_QTY);
		rtn.add(ORDERSHOW_FINISH_QTY);
		rtn.add(ORDERSHOW_REMAIN_QTY);
		rtn.add("建议零售金额");
		rtn.add("标准成本");
		rtn.add("标准成本金额");
		rtn.add("最后成本");
		rtn.add("最后成本金额");
		rtn.add("批发价");

	}

	@Override
	protected void addDetailColumnNames(ArrayList<String> detailColumnNames_) {
		// Only the suggested retail amount and the standard cost amount are detail columns.
		detailColumnNames_.add("建议零售金额");
		detailColumnNames_.add("标准成本金额");
	}

	@Override
	protected String getQtyColumnName() {
		return ORDERSHOW_TOTAL_QTY;
	}

	@Override
	protected String getInvQtyColumnName() {
		return ORDERSHOW_REMAIN_QTY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyvitia.drp.clients.report.StatTableColumnIdentifiers#
	 * addDefaultStatColumnNames(java.util.ArrayList)
	 */
	@Override
	protected void addDefaultStatColumnNames(ArrayList<String> rtn) {
		// Does not call super; these three titles replace the inherited default stat columns.
		rtn.add("产品货号");
		rtn.add("经销商");
		rtn.add(TSHOW_CODE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cyvitia.drp.clients.report.StatTableColumnIdentifiers#addDerivedColumns
	 * (java.util.ArrayList)
	 */
	@Override
	protected void addDerivedColumns(ArrayList<DerivedColumn> derivedColumn_) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cyvitia.drp.clients.report.StatTableColumnIdentifiers#addCalculatableColumnNames
	 * (java.util.ArrayList)
	 */
	@Override
	protected void addCalculatableColumnNames(
			ArrayList<String> calculatableColumnNames_) {
		// The inherited calculatable columns are kept, and the three quantity columns are appended
		// after them.
		super
				.addCalculatableColumnNames(calculatableColumnNames_);
		calculatableColumnNames_
				.add(ORDERSHOW_TOTAL_QTY);
		calculatableColumnNames_
				.add(ORDERSHOW_FINISH_QTY);
		calculatableColumnNames_
				.add(ORDERSHOW_REMAIN_QTY);
	}

}
