package com.cyvitia.common.transport;

/**
 * An object that can be identified by its key as text.
 * K is the type of the key and T the type of the object it identifies; implementors may use the
 * raw type.
 */
public interface ObjectWithKey<K, T> {
	/**
	 * K and T are used by no method here, so they only document which key goes with which object.
	 */
	public String getKeyStringValue();
}
