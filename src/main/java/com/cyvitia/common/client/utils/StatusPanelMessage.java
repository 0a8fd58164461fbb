package com.cyvitia.common.client.utils;

/**
 * A message for the status panel. Type 1 is system information, any other
 * type (0) is the network status.
 */
public class StatusPanelMessage
{
	public static final int TYPE_NETWORK = 0;
	public static final int TYPE_INFO = 1;

	private final String message;
	private final int type;

	public StatusPanelMessage(String message)
	{
		// A message without a type is system information.
		this(message, TYPE_INFO);
	}

	public StatusPanelMessage(String message, int type)
	{
		this.message = message;
		// The type is stored unchecked; only 1 reads as information, and every other value as
		// network status.
		this.type = type;
	}

	public String getMessage()
	{
		return message;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{
		return message;
	}
}
