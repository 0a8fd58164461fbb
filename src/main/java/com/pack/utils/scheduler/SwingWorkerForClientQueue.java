/*
 * Swing worker bound to one ClientQueueScheduler. Its constructor takes the queue's name and
 * registers the queue as a process listener. The background step runs the queue through
 * executeQueueNow, and completion restores the default cursor. The queue also serves as the
 * processor for background string messages.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.QueuedStringMessageProcessor;
import com.cyvitia.common.client.utils.SBTAsynWorkerWrapper;
import com.cyvitia.common.client.utils.SBTSwingWorker;

public class SwingWorkerForClientQueue extends SBTSwingWorker
{
	private ClientQueueScheduler<?> clientQueueScheduler;

	private static final long serialVersionUID = 20081003L;

	public SwingWorkerForClientQueue(ClientQueueScheduler<?> clientQueueScheduler)
	{
		super(clientQueueScheduler.getName());
		this.clientQueueScheduler = clientQueueScheduler;
		addProcessListener(clientQueueScheduler);
	}

	@Override
	protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
	{
		return clientQueueScheduler;
	}

	@Override
	protected void doActionInBackground() throws Exception
	{
		// 设置当前线程的worker
		SBTAsynWorkerWrapper.setLocalThreadSBTAsynWorker(this);
		clientQueueScheduler.executeQueueNow();
	}

	@Override
	protected void doneBackgroundJob()
	{
		clientQueueScheduler.setCursor(FunctionWindow.DEFAULT_CURSOR);
	}

	@Override
	public ClientQueueScheduler<?> getQueueScheduler()
	{
		return clientQueueScheduler;
	}
}
