/*
 * Declares the steps of a listener whose work is driven by an event: a preparation step, a
 * background step and a completion step, each given the event. It also carries the worker, running
 * flag, background error and cursor listeners that the code driving those steps reads and writes.
 */
package com.cyvitia.common.client.utils;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.EventObject;

public interface BackgroundListener<T extends EventObject> extends EDTMessageProcessor{
	
	
	public abstract String getName();
	
	public abstract String getWaitingPrompt(T event);
	
	public abstract boolean prepareAction(T event);
	 
	public abstract void doActionInBackground(T e);
	
	public abstract void doneBackgroundJob(T e);
	
	
	public abstract ArrayList<CursorListener> getCursorListeners();
	
	public abstract void setSBTAsynWorker(SBTAsynWorker worker);
	public abstract SBTAsynWorker getSBTAsynWorker();
	
	 
	public abstract void setBackgroundThrowable(Throwable throwable);
	public abstract Throwable getBackgroundThrowable();
	
	public abstract QueuedStringMessageProcessor getBackgroundStringMessageProcessor();
	
	public abstract void setIsRunning(boolean running);
	public abstract boolean isRunning();
	
	public interface CursorListener
	{
		public void setCursor(Cursor cursor);
	}
}
