/*
 * Queues TBProduct objects for saving to the server database, handing each one to
 * saveProductBeanToServer and setting the product's waiting, succeeded and failed saving states.
 * The two shared instances differ only in execution mode: true for TheNewThreadInsance and false
 * for TheSameThreadInsance.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.QueueScheduler;
import com.pack.utils.scheduler.TransmitingDataScheduler;
import com.cyvitia.common.transport.DTObject;

import java.util.List;

public class TBProductSavedToSBTServerQueue extends TransmitingDataScheduler<TBProduct>
{

	public static final TBProductSavedToSBTServerQueue TheNewThreadInsance = new TBProductSavedToSBTServerQueue();
	static
	{
		TBProductSavedToSBTServerQueue.TheNewThreadInsance.setExecutionMode(true);
	}

	public static final TBProductSavedToSBTServerQueue TheSameThreadInsance = new TBProductSavedToSBTServerQueue();
	static
	{
		TBProductSavedToSBTServerQueue.TheSameThreadInsance.setExecutionMode(false);
	}

	private TBProductSavedToSBTServerQueue()
	{
		super("TBProductSavedToSBTServerQueue.保存宝贝数据到数宝数据库");
		setDieOutDelay(60 * 1000);
	}

	/**
	 * The empty body means messages passed in are ignored by this queue.
	 */
	@Override
	public void processMessages(List<Object> message)
	{
	}

	@Override
	protected void release(QueueScheduler.QUEUE_STEP_STATUS isSuccessfullyExecuted)
	{
	}

	@Override
	public void setQueueStatusToWaiting(Object theData)
	{
		if (theData instanceof DyData)
		{
			DyData bean = (DyData) theData;
			bean.setWaitToSave();
		}
	}

	@Override
	protected void setSucceed(TBProduct theData)
	{
		theData.setSucceedSaving();
	}

	@Override
	protected void setFail(TBProduct theData)
	{
		theData.setFailSaving();
	}

	private static final long serialVersionUID = 20120604L;

	@Override
	protected DTObject transmitData(TBProduct theData)
	{
		// Unlike the SKU parse queue, exceptions are not caught here and propagate to the
		// scheduler.
		DTObject rtn = theData.saveProductBeanToServer();
		return rtn;
	}

}
