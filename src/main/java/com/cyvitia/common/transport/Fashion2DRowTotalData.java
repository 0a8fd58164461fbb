/*
 * The total row of a colour/size table. Overriding newInstance makes a cloned total row stay a
 * total row, so it is still skipped as data.
 */
package com.cyvitia.common.transport;

/**
 * 二维表的合计行：每一格为该列的合计，由Fashion2DTableDataVector.calculateTotals填写。
 */
public class Fashion2DRowTotalData extends Fashion2DRowData {

	public Fashion2DRowTotalData() {
		super();
	}

	public Fashion2DRowTotalData(int size_) {
		super(size_);
	}

	@Override
	protected Fashion2DRowData newInstance() {
		return new Fashion2DRowTotalData(size());
	}

	private static final long serialVersionUID = 20061218L;
}
