/*
 * Keeps only the most recent published message for reading through getMessage. Popups, processing
 * and listener registration do nothing, and the listener list and queue scheduler are returned as
 * null.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.QueueScheduler;

import java.util.List;

/**
 * Simple Implementation for SBTAsynWorker
 * 
 */

public class SBTAsynWorkerSimpleImpl implements SBTAsynWorker {

	public void publish(Object message_) {
		message = message_;
	}

	private Object message;

	public Object getMessage() {
		return (message);
	}

	public void publishPopupMessage(String message, int type) {

	}

	public void process(List<Object> message) {

	}

	public void addProcessListener(EDTMessageProcessor bl) {
	}

	public List<EDTMessageProcessor> getProcessListeners() {
		return null;
	}

	public QueueScheduler<?> getQueueScheduler() {
		return null;
	}
}
