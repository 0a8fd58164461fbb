/*
 * A sales order type for automatically created collected orders: the static factory gives it a
 * fresh order key from Key.getNextKey, and its table-manager hook builds a
 * CollectedAutoFashion2DTableManager from this order's key and the given product's key.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductBean;

public class CollectedAutoCreatedSalesOrder extends CollectedSalesOrderFashion{

	private static final long serialVersionUID = 20060805;
	public CollectedAutoCreatedSalesOrder(OrderKey order_key_) {
		super(order_key_);
	}
	public static CollectedAutoCreatedSalesOrder getNewCollectedAutoOrder(){
		return new CollectedAutoCreatedSalesOrder(new OrderKey(Key.getNextKey()));
	}
	
	protected Object readResolve(){
		return super.readResolve();
	}
	
	public Fashion2DTableManager getNewTableManagerInstance(ProductBean theProduct_){
		return new CollectedAutoFashion2DTableManager(getKey(), theProduct_.getKey());
	}
}
