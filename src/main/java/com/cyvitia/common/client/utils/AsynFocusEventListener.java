package com.cyvitia.common.client.utils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Focus listener whose events go through an ActionCommandWorker. prepareAction
 * hands each event to prepareFocusGainedEvent or prepareFocusLostEvent in the
 * event thread; the background part runs only when that returns true.
 */
public class AsynFocusEventListener extends AsynTaskListener<FocusEvent> implements FocusListener
{
	public AsynFocusEventListener()
	{

	}

	public void focusGained(FocusEvent e)
	{
		// Gained and lost events each get their own worker, so their background parts can overlap.
		ActionCommandWorker<FocusEvent> acw = new ActionCommandWorker<FocusEvent>(this, e);
		acw.performAction();
	}

	public void focusLost(FocusEvent e)
	{
		ActionCommandWorker<FocusEvent> acw = new ActionCommandWorker<FocusEvent>(this, e);
		acw.performAction();
	}

	public boolean prepareAction(FocusEvent e)
	{
		if (e.getID() == FocusEvent.FOCUS_GAINED)
		{
			return prepareFocusGainedEvent(e);
		}
		else if (e.getID() == FocusEvent.FOCUS_LOST)
		{
			return prepareFocusLostEvent(e);
		}
		// Any other focus event ID never reaches the background.
		return false;
	}

	protected boolean prepareFocusGainedEvent(FocusEvent e)
	{
		// By default neither focus event does background work; a subclass overrides the one it
		// needs.
		return false;
	}

	protected boolean prepareFocusLostEvent(FocusEvent e)
	{
		return false;
	}

	public String getWaitingPrompt(FocusEvent event)
	{
		return null;
	}
}
