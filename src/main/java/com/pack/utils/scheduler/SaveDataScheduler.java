/*
 * Save queue for DyData. A key is accepted only if the parent check passes and the data's own
 * needSave reports nothing, and transmission calls the data's saveWrapper with sw. Success,
 * failure and waiting are recorded on the data as saving states.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.transport.DTObject;

public class SaveDataScheduler<T extends DyData> extends TransmitingDataScheduler<T>
{
	public static final String TYPE_SAVE = "保存";
	private static final long serialVersionUID = 20070315L;

	public SaveDataScheduler(String name_)
	{
		super(name_);
	}

	@Override
	protected void setSucceed(T theData)
	{
		theData.setSucceedSaving();
	}

	@Override
	protected String shouldAdd(GetDataByKeyable<T> key_)
	{
		// A non-blank message from the parent rejects the key without asking the data.
		String err_ = super.shouldAdd(key_);

		if (GF.isBlank(err_))
		{
			T theData = key_.getDyData();
			err_ = theData.needSave();
		}

		return err_;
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
	protected void setFail(T theData)
	{
		theData.setFailSaving();
	}

	@Override
	protected DTObject transmitData(T theData)
	{
		DTObject rtn = theData.saveWrapper(sw);
		return rtn;
	}

}
