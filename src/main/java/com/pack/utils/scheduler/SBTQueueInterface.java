/*
 * Marker type combining Serializable with QueuedStringMessageProcessor for queues.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;

import java.io.Serializable;

public interface SBTQueueInterface extends Serializable, QueuedStringMessageProcessor {
	
}
