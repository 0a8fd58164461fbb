/*
 * Primary key of a member card, built from a long, int or object value through DyDataKey. A static
 * call ties this key class to the card prototype in the data manager.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyDataKey;

/**
 * 会员卡的主键
 */
public class DyMemberCardKey extends DyDataKey<DyMemberCard> {

	public DyMemberCardKey(long value_) {
		super(value_);
	}

	public DyMemberCardKey(Object value_) {
		super(value_);
	}

	public DyMemberCardKey(int value_) {
		super(value_);
	}

	/**
	 * Looked up by name through reflection from DummyByKeyClassMap.get.
	 */
	public static void registerClassTypeDummy() {
		// Registers DyMemberCard.dummy as the prototype for DyMemberCard under this key class.
		CacheableDataManager.registerClassTypeDummy(DyMemberCard.class, DyMemberCard.dummy, DyMemberCardKey.class);
	}

	private static final long serialVersionUID = 20071121L;
}
