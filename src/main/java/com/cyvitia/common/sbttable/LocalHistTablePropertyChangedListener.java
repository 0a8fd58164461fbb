/*
 * Callback that receives a LocalHistTableChangedEvent describing a row change.
 */
package com.cyvitia.common.sbttable;

public interface LocalHistTablePropertyChangedListener {
	public void processLocalHistTableChangedEvent(LocalHistTableChangedEvent event);
}
