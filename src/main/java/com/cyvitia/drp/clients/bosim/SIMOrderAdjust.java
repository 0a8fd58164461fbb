/*
 * Adjustment order for the simple edition. It creates FSIMAdjust2DTableManager table managers
 * instead of the parent's.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.OrderAdjust;

public class SIMOrderAdjust extends OrderAdjust {
	
	private static final long serialVersionUID = 20060805L;
	
	public SIMOrderAdjust(OrderKey orderid_) {
		super(orderid_);
	}
	
	/**
	 * Deserialization goes through the parent's readResolve unchanged.
	 */
	protected Object readResolve(){
		return super.readResolve();
	}
	
	/*-------------------------------------------------重载--------------------*/
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		// Each product gets a manager bound to this order's key.
		return new FSIMAdjust2DTableManager(this.getKey(), product_id_);
	}
}
