/*
 * Times one operation of a named type. start() or a constructor sets the start time, and
 * endWithStatus stamps the stop time and hands the entry to the UsageAuditor singleton, which
 * routes it to the head interval.
 */
package com.pack.utils.uAudit;

import com.cyvitia.common.client.utils.SBTCtapi;

import java.util.Date;

public class PerfAuditEntry extends AuditEntry 
{
	protected String type = null;
	protected long startTime = 0;
	protected long stopTime = 0;
	protected boolean successful = true;
	
	public PerfAuditEntry()
	{
	}
	public PerfAuditEntry(String type)
	{
		this.type = type;
	}

	public PerfAuditEntry(String type, long sTime)
	{
		this.type = type;
		startTime = sTime;
	}

	public PerfAuditEntry(String type, long sTime, long pTime, boolean success)
	{
		this.type = type;
		startTime = sTime;
		stopTime = pTime;
		successful = success;
	}

	public void start()
	{
		startTime = SBTCtapi.getCurrentServerTimeMillis();
	}
	
	/**
	 * Submits at once. A second call submits again, but once the first was tallied the counted
	 * flag makes the repeat a no-op.
	 */
	public void endWithStatus(boolean successful)
	{
		this.successful = successful;
		this.stopTime = SBTCtapi.getCurrentServerTimeMillis();
		UsageAuditor.Instance().countIn(this);
	}
	
	/**
	 * Returns 0 when neither time was set, and a negative value if the stop precedes the start.
	 */
	public long getTime()
	{
		return stopTime-startTime;
	}
	
	public String getType()
	{
		return type;
	}

	public boolean isSuccessful() 
	{
		return successful;
	}
	
	public void setStartTime(long t)
	{
		startTime = t;
	}
	
	public void setStartTime(Date d)
	{
		startTime = d.getTime();
	}
	
	public void setStopTime(long t)
	{
		stopTime = t;
	}
	
	public void setStopTime(Date d)
	{
		stopTime = d.getTime();
	}
	
	public void setSuccessful(boolean suc)
	{
		successful = suc;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
}
