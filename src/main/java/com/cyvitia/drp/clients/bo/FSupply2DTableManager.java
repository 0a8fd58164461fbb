/*
 * Supply-side table manager that adds nothing to Fashion2DTableManager beyond passing both keys
 * up.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

public class FSupply2DTableManager extends Fashion2DTableManager {

	public FSupply2DTableManager(OrderKey orderKey_, ProductKey productKey_) {
		super(orderKey_, productKey_);
	}

	private static final long serialVersionUID = 20090331L;

}
