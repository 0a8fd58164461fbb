/*
 * Builds result rows for the order-show analysis from DTOrderShowStatResult objects. Each row is
 * sized to the full column count and filled with show, dealer, product, colour, size and three
 * quantity values. The ordered, shipped and remaining quantities are registered as the aggregate
 * columns. The row-building override accepts the quantity, price and discount range arguments but
 * does not use them here. The stat methods come from OrderShowStatMethods, built from the company
 * column title.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.transport.DTOrderShowStatResult;
import com.cyvitia.common.transport.DTStatResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订货会分析结果
 *
 */
public class OrderShowStatObject

extends StatObject {

	private static final long serialVersionUID = 20091218L;

	public OrderShowStatObject(StatTableColumnIdentifiers tableColumnIdentifiers_) {
		super(tableColumnIdentifiers_);
	}

	@Override
	protected SBTVector<Serializable> processDTResultRow(DTStatResult theDTStatResult, float beginQty, float endQty, Amount beginPrice,
			Amount endPrice, SBTDouble beginDiscount, SBTDouble endDiscount) {
		int colSize_ = getColumnCounts();
		SBTVector<Serializable> rowVector_ = new SBTVector<Serializable>(colSize_);
		// As in StatObject: setting the last slot first makes the row hold every column, so the
		// totals reach the columns populateNewRow leaves empty.
		rowVector_.setElementAt((Serializable) null, colSize_ - 1);
		populateNewRow(theDTStatResult, rowVector_);
		return rowVector_;
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyvitia.drp.clients.report.StatObject#addAggColumns(java.util.ArrayList)
	 */
	@Override
	protected void addAggColumns(ArrayList<Integer> aggColumns_) {
		// Does not call super, so only these three quantity columns are aggregated.
		addColumnIndexToAggregateColumns(aggColumns_, "已发货数量");
		addColumnIndexToAggregateColumns(aggColumns_, "订货数量");
		addColumnIndexToAggregateColumns(aggColumns_, "剩余数量");
	}

	@Override
	protected void populateNewRow(DTStatResult theDTStatResult, SBTVector rowVector_) {
		// Does not call super.populateNewRow, so only the columns set here are filled. The cast
		// requires DTOrderShowStatResult; another result type throws ClassCastException.
		DTOrderShowStatResult dts = (DTOrderShowStatResult) theDTStatResult;
		// 设置订货会ID
		setElementValueAt(rowVector_, dts.getTshow_id(), "tshow_id");
		setElementValueAt(rowVector_, dts.getTshow_code(), "订货会代码");
		setElementValueAt(rowVector_, dts.getCompanyName(), "经销商");
		setElementValueAt(rowVector_, dts.getProductNo(), "产品货号");
		setElementValueAt(rowVector_, dts.getProductName(), "产品名称");
		// Colour and size are read from the base DTStatResult. In the DRP system
		// OrderShowStatTableColumnIdentifiers leaves these two titles out of the column list.
		setElementValueAt(rowVector_, ColorString.valueOf(-1, theDTStatResult.getColor()), StatTableColumnIdentifiers.COLOR);
		setElementValueAt(rowVector_, SizeString.valueOf(-1, theDTStatResult.getSize()), StatTableColumnIdentifiers.SIZE);
		// The three quantities are wrapped in Qty, and these are the same columns that
		// addAggColumns registers.
		setElementValueAt(rowVector_, new Qty(dts.getOrderShowTotal_qty()), "订货数量");
		setElementValueAt(rowVector_, new Qty(dts.getOrderShowFinished_qty()), "已发货数量");
		setElementValueAt(rowVector_, new Qty(dts.getOrderShowRemain_qty()), "剩余数量");
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyvitia.drp.clients.report.StatObject#readResolve()
	 */
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	/*
	 * (non-Javadoc)
	 * @see com.cyvitia.drp.clients.report.StatObject#createNewStatMethods()
	 */
	@Override
	protected StatMethods createNewStatMethods() {
		return new OrderShowStatMethods(tableColumnIdentifiers.getCompanyColumnName());
	}

}
