/*
 * Replaces the system AWT event queue with one that records each event as it is dispatched, while
 * a daemon timer samples that record every 10 seconds. When two consecutive samples see the same
 * event object, the dispatch thread's stack is printed to standard error, unless a frame shows the
 * thread parked.
 */
package com.pack.utils.uAudit;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 检测界面线程是否被阻塞
 * 
 *
 */
public class EDTFreezeDetector extends EventQueue {

	private static final long FREEZE_TIMER_PERIOD = 10 * 1000;
	private volatile AWTEvent currentEvent;
	private volatile Thread eventDispatchThread;

	/**
	 * The constructor is private, so instances come from installFreezeDetector, which pushes one
	 * onto the system queue.
	 */
	private EDTFreezeDetector() {
		Timer timer = new Timer("Freeze Detector", true);
		timer.schedule(new FreezeTimerTask(), FREEZE_TIMER_PERIOD, FREEZE_TIMER_PERIOD);
	}

	public static void installFreezeDetector() {
		Toolkit.getDefaultToolkit().getSystemEventQueue().push(new EDTFreezeDetector());
	}

	@Override
	protected void dispatchEvent(final AWTEvent event) {
		eventDispatchThread = Thread.currentThread();
		currentEvent = event;
		try {
			super.dispatchEvent(event);
		} finally {
		}
	}

	private class FreezeTimerTask extends TimerTask {
		private AWTEvent lastEvent;

		@Override
		public void run() {
			// A non-null lastEvent means an event was dispatched, so eventDispatchThread is set.
			// Seeing the same event at two ticks means it stayed current for at least one full
			// period.
			if (lastEvent != null && lastEvent == currentEvent) {
				printStack();	
			}
			lastEvent = currentEvent;
		}

		private void printStack() {
			StackTraceElement[] stackTrace = eventDispatchThread.getStackTrace();
			StringBuilder sb = new StringBuilder();
			sb.append("Freeze detected on EDT:");
			for (StackTraceElement ste : stackTrace) {
				String stackEle = ste.toString();
				// a parked dispatch thread is idle waiting, not frozen
				if (stackEle != null && stackEle.indexOf("Unsafe.park")>=0){
					return;
				}
				sb.append(ste).append('\n');
			}
			System.err.println(sb.toString());
		}
	}

}
