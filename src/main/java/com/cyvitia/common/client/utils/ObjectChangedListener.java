/*
 * Callback that takes an untyped controller and event object.
 */
package com.cyvitia.common.client.utils;

public interface ObjectChangedListener {
	void processObjectChangedEvent(Object controller, Object event);
}
