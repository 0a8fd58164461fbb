/*
 * Table manager for collected orders that overrides getProduct to look the product key up in the
 * CollectedProductFashion cache.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

public class CollectedFashion2DTableManager extends Fashion2DTableManager{
	private static final long serialVersionUID = 20100813L;

	public CollectedFashion2DTableManager(OrderKey orderID, ProductKey productID) {
		super(orderID, productID);
	}
	
	/**
	 * The cast throws ClassCastException if the cache holds another type under that key.
	 */
	public CollectedProductFashion getProduct() {
		return (CollectedProductFashion) CollectedProductFashion.dummy
				.findObject(getProductKey());
	}
}
