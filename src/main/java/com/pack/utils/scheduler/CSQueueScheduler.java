/*
 * Adds server communication to the client queue: step runs for each queued object, resets the
 * shared HttpComm, calls the subclass's processClientData and turns its result into a
 * QUEUE_STEP_STATUS. Listeners receive the event at numbered stages (0 before processing, 2 done,
 * 3 error, 4 delayed) through EDT wrappers, and publishStageInformation mirrors the stage on the
 * status panel. A DTErrorObject or an exception means failure, retried unless fatal or refused by
 * shouldReTry; a DTObjectNull carries its own success flag and is never retried.
 * dataProcessedEvent and returnedFromServer hold the current step's state for setRetry,
 * shouldReTry and checkNetworkStatus.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.StatusPanelMessage;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * <p>Title: Scheduler</p>
 * <p>Description: Client and Server Queue Scheduler,比其父多了与服务器通讯的能力。
 * 
 * 实现方式：
 * CSQueueScheduler需要实现processClientData方法，系统在处理队列时，自动调用此方法。
 * 其返回值或抛出的异常，决定该步骤的状态以及是否重试。
 * </p>
 */

public abstract class CSQueueScheduler<T> 
extends ClientQueueScheduler<T>{
    /**
     * Shared by every step; resetComm reconfigures it before each request.
     */
    protected HttpComm comm;
    private DTObject returnedFromServer;
    protected static final String NETWORK_ERR_MSG = "网络连接中断";
    
    private static final long serialVersionUID = 20081030L;

    /**
     * An exception thrown here becomes a DTErrorObject with severity FETAL, which ends the
     * object's processing without retry.
     */
    protected abstract DTObject processClientData(T theValue_) throws Exception;

    public CSQueueScheduler(String name_) {
        super(name_);
    }

    protected DataProcessedEvent getNewDataProcessedEvent(T theKey_) {
        DataProcessedEvent e_ = new DataProcessedEvent(theKey_);
        e_.setName(name);
        return e_;
    }
    
    /**
     * 业务逻辑可根据具体业务名称，进行处理，比如“上传文件”，“修改文件”等字样。
     * @return
     */
    protected String getQueueAction() {
    	return this.getName();
    }
    
    /**
     * 
     * publish information related to this queue to information board 
     * 
     */
    protected void publishStageInformation(DataProcessedEvent event, T object) {
        // publish something to information board
        int stage = event.getProcessingStage();
        String message;    
        // Example: at stage 3 the panel shows the error prefix, the action name, "--" and the
        // object's toString; stage 2 clears the panel.
        switch(stage){
        	case 0:
	        case 1:
	            message = getQueueAction() + "--" + object;
	            break;
	        case 2:
	            message = "";
	            break;
	        case 3:
	            message = "错误：" + getQueueAction() + "--" + object;
	            break;
	        case 4:
	            message = "延迟" + getQueueAction() + "--" + object;
	            break;
	        default: 
	        	message = "";
        }
        this.publishInformation(message);
    }
    
    /**
     * 处理队列中的一个对象，并根据结果决定是否重试。
     */
    protected final QUEUE_STEP_STATUS step(T theObject_, int retry_count) throws Exception {
        
        theCurrentObject = theObject_;
        QUEUE_STEP_STATUS rtn_ = null;
        try {
            dataProcessedEvent = getNewDataProcessedEvent(theObject_);
            
            publishStageInformation(dataProcessedEvent, theObject_);
            
            doBeforeTransmitting(theObject_,dataProcessedEvent);
            // An exception from building the event or from processing lands in the catch below.
            returnedFromServer = this.processData(theObject_); 
        } catch (Exception ertn_) {
            String errMsg = ertn_.getMessage();
	        dataProcessedEvent.setMessage(errMsg);
            this.addMessage(errMsg);
            dataProcessedEvent.setProcessingStage(3);
            GF.logMesg(ertn_);
            returnedFromServer = new DTErrorObject(errMsg);
            ((DTErrorObject) returnedFromServer).setSevere(DTErrorObject.Severe.FETAL);
        }
        
        // 首次执行失败时记录失败次数。
        if(returnedFromServer instanceof DTErrorObject && retry_count == 0){
            // Counts each object once, when its first attempt fails; retries of the same object do
            // not add to the count.
            failedCount++;
        }
        
        boolean status = !(returnedFromServer instanceof DTErrorObject);
        
        // DTObjectNull overrides the default success, so AsyncDataScheduler's Error value yields
        // FAILURE without the retry logic below.
        if(returnedFromServer instanceof DTObjectNull){
            status = ((DTObjectNull)returnedFromServer).getStatus();
        }
        
        dataProcessedEvent.setProcessStatus(status);
        dataProcessedEvent.setFailedCount(failedCount);
        
        // The event is flagged as last when one object remains in the queue.
        if (this.size() == 1) {
        	dataProcessedEvent.setIsLastOne(true);
        } else {
        	dataProcessedEvent.setIsLastOne(false);	
        }
        

        // 放到EDT中进行结论显示。
        if (returnedFromServer instanceof DTErrorObject){
            boolean isFatalError_ = ((DTErrorObject)returnedFromServer).getSevere().equals(DTErrorObject.Severe.FETAL);
            
            // Fatal or non-retriable errors set stage 3, notify listeners through
            // doAfterTransmitting and return FATAL; otherwise listeners get stage 4 and, since
            // status is false, the step returns FAILURE.
            if(isFatalError_ || !this.shouldReTry(retry_count)){
                dataProcessedEvent.setProcessingStage(3);
                rtn_ = QUEUE_STEP_STATUS.FATAL;
                doAfterTransmitting(dataProcessedEvent);
            }else{
                theCurrentObject = null;
                this.notifyListenersDelayProcessing(dataProcessedEvent);
            }
        } else {
            doAfterTransmitting(dataProcessedEvent);
        }
        publishStageInformation(dataProcessedEvent, theObject_);
        
        // Reached for successes, DTObjectNull results and deferred errors.
        if(rtn_ == null){
            if(status){
                rtn_ = QUEUE_STEP_STATUS.SUCCESS;
            }else{
                rtn_ = QUEUE_STEP_STATUS.FAILURE;
            }
        }
        
        return rtn_;
    }

    /** 在EDT中通知监听器处理已完成。 */
    public void doAfterTransmitting(final DataProcessedEvent dataProcessedEvent) throws Exception {
        // invokeAndWait makes the worker wait until listeners have seen the result; its exceptions
        // propagate out of step, which calls this outside the try.
        Runnable runnable = new Runnable() {
            public void run() {
                CSQueueScheduler.this.notifyListenersAfterProcessing(dataProcessedEvent);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }else {
            SwingUtilities.invokeAndWait(runnable);
        }
    }
    
    /**
     * Posted with invokeLater, so processing starts without waiting for listeners, and listener
     * exceptions are only logged.
     */
    private void doBeforeTransmitting(T theObject_, final DataProcessedEvent dataProcessedEvent) {
    	Runnable runnable = new Runnable() {
            public void run() {
                try {
                	CSQueueScheduler.this.notifyListenersBeforeProcessing(dataProcessedEvent);
                } catch (Exception e) {
                    GF.logMesg(e);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    /**
     * Stage 4 is set on the calling thread before dispatch; failures of invokeAndWait are logged,
     * not thrown.
     */
    private void notifyListenersDelayProcessing(final DataProcessedEvent e_) {
        e_.setProcessingStage(4);
        Runnable runnable = new Runnable() {
            public void run() {
                CSQueueScheduler.this.notifyAllListeners(e_);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e) {
                GF.logMesg(e);
            }
        }
    }

    private void notifyListenersBeforeProcessing(DataProcessedEvent e_) {
        e_.setProcessingStage(0);
        notifyAllListeners(e_);
    }    
    
    private void notifyListenersAfterProcessing(DataProcessedEvent e_) {
        // Stage 2 is set only when the event is not a fatal error.
        if(!e_.isFatalError()){
            e_.setProcessingStage(2);
        }
        notifyAllListeners(e_);
    }    

    /**
     * Holds the list's lock during dispatch and calls listeners in index order on the current
     * thread.
     */
    protected void notifyAllListeners(DataProcessedEvent e_) {
        ArrayList<DataProcessedListener> listeners_ = this.getMyListeners();
        synchronized (listeners_) { 
	        for (int i = 0; i < listeners_.size(); i++) {
	            DataProcessedListener l_ = listeners_.get(i);
	            l_.dataProcessed(e_);
	        }
        }
    }
    
    /**
     * 重置通讯对象后，调用processClientData处理theData_。
     * 
     * @param theData_
     * @return
     */
    protected final DTObject processData(T theData_) throws Exception{
        // comm is made if needed, reset and configured, then handed to setToThreadLocal on the
        // thread that runs processClientData.
        resetComm();

        if(comm == null){
            comm = makeDefaultHttpComm();
        }

        comm.setToThreadLocal();
        comm.setPopup4Error(HttpComm.MESSAGE_TYPE.ONMESSAGE_NO_POPUP);
        
        DTObject rtn = processClientData(theData_);
        
        return rtn;
    }
    
    /**
     * Override to supply another HttpComm; used whenever comm is null.
     */
    protected HttpComm makeDefaultHttpComm() {
        return new SbtHttpComm();
    }
    
    /**
     * 子类可以在处理错误时，根据网络是否中断，采取不同的策略。
     * 此方法中，提供了对其的判断，以及系统报错信息和提示信息的更新。
     * @param err
     * @return
     */
    protected String checkNetworkStatus(String err){
        // Disconnected while logged in online: retry is requested, err becomes the network message
        // and the panel announces a retry after the wait time. Disconnected otherwise: err passes
        // through unchanged. Connected: the panel is cleared and a status message with 0 is
        // posted.
        if(!GF.isConnected()){
            if(LoginInfo.TheInstance.isOnline){
                this.setRetry(true);
                err = NETWORK_ERR_MSG;
                StatusPanelMessage msg = new StatusPanelMessage(
                        err + "， 无法"+getName()+"。 " + "系统过" + this.getWaitTime() + "秒后将自动重试。");
                this.publishInformation(msg);
            }
        }else{
            StatusPanelMessage msg = new StatusPanelMessage("");
            this.publishInformation(msg);
            msg = new StatusPanelMessage("正常", 0);
            this.publishInformation(msg);
        }
        
        
        // A null err leaves the event's message as it was.
        if(dataProcessedEvent != null && err != null){
            dataProcessedEvent.setMessage(err);
        }
        
        return err;
    }
    
    /**
     * A fatal event or a DTObjectNull result refuses retry before the superclass decides.
     */
    protected boolean shouldReTry(int retry_count){
        if(dataProcessedEvent.isFatalError()){
            return false;
        }
        
        // 返回DTObjectNull时，无需重试。
        if(returnedFromServer instanceof DTObjectNull ){
            return false;
        }
        
        return super.shouldReTry(retry_count);
    }
    

    /**
	 * 根据是否重试，更新当前事件的处理阶段。
	 */
    protected void setRetry(boolean b){
        // Needs dataProcessedEvent, created by step; true turns error stage 3 into delayed stage 4
        // and leaves other stages, while false forces stage 3.
        if(b == true){
            if(dataProcessedEvent.getProcessingStage() == 3){
                dataProcessedEvent.setProcessingStage(4);
            }
        }else{
            dataProcessedEvent.setProcessingStage(3);
        }
    }

    /**
     * <p>
     * Description: 其中comm为全局变量，每次进行网络请求时，都要重新初始化 
     * </p>
     */
    private void resetComm() {
        
    	if(comm == null)
    		comm = this.makeDefaultHttpComm();
    	
    	// Every request starts from reset state with no busy cursor, no error popup and zipped
    	// transfer.
    	comm.reset();
    	
        comm.setBusyCursor(false);
        comm.setPopup4Error(HttpComm.MESSAGE_TYPE.ONMESSAGE_NO_POPUP);
        comm.setToBeZipped(true);
        
        return ;
    }
 
}
