/*
 * A purchase order for collected orders: getNewCollectedOrder creates one with a fresh key from
 * Key.getNextKey, and getNewTableManagerInstance pairs this order's key with the product's key in
 * a CollectedFashion2DTableManager.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;

public class CollectedOrderFashion extends OrderPurchase {
	private static final long serialVersionUID = 20060805L;

	public CollectedOrderFashion(OrderKey orderkey_) {
		super(orderkey_);
	}
	public static CollectedOrderFashion getNewCollectedOrder(){
		return new CollectedOrderFashion(new OrderKey(Key.getNextKey()));
	}

	protected Object readResolve() {
		return super.readResolve();
	}
	
	public Fashion2DTableManager getNewTableManagerInstance(ProductBean theProduct_){
		return new CollectedFashion2DTableManager(getKey(), theProduct_.getKey());
	}

}
