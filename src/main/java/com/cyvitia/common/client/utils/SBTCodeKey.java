/*
 * Key for the single SBTCode object. THEINSTANCE holds the value 1, and getDyData returns
 * SBTCode.getTheInstance(), which runs the one-time cache build first.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.Key;

/**
 * SBTCode唯一对象的key
 */
public class SBTCodeKey extends Key implements GetDataByKeyable<SBTCode> {

	@Override
	public SBTCode getDyData() {
		return SBTCode.getTheInstance();
	}

	/**
	 * Constructor
	 */
	protected SBTCodeKey(final long value_) {
		super(value_);
	}

	/**
	 * 返回唯一SBTCode对象的字符串形式
	 */
	@Override
	public String getDisplay() {
		return String.valueOf(getDyData());
	}

	private static final long serialVersionUID = 20100823L;

	public final static SBTCodeKey THEINSTANCE = new SBTCodeKey(1L);
}
