package com.cyvitia.common.client.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Action listener whose work is done by an ActionCommandWorker: prepareAction
 * in the event thread, doActionInBackground in a worker thread and
 * doneBackgroundJob back in the event thread.
 */
public class AsynActionListener extends AsynTaskListener<ActionEvent> implements ActionListener
{
	public AsynActionListener()
	{

	}

	public AsynActionListener(String name)
	{
		super(name);
	}

	/**
	 * The command is recorded for the user usage statistics first: the
	 * recording text of a UserStatRecordable source, else the action command.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// doSearch and other programmatic starts pass no event, so there is no user command
		if (e != null)
			recordUserCommand(e);
		// Each event gets its own worker; nothing here waits for an earlier run to end.
		ActionCommandWorker<ActionEvent> acw = new ActionCommandWorker<ActionEvent>(this, e);
		acw.performAction();
	}

	protected void recordUserCommand(ActionEvent e)
	{
		String command;
		// A subclass can override this to change or drop what is recorded; it is never called with
		// a null event.
		Object source = e.getSource();
		if (source instanceof UserStatRecorder.UserStatRecordable)
		{
			command = ((UserStatRecorder.UserStatRecordable) source).getUserStatRecordingText(e);
		}
		else
		{
			command = e.getActionCommand();
		}
		UserStatRecorder.TheInstance.addCommand(command, e);
	}

	/**
	 * Returns the first AsynActionListener registered on the button, or null.
	 */
	public static AsynActionListener getAsynActionListener(AbstractButton button)
	{
		if (button == null)
			return null;
		// The first AsynActionListener in the array getActionListeners returns wins; any others on
		// the button are ignored.
		ActionListener[] listeners = button.getActionListeners();
		for (int i = 0; i < listeners.length; i++)
		{
			if (listeners[i] instanceof AsynActionListener)
			{
				return (AsynActionListener) listeners[i];
			}
		}
		return null;
	}
}
