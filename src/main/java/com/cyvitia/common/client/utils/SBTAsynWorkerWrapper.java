/*
 * Gives each thread its own wrapper through a ThreadLocal, so a worker set on one thread is seen
 * only by code running on that same thread. publish forwards to that thread's worker and drops the
 * message without error when none was set.
 */
package com.cyvitia.common.client.utils;

public class SBTAsynWorkerWrapper {
	private SBTAsynWorker sbtAsynWorker;

	private static final ThreadLocal<SBTAsynWorkerWrapper> serverContextThread = new ThreadLocal<SBTAsynWorkerWrapper>() {
		protected synchronized SBTAsynWorkerWrapper initialValue() {
			return new SBTAsynWorkerWrapper();
		}
	};

	/**
	 * set the SBTAsynWorker indepently in each Thread, so we can have multiple
	 * SwingWorker among multiple threads.
	 * 
	 * @param worker_
	 */
	public static void setLocalThreadSBTAsynWorker(SBTAsynWorker worker_) {
		SBTAsynWorkerWrapper wrapper_;

		// get creates this thread's wrapper on first use, so it is never null; the worker inside
		// starts out null.
		wrapper_ = serverContextThread.get();
		wrapper_.setSBTAsynWorker(worker_);
	}

	public static SBTAsynWorker getLocalThreadSBTAsynWorker() {
		SBTAsynWorkerWrapper wrapper_ = serverContextThread.get();
		SBTAsynWorker rtn = wrapper_.getSBTAsynWorker();
		return rtn;
	}

	public static void publish(Object mesg_) {
		SBTAsynWorker sw = getLocalThreadSBTAsynWorker();
		if (sw != null)
			sw.publish(mesg_);
	}

	public void setSBTAsynWorker(SBTAsynWorker sbtAsynWorker_) {
		this.sbtAsynWorker = sbtAsynWorker_;
	}

	public SBTAsynWorker getSBTAsynWorker() {
		return sbtAsynWorker;
	}
}
