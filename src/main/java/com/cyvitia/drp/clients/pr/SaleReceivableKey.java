/*
 * Key type for sale receivable orders. registerClassTypeDummy links DySaleReceivable, its DUMMY
 * and this key class in CacheableDataManager, and getDyData looks the key up through the DUMMY's
 * findObject. NULL_PAYRECEIVE_KEY is a shared key built from Integer.MIN_VALUE.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.OrderKey;

public class SaleReceivableKey extends OrderKey {

	public static final SaleReceivableKey NULL_PAYRECEIVE_KEY = new SaleReceivableKey(Integer.MIN_VALUE);
	
	private static final long serialVersionUID = 20120627L;

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(DySaleReceivable.class,
				DySaleReceivable.DUMMY, SaleReceivableKey.class);
	}
	
	public SaleReceivableKey(Object value_) {
		super(value_);
	}
	
	public SaleReceivableKey(long value_) {
		super(value_);
	}
	
	public SaleReceivableKey(int value_) {
		super(value_);
	}
	
	@Override
	public DySaleReceivable getDyData() {
		// Returns whatever findObject yields for this key, cast to DySaleReceivable.
		return (DySaleReceivable)DySaleReceivable.getDUMMY().findObject(this);
	}
}
