package com.cyvitia.common.dydata;

import java.util.EventListener;

/**
 * 数据变更监听器,需要注册到对应的类
 */
public interface DyDataSyncListener extends EventListener{

	/**
	 * 监听并处理同步事件
	 */
	public void processSyncEvent(DyDataSyncEvent event_);
}
