/*
 * Holds a second scheduled pool of ScheduledThreadPoolSize threads and its timing wrapper,
 * separate from SBTThreadExecutorsWrapper.Schedulers.
 */
package com.pack.utils.scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public interface Scheduler
{
	ScheduledThreadPoolExecutor globalThreadPoolExecutor = new ScheduledThreadPoolExecutor(SBTThreadExecutorsWrapper.ScheduledThreadPoolSize);
	SBTThreadExecutorsWrapper STP_EXECUTOR_INSTANCE = new SBTThreadExecutorsWrapper(globalThreadPoolExecutor, "ScheduledThreadPoolExecutor");
}
