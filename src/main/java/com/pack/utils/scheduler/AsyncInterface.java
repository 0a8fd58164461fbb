/*
 * Contract for a value shown first from an initial or cached state and then loaded asynchronously:
 * readFromServer fetches it, and the status and sync-listener methods track and announce progress.
 * AsyncDataScheduler sets BEING_PROCESSED, FINISHED_PROCESSED and OLD, reads FATAL_ERROR, and
 * calls fireDataSyncEvent when a read ends.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.dydata.DyDataSyncListener;
import com.cyvitia.common.transport.CSTObject;

/**
 * <p>Description: 表明此类实现异步调用，实现异步展示</p>
 */

public interface AsyncInterface {
    
    public Object getCurrentValue();
    
    public void addSyncListener(DyDataSyncListener listener_);
    
    public void rmSyncListener(DyDataSyncListener listener_);
    
    public void asynchronizeFromServer();
    /**
     * 从服务器读取值。
     */
    public CSTObject readFromServer();
    
    public String getPrompt();
    
    public String getName();
    
    public enum AsynStatus{
    	//初始缓存状态
    	OLD,
    	//正在处理
    	BEING_PROCESSED,
    	//异步取值工作完成，成为最新值
    	FINISHED_PROCESSED,
    	//被挂起，处于暂停状态。
    	INTERRUPTED,
    	//异常错误，暂时无法执行
    	FATAL_ERROR,
    	//网络异常，暂时无法执行
    	NETWORK_ERROR
    };
    
    public AsynStatus getAsynStatus();
    
    public void setAsynStatus(AsynStatus status);
    
    public void fireDataSyncEvent(DyDataSyncEvent e);

}
