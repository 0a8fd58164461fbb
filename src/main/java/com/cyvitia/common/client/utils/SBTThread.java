/*
 * Thread that keeps a typed reference to its SBTRunnable target and a suspended flag; the flag is
 * only stored and read, and in this class it does not pause or resume anything.
 */
package com.cyvitia.common.client.utils;

/**
 * @description:自定义的线程
 *
 *
 */

public class SBTThread extends Thread
{

	public SBTThread(SBTRunnable target_, String name_)
	{
		super(target_, name_);
		this.theTarget = target_;
	}

	/**
	 * 是否线程处于挂起状态。
	 *
	 * @param status_。
	 */
	public void setSuspendedStatus(boolean status_)
	{
		isSuppended = status_;
	}

	/**
	 * 获取线程是否被挂起。
	 *
	 * @return 线程是否被挂起。
	 */
	public boolean getSuspendedStatus()
	{
		return isSuppended;
	}

	public SBTRunnable getTarget()
	{
		return this.theTarget;
	}

	private SBTRunnable theTarget;
	private boolean isSuppended = false;
}
