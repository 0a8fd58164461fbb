/*
 * Amount that stores only non-negative values. Each setValue overload stores the absolute value,
 * and the constructors go through these overrides, so -12.5 becomes 12.5.
 */
package com.cyvitia.common.dydata;

/**
 * <b>功能:</b> <b> 非负金额 </b><br>
 * <b>说明:</b> 用于价格、折扣等不能为负的金额；设置的负值取其绝对值。<br>
 */
public class AmountPositive extends Amount {

	private static final long serialVersionUID = 20080224L;

	public AmountPositive(float value_) {
		setValue(value_);
	}

	public AmountPositive(String value_) {
		setValue(value_);
	}

	/**
	 * Used by getNewInstance, so the results of add, deduct and clone keep this type.
	 */
	private AmountPositive() {
		super();
	}

	@Override
	protected Amount getNewInstance() {
		return new AmountPositive();
	}

	@Override
	public void setValue(float value_) {
		super.setValue(Math.abs(value_));
	}

	@Override
	public void setValue(int value_) {
		super.setValue(Math.abs(value_));
	}

	@Override
	public void setValue(double value_) {
		super.setValue(Math.abs(value_));
	}

	@Override
	public void setValue(String value_) {
		super.setValue(value_);
		value = Math.abs(value);
	}
}
