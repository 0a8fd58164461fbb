/*
 * Key type for TBCategory, holding its cid, which registers TBCategory.dummy with
 * CacheableDataManager under this key class.
 */
package com.cyvitia.common.dydata;

public class TBCategoryKey extends DyProductCategoryKey<TBCategory> {

	private static final long serialVersionUID = 1343253254L;

	public TBCategoryKey(long keyvalue) {
		super(keyvalue);
	}
	
	public TBCategoryKey(String keyvalue) {
		super(keyvalue);
	}
	
	static public void registerClassTypeDummy(){

		CacheableDataManager.registerClassTypeDummy(TBCategory.class, TBCategory.dummy, TBCategoryKey.class);
	}
}
