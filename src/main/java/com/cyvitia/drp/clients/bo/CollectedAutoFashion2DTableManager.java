/*
 * A table manager type for auto-created collected orders that adds nothing of its own and only
 * passes the order and product keys up to CollectedFashion2DTableManager.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

public class CollectedAutoFashion2DTableManager extends CollectedFashion2DTableManager {
	private static final long serialVersionUID = 20060805L;

	public CollectedAutoFashion2DTableManager(OrderKey orderID,
			ProductKey productID) {
		super(orderID, productID);
	}

}
