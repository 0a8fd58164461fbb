package com.cyvitia.common.client.utils;

/**
 * process the StringMessage
 */
public interface QueuedStringMessageProcessor {

	/**
	 * Add the new StringMessage
	 */
	void addMessage(String message);

	/**
	 * The processing method for messages
	 */
	void showMessages();

	void resetMessage();

	/**
	 * Counterpart to addMessage for a single message, while resetMessage clears them all.
	 */
	public void removeMessage(String message);
}
