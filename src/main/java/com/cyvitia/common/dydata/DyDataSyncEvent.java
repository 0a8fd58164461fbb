/*
 * Carries the server time taken when the event is built, plus an optional sync error message, and
 * setters can overwrite both. The AWT event id is fixed at 1001, and the source is whatever object
 * raised the event.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtapi;

import java.awt.AWTEvent;

/**
 * 事件数据，目前保持服务器的当前同步时间
 */
public class DyDataSyncEvent extends AWTEvent{


	private long syncTime;
	private String syncErrorMessage = null;

	public DyDataSyncEvent(Object source_) {
		super(source_, 1001);
		syncTime = SBTCtapi.getCurrentServerTimeMillis();
	}

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getSyncErrorMessage() {
        return syncErrorMessage;
    }

    public void setSyncErrorMessage(String syncErrorMessage) {
        this.syncErrorMessage = syncErrorMessage;
    }

	private static final long serialVersionUID = 20100801L;


}
