/*
 * Refresh queue that pulls DyData from the server rather than sending it. add flags the data as
 * being synchronised before queueing it, and transmitData turns the server reply into a
 * DTObjectNull that carries a status and a sync time. The parent then records success or failure
 * using the same saving states as SaveDataScheduler.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;

public class SyncDyDataQueue<T extends DyData> extends TransmitingDataScheduler<T>
{
	public static final String TYPE_SYNC = "刷新";
	private static final long serialVersionUID = 20091030L;

	public SyncDyDataQueue(String name)
	{
		super(name);
	}

	@Override
	protected void setSucceed(T theData)
	{
		theData.setSucceedSaving();
	}
	
	@Override
	public String add(GetDataByKeyable<T> key)
	{
		// The flag is set before super.add, so it stays set even when the parent rejects the key.
		T theData_ = key.getDyData();
		theData_.setIsBeingSync();		
		return  super.add(key);
	}


	@Override
	protected void setFail(T theData)
	{
		theData.setFailSaving();
	}

	@Override
	public void setQueueStatusToWaiting(Object theData)
	{
		if (theData instanceof DyData)
		{
			((DyData) theData).setWaitToSave();
		}
	}

	@Override
	protected DTObject transmitData(T theData)
	{
		CSTObject server = theData.synchronizeFromServer();

		boolean status;
		DTObject.SyncTimeStamper syncTimeStamper_;
		// A null server result becomes a DTObjectNull with status false. The parent then marks it
		// failed and does not save it to file.
		if (server == null)
		{
			status = false;
			syncTimeStamper_ = null;
		} else
		{
			status = true;
			// The server object supplies the sync time that the parent uses for the data's created
			// and modified timestamps.
			syncTimeStamper_ = server;
		}
		DTObjectNull rtn = new DTObjectNull(syncTimeStamper_, status);
		return rtn;
	}
}
