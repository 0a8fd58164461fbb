/*
 * A transfer object without data or ID that reports only success or failure through a fixed flag,
 * plus the inherited sync time and message.
 */
package com.cyvitia.common.transport;

public class DTObjectNull extends DTObject
{
	private final boolean status;

	public boolean getStatus()
	{
		return status;
	}

	private static final long serialVersionUID = 20090910L;

	/**
	 * @param status_
	 *            表示是否成功
	 */
	public DTObjectNull(SyncTimeStamper syncTimeStamper_, boolean status_)
	{
		super(syncTimeStamper_);
		this.status = status_;
	}

	@Override
	public String getID()
	{
		return null;
	}
}
