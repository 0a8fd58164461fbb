/*
 * Item grid of a wholesale plan: after the parent handles an edit, a change in the
 * discounted-price column on a product row recomputes that row's discount from the tagged price.
 * The tagged price, discount and discounted-price columns get the amount renderer.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.JTableColumn;

/**
 * 批发折扣方案的明细表格：吊牌批发价、批发折扣、折后批发价。
 * 修改折后批发价时，按吊牌批发价重新计算批发折扣。
 */
public class CustomerDiscountPriceItemTable extends DiscountPriceItemTable {

	private static final long serialVersionUID = 20100728L;

	public CustomerDiscountPriceItemTable(CustomerPriceMngContainer dataContainer) {
		super(dataContainer);
	}

	@Override
	public void processCellValueChangedEvent(CellValueChangedEvent e_) {
		super.processCellValueChangedEvent(e_);
		int row = e_.getRow();
		int column = e_.getColumn();
		// Only an edit in the discounted-price column of a real row, with a plan loaded, goes on;
		// every other edit keeps just the parent's handling.
		if (discountPrice == null || row < 0 || column != getColumnIndex(getClassType().getDiscountedPriceName())) {
			return;
		}
		// 产品类别行没有价格，只有折扣
		if (discountPrice.isSeries(row)) {
			return;
		}
		Object theValue_ = getRealValueAtModelIndex(row, getClassType().getDiscountedPriceIndex());
		Object tagged_ = getRealValueAtModelIndex(row, getClassType().getPriceIndex());
		// A zero or non-Amount tagged price leaves the discount as it was, so there is no division
		// by zero.
		if (theValue_ instanceof Amount && tagged_ instanceof Amount && !((Amount) tagged_).isZero()) {
			// 折扣 = 折后批发价 / 吊牌批发价，例如 160 / 200 = 0.8
			SBTDouble discount = ((Amount) theValue_).divided((Amount) tagged_);
			setValueAtModelIndex(discount, row, getClassType().getDiscountIndex());
		}
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		// Columns are matched by name, so the header names from the plan class decide which
		// columns get amount rendering.
		String columnName = theColumn_.getColumnName();
		DiscountPrice classType_ = getClassType();
		if (columnName.equals(classType_.getTaggedPriceName()) || columnName.equals(classType_.getDiscountName())
				|| columnName.equals(classType_.getDiscountedPriceName()))
			setAmountRender(theColumn_);
		else
			super.setColumnRender(theColumn_);
	}
}
