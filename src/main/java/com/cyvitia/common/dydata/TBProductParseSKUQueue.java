/*
 * Queues TBProduct objects for SKU parsing, marking each as waiting to save, then as succeeded or
 * failed as the scheduler processes it. Two shared instances exist; the one built with an explicit
 * name has its execution mode set to false in the static block.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.scheduler.TransmitingDataScheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;

public class TBProductParseSKUQueue extends TransmitingDataScheduler<TBProduct>
{
	public static final TBProductParseSKUQueue TheNewThreadInstance = new TBProductParseSKUQueue();

	public static final TBProductParseSKUQueue TheSameThreadInstance = new TBProductParseSKUQueue("TBProductParseSKUQueue:slow.解析SKU");

	static
	{
		TBProductParseSKUQueue.TheSameThreadInstance.setExecutionMode(false);
	}

	private TBProductParseSKUQueue()
	{
		this("TBProductParseSKUQueue.解析SKU");
	}

	private TBProductParseSKUQueue(String name)
	{
		super(name);

		// 60 * 1000 gives 60000, the same delay the save queue uses.
		setDieOutDelay(60 * 1000);
	}

	@Override
	protected String getQueueAction()
	{
		return "解析SKU";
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
		DTObject rtn;

		// Any exception becomes a DTErrorObject carrying its message and is logged, so parse
		// failures come back as results instead of escaping.
		try
		{
			rtn = theData.parseSKUValuesFromQueue();
		}
		catch (Exception e)
		{
			rtn = new DTErrorObject(e.getMessage());
			GF.logMesg(e);
		}
		return rtn;
	}

}
