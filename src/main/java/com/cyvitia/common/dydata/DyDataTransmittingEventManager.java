/*
 * Keeps one static list of listeners for data save, delete and post outcomes, and delivers each
 * event asynchronously. fireDyDataTransEvent hands dispatch to the shared thread pool, so the
 * caller returns before any listener runs. Dispatch then calls every registered listener in
 * registration order on that pool thread.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;

import java.util.Vector;

public class DyDataTransmittingEventManager
{
	private static final Vector<DyDataTransEventListener> listeners=new Vector<DyDataTransEventListener>();
	public static void register(DyDataTransEventListener listener_)
	{
		// The unlocked check skips the lock when the listener is already present. The repeat
		// inside the lock stops two concurrent registrations from adding the same listener twice.
		if( listeners.contains(listener_) )
			return;
		synchronized(listeners)
		{
			if( listeners.contains(listener_) )
				return;
			listeners.add(listener_);
		}
	}
	public static interface DyDataTransEventListener
	{
		void processDyDataTransEvent(DyDataTransEvent e);
	}
	public static void fireDyDataTransEvent(final DyDataTransEvent event_)
	{
		Runnable eventDispatchRunner_=new Runnable()
		{
			public void run()
			{
				dispatchDyDataTransEvent(event_);
			}
		};
		SBTThreadExecutorsWrapper.executeThreadWithSharedPool(
				eventDispatchRunner_);
	}
	private static void dispatchDyDataTransEvent(DyDataTransEvent event_)
	{
		// Holding the list lock for the whole loop makes register wait until every listener has
		// returned.
		synchronized(listeners)
		{
			for(int i=0;i<listeners.size();++i)
			{
				DyDataTransEventListener listener_=listeners.get(i);
				listener_.processDyDataTransEvent(event_);
			}
		}
	}
	public static class DyDataTransEvent
	{
		public enum Action{Save,Delete,Post};
		public final DyData source;
		public final boolean status;
		public final Action action;
		public DyDataTransEvent(DyData source_,Action action_,boolean status_)
		{
			this.source=source_;
			this.status=status_;
			this.action=action_;
		}
	}
}
