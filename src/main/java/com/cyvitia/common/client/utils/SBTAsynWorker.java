/*
 * Declares a worker that publishes messages and popups, processes message batches, keeps
 * EDTMessageProcessor listeners and exposes its queue scheduler.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.SBTQueueInterface;

import java.util.List;

public interface SBTAsynWorker {

	public void publish(Object message_);

	public void publishPopupMessage(String message, int level);

	public void process(List<Object> message);

	public void addProcessListener(EDTMessageProcessor bl);

	public List<EDTMessageProcessor> getProcessListeners();

	public SBTQueueInterface getQueueScheduler();

}
