/*
 * Periodically checks whether the client's server host answers and shows the result in the status
 * panel. ping() skips desktop systems, points the single shared instance at GF.getHost(), and
 * start() hands it to the shared scheduler. Each execute() run is first throttled by
 * last_ping_time. A SwingWorker on a pool thread then resolves and probes the host, and its done()
 * posts the text.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.ClientTask;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.transport.CSF;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class Ping extends ClientTask
{

	public static void ping()
	{
	    // Desktop systems return here, before anything is scheduled.
	    if(SBTCtapi.isDeskTopSystem())
	    {
	        return;
	    }
	    
		Ping ping = getInstance();

		ping.setHost(GF.getHost());
		ping.start();
	}

	public static Ping getInstance()
	{
		return theInstance;
	}

	public void start()
	{
		// With zero initial delay, the first check runs at once. The period is
		// repeat_time_interval in seconds, 300 by default.
		Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(this, 0, repeat_time_interval, TimeUnit.SECONDS);
	}

	public long getLast_ping_time()
	{
		return last_ping_time;
	}

	public void setLast_ping_time(long last_ping_time)
	{

		this.last_ping_time = last_ping_time;
	}

	public void setHost(String host_)
	{
		host = host_;
	}

	/**
	 * Reachability timeouts in milliseconds for the first and second probe.
	 */
	public final int PING_NETWORK_SLOW = 10000;
	public final int PING_NETWORK_NOMAL = 3000;

	@Override
	public void execute() throws Exception
	{

		// Long.MIN_VALUE means no ping has been done yet
		if (last_ping_time != Long.MIN_VALUE
				&& System.currentTimeMillis() - last_ping_time < repeat_time_interval * 1000L)
		{
			// The interval is in seconds, so 300 becomes a 300 000 ms threshold; a run 299 999 ms
			// after the last stamp stops here.
			return;
		}

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>()
		{

			// Written on the worker thread in doInBackground and read in done(), which Swing runs
			// on the event dispatch thread after the background part finishes.
			String ping_message;

			@Override
			protected Void doInBackground() throws Exception
			{

				if (!LoginInfo.TheInstance.isOnline)
				{
					ping_message = "离线操作";

				}
				else
				{
					// The resolved address is cached; once lookup succeeds the host is never
					// resolved again, even if setHost changes it later. A port after the host
					// name is not part of the name.
					if (address == null)
					{
						try
						{
							// The regex drops a trailing colon-and-digits port, so "host:8080"
							// resolves as "host"; a name without that suffix passes unchanged.
							address = InetAddress.getByName(host.replaceFirst("^([^:]*):\\d+$", "$1"));
						}
						catch (UnknownHostException eu_)
						{
							ping_message = "离线操作";
						}
						catch (Exception e_)
						{
							GF.logMesg(e_);
							ping_message = e_.getMessage();
						}
					}
				}

				// A reply within 3000 ms counts as normal. Otherwise a second try of up to 10000
				// ms decides between slow and interrupted, so one probe can hold the pool thread
				// for about 13 s.
				if (LoginInfo.TheInstance.isOnline && address != null)
				{
					if (address.isReachable(PING_NETWORK_NOMAL))
					{
						ping_message = "正常";
					}
					else if (address.isReachable(PING_NETWORK_SLOW))
					{
						ping_message = "慢";
					}
					else
					{
						ping_message = "中断";
					}
				}
				// Stamped after the probe, on success and failure alike, so the throttle counts
				// from when the last check finished.
				last_ping_time = System.currentTimeMillis();
				return null;
			}

			@Override
			protected void done()
			{
				StatusPanelMessage spm = new StatusPanelMessage(ping_message, 0);
				StatusPanel.setMessage(spm);
			}

		};

		// SwingWorker is a Runnable, so the pool thread runs doInBackground and Swing then
		// schedules done() on the event thread.
		CSF.executeRunnableWithPoolThread(sw);
	}

	private Ping()
	{
	}

	@Override
	public void release()
	{

	}

	public String getName()
	{

		return "ping";
	}

	private String host = "www.status-server.example";
	private InetAddress address = null;
	private long last_ping_time = Long.MIN_VALUE;
	private int repeat_time_interval = 300;
	/**
	 * The only instance, since the constructor is private; both getInstance and ping() use it.
	 */
	private final static Ping theInstance = new Ping();
	private static final long serialVersionUID = 20070129L;
}
