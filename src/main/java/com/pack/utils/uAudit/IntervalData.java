/*
 * Base for per-type counters; its default merge does nothing.
 */
package com.pack.utils.uAudit;

public abstract class IntervalData 
{

	public abstract void countIn(AuditEntry entry);
	public synchronized void addAndClear(IntervalData data){}
	public abstract void printMyInfo(StringBuffer buf);

}
