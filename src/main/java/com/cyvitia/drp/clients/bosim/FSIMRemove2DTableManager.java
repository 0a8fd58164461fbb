/*
 * Remove-order table manager for the simple edition. It only forwards the order and product keys
 * and keeps all of the parent's behaviour.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.FRemove2DTableManager;

public class FSIMRemove2DTableManager extends FRemove2DTableManager {
	
	private static final long serialVersionUID = 20060805L;

	public FSIMRemove2DTableManager(OrderKey orderID, ProductKey productID) {
		super(orderID,productID);
	}
}
