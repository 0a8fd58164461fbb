/*
 * Runs an external command on a background thread and can wait for it with a timeout in seconds.
 * exec starts run on a new thread, then polls the shared return_code every 1.5 seconds; run fills
 * it with the exit code, or FAILURE if the command cannot start.
 */
package com.cyvitia.common.client.utils;

import java.util.Date;

public class TimedProcess implements Runnable
{
  public TimedProcess(long time_)
  {
    this.time = time_;
  }
  
  public int exec(String command_)
	{
		command = command_;
		return_code = -1;
		Thread t = new Thread(this);
		t.start();
		// A zero timeout returns SUCCESS at once without waiting for the command or checking its
		// exit code.
		if(time == 0) return SUCCESS;
		else
		{
			Date begin_ = new Date();
			while(true)
			{
				try
				{
					Thread.sleep(1500);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				if(return_code == -1)
				{
					Date end_ = new Date();
					// Whole seconds, checked only on each 1.5 s tick: with time 3 the ticks see 1,
					// 3, 4, so the process is destroyed after about 4.5 s.
					long time_elapsed = (end_.getTime() - begin_.getTime()) / 1000;
					if(time_elapsed > time)
					{
						return_code = TERMINATED_ONREQUEST;
						if(cmd_process != null) cmd_process.destroy();
						break;
					}
				}
				else break;
			}
		}
		return return_code;
	}

	public void run()
	{
		try
		{
			// Splitting on whitespace means no single argument can contain a space; output is
			// discarded and stdin closed so the child never waits on these streams.
			cmd_process = new ProcessBuilder(command.trim().split("\\s+"))
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			cmd_process.getOutputStream().close();
			return_code = cmd_process.waitFor();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return_code = FAILURE;
		}
	}


	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	public static final int TERMINATED_ONREQUEST = 2;
	private String command;
	private long time;
	private int return_code;
	private Process cmd_process;
 
}
