/*
 * A sales order for collected orders, with a factory that assigns a fresh key from Key.getNextKey.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;

public class CollectedSalesOrderFashion extends OrderSales {
	private static final long serialVersionUID = 20060805L;

	public CollectedSalesOrderFashion(OrderKey orderkey_) {
		super(orderkey_);
	}

	protected Object readResolve() {
		return super.readResolve();
	}
	
	public static CollectedSalesOrderFashion getNewCollectedOrder(){
		return new CollectedSalesOrderFashion(new OrderKey(Key.getNextKey()));
	}
	/**
	 * Takes a ProductJxc and builds a CollectedFashion2DTableManager from this order's key and the
	 * product's key.
	 */
	public Fashion2DTableManager getNewTableManagerInstance(ProductJxc theProduct_){
		return new CollectedFashion2DTableManager(getKey(), theProduct_.getKey());
	}
}
