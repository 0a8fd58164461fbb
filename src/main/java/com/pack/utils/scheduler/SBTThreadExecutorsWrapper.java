/*
 * Wraps a ThreadPoolExecutor so that submitted tasks are timed and slow starts are logged, and
 * offers shared pools as statics: a fixed pool built on first use for executeThreadWithSharedPool,
 * a one-thread statistics pool, and the scheduled pool Schedulers. execute and the schedule
 * methods without "WithoutStatics" in their names wrap each task in RunnableWrapper, which records
 * when the task was created, started and finished and then calls log on the wrapper that owns it.
 * The schedule methods need a ScheduledThreadPoolExecutor underneath; on any other pool they log
 * an exception and return null, so callers must check the result. If threadLocalPropertyRefresher
 * is set, each wrapped task first clears its worker thread's properties through it.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.transport.CSF;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class SBTThreadExecutorsWrapper
{

	/**
	 * Each size is read once, when its pool is built: ScheduledThreadPoolSize and
	 * GlobalStatisticsThreadExecutorsWrapperPoolSize during class initialisation, and
	 * GlobalThreadExecutorsPoolSize on the first executeThreadWithSharedPool call. Changing a size
	 * after that point does not resize the pool already built.
	 */
	public static int ScheduledThreadPoolSize = 5;
	public static int GlobalThreadExecutorsPoolSize = 10;
	public static int CORE_THREAD_NUMBER_4_TAOBAO_UPDATE = 10;
	public static int GlobalStatisticsThreadExecutorsWrapperPoolSize = 1;
	/**
	 * When non-null, cleanCurrentThread is called on the worker thread before every wrapped task
	 * runs; tasks scheduled unwrapped skip this step.
	 */
	public static ThreadLocalPropertyRefresher threadLocalPropertyRefresher;

	public interface ThreadLocalPropertyRefresher
	{
		void cleanCurrentThread();
	}

	private static SBTThreadExecutorsWrapper GlobalSharedThreadExecutorsWrapper;

	public static void executeThreadWithSharedPool(Runnable command_)
	{
		// Double-checked creation: the first caller builds the pool under the class lock, sized
		// from GlobalThreadExecutorsPoolSize at that moment, and later callers reuse it. Tasks
		// then go through execute, so they are wrapped, timed and counted.
		if (GlobalSharedThreadExecutorsWrapper == null)
		{
			synchronized (SBTThreadExecutorsWrapper.class)
			{
				if (GlobalSharedThreadExecutorsWrapper == null)
				{
					// The cast depends on Executors.newFixedThreadPool returning a
					// ThreadPoolExecutor, which the JDK does.
					ThreadPoolExecutor executors_ = (ThreadPoolExecutor) Executors.newFixedThreadPool(GlobalThreadExecutorsPoolSize);
					GlobalSharedThreadExecutorsWrapper = new SBTThreadExecutorsWrapper(executors_, "GlobalSharedThreadExecutorsWrapper");
				}
			}
		}

		GlobalSharedThreadExecutorsWrapper.execute(command_);
	}

	public static final SBTThreadExecutorsWrapper GlobalStaticsThreadExecutorsWrapper;
	/**
	 * Runs at class load, after the size fields above because static initialisers run in text
	 * order. The threshold of 3000 ms set here equals the field default.
	 */
	static
	{
		ThreadPoolExecutor executors_ = (ThreadPoolExecutor) Executors.newFixedThreadPool(GlobalStatisticsThreadExecutorsWrapperPoolSize);
		GlobalStaticsThreadExecutorsWrapper = new SBTThreadExecutorsWrapper(executors_, "GlobalStaticsThreadExecutorsWrapper");
		GlobalStaticsThreadExecutorsWrapper.longWaitThreadHold = 3000;
	}

	private final ThreadPoolExecutor executors;
	private final String name;

	public SBTThreadExecutorsWrapper(ThreadPoolExecutor executors_, String name_)
	{
		executors = executors_;
		name = name_;
	}

	public ScheduledFuture<?> schedule(Runnable command_, long delay, java.util.concurrent.TimeUnit unit)
	{
		// Only a ScheduledThreadPoolExecutor can schedule. Otherwise an exception is built just to
		// be logged and null is returned; the other schedule methods follow the same pattern.
		if (executors instanceof ScheduledThreadPoolExecutor)
		{
			Runnable r_wrapper_;
			// A QueueScheduler is scheduled as it is, so its runs are never timed or logged here.
			if (command_ instanceof QueueScheduler)
			{
				r_wrapper_ = command_;
			} else
			{
				r_wrapper_ = new RunnableWrapper(command_, this);
			}

			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor_ = (ScheduledThreadPoolExecutor) executors;
			ScheduledFuture<?> rtn_ = scheduledThreadPoolExecutor_.schedule(r_wrapper_, delay, unit);
			return rtn_;
		} else
		{
			Exception e = new Exception("service需要executors是ScheduledThreadPoolExecutor实例，而现在是" + executors.getClass().getName());
			CSF.logInfo(e);
			return null;
		}
	}

	/**
	 * 直接调度任务，不包装统计等待和执行时间
	 */
	public ScheduledFuture<?> scheduleWithoutStatics(Runnable command_, long delay, java.util.concurrent.TimeUnit unit)
	{
		if (executors instanceof ScheduledThreadPoolExecutor)
		{
			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor_ = (ScheduledThreadPoolExecutor) executors;
			ScheduledFuture<?> rtn_ = scheduledThreadPoolExecutor_.schedule(command_, delay, unit);
			return rtn_;
		} else
		{
			Exception e = new Exception("service需要executors是ScheduledThreadPoolExecutor实例，而现在是" + executors.getClass().getName());
			CSF.logInfo(e);
			return null;
		}
	}

	/**
	 * 按固定延迟调度任务，不包装统计等待和执行时间
	 * 
	 * @param initialDelay
	 *            the time to delay first execution
	 * @param delay
	 *            the delay between the termination of one execution and the commencement of the next
	 * @param unit
	 *            the time unit of the initialDelay and delay parameters
	 */
	public ScheduledFuture<?> scheduleWithFixedDelayWithoutStatics(Runnable command_, long initialDelay, long delay, java.util.concurrent.TimeUnit unit)
	{
		if (executors instanceof ScheduledThreadPoolExecutor)
		{
			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor_ = (ScheduledThreadPoolExecutor) executors;
			ScheduledFuture<?> rtn_ = scheduledThreadPoolExecutor_.scheduleWithFixedDelay(command_, initialDelay, delay, unit);
			return rtn_;
		} else
		{
			Exception e = new Exception("scheduleWithFixedDelay需要executors是ScheduledThreadPoolExecutor实例，而现在是" + executors.getClass().getName());
			CSF.logInfo(e);
			return null;
		}
	}

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command_, long initialDelay, long delay, java.util.concurrent.TimeUnit unit)
	{
		if (executors instanceof ScheduledThreadPoolExecutor)
		{
			Runnable r_wrapper_;
			if (command_ instanceof QueueScheduler)
			{
				r_wrapper_ = command_;
			} else
			{
				// A single wrapper instance is reused for every repeat, so log runs after each run
				// that completes.
				r_wrapper_ = new RunnableWrapper(command_, this);
			}

			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor_ = (ScheduledThreadPoolExecutor) executors;
			ScheduledFuture<?> rtn_ = scheduledThreadPoolExecutor_.scheduleWithFixedDelay(r_wrapper_, initialDelay, delay, unit);
			return rtn_;
		} else
		{
			Exception e = new Exception("scheduleWithFixedDelay需要executors是ScheduledThreadPoolExecutor实例，而现在是" + executors.getClass().getName());
			CSF.logInfo(e);
			return null;
		}
	}

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command_, long initialDelay, long period, java.util.concurrent.TimeUnit unit)
	{
		if (executors instanceof ScheduledThreadPoolExecutor)
		{
			Runnable r_wrapper_;
			if (!(command_ instanceof QueueScheduler) && period <= 0)
			{
				r_wrapper_ = new RunnableWrapper(command_, this);
			} else
			{
				r_wrapper_ = command_;
			}

			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor_ = (ScheduledThreadPoolExecutor) executors;
			ScheduledFuture<?> rtn_ = scheduledThreadPoolExecutor_.scheduleAtFixedRate(r_wrapper_, initialDelay, period, unit);
			return rtn_;
		} else
		{
			Exception e = new Exception("scheduleAtFixedRate需要executors是ScheduledThreadPoolExecutor实例，而现在是" + executors.getClass().getName());
			CSF.logInfo(e);
			return null;
		}
	}

	public void setCorePoolSize(int corePoolSize_)
	{
		executors.setCorePoolSize(corePoolSize_);
	}

	public int getCorePoolSize()
	{
		return executors.getCorePoolSize();
	}

	/**
	 * Every task submitted here is wrapped, even a QueueScheduler. totalHitCount rises only after
	 * the pool accepts the task, so a submission that throws is not counted.
	 */
	public void execute(Runnable command_)
	{
		RunnableWrapper r_wrapper_ = new RunnableWrapper(command_, this);
		executors.execute(r_wrapper_);
		totalHitCount++;
	}

	/**
	 * These statistics feed log only: totalHitCount counts execute calls, and longWaitingCount
	 * counts waits longer than longWaitThreadHold milliseconds.
	 */
	private long totalHitCount = 0;
	private long longWaitingCount = 0;
	private long longWaitThreadHold = 3 * 1000;

	/**
	 * Runs on the pool thread after a wrapped task returns. It reports only waits over the
	 * threshold, and of those only every tenth.
	 */
	private void log(RunnableWrapper runnableWrapper_)
	{
		long waiting_time_ = runnableWrapper_.execute_time - runnableWrapper_.scheduled_time;
		// Because of short-circuiting, longWaitingCount rises only for long waits. The test uses
		// the value before the increment, so the 1st, 11th and 21st long waits are logged (counts
		// 0, 10 and 20).
		if (waiting_time_ > longWaitThreadHold && (longWaitingCount++ % 10) == 0) // 每10次超过阈值的等待记录一次，以压缩日志长度
		{
			long task_count_ = this.getTaskCount();
			long completed_task_count_ = this.getCompletedTaskCount();
			long core_pool_size_ = this.getPoolSize();
			// Estimates the number of queued tasks from the current pool size, not the core size.
			// For example, with 20 tasks submitted, 12 completed and 5 threads, 20 - 12 - 5 = 3
			// tasks are reported as waiting.
			long waiting_count_ = task_count_ - completed_task_count_ - core_pool_size_;

			CSF.logInfo("$SBTThreadExecutorsWrapper.execute$, runner=" + runnableWrapper_.runner.getClass().getSimpleName() + " 等待时间是："	+ waiting_time_
				+ "milliseconds, 命令执行耗时" + (runnableWrapper_.finished_time - runnableWrapper_.execute_time) + " pool name=" + name + " totalHitCount=" + totalHitCount
				+ ", 长时间等待执行的命令的个数: " + longWaitingCount + " 等待执行的任务数:" + waiting_count_ + " core_pool_size=" + core_pool_size_ + " 总任务数=" + task_count_ + " 已完成任务数="
				+ completed_task_count_);
		}
	}

	public long getTaskCount()
	{
		return executors.getTaskCount();
	}

	public long getCompletedTaskCount()
	{
		return executors.getCompletedTaskCount();
	}

	public long getPoolSize()
	{
		return executors.getPoolSize();
	}

	/**
	 * Built at class load with ScheduledThreadPoolSize threads; it backs Schedulers.
	 */
	private static final ScheduledThreadPoolExecutor globalThreadPoolExecutor = new ScheduledThreadPoolExecutor(ScheduledThreadPoolSize);

	public static final SBTThreadExecutorsWrapper Schedulers = new SBTThreadExecutorsWrapper(globalThreadPoolExecutor, "ScheduledThreadPoolExecutor");

	/**
	 * The timing fields are public so that log can read them; all times are
	 * System.currentTimeMillis values in milliseconds.
	 */
	private static class RunnableWrapper implements Runnable
	{
		private final Runnable runner;
		private final SBTThreadExecutorsWrapper sbtThreadExecutorsWrapper;
		public long scheduled_time;
		public long execute_time;
		public long finished_time;

		public RunnableWrapper(Runnable runner_, SBTThreadExecutorsWrapper threadExecutors_)
		{
			runner = runner_;
			sbtThreadExecutorsWrapper = threadExecutors_;
			// Marks submission time; log reports the wait as execute_time minus this value.
			scheduled_time = System.currentTimeMillis();
		}

		@Override
		public void run()
		{
			execute_time = System.currentTimeMillis();
			if (threadLocalPropertyRefresher != null)
			{
				threadLocalPropertyRefresher.cleanCurrentThread();
			}
			// If runner throws, finished_time stays 0 and log is not called for that run.
			runner.run();
			finished_time = System.currentTimeMillis();
			sbtThreadExecutorsWrapper.log(this);
		}
	}
}
