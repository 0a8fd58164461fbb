/*
 * Measures wall-clock time between checkpoints for debug logging. The step methods share
 * step_begin: getMessage, getElapsedTime and resetTime each restart it, so mixing them splits one
 * interval between callers. add accumulates getElapsedTime results and a count, and
 * printAccumulateInfo logs their total and average, then clears them; addObjectHit keeps a
 * separate per-object hit tally that is logged but never cleared. getTotalTime alone measures from
 * construction.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.dydata.Int;
import com.cyvitia.common.transport.CSF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 为了方便调试所写的简单Timer.
 */
public class Timer
{
	/**
	 * Scale factor that keeps three decimal places of the average in a long: 5 ms over 4 calls is
	 * logged as 1250/1000.
	 */
	private static final int Amplier= 1000;
	private final String parentClassName;

	public Timer(Object parentClass_, int print_threadhold_)
	{
		parentClassName=getParentClassName(parentClass_);
		start = System.currentTimeMillis();
		step_begin = start;
		// Intervals shorter than this many milliseconds are not reported; the one-argument
		// constructor leaves it at 0, so every interval is reported.
		print_threadhold = print_threadhold_;
	}

	public Timer(Object parentClass_)
	{
		parentClassName=getParentClassName(parentClass_);
		start = System.currentTimeMillis();
		step_begin = start;
	}

	private String getParentClassName(Object parentClass_)
	{
		// Accepts either a Class or any instance; null yields an empty name.
		if (parentClass_ instanceof Class)
			return ((Class) parentClass_).getName();
		else if (parentClass_ != null)
			return parentClass_.getClass().getName();
		else 
			return "";
	}
	
	public void print(String message_)
	{
		
		
		String mesg_ = getMessage(message_);
		// getMessage returns null for an interval under print_threadhold, so nothing is logged.
		if (mesg_ != null)
			CSF.logInfo(mesg_);
	}

	/**
	 * 得到当前时间,并重置step_begin
	 * 
	 * @param message_ 可以为空
	 * @return 耗时小于print_threadhold时返回null
	 */
	public String getMessage(String message_)
	{
		String rtn;
		long step_end = System.currentTimeMillis();
		long time_consumed_ = step_end - step_begin;
		// The interval restarts even when the message is suppressed.
		step_begin = System.currentTimeMillis();

		if(time_consumed_<print_threadhold)
		  return null;

		StringBuffer mesg_ = new StringBuffer("===");
		mesg_.append("$"+this.parentClassName+"$");
		if (message_ != null)
		{
			mesg_.append(" ");
			mesg_.append(message_);
			mesg_.append(" ");
		}
		
		mesg_.append("\n   Time consumed: ");
		if(time_consumed_==0)
		{
			mesg_.append(time_consumed_*(1000));
			mesg_.append(" milliseconds/1000.");
		}else{
			mesg_.append(time_consumed_);
			mesg_.append(" milliseconds.");
		}
		rtn = mesg_.toString();

		return rtn;
	}

	/**
	 * 在一些代码段不需要getMessage输出,而只需要重置step_begin
	 */
	public void resetTime()
	{
		step_begin = System.currentTimeMillis();
	}

	/**
	 * 在一些代码段需要得到逝去的时间,其它步骤同getMessage,但不打印
	 * 
	 * @return 毫秒级的时间
	 */
	public long getElapsedTime()
	{
		long end = System.currentTimeMillis();
		long rtn_ = end - step_begin;
		step_begin = end;
		return rtn_;
	}

	/**
	 * 累积时间消耗
	 */
	public void add()
	{
		this.accumulated_count++;
		this.accumulated_time += this.getElapsedTime();
	}

	/**
	 * 获得累积逻辑的总时间
	 * 
	 * @return
	 */
	public long getAccumulatedTime()
	{
		return this.accumulated_time;
	}

	public int getAccumulatedCount()
	{
		return this.accumulated_count;
	}

	public long getAvgAccumulateTime()
	{
		if (accumulated_count <= 0)
			return 0;
		return (long) (((double) accumulated_time) / accumulated_count);
	}

	public void printAccumulateInfo(String mesg)
	{
		long amplied_ave_time_=this.getAvgAccumulateTime(Amplier);
		// Only the one-line summary is logged when the average is under 1 ms and the total is
		// under 1000 ms; the accumulators are then left uncleared.
		if (amplied_ave_time_<Amplier&&accumulated_time<Amplier){
			CSF.logInfo(mesg +"几乎不花时间");
			return;
		}
		
		
		CSF.logInfo("========START " + mesg + " ========");
		CSF.logInfo("$"+parentClassName+"$");
		CSF.logInfo("Time cosumed total: " + this.accumulated_time);
		CSF.logInfo("\tcount: " + this.accumulated_count);
		CSF.logInfo("\tavg: "+amplied_ave_time_+"/"+Amplier+" milli seconds");
		printobjectStats();
		CSF.logInfo("----------------END " + mesg + " ------------------");
		// Only time and count are reset; objectStats keeps its entries across prints.
		this.clearAccumulatedTime();
	}
	
	private void printobjectStats() {
		Set<Object> keys=this.objectStats.keySet();
		Iterator<Object> ite=keys.iterator();
		int total_hits=0;
		while (ite.hasNext()){
			Object key=ite.next();
			int hits=this.objectStats.get(key).intValue();
			CSF.logInfo(key.toString()+": "+hits);
			total_hits+=hits;
		}
		
		int ave=0;
		int total_object_counts=this.objectStats.size();
		if (total_object_counts<=0)
			ave=0;
		else 
			ave=total_hits/this.objectStats.size();
		CSF.logInfo("total counts in objectStats="+this.objectStats.size()+" average hits="+ave);
		
	}

	private long getAvgAccumulateTime(int amplier)
	{
		if (accumulated_count <= 0)
			return 0;
		
		return (long) (((double) accumulated_time*amplier) / accumulated_count);
	}

	public void clearAccumulatedTime()
	{
		this.accumulated_time = 0;
		this.accumulated_count = 0;
	}

	public long getTotalTime()
	{
		long end = System.currentTimeMillis();
		long rtn_ = end - start;
		// Counts from construction, so resets of step_begin have no effect here.
		return rtn_;
	}
	
	public boolean addObjectHit(final Object o){
		boolean rtn;
		// Objects are matched by their own equals and hashCode.
		Int hitCounts=this.objectStats.get(o);
		if (hitCounts==null){
			hitCounts=new Int(1);
			this.objectStats.put(o, hitCounts);
			// true means this is the object's first hit.
			rtn=true;
		}else {
			hitCounts.setValue(hitCounts.intValue()+1);
			rtn=false;
		}
		return rtn;
	}

	
	private long step_begin = 0;
	private final long start;
	private long accumulated_time = 0;
	private int accumulated_count = 0;
	private int print_threadhold=0;
	private final HashMap<Object,Int> objectStats = new HashMap<Object,Int>();

}
