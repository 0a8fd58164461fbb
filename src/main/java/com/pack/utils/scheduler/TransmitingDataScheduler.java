/*
 * Base class for queues that transmit DyData one item at a time. processClientData holds a lock
 * shared by every instance, locks the data against editing and calls the subclass's transmitData.
 * It then stamps times from the reply and marks the data succeeded or failed through the subclass
 * hooks. Every reply that is not a DTObjectNull, including null and errors, ends with the data
 * being written to file.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;

public abstract class TransmitingDataScheduler<T extends DyData> extends CSQueueScheduler<GetDataByKeyable<T>> implements CSConstants
{
	protected abstract void setSucceed(T theData);

	protected abstract void setFail(T theData);

	protected abstract DTObject transmitData(T theData);

	public TransmitingDataScheduler(String name_)
	{
		super(name_);
	}

	@Override
	final protected DTObject processClientData(GetDataByKeyable<T> theKey_) throws Exception
	{
		DTObject rtn_;
		// LOCK is static, so transmissions from all subclasses and instances run one at a time.
		synchronized (LOCK)
		{
			T theData_ = theKey_.getDyData();
			theData_.setEditable(false);

			String err = null;
			boolean rtnStatus_ = true;
			// Retry is allowed by default and is switched off only when the reply is null or an
			// error.
			setRetry(true);
			// Clears the thread-local timestamp so that each transmission starts with it unset.
			ClientContextWrapper.setThreadLocalProperty("CST_OBJECT_TIME_STAMP", null);
			rtn_ = transmitData(theData_);

			setCreatTime(rtn_, theData_);

			// A null reply is handled as an error: the cast succeeds on null, no message is shown,
			// and the status becomes false.
			if (rtn_ == null || rtn_ instanceof DTErrorObject)
			{
				DTErrorObject errObj_ = (DTErrorObject) rtn_;
				setRetry(false);
				if (errObj_ != null && errObj_.isToPopup())
				{
					err = errObj_.getMessage();
					if (!GF.isBlank(err))
					{
						this.addMessage(err);
					}
				}

				rtnStatus_ = false;
			} else if (rtn_ != null && !GF.isBlank(rtn_.getMessage()))
			{
				this.addMessage(rtn_.getMessage());
			}

			theData_.setEditable(true);

			err = checkNetworkStatus(err);

			// A DTObjectNull reply that reaches this point decides success by its own status flag.
			if (rtnStatus_ && rtn_ instanceof DTObjectNull)
			{
				rtnStatus_ = ((DTObjectNull) rtn_).getStatus();
			}

			if (!rtnStatus_)
			{
				setFail(theData_);
			} else
			{
				setSucceed(theData_);
			}

			if (rtn_ != null && ((rtn_ instanceof DTObjectNull)))
			{
				// Reads the DTObjectNull status again; it was already applied before setFail or
				// setSucceed was called.
				boolean status = ((DTObjectNull) rtn_).getStatus();
				rtnStatus_ = status;
			} else
			{
				theData_.saveToFile();
			}
		}
		return rtn_;
	}

	/**
	 * A null reply uses the current time, and a negative sync time is clamped, so -5 becomes 0.
	 * The created time is set only when it is missing or 0, while the modified time is set on
	 * every call. Nothing happens when the data has no info column names.
	 */
	private void setCreatTime(DTObject rtn_, T theData_)
	{
		if (theData_ != null && theData_.getDyDataInfoColumnNames() != null)
		{
			SBTDate timeStamp;
			if (rtn_ == null)
			{
				timeStamp = new SBTDate();
			} else
			{
				long sync_time_ = rtn_.getSyncTime();
				if (sync_time_ < 0)
				{
					sync_time_ = 0;
				}
				timeStamp = SBTDate.makeSBTDate(sync_time_);
			}

			if (theData_.getTimeCreated() == null || theData_.getTimeCreated().getTime() == 0)
			{
				theData_.setTimeCreated(timeStamp);
			}

			theData_.setTimeModified(timeStamp);
		}
	}

	/**
	 * Serves only as a monitor object.
	 */
	private static final StringBuffer LOCK = new StringBuffer("");

	private static final long serialVersionUID = 20070315L;

}
