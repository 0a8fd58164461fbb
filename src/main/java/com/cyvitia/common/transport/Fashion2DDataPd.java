/*
 * A colour/size quantity table whose blank cells start as a PdQty of zero. getNewInstance and
 * clone both build a Fashion2DDataPd, so copies keep that kind.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.PdQty;
import com.cyvitia.common.dydata.Qty;

/**
 * 盘点单的二维数量表：空白单元填入的是盘点数量PdQty。
 */
public class Fashion2DDataPd extends Fashion2DTableDataVector {

	public Fashion2DDataPd(String name_) {
		super(name_);
	}

	@Override
	public Qty getDefaultQty() {
		return new PdQty(0.0F);
	}

	@Override
	protected Fashion2DTableDataVector getNewInstance() {
		return new Fashion2DDataPd(getName());
	}

	/**
	 * Like the parent's clone, but the copy is a Fashion2DDataPd as well.
	 */
	@Override
	public synchronized Fashion2DTableDataVector clone() {
		Fashion2DDataPd rtn_ = new Fashion2DDataPd(getName());
		// Read-only is turned off so copyValuesFrom can write, then set to match this table.
		rtn_.setReadOnly(false);
		rtn_.copyValuesFrom(this);
		rtn_.setReadOnly(isReadOnly());
		return rtn_;
	}

	private static final long serialVersionUID = 20090716L;
}
