package com.cyvitia.common.client.utils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Key listener whose events go through an ActionCommandWorker. prepareAction
 * hands each event to prepareKeyPressed, prepareKeyReleased or prepareKeyTyped
 * in the event thread; the background part runs only when that returns true.
 */
public class AsynKeyEventListener extends AsynTaskListener<KeyEvent> implements KeyListener
{
	public AsynKeyEventListener()
	{

	}

	public void keyTyped(KeyEvent e)
	{
		invokeKeyEvent(e);
	}

	public void keyPressed(KeyEvent e)
	{
		invokeKeyEvent(e);
	}

	public void keyReleased(KeyEvent e)
	{
		invokeKeyEvent(e);
	}

	protected void invokeKeyEvent(KeyEvent e)
	{
		// One keystroke gives pressed, typed and released events, each with its own worker; an
		// override of this method can filter events before any worker is made.
		ActionCommandWorker<KeyEvent> acw = new ActionCommandWorker<KeyEvent>(this, e);
		acw.performAction();
	}

	public boolean prepareAction(KeyEvent e)
	{
		switch (e.getID())
		{
		case KeyEvent.KEY_PRESSED:
			return prepareKeyPressed(e);
		case KeyEvent.KEY_RELEASED:
			return prepareKeyReleased(e);
		case KeyEvent.KEY_TYPED:
			return prepareKeyTyped(e);
		default:
			// Any other event ID does nothing in the background.
			return false;
		}
	}

	protected boolean prepareKeyPressed(KeyEvent e)
	{
		// A subclass overrides only the phases it handles; the rest stay false.
		return false;
	}

	protected boolean prepareKeyReleased(KeyEvent e)
	{
		return false;
	}

	protected boolean prepareKeyTyped(KeyEvent e)
	{
		return false;
	}

	/**
	 * Key events come one after the other while typing, so no waiting prompt
	 * is shown.
	 */
	public String getWaitingPrompt(KeyEvent event)
	{
		return null;
	}
}
