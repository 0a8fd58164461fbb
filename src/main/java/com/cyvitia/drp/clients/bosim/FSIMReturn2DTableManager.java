/*
 * Return-order table manager for the simple edition. It only forwards the order and product keys
 * and keeps all of the parent's behaviour.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.FReturn2DTableManager;

public class FSIMReturn2DTableManager extends FReturn2DTableManager {
	
	private static final long serialVersionUID = 20060805L;

	public FSIMReturn2DTableManager(OrderKey orderID,ProductKey productID) {
		super(orderID,productID);
	}

	
}
