package com.cyvitia.common.transport;

/**
 * One message waiting in QueuedOutput: the message and the time it was queued.
 */
public class OutputMesgStruct {
	/**
	 * Held as Object, so any message type can be queued and readers must cast.
	 */
	public Object mesg;

	public long timestamp;
}
