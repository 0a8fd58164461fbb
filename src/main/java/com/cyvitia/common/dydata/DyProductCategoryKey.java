/*
 * Key type for product categories. It passes its long or string value to DyCategoryKey and
 * registers the same dummy and key class that DyProductCategory registers.
 */
package com.cyvitia.common.dydata;

public class DyProductCategoryKey<T extends DyProductCategory> extends DyCategoryKey<T> {

	private static final long serialVersionUID = 20091105L;

	public DyProductCategoryKey(long keyvalue) {
		super(keyvalue);
	}

	public DyProductCategoryKey(String keyvalue) {
		super(keyvalue);
	}

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(DyProductCategory.class, DyProductCategory.dummy, DyProductCategoryKey.class);
	}
}
