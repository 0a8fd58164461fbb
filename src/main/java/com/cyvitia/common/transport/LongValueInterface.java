package com.cyvitia.common.transport;

/**
 * A value that can be read as a long, so that two of them can be compared by subtraction.
 */
public interface LongValueInterface {
	/**
	 * Comparing by subtraction holds only while the difference fits in a long.
	 */
	public long getValue();
}
