/*
 * Posting queue that sends items through the data's postWrapper and records success or failure
 * through the DyData posting setters. It rejects items up front when the data reports that it
 * cannot be posted.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;

public class PostDataScheduler<T extends DyData> extends TransmitingDataScheduler<T> {
	
	public static final String TYPE_POSTING = "过账";
	
	public PostDataScheduler(String name_) {
		super(name_);
	}
	
	protected String shouldAdd(GetDataByKeyable<T> key_) {
		String err_ = super.shouldAdd(key_);
		// The postability check runs only when the inherited checks found nothing, so their error
		// wins. A non-null error object from isPostable supplies the rejection text returned to
		// the caller.
		if (GF.isBlank(err_)) {
			T theData = key_.getDyData();
			DTErrorObject dtErrObj_ = theData.isPostable(); 
			if (dtErrObj_ != null) {
				err_ = dtErrObj_.getMessage();	
			}
		}
		return err_;
	}
	
	
	protected void setSucceed(DyData theData) {
		theData.setSucceedPosting();
	}
	
	public void setQueueStatusToWaiting(Object theData) {
		if (theData instanceof DyData) {
			((DyData) theData).setWaitToSave();
		}
	}
	
	protected void setFail(DyData theData) {
		theData.setFailPosting();
	}
	
	@Override
	protected DTObject transmitData(DyData theData) {	
		return theData.postWrapper(sw);
	}
	

	private static final long serialVersionUID = 20070315L;	
}
