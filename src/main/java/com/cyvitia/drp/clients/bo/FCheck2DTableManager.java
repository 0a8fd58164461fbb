/*
 * Stock-check table manager that builds the total-quantity column as a Fashion2DDataPd and keeps
 * rows whose quantity is zero.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.Fashion2DDataPd;
import com.cyvitia.common.transport.Fashion2DTableDataVector;

public class FCheck2DTableManager extends Fashion2DTableManager {

	public FCheck2DTableManager(OrderKey orderKey_, ProductKey<?> productKey_) {
		super(orderKey_, productKey_);
	}

	/**
	 * 合计数量列创建Fashion2DDataPd，其余按默认方式创建
	 */
	@Override
	protected Fashion2DTableDataVector makeNewInstance(String name_) {
		Fashion2DTableDataVector rtn = null;
		OrderFashion order_ = getOrder();
		if (order_ !=null) {
			String name_total_qty_ = order_.getNameTotalQty();
			// With no order, or a column name other than the order's total-quantity name, the
			// parent's default instance is built.
			if (GF.isSameObject(name_total_qty_, name_)) {
				rtn = new Fashion2DDataPd(name_);
			} 
		}
		if (rtn == null) {
			rtn = super.makeNewInstance(name_);
		}
		
		return rtn;
	}
	
	@Override
	protected boolean shouldFilterOutZeroQty() {
		// Returning false keeps zero-quantity rows in the table instead of filtering them out.
		return false;
	}
	
	private static final long serialVersionUID = 20090331L;
}
