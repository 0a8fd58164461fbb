/*
 * Delete queue that turns a data item's delete request into a DTObjectNull result and marks the
 * data as deleted or failed through the DyData status setters.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;

public class DeleteDataScheduler<T extends DyData> extends TransmitingDataScheduler<T> {
	
	public static final String TYPE_DELETE = "删除";
	
	public DeleteDataScheduler(String name_) {
		super(name_);
	}	
	protected void setSucceed(DyData theData) {
		theData.setSucceedDeleting();
	}
	
	public void setQueueStatusToWaiting(Object theData) {
		if (theData instanceof DyData) {
			((DyData) theData).setWaitToSave();
		}
	}
	
	protected void setFail(DyData theData) {
		theData.setFailDeleting();
	}
	@Override
	protected DTObject transmitData(DyData theData) {
		CSTObject cstObject = theData.deleteWrapper(sw);
		boolean deleteStatus;
		DTObject.SyncTimeStamper syncTimeStamper_;
		// A null response, or any status other than 0, counts as failure and carries no time
		// stamper. Only status 0 passes the response on as the stamper; for example, status 2
		// gives (null, false).
		if (cstObject == null) {
			deleteStatus = false;
			syncTimeStamper_=null;
		} else {
			byte status = cstObject.getStatus();
			// 状态为0表示删除成功
			if (status == 0) {
				deleteStatus = true;
				syncTimeStamper_=cstObject;
			} else {
				deleteStatus = false;
				syncTimeStamper_=null;
			}
		}
	
		DTObjectNull rtn = new DTObjectNull(syncTimeStamper_,deleteStatus);
		return rtn;
	}
	

	private static final long serialVersionUID = 20090907L;

	
}
