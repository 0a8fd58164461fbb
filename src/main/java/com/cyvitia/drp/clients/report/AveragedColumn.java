/*
 * Defines a derived column whose value in each row is one referenced column divided by another,
 * such as an average price from a total amount and a quantity. setColumnIdentifiers looks up the
 * indices of both columns and caches them, and compute passes them to getFloatValue for every row.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.dydata.Amount;

import java.util.Vector;

/**
 * 示例：
 * AveragedColumn averaged_purchase_price = new AveragedColumn("平均采购单价",
 * 		selectedBuyTotalSV, selectedProdTotalSV);
 */
public class AveragedColumn extends DerivedColumn{
	private final DerivedColumn denominator_column;  //分母
	private final DerivedColumn numerator_column;    //分子
	private int denominator_column_index;
	private int numerator_column_index;
	
	public AveragedColumn(String column_name_, DerivedColumn numerator_column_, DerivedColumn denominator_column_) {
		super(column_name_);
		this.denominator_column = denominator_column_;
		this.numerator_column = numerator_column_;
	}

	/**
	 * 该衍生列依赖的列名的集合(原数据列或者其他衍生列的名称)
	 * @return 存放该衍生列依赖的列名的数组
	 */
	public String[] getDerivingColumnNames() {
		// The denominator name comes first and the numerator second.
		String[] rtn = new String[2];
		rtn[0] = denominator_column.getName();
		rtn[1] = numerator_column.getName();
		return rtn;
	}

	/**
	 * 根据原始数据衍生出该列的值，分母为0时结果为0
	 * @param row 所在的行
	 */
	public Amount compute(int row){
		Vector<?> rowData = (Vector<?>) tableDataVector.get(row);
		float denominator = getFloatValue(rowData,row, denominator_column, denominator_column_index);
		float numerator = getFloatValue(rowData,row, numerator_column, numerator_column_index);
		Amount rtn;
		// e.g. a numerator of 120 with a denominator of 40 gives 3, while any numerator over 0
		// gives 0 instead of an infinite or NaN float.
		if(denominator == 0.0f){
			rtn = new Amount(0.0f);
		}else{
			rtn = new Amount(numerator/denominator);
		}
		return rtn;
	}

	public void setColumnIdentifiers(StatTableColumnIdentifiers columnIdentifiers){
		super.setColumnIdentifiers(columnIdentifiers);
		// The indices are looked up by each column's toString value, and both cached indices stay
		// 0 until this runs, so it has to be called before compute.
		denominator_column_index = getColumnIndex(denominator_column.toString());
		numerator_column_index = getColumnIndex(numerator_column.toString());
	}

	public DerivedColumn getDenominator_column() {
		return denominator_column;
	}

	public DerivedColumn getNumerator_column() {
		return numerator_column;
	}

	private static final long serialVersionUID = 20100630L;
}
