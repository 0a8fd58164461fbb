/*
 * Cache key for DyTbProductLink whose long value is the item's iid; lookups and cache registration
 * go through DyTbProductLink.DUMMY.
 */
package com.cyvitia.common.dydata;

/**
 * 宝贝关联的键，键值为宝贝的num_iid。
 */
public class DyTbProductLinkKey extends DyDataKey<DyTbProductLink> {

	private static final long serialVersionUID = 201301303L;

	public static void registerClassTypeDummy() {
		CacheableDataManager.registerClassTypeDummy(DyTbProductLink.class, DyTbProductLink.DUMMY, DyTbProductLinkKey.class);
	}

	public DyTbProductLinkKey(long iid_) {
		super(iid_);
	}

	public DyTbProductLinkKey(Object value_) {
		super(value_);
	}

	@Override
	public DyTbProductLink getDyData() {
		return (DyTbProductLink) DyTbProductLink.DUMMY.findObject(this);
	}
}
