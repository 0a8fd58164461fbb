/*
 * Adapts an SBTClientQueue to Runnable by passing run and publish to an SBTSwingWorker that is
 * created on first use and bound to that queue. The worker's background step registers itself as
 * the thread's current asynchronous worker and then runs the queue through executeQueueNow. When
 * the job finishes, the worker restores the default cursor. The queue also receives the worker's
 * process events as a listener and serves as its processor for background string messages.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTAsynWorkerWrapper;
import com.cyvitia.common.client.utils.SBTSwingWorker;

public class SBTWorkerForClientQueue implements Runnable
{
	private final String name;
	private SBTSwingWorker worker;
	private SBTClientQueue<?> clientQueueScheduler;

	private static final long serialVersionUID = 20081003L;

	public SBTWorkerForClientQueue(SBTClientQueue<?> clientQueueScheduler)
	{
		name = clientQueueScheduler.getName();
		this.clientQueueScheduler = clientQueueScheduler;
	}

	@Override
	public void run()
	{
		getWorker().run();
	}

	public void publish(Object value)
	{
		getWorker().publish(value);
	}

	/**
	 * The worker is built on first use under this object's lock; later calls return the cached
	 * worker.
	 */
	public SBTSwingWorker getWorker()
	{
		if (worker != null)
		{
			return worker;
		} else
		{
			synchronized (this)
			{
				worker = new SBTSwingWorker(name)
				{
					@Override
					protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
					{
						return clientQueueScheduler;
					}

					@Override
					protected void doActionInBackground() throws Exception
					{
						SBTAsynWorkerWrapper.setLocalThreadSBTAsynWorker(this);
						clientQueueScheduler.executeQueueNow();
					}

					@Override
					protected void doneBackgroundJob()
					{
						clientQueueScheduler.setCursor(FunctionWindow.DEFAULT_CURSOR);
					}

					@Override
					public SBTQueueInterface getQueueScheduler()
					{
						return clientQueueScheduler;
					}
				};

				worker.addProcessListener(clientQueueScheduler);
			}

			return worker;
		}
	}

}
