/*
 * Purchase table manager that adds nothing of its own; it passes both keys to the parent and uses
 * all of the parent's behaviour.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

/**
 * <p>Description: 进货2D表单项处理</p>
 */
public class FPurchase2DTableManager extends Fashion2DTableManager {

	public FPurchase2DTableManager(OrderKey orderKey_, ProductKey productKey_) {
		super(orderKey_, productKey_);
	}

	private static final long serialVersionUID = 20090331L;	
}
