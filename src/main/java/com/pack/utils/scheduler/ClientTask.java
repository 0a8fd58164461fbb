package com.pack.utils.scheduler;

import com.cyvitia.common.transport.CSF;

import java.io.Serializable;

/**
 * A task run by the client's schedulers: run() calls execute() and logs what
 * it throws, so that a failed run does not cancel a periodic schedule.
 */
public abstract class ClientTask implements Runnable, Serializable
{
	private static final long serialVersionUID = 20070129L;

	public ClientTask()
	{
	}

	public abstract void execute() throws Exception;

	/**
	 * Final, so subclasses cannot bypass the catch. Put the work in execute.
	 */
	public final void run()
	{
		try
		{
			execute();
		}
		catch (Throwable e)
		{
			CSF.logMesg(e);
		}
	}

	/**
	 * Frees what the task holds; nothing by default.
	 */
	public void release()
	{
	}

	public String getName()
	{
		// Anonymous subclasses give an empty name.
		return getClass().getSimpleName();
	}
}
