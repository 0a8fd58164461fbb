/*
 * Holds one type's success and failure counts and their summed times for one window; addAndClear
 * moves them into the next window.
 */
package com.pack.utils.uAudit;

public class PerfIntervalData extends IntervalData 
{
	protected String type = null;
	protected int successes = 0;
	protected long execTime = 0;
	protected int failures = 0;
	protected long failureTime = 0;
	
	public PerfIntervalData(String type)
	{
		this.type = type;
	}
	
	public void countIn(AuditEntry auditEntry) 
	{
		PerfAuditEntry entry = (PerfAuditEntry)auditEntry;
		
		// Entries already tallied are skipped so one entry never counts twice.
		if(entry.isCounted())
		{
			return;
		}
		
		countIn(entry.getTime(), entry.isSuccessful());
		entry.setCounted();
	}
	
	/**
	 * Holds both locks so the source's counts are read and zeroed with no countIn slipping in
	 * between. AuditInterval passes a PerfIntervalData, so the call binds to this overload rather
	 * than the empty base method.
	 */
	public synchronized void addAndClear(PerfIntervalData data)
	{
		synchronized(data)
		{
			execTime += data.execTime;
			data.execTime = 0;
			successes += data.successes;
			data.successes = 0;
			failureTime += data.failureTime;
			data.failureTime = 0;
			failures += data.failures;
			data.failures = 0;
		}
	}

	public synchronized void countIn(long time, boolean successful)
	{
		if(successful)
		{
			successes++;
			execTime += time;
		}
		else
		{
			failures++;
			failureTime += time;
		}
	}
	
	public String getType()
	{
		return type;
	}
	
	public void printMyInfo(StringBuffer buf)
	{
		if(!hasEntries())
		{
			return;
		}
		
		buf.append(successes);
		buf.append("  ");
		// Integer average guarded against zero. For example, 3 successes totalling 100 ms print 3,
		// 33, 100.
		buf.append(successes==0?0:execTime/successes);
		buf.append(UsageAuditor.PRINTSPACE);
		buf.append(execTime);
		buf.append(UsageAuditor.PRINTSPACE);
		buf.append(failures);
		buf.append("  ");
		buf.append(failures==0?0:failureTime/failures);
		buf.append(UsageAuditor.PRINTSPACE);
		buf.append(type);
	}
	
	public boolean hasEntries()
	{
		if(successes > 0 || failures > 0)
		{
			return true;
		}
		
		return false;
	}
}
