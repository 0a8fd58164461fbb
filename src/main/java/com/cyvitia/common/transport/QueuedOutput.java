/*
 * Prints console messages through a queue so that callers never block on output. output() stamps
 * each message with the current time and hands it to the single shared instance. addUniq marks the
 * item as waiting, appends it and starts processing, and runInBackground runs the queue on a
 * one-thread daemon executor. step() prints each item with an [HH:mm:ss] or [HH:mm:ss,host]
 * prefix, and prints a Throwable as a stack trace between start and end marker lines.
 */
package com.cyvitia.common.transport;

import com.pack.utils.scheduler.SBTQueue;

import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class QueuedOutput extends SBTQueue<OutputMesgStruct>{
	/**
	 * An empty value leaves the host out of the prefix; step() calls host.length(), so the field
	 * must hold a string.
	 */
	public static String host="";
	private static final QueuedOutput instance=new QueuedOutput("QueuedOutput");
	@SuppressWarnings("rawtypes")
	private static final ThreadPoolExecutor outputThreadExecutor=(ThreadPoolExecutor)Executors.newFixedThreadPool(1, new ThreadFactory(){
		public Thread newThread(Runnable r_){
			Thread t_=new Thread(r_,"QueuedOutput");
			t_.setDaemon(true);
			return t_;
		}
	});
	private static final long serialVersionUID = 20130629L;
	private static final SimpleDateFormat outputTimeStampFormat=new SimpleDateFormat("HH:mm:ss");
	
	/**
	 * SimpleDateFormat is not thread-safe, so the shared formatter is locked while it formats.
	 */
	public static String getTimeStampString(long timestamp_){
		String rtn_;
		synchronized(outputTimeStampFormat){rtn_=outputTimeStampFormat.format(timestamp_);}
		return rtn_;
	}
	
	public static void output(Object mesg_){
		OutputMesgStruct outputMesgStruct_=new OutputMesgStruct();
		outputMesgStruct_.mesg=mesg_;
		outputMesgStruct_.timestamp=System.currentTimeMillis();
		instance.addUniq(outputMesgStruct_);
	}

	private QueuedOutput(String name_) {
		super(name_);
	}

	@Override
	public String addUniq(OutputMesgStruct o_) {
		// Always returns null; no check for duplicates is made, so equal messages are each queued
		// and printed.
		String err_=null;
		//以后需要优化为如果已经有相同的element在里面了就不再加
		setQueueStatusToWaiting(o_);	//AAA 必须首先执行
		appendToQueue(o_);	//BBB 必须第二步执行
		start();	//CCC 必须最后执行
		return err_;
	}

	@Override
	protected QUEUE_STEP_STATUS step(OutputMesgStruct outputMesgStruct_, int retry_count) throws Exception {
		String time_stamp_string=getTimeStampString(outputMesgStruct_.timestamp);
		Object mesgObj_=outputMesgStruct_.mesg;
		String prefix_="["+time_stamp_string;
		// For example, with host empty the prefix is "[09:15:02]", and with host "node1" it is
		// "[09:15:02,node1]".
		if (host.length()>0) prefix_+=","+host;
		prefix_+="]";
		if (mesgObj_ instanceof Throwable){
			Throwable throwable_=(Throwable)mesgObj_;
			System.out.println(prefix_+"<异常开始>===========================================================");
			// printStackTrace writes to System.err while the marker lines go to System.out, so on
			// a console the trace and the markers can appear in a different order.
			throwable_.printStackTrace();
			System.out.println(prefix_+"<异常结束>===========================================================");
		}else{
			System.out.println(prefix_+mesgObj_);
		}
		// Every step reports success, so the retry count is never used here.
		return SBTQueue.QUEUE_STEP_STATUS.SUCCESS;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void runInBackground() {
		// Hands the queue itself to the shared static executor as a Runnable.
		this.outputThreadExecutor.execute(this);
	}

	@Override
	protected void release(QUEUE_STEP_STATUS isSuccessfullyExecuted) {}
	
	/**
	 * Demo that queues 2000 messages, waits five seconds, then queues 2000 more.
	 */
	public static void main(String[] args) {
		for(int i = 0;i<2000;i++) {
			output("i="+i);
		}
		try{Thread.sleep(5000);}catch(Exception e){}
		for(int i = 3000;i<5000;i++) {
			output("i="+i);
		}

	}
}
