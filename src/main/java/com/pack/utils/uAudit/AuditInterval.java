/*
 * Keeps per-type running counts for one time window and passes them down a chain of ever-longer
 * windows. Counts enter the head window through countIn, which first calls checkDump. When the
 * window's boundary has passed, checkDump prints the table to the auditor's writer, moves each
 * non-empty type's counts into the next window, and lets that window check its own boundary. Each
 * window holds one PerfIntervalData per type, created on first use. A window with no successor
 * returns from checkDump at once, so it never prints and only accumulates what reaches it.
 */
package com.pack.utils.uAudit;

import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class AuditInterval 
{
	protected long minutes = -1;
	protected long lastDumpTime = -1;
	protected long nextDumpTime = -1;
	protected AuditInterval nextInterval = null;
	protected HashMap theTable = new HashMap();

	/**
	 * A non-positive interval leaves minutes at -1 and nextDumpTime at -1, which is how
	 * UsageAuditor builds its sink.
	 */
	public AuditInterval(int interval)
	{
		if(interval > 0)
		{
			minutes = interval;
			lastDumpTime = SBTCtapi.getCurrentServerTimeMillis();
			nextDumpTime = getInitialNextDump(interval);
		}
		else
		{
			lastDumpTime = SBTCtapi.getCurrentServerTimeMillis();
		}
	}
	
	public void countIn(AuditEntry auditEntry)
	{
		checkDump();
		PerfAuditEntry entry = (PerfAuditEntry)auditEntry;
		String type = entry.getType();
		
		PerfIntervalData intData = null;
		// For a type not yet seen, the slot is created under the lock and the call repeats; the
		// second pass finds the slot, so the recursion stops after one level.
		if(theTable.containsKey(type))
		{
			intData = (PerfIntervalData)theTable.get(type);
			intData.countIn(entry);
		}
		else
		{
			populateEntry(type);
			countIn(auditEntry);
		}
	}

	public void countIn(String type, long time, boolean successful)
	{
		checkDump();
		PerfIntervalData intData = null;
		if(theTable.containsKey(type))
		{
			intData = (PerfIntervalData)theTable.get(type);
			intData.countIn(time, successful);
		}
		else
		{
			populateEntry(type);
			countIn(type, time, successful);
		}
	}
	
	/**
	 * Synchronized and rechecked so two threads meeting a new type together do not each put a
	 * fresh slot, where the second would replace the first and drop its counts.
	 */
	private synchronized void populateEntry(String type)
	{
		if(theTable.containsKey(type))
		{
			return;
		}

		theTable.put(type, new PerfIntervalData(type));
	}

	public String printPerf()
	{
		StringBuffer buf = new StringBuffer(1024);
		buf.append(UsageAuditor.LINE_HEADER);
		buf.append(minutes);
		buf.append(" minute(s) ");
		Date tmpDate =  new Date(lastDumpTime);
		// hh is the 12-hour clock, so a 13:00 boundary prints as 01.
		SimpleDateFormat formatter = new SimpleDateFormat ("MM:dd:hh:mm:ss");
		buf.append(formatter.format(tmpDate));
		tmpDate.setTime(nextDumpTime);
		buf.append('-');
		buf.append(formatter.format(tmpDate));
        buf.append(']');
		if(minutes >= 5)
		{
			buf.append(" JvmMem=" + Runtime.getRuntime().totalMemory()/1024);
			buf.append(" FreeMem=" + Runtime.getRuntime().freeMemory()/1024);
			buf.append("\n");
		}
		else {
			buf.append(" JvmMem=" + Runtime.getRuntime().totalMemory()/1024);
			buf.append(" FreeMem=" + Runtime.getRuntime().freeMemory()/1024);
			buf.append("\n");
		}
		
		Iterator it = theTable.values().iterator();
		while(it.hasNext())
		{
			PerfIntervalData data = (PerfIntervalData)it.next();
			// Only types with at least one success or failure get a line.
			if(data.hasEntries())
			{
				buf.append(UsageAuditor.LINE_HEADER + minutes + "\t");
				data.printMyInfo(buf);
				buf.append("\r\n");
			}
		}
		
		return buf.toString();
	}

	protected long getInitialNextDump(int interval) 
	{
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar)now.clone();
		int cMinutes = now.get(Calendar.MINUTE);
		int nMinutes = 0;
		// Steps from 0 in interval-sized steps to the first multiple not below the current minute.
		// At 12:23 with interval 10 it stops at 30, giving 12:30:00.000. With interval 1 it stops
		// at 23, a boundary already passed. With interval 240 it stops at 240, which Calendar's
		// lenient fields roll to 16:00.
		for (nMinutes = 0; nMinutes < cMinutes; nMinutes += interval){}
		next.set(Calendar.MINUTE, nMinutes);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		return next.getTime().getTime();
	}

	public void setNextInterval(AuditInterval interval)
	{
		nextInterval = interval; 
	}
	
	public boolean isSink()
	{
		if(nextInterval == null)
		{
			return true;
		}
		
		return false;
	}
	
	private void checkDump()
	{
		if(isSink())
		{
			return;
		}
		
		if(System.currentTimeMillis() >= nextDumpTime)
		{
			//whoops got to dump the actual data
			synchronized(this)
			{
				// Tested again inside the lock so only the first thread past the boundary dumps;
				// later threads find nextDumpTime already advanced.
				if(SBTCtapi.getCurrentServerTimeMillis() >= nextDumpTime)
				{
					//still good to dump
					long now = SBTCtapi.getCurrentServerTimeMillis();
					// Skips boundaries missed while no counts arrived. With minutes 10,
					// nextDumpTime 12:00 and now 12:35, the loop moves to 12:10, 12:20 and 12:30,
					// then stops because 5 minutes is not over 10; the window then becomes 12:30
					// to 12:40.
					while((now - nextDumpTime) > (minutes*60*1000))
					{
						nextDumpTime += minutes*60*1000;
					}
					
					// Printing must come first because dumpToNextInterval zeroes this window's
					// counts.
					printInterval();
					dumpToNextInterval();
					
					//increment dump times
					lastDumpTime = nextDumpTime;
					nextDumpTime += minutes*60*1000;
				}
			}
		}
	}
	
	private void printInterval()
	{
		PrintWriter pw = UsageAuditor.Instance().getWriter();
		pw.print(printPerf());
		pw.flush();
	}

	private void dumpToNextInterval()
	{
		if(isSink())
		{
			return;
		}
		else
		{
			Iterator it = theTable.values().iterator();
			while(it.hasNext())
			{
				PerfIntervalData data = (PerfIntervalData)it.next();
				if(data.hasEntries())
				{
					// The counts are added into the next window's slot for the same type and
					// zeroed here, so each count sits in one window at a time.
					nextInterval.takeDump(data);
				}
			}
			
			// Counts enter through the head window in UsageAuditor's use, so this call is how the
			// longer windows reach their own boundaries.
			nextInterval.checkDump();
		}
	}
	
	private void takeDump(PerfIntervalData inData)
	{
		String type = inData.getType();
		PerfIntervalData ownData = null;
		{
			if(theTable.containsKey(type))
			{
				ownData = (PerfIntervalData)theTable.get(type);
				ownData.addAndClear(inData);
			}
			else
			{
				populateEntry(type);
				takeDump(inData);
			}
		}
	}
}
