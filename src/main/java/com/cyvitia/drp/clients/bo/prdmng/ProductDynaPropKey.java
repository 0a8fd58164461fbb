/*
 * Cache key for ProductDynaProperty records. registerClassTypeDummy links the record class, its
 * DUMMY prototype and this key class in CacheableDataManager, and getDyData looks the record up
 * through DUMMY.findObject. getDisplay returns the found record's string form, or "null" when no
 * record matches.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

public class ProductDynaPropKey extends Key implements
		GetDataByKeyable<ProductDynaProperty> {

	private static final long serialVersionUID = 20090423L;

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(ProductDynaProperty.class, ProductDynaProperty.DUMMY, ProductDynaPropKey.class);
	}

	public ProductDynaPropKey(Object value_) {
		super(value_);
	}

	public ProductDynaPropKey(long value_) {
		super(value_);
	}

	public ProductDynaPropKey(int value_) {
		super(value_);
	}

	@Override
	public ProductDynaProperty getDyData() {
		return (ProductDynaProperty) ProductDynaProperty.DUMMY.findObject(this);
	}

	@Override
	public String getDisplay() {
		return String.valueOf(getDyData());
	}
}
