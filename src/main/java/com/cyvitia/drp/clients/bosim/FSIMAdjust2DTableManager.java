/*
 * Adjustment-order table manager for the simple edition. It keeps the parent's posting and only
 * switches the finished check to isFinishedSimple.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.FAdjust2DTableManager;

public class FSIMAdjust2DTableManager extends FAdjust2DTableManager {

	private static final long serialVersionUID = 20060805L;
	
	public FSIMAdjust2DTableManager(OrderKey orderID,ProductKey productID) {
		super(orderID,productID);
	}

	
	public boolean isFinished() {
		return isFinishedSimple();
	}
}
