/*
 * Callback that queue schedulers register to receive DataProcessedEvent notifications.
 */
package com.pack.utils.scheduler;

import java.util.EventListener;

public interface DataProcessedListener extends EventListener {
	
	public void dataProcessed(DataProcessedEvent event_);

}
