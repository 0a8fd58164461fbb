/*
 * Abstract DyDataKey for product beans, built from an Object, a long or an int;
 * getInventoryKeyClass returns InvKey.class unless a subclass overrides it.
 */
package com.cyvitia.common.dydata;

abstract public class ProductKey<T extends ProductBean> extends DyDataKey<T> {
	public ProductKey(final Object value_) {
		super(value_);
	}
	public ProductKey(final long value_) {
		super(value_);
	}
	public ProductKey(final int value_) {
		super(value_);
	}
	/**
	 * 返回具体的InvKey类
	 * */
	public Class<? extends InvKey> getInventoryKeyClass() {
		return InvKey.class;
	}
	//----------
	private static final long serialVersionUID = 20070318L;
}
