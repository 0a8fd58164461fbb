package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTEditableFrame;

import java.util.EventObject;

/**
 * Sets the edited status of a frame to a fixed value whenever an event is
 * passed to defaultAction: true for the changes made by its inputs, false for
 * its refresh controls.
 */
public class AsynEditedStatusChanger<E extends EventObject> extends AsynTaskListener<E>
{
	private final boolean editedStatus;
	private final SBTEditableFrame frame;

	public AsynEditedStatusChanger(boolean editedStatus, SBTEditableFrame frame)
	{
		this.editedStatus = editedStatus;
		this.frame = frame;
	}

	public void defaultAction(E e)
	{
		// Through the worker so setEdited runs in the event thread even for events from other
		// threads.
		ActionCommandWorker<E> acw = new ActionCommandWorker<E>(this, e);
		acw.performAction();
	}

	/**
	 * The status is set in the event thread; nothing runs in the background.
	 */
	public boolean prepareAction(E e)
	{
		frame.setEdited(editedStatus);
		// Returning false means no worker thread, no wait cursor and no prompt.
		return false;
	}

	public String getWaitingPrompt(E event)
	{
		return null;
	}
}
