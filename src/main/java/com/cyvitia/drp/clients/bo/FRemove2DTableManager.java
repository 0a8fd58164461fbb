/*
 * Store-transfer table manager that keeps the parent's behaviour except that completion uses the
 * simple check, isFinishedSimple.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

public class FRemove2DTableManager
	extends Fashion2DTableManager{

	/**
	 * 构造本转店类
	 * @param orderID
	 * @param productID
	 */
	public FRemove2DTableManager(OrderKey orderID, ProductKey productID) {
		super(orderID, productID);
	}
	
	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
	
	private static final long serialVersionUID = 20060805L;
}
