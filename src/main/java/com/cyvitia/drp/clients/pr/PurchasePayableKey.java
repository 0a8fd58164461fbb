/*
 * Key type for purchase payable documents: registerClassTypeDummy ties the payable class, its
 * dummy and this key class together in the cacheable data manager, and getDyData resolves a key
 * through the dummy's findObject.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.OrderKey;

/**
 * 采购应付款的Key对象
 */
public class PurchasePayableKey extends OrderKey {
	/**
	 * 标识本类的序列版本号
	 */
	private static final long serialVersionUID = 20120627L;
	
	/**
	 * Sentinel key holding Integer.MIN_VALUE.
	 */
	public static final PurchasePayableKey NULL_PAYRECEIVE_KEY = 
		new PurchasePayableKey(Integer.MIN_VALUE);

	/**
	 * 注册采购应付款的单据类型
	 */
	public static void registerClassTypeDummy() {
		CacheableDataManager.
			registerClassTypeDummy(
				DyPurchasePayable.class,
				DyPurchasePayable.DUMMY,
				PurchasePayableKey.class
				);
	}

	public PurchasePayableKey(Object value_) {
		super(value_);
	}

	public PurchasePayableKey(long value_) {
		super(value_);
	}

	public PurchasePayableKey(int value_) {
		super(value_);
	}

	public DyPurchasePayable getDyData() {
		return (DyPurchasePayable)(DyPurchasePayable.getDUMMY().findObject(this));
	}
}
