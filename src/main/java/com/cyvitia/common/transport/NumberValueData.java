package com.cyvitia.common.transport;

/**
 * A value that can be read as a number and combined with another number value.
 */
public interface NumberValueData extends ValueData {
	public int intValue();

	public float floatValue();

	public void setValue(int value_);

	public void setValue(float value_);

	/**
	 * times and add take and return the interface type, so the two operands may be different
	 * implementations.
	 */
	public NumberValueData times(NumberValueData otherValue_);

	public NumberValueData add(NumberValueData otherValue_);
}
