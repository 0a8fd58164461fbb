/*
 * An Amount kept for ratios; getNewInstance supplies an empty SBTDouble wherever Amount asks for a
 * fresh instance, and NULL marks a missing value.
 */
package com.cyvitia.common.dydata;

/**
 * 比率值（如折扣0.8），由Amount.divided()返回；运算与比较同Amount。
 */
public class SBTDouble extends Amount {

	private static final long serialVersionUID = 20090119L;

	public SBTDouble(double value_) {
		super(value_);
	}

	public SBTDouble(String value_) {
		super(value_);
	}

	public SBTDouble() {
		super();
	}

	@Override
	protected Amount getNewInstance() {
		return new SBTDouble();
	}

	/**
	 * 无值标记，显示为"?"
	 */
	static public final SBTDouble NULL = new SBTDouble(Float.MIN_VALUE);
}
