/*
 * Process-wide entry point that builds the interval chain from the auditor.interval system
 * property and writes reports to the file named by auditor.logfile. The singleton is created when
 * the class loads. Its constructor picks the writer, then initPerf turns a colon-separated list of
 * minutes into AuditIntervals linked from head to sink. countIn forwards to the head, which
 * cascades dumps down the chain; when auditing is disabled headInterval stays null and every count
 * is dropped.
 */
package com.pack.utils.uAudit;

import com.cyvitia.common.client.utils.SBTCtapi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class UsageAuditor
{
	public static final String PRINTSPACE = "     \t";
	public static final String LINE_HEADER = "#Audit#-";
	public static final String PERF_HEADLINE = LINE_HEADER + "\t" + "TOTAL/AVE_TIME  FAILURE/AVE_TIME    TYPE";
	public static final String AUDIT_INTERVALS_STR = "1:10:60:240";
	public static final String AUDIT_OFF = "0";
	public static final String AUDIT_LOG = "c:"+File.separator+"temp"+File.separator+"perf.log";
	
	private Vector intervalVec = new Vector();
	private AuditInterval headInterval = null;
	private AuditInterval sinkInterval = new AuditInterval(0);
	
	private static final UsageAuditor instance = new UsageAuditor();

	public static UsageAuditor Instance()
	{
		return instance;
	}
	
	public void countIn(String type, long time, boolean successful)
	{
		if(headInterval!=null)
		{
			headInterval.countIn(type, time, successful);
		}
	}
	
	public void countIn(AuditEntry entry)
	{
		if(headInterval!=null)
		{
			headInterval.countIn(entry);
		}
	}
	
	protected PrintWriter pw = null;
	private static PrintStream errStream = null;
	protected String perfLogFile = null;

	private  UsageAuditor()
	{
		errStream = System.err;
		// An unset property falls back to 1:5:60:240. "on" selects 1:10:60:240, and blank or "off"
		// becomes "0", which initPerf treats as disabled.
		String intervalStr = System.getProperty("auditor.interval");
		if(null == intervalStr)
		{
			intervalStr = "1:5:60:240";
		}

		if(null == intervalStr || 0 == intervalStr.length() || intervalStr.trim().equals("") || intervalStr.trim().equals("off"))
		{	
			intervalStr = AUDIT_OFF;
		}
		else if(intervalStr.trim().equals("on"))
		{
			intervalStr = AUDIT_INTERVALS_STR;
		}
		
		String auditorFile = System.getProperty("auditor.logfile");
		if(null == auditorFile || 0 == auditorFile.length() || auditorFile.trim().equals(""))
		{	
			auditorFile = AUDIT_LOG;
		}
		try 
		{
			// Opens the file in append mode so reports from earlier runs are kept; if the file
			// cannot be opened, reports go to standard error instead.
			pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(auditorFile, true)));
		} 
		catch (Exception e) 
		{
			pw = new PrintWriter(errStream);
		}
		initPerf(intervalStr);
	}
	
	private void initPerf(String intervals)
	{
		StringTokenizer tok = new StringTokenizer(intervals, ":");
		String str = null;
		int iTemp = 0;
		while(tok.hasMoreTokens())
		{
			str = tok.nextToken();
			errStream.println("[Auditor] Interval: " + str);
			// A non-numeric token throws NumberFormatException out of the constructor.
			iTemp = Integer.parseInt(str);
			// A 0 anywhere disables auditing even after earlier intervals were built: they stay in
			// intervalVec but headInterval remains null.
			if(iTemp == 0)
			{
				headInterval = null;
				errStream.println("[Auditor] Disabled.");
				return;
			}

			intervalVec.add(new AuditInterval(iTemp));
		}
		
		intervalVec.add(sinkInterval);
		// Links each window to the one after it, so 1:5:60:240 yields the chain 1, 5, 60, 240,
		// then the sink.
		for(int i=intervalVec.size()-2; i>=0; i--)
		{
			((AuditInterval)intervalVec.elementAt(i)).setNextInterval((AuditInterval)intervalVec.elementAt(i+1));
		}
		
		headInterval = (AuditInterval)intervalVec.elementAt(0);
		if(headInterval == null)
		{
			errStream.println("[Auditor] Disabled.");
		}
	}
	
	public PrintWriter getWriter()
	{
		return pw;
	}
	
	/**
	 * Stress run: 20 threads each make a million loops over 12 random types, recording two direct
	 * counts and one timed entry per loop, to exercise the locking in AuditInterval and
	 * PerfIntervalData.
	 */
	public static void main(String[] args) {
		for(int j=0; j<20; j++)
		{
			new Thread()
			{
				public void run()
				{
					Random ran = new Random(SBTCtapi.getCurrentServerTimeMillis());
					for(int i=0; i<1000000; i++)
					{
						synchronized (this) {
						}
						
						int typeSeq = ran.nextInt(12);
						String type = "auditType"+typeSeq;
						boolean fail = true;
						if(i%3 == 0)
							fail = false;
						
						UsageAuditor.Instance().countIn(type, ran.nextInt(2500)+1, fail);
						UsageAuditor.Instance().countIn(type, 10, true);						
						
						PerfAuditEntry entry = new PerfAuditEntry(type);
						entry.start();
						try {
							// ran.nextInt(100) can return 0, and nextInt(0) throws
							// IllegalArgumentException, which the catch swallows so the loop
							// continues.
							Thread.sleep(ran.nextInt(ran.nextInt(100)));
						} catch (Exception e) {
						}
							
						entry.endWithStatus(true);
					}
				}
			}.start();
		}
	}

	/**
	 * Replaces the writer with one appending to the given file, so later dumps are written there.
	 */
	public void setPerfLogFile(String perfLogFile) {
		this.perfLogFile = perfLogFile;
		try 
		{
			pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(perfLogFile, true)));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();			
			errStream.println(" can't log perf into file. Write to the console instead : "+perfLogFile);
			pw = new PrintWriter(errStream);
		}
	}
}
