/*
 * Base class for background jobs built on SwingWorker. start runs the optional prepareTask on the
 * event dispatch thread and then submits the worker to the set Executor, or else to the CSF pool.
 * doInBackground names the thread and calls doActionInBackground. Each published item then goes
 * through process on the event dispatch thread, where it is handled by its type. done calls
 * doneBackgroundJob and then shows the string messages queued along the way.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.SBTQueueInterface;
import com.cyvitia.common.transport.CSF;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public abstract class SBTSwingWorker extends SwingWorker<Void, Object> implements
		SBTAsynWorker
{
	protected abstract void doneBackgroundJob();

	protected abstract void doActionInBackground() throws Exception;

	public SBTSwingWorker(String name_)
	{
		this.name = name_;
	}

	/**
	 * done to prepare something. If it is performed in event dispatch thread,
	 * run directly; otherwise, invoke in event dispatch thread
	 *
	 */
	public void start()
	{
		Runnable r = prepareTask();
		if (r != null)
		{
			// Run directly on the event dispatch thread; anywhere else invokeAndWait blocks until
			// preparation ends, so the job never starts before its preparation.
			if (SwingUtilities.isEventDispatchThread())
			{
				r.run();
			}
			else
			{
				try
				{
					SwingUtilities.invokeAndWait(r);
				}
				catch (Exception e)
				{
					// A failed preparation is only logged, and the worker is still submitted
					// below.
					CSF.logMesg(e);
				}
			}
		}
		if (this.executor != null)
		{
			this.executor.execute(this);
		}
		else
		{
			CSF.executeRunnableWithPoolThread(this);
		}
	}
	
	/**
	 * do anything before the backgroud task is executed, like creating table
	 * headers for the result data, creating donaught progress for the
	 * background task
	 */
	protected  Runnable prepareTask()
	{
		return null;
	}

	public SBTQueueInterface getQueueScheduler()
	{
		return null;
	}

	protected final void done()
	{
		try
		{
			// Any exception from the completion hook or from showing messages is logged and not
			// rethrown.
			doneBackgroundJob();
			QueuedStringMessageProcessor bmp_ = getBackgroundStringMessageProcessor();
			if (bmp_ != null)
			{
				bmp_.showMessages();
			}
		}
		catch (Throwable e)
		{
			GF.logMesg(e);
		}
	}

	private QueuedStringMessageProcessor backgroundMessageProcessor;

	protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
	{
		if (this.backgroundMessageProcessor == null)
			this.backgroundMessageProcessor = new DefaultQueuedStringMessageProcessor();
		return backgroundMessageProcessor;
	}

	public void publish(Object value)
	{
		super.publish(value);
	}

	public void publishPopupMessage(String message, int type)
	{
		this.publish(new PopupMessage(message, type));
	}

	/**
	 * Runs on the event dispatch thread with a batch of published items; Runnables run at once in
	 * order, strings are queued until done, and any other type goes to the process listeners.
	 */
	public final void process(List<Object> info)
	{
		StatusPanelMessage lastNetworkMessage = null;
		StatusPanelMessage lastInfoMessage = null;

		ArrayList<Object> normalProcessedInfo = null;

		for (int i = 0; i < info.size(); i++)
		{
			Object theInfo = info.get(i);
			if (theInfo != null)
			{
				if (theInfo instanceof Runnable)
				{
					((Runnable) theInfo).run();
				}
				else if (theInfo instanceof StatusPanelMessage)
				{
					StatusPanelMessage theMessage = (StatusPanelMessage) theInfo;
					if (theMessage.getType() == 0)
					{
						// Only the last status message of each kind in a batch is kept: for type 0
						// "a", type 1 "b", type 0 "c", the panel gets "c" and then "b".
						lastNetworkMessage = theMessage;
					}
					else
					{
						lastInfoMessage = theMessage;
					}
				}
				else if (theInfo instanceof String)
				{
					QueuedStringMessageProcessor bmp_ = this
							.getBackgroundStringMessageProcessor();
					if (bmp_ == null)
					{
						FunctionWindow.displayInfoMesg((String) theInfo);
					}
					else
					{
						bmp_.addMessage((String) theInfo);
					}
				}
				else if (theInfo instanceof PopupMessage)
				{
					PopupMessage pm = (PopupMessage) theInfo;
					if (pm.isPopup())
					{
						FunctionWindow.displayMessageInEDT(pm.message, null, pm.type);
					}
					else
					{
						StatusPanel.setMessage(pm.message);
					}
				}

				else
				{
					// The list is created only when at least one such item appears, so listeners
					// are not called for a batch without one.
					if (normalProcessedInfo == null)
					{
						normalProcessedInfo = new ArrayList<Object>();
					}
					normalProcessedInfo.add(theInfo);
				}
			}
		}

		if (lastNetworkMessage != null)
		{
			StatusPanel.setMessage(lastNetworkMessage);
		}
		if (lastInfoMessage != null)
		{
			StatusPanel.setMessage(lastInfoMessage);
		}

		if (normalProcessedInfo != null)
		{
			this.processNormalBackgroundMessages(normalProcessedInfo);
		}
	}

	private void processNormalBackgroundMessages(List<Object> normalProcessedInfo)
	{
		if (normalProcessedInfo == null || normalProcessedInfo.size() == 0) { return; }
		// Each listener gets the same list, in the order they were added.
		List<EDTMessageProcessor> listeners_ = this.getProcessListeners();
		if (listeners_ != null)
		{
			for (int i = 0; i < listeners_.size(); i++)
			{
				EDTMessageProcessor listener_ = listeners_.get(i);
				listener_.processMessages(normalProcessedInfo);
			}
		}
	}

	private final String name;

	protected final Void doInBackground() throws Exception
	{
		// Registers this worker with SBTAsynWorkerWrapper for the current thread before the job
		// runs.
		SBTAsynWorkerWrapper.setLocalThreadSBTAsynWorker(this);
		if (GF.isBlank(this.name)) System.err.println("name is blank" + name + "|");
		{
			try
			{
				Thread.currentThread().setName(this.name);
			}
			catch (SecurityException e)
			{
				// A refused rename is logged and the job still runs, under the thread's old name.
				GF.logMesg("Thread named" + Thread.currentThread().getName()
						+ " can't be renamed to " + this.name);
			}
		}
		doActionInBackground();
		return null;
	}

	private ArrayList<EDTMessageProcessor> processListeners;

	public void addProcessListener(EDTMessageProcessor bl)
	{
		if (this.processListeners == null)
		{
			processListeners = new ArrayList<EDTMessageProcessor>();
		}
		// A listener already present, by equals, is not added twice.
		if (!processListeners.contains(bl))
			this.processListeners.add(bl);
	}

	public List<EDTMessageProcessor> getProcessListeners()
	{
		return processListeners;
	}

	private static final long serialVersionUID = 20120404L;
	private Executor executor;

	public Executor getExecutor()
	{
		return executor;
	}

	public void setExecutor(Executor executor)
	{
		this.executor = executor;
	}
}
