package com.cyvitia.common.client.utils;

import java.util.Hashtable;

import javax.swing.SwingUtilities;

/**
 * 按命令名在Swing事件线程中执行已注册的任务
 */
public class SwingEDTCommandPipe
{
	private Hashtable<String, Runnable> cmdMapping = new Hashtable<String, Runnable>();
	private static SwingEDTCommandPipe instance;
	
	/**
	 * Lazy creation is not synchronized, so two threads calling this at the same time may each
	 * create an instance.
	 */
	public static SwingEDTCommandPipe getTheInstance()
	{
		if (instance == null)
			instance = new SwingEDTCommandPipe();
		return instance;
	}
	
	protected SwingEDTCommandPipe()
	{
		
	}

	/**
	 * 为某一个命令注册一个任务. 将来可以对这一个任务通过指定的命令发出执行
	 * 如果同样的命令被再次注册，将会覆盖第一个命令
	 * @param command 注册的命令
	 * @param task 任务
	 */
	protected void regist(String command, Runnable task)
	{
		cmdMapping.put(command, task);
	}
	/**
	 * 退注册某个命令.
	 * @param command 命令
	 * @return 原来注册的对象，可能为null
	 */
	protected Runnable unregist(String command)
	{
		return cmdMapping.remove(command);
	}

	/**
	 * 调用某个命令对应的任务
	 * @param command 命令字符串
	 */
	public void invoke(String command)
	{
		// An unregistered command gives a null task to invokeLater.
		SwingUtilities.invokeLater(cmdMapping.get(command));
	}
}
