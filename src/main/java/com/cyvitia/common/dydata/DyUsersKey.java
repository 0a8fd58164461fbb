package com.cyvitia.common.dydata;

/**
 * DyUsers（用户、客户、供应商等）的键；数据通过DyUsers.DUMMY查找。
 */
public class DyUsersKey extends DyDataKey<DyUsers> {

	/**
	 * Integer.MIN_VALUE is not positive, so a user with this key is never loaded from the server.
	 */
	public static final DyUsersKey NULL_DYUSERS_KEY = new DyUsersKey(Integer.MIN_VALUE);

	public DyUsersKey(long value_) {
		super(value_);
	}

	public DyUsersKey(Object value_) {
		super(value_);
	}

	/**
	 * Looked up by name through reflection from DummyByKeyClassMap.get.
	 */
	public static void registerClassTypeDummy() {
		// Registers DyUsers.DUMMY as the lookup object for every DyUsersKey.
		CacheableDataManager.registerClassTypeDummy(DyUsers.class, DyUsers.DUMMY, DyUsersKey.class);
	}

	private static final long serialVersionUID = 20070924L;
}
