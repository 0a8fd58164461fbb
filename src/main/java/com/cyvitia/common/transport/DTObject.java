/*
 * Base for transfer objects: each one records a sync time, read once from a SyncTimeStamper at
 * construction, and a free-text message for the DTInterface accessors. DefaultSyncTimeStamper
 * simply returns the fixed time it was built with, and KEY names keys used for non-business
 * transfers.
 */
package com.cyvitia.common.transport;

public abstract class DTObject implements DTInterface
{
	private String message;
	public interface SyncTimeStamper
	{
		public long getSyncTime();
	}

	public static class DefaultSyncTimeStamper implements SyncTimeStamper
	{
		public DefaultSyncTimeStamper(long syncTime_)
		{
			syncTime = syncTime_;
		}

		@Override
		public long getSyncTime()
		{
			return syncTime;
		}

		private long syncTime;
	}

	// 传输非业务的类别
	public interface KEY
	{
		public static final String LOGIN_USER_KEY = "LoginUserID";
		public static final String USER_KEY = "USERID";
		public static final String GETINVACTION = "getInventory";
	}

	private long syncTime;

	private static final long serialVersionUID = 20090927L;

	public DTObject(SyncTimeStamper syncTimeStamper_)
	{
		long syncTime_temp_;
		// A null stamper yields -1, so -1 marks an object built without a sync time.
		if (syncTimeStamper_ != null)
		{
			syncTime_temp_ = syncTimeStamper_.getSyncTime();
		}
		else
		{
			syncTime_temp_ = -1;
		}
		this.syncTime = syncTime_temp_;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public void setMessage(String msg)
	{
		message = msg;
	}

	public long getSyncTime()
	{
		return syncTime;
	}
	
	/**
	 * 每一个数据都有一个syncTime
	 * @param syncTime_
	 */
	public void setSyncTime(long syncTime_)
	{
		// Overwrites the time read from the stamper at construction.
		syncTime = syncTime_;
	}
}
