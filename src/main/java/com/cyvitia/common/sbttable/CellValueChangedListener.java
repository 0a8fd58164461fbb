package com.cyvitia.common.sbttable;

import java.util.EventListener;

/**
 * a interface that listens to event fired from cell editor
 */
public interface CellValueChangedListener extends EventListener {

	/**
	 * Called with the row and column set on the event, in view indexes.
	 */
	void processCellValueChangedEvent(CellValueChangedEvent evt);

}
