/*
 * A TBProduct subclass with a shared DUMMY instance; its readResolve simply returns TBProduct's
 * result.
 */
package com.cyvitia.common.dydata;

/**
 * 用于记录产品的查询次数
 */
public class ProductHits extends TBProduct {
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	public static final ProductHits DUMMY = new ProductHits();
	//----------
	private static final long serialVersionUID = 20081224L;

}
