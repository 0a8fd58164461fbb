/*
 * Lets a handler veto sending a DyData to the remote side by returning false.
 */
package com.cyvitia.common.dydata;

import java.util.EventListener;

public interface DyDataTransmitingListener extends EventListener{

	/**
	 * 返回true为可以实施数据传送到远端，返回false时，请确保错误描述已被正确设置。
	 */
	public boolean processTransmitingEvent(DyDataTransmitingEvent event_);


}
