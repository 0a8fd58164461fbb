/*
 * Base implementation of BackgroundListener that gives each hook a no-op or default result, so
 * subclasses override only the steps they need. It holds per-run state that other code reads and
 * writes: the running flag, the worker, the background throwable, the executor and the cursor
 * listeners. The name falls back to the simple class name, and the action command falls back to
 * the name.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.AsynchProcessPrompt;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class AsynTaskListener<T extends EventObject> implements BackgroundListener<T>
{
	public AsynTaskListener()
	{
		this(null);
	}
	public AsynTaskListener(String name)
	{
		this.name=name;
	}
	public boolean isRunning() {
		return isRunning;
	}
	public void setIsRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
	private boolean isRunning;
	private final String name;
	public boolean prepareAction(T e)
	{
		return false;
	}
	public QueuedStringMessageProcessor getBackgroundStringMessageProcessor()
	{
		return null;
	}
	public String getName() {
		if(name!=null)
			return name;
		else
			return getClass().getSimpleName();
	}

	public void doActionInBackground(T e)
	{

	}

	public void processMessages(List<Object> message) 
	{
		
	}
	public void doneBackgroundJob(T e)
	{
		
		
	}
	private Executor executor;
	private ArrayList<CursorListener> cursorListeners;
	public ArrayList<CursorListener> getCursorListeners() {
		return cursorListeners;
	}
	/**
	 * The list is created on the first add, so getCursorListeners returns null until a listener
	 * has been added.
	 */
	public void addCursorListener(CursorListener listener) {
		if(this.cursorListeners==null)
		{
			this.cursorListeners=new ArrayList<CursorListener>();
		}
		this.cursorListeners.add(listener);
	}
	private String actionCommand;
	public String getActionCommand()
	{
		if (actionCommand==null)
		{
			return getName();
		}else
		{
			return actionCommand;
		}
	}
	public void setActionCommand(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}
	/**
	 * The default is one fixed Chinese waiting message for any event; a subclass may return null
	 * instead, as AsynValueChangedListener does.
	 */
	public String getWaitingPrompt(T event) 
	{
		return "正在执行命令，请稍侯...";
	}
	private AsynchProcessPrompt theAsynchProcessPrompt=null;
	/**
	 * Created on the first call with a null argument, then reused.
	 */
	public AsynchProcessPrompt getAsynchProcessPrompt()
	{
		if(theAsynchProcessPrompt==null)
		{
			theAsynchProcessPrompt=new AsynchProcessPrompt(null);
		}
		return theAsynchProcessPrompt;
	}
	private SBTAsynWorker sbtworker;
	/**
	 * Registers this listener as a process listener of the new worker; null clears the field
	 * without registering anything.
	 */
	public void setSBTAsynWorker(SBTAsynWorker worker) {
		this.sbtworker=worker;
		if(this.sbtworker!=null)
		{
			sbtworker.addProcessListener(this);
		}
	}
	public SBTAsynWorker getSBTAsynWorker() {
		return sbtworker;
	}
	/**
	 * The message is dropped when no worker has been set.
	 */
	public void publish(final Object message)
	{
		if(sbtworker!=null)
		{
			sbtworker.publish(message);
		}
	}
	private Throwable backgroundThrowable;
	public void setBackgroundThrowable(Throwable throwable)
	{
		this.backgroundThrowable=throwable;
	}
	public Throwable getBackgroundThrowable() 
	{
		return this.backgroundThrowable;
	}
	public Executor getExecutor()
	{
		return executor;
	}
	public void setExecutor(Executor executor) {
		this.executor = executor;
	}
	
}
