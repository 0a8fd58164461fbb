package com.cyvitia.common.transport;

/**
 * An object that is formatted before it is printed; toString() then gives its text.
 */
public interface Formattable {
	/**
	 * Changes the object's own state and returns nothing.
	 */
	public void format();
}
