/*
 * Extends ProductKey for ProductBean with int and long constructors, and defines shared sentinel
 * keys for a missing product and a missing inventory entry.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.ProductKey;

public class JxcProductKey extends ProductKey<ProductBean> {

	public static final JxcProductKey NULL_PRODUCT_KEY = new JxcProductKey(
			Integer.MIN_VALUE);
	/**
	 * Must stay below NULL_PRODUCT_KEY, because static fields initialise in textual order and it
	 * would otherwise receive null.
	 */
	public static final InvKey NULL_INV_KEY = new InvKey(NULL_PRODUCT_KEY,
			DyUsersKey.NULL_DYUSERS_KEY, Key.NULL_KEY);

	private static final long serialVersionUID = 20130308L;

	public JxcProductKey(long value_) {
		super(value_);
	}

	public JxcProductKey(int value_) {
		super(value_);
	}

}
