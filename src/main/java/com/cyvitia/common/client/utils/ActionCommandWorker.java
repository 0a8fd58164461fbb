package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.AsynchProcessPrompt;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs one event through a BackgroundListener: prepareAction in the event
 * dispatch thread, doActionInBackground in a worker thread, then
 * doneBackgroundJob back in the event dispatch thread. Nothing runs in the
 * background when prepareAction returns false. While the background part runs
 * the cursor listeners get the wait cursor, and if it takes longer than
 * PROMPT_DELAY milliseconds the listener's waiting prompt is shown (none when
 * getWaitingPrompt returns null).
 */
public class ActionCommandWorker<E extends EventObject>
{
	/**
	 * Tasks that end within 800 ms finish before any prompt is shown.
	 */
	public static final int PROMPT_DELAY = 800;

	private final BackgroundListener<E> listener;
	private final E event;
	private Timer promptTimer;
	private AsynchProcessPrompt shownPrompt;

	public ActionCommandWorker(BackgroundListener<E> listener, E event)
	{
		this.listener = listener;
		this.event = event;
	}

	public BackgroundListener<E> getListener()
	{
		return listener;
	}

	public E getEvent()
	{
		return event;
	}

	public void performAction()
	{
		// prepareAction and the prompt touch Swing, so they must run in the event thread; from any
		// other thread the run is queued.
		if (SwingUtilities.isEventDispatchThread())
		{
			performActionInEDT();
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					performActionInEDT();
				}
			});
		}
	}

	private void performActionInEDT()
	{
		boolean toContinue;
		try
		{
			toContinue = listener.prepareAction(event);
		}
		catch (Throwable e)
		{
			// A failing prepareAction is only logged; the running flag, cursor and prompt stay as
			// they were.
			GF.logMesg(e);
			return;
		}
		if (!toContinue)
		{
			return;
		}
		// Cleared so doneBackgroundJob sees only a failure of this run.
		listener.setBackgroundThrowable(null);
		listener.setIsRunning(true);
		final String prompt = listener.getWaitingPrompt(event);
		if (!GF.isBlank(prompt))
		{
			startPrompt(prompt);
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// anonymous listeners have a blank simple name; the worker thread is named after the class
		String workerName = listener.getName();
		if (GF.isBlank(workerName))
		{
			workerName = listener.getClass().getName();
		}
		SBTSwingWorker worker = new SBTSwingWorker(workerName)
		{
			protected void doActionInBackground() throws Exception
			{
				try
				{
					listener.doActionInBackground(event);
				}
				catch (Throwable e)
				{
					// Kept for doneBackgroundJob, which still runs after a failure.
					listener.setBackgroundThrowable(e);
					GF.logMesg(e);
				}
			}

			protected void doneBackgroundJob()
			{
				try
				{
					listener.doneBackgroundJob(event);
				}
				finally
				{
					// In finally so the running flag, prompt and cursor are reset even when
					// doneBackgroundJob throws.
					listener.setIsRunning(false);
					// A newer run of the same listener may have set its own worker; only this
					// run's is cleared.
					if (listener.getSBTAsynWorker() == this)
					{
						listener.setSBTAsynWorker(null);
					}
					stopPrompt();
					setCursor(Cursor.getDefaultCursor());
				}
			}

			protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
			{
				QueuedStringMessageProcessor rtn = listener.getBackgroundStringMessageProcessor();
				if (rtn != null)
					return rtn;
				return super.getBackgroundStringMessageProcessor();
			}
		};
		// Set before start, so the worker is known before doneBackgroundJob can clear it.
		listener.setSBTAsynWorker(worker);
		if (listener instanceof AsynTaskListener)
		{
			Executor executor = ((AsynTaskListener<?>) listener).getExecutor();
			// Without an executor of its own the worker keeps its default.
			if (executor != null)
			{
				worker.setExecutor(executor);
			}
		}
		worker.start();
	}

	private void startPrompt(final String prompt)
	{
		// showPrompt casts to AsynTaskListener, so other listeners get no prompt.
		if (!(listener instanceof AsynTaskListener))
			return;
		promptTimer = new Timer(PROMPT_DELAY, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showPrompt(prompt);
			}
		});
		promptTimer.setRepeats(false);
		promptTimer.start();
	}

	private void showPrompt(String prompt)
	{
		try
		{
			AsynchProcessPrompt p = ((AsynTaskListener<?>) listener).getAsynchProcessPrompt();
			p.setMessage(prompt);
			p.setIsWaited(true);
			// callers that run a listener themselves pass no event (actionPerformed(null))
			Object source = event == null ? null : event.getSource();
			if (source instanceof Component && ((Component) source).isShowing())
			{
				p.setAnchorComponent((Component) source);
			}
			else
			{
				p.setToDefaultLocation();
			}
			p.setVisible(true);
			shownPrompt = p;
		}
		catch (Exception e)
		{
			GF.logMesg(e);
		}
	}

	private void stopPrompt()
	{
		// The timer and doneBackgroundJob both run in the event thread, so stopping it here means
		// a prompt not yet shown never appears.
		if (promptTimer != null)
		{
			promptTimer.stop();
			promptTimer = null;
		}
		if (shownPrompt != null)
		{
			shownPrompt.setVisible(false);
			shownPrompt = null;
		}
	}

	private void setCursor(Cursor cursor)
	{
		ArrayList<BackgroundListener.CursorListener> cls = listener.getCursorListeners();
		if (cls == null)
			return;
		for (int i = 0; i < cls.size(); i++)
		{
			cls.get(i).setCursor(cursor);
		}
	}
}
