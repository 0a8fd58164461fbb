/*
 * An order type derived from CollectedOrderFashion that is created with a newly allocated key and
 * supplies its own 2D table manager.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;

/**
 * CollectedOrderFashion的自动生成衍生类。
 * @see CollectedOrderFashion
 */
public class CollectedAutoCreatedOrder extends CollectedOrderFashion {
	private static final long serialVersionUID = 20060805L;

	public CollectedAutoCreatedOrder(OrderKey orderid_) {
		super(orderid_);
	}

	public static CollectedAutoCreatedOrder getNewCollectedAutoOrder() {
		// Each call builds a new order keyed by Key.getNextKey.
		CollectedAutoCreatedOrder newAutoCollectedOrder = new CollectedAutoCreatedOrder(
				new OrderKey(Key.getNextKey()));
		return newAutoCollectedOrder;
	}

	/**
	 * 返回衍生类的2D表管理器。
	 */
	public Fashion2DTableManager getNewTableManagerInstance(ProductJxc theProduct_) {
		// The manager is keyed by this order's key and the product's key.
		return new CollectedAutoFashion2DTableManager(getKey(), theProduct_.getKey());
	}
	
	protected Object readResolve() {
		// Serialization hook that returns whatever the parent's readResolve returns.
		return super.readResolve();
	}
}
