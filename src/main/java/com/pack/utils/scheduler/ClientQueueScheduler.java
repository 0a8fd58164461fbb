/*
 * Runs the queue on a background executor through a SwingWorkerForClientQueue and ties it to the
 * Swing UI. runInBackground creates the worker and submits it, publishInformation sends
 * status-panel messages through that worker, and done switches to the EDT to show collected queue
 * messages in a FunctionWindow. Registered components can have their cursor changed through
 * setCursor.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.EDTMessageProcessor;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.StatusPanelMessage;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

/**
 * <p>Description: 本类可以通过将更新队列放在GUI中，使其具有用户提示性。
 *            提供setCursor方法，可以更改其所属容器的光标。
 * </p>
 * 
 * 
 */

public abstract class ClientQueueScheduler<T> extends QueueScheduler<T> implements EDTMessageProcessor{
    
    /**
     * Fetched by queue name from ClientSideQueueCacheManager on first run unless set through
     * setThreadExecutor.
     */
    private Executor threadExecutor;

    protected SwingWorkerForClientQueue sw;

    // 需要随队列更新光标的组件。
    private ArrayList<Component> cursorListeners;
    
    private static final long serialVersionUID = 20081003L;
    
    public ClientQueueScheduler(String name_) {
        super(name_);
    }

    /**
     * 放入到线程执行器中执行。
     */
    @Override
    protected final void runInBackground() {
        // A new worker for each run; sw stays assigned afterwards, so publishInformation only
        // delivers once a run has started.
        sw = new SwingWorkerForClientQueue(this);
        
        if(threadExecutor == null){
            threadExecutor = ClientSideQueueCacheManager.getExecutor(this.getName());
        }
        
        threadExecutor.execute(sw);
    }
    
    protected void release(QUEUE_STEP_STATUS isSuccessfullyExecuted){
    	// 默认不做处理。
    }
    
    /**
     * Set threadExecutor of this queue scheduler. 
     */
    public void setThreadExecutor(Executor threadExecutor_) {
        this.threadExecutor = threadExecutor_;
    }
    
    /**
     * 设置需要随队列更新光标的组件。
     */
    public void setCursorListeners(ArrayList<Component> cl){
        this.cursorListeners = cl;
    }
    
    /**
     * Replaces any previously registered components with this one.
     */
    public void setCursorListener(Component cl){
        cursorListeners = new ArrayList<Component>();
        cursorListeners.add(cl);
    }
    
    public void addCursorListener(Component cl){
        if(cursorListeners == null){
            cursorListeners = new ArrayList<Component>();
        }
        // Skips a component already registered.
        if(!cursorListeners.contains(cl)){
            cursorListeners.add(cl);
        }
    }
    
    public void publishInformation(Object value){
        // Strings are wrapped as StatusPanelMessage; with no worker yet the value is dropped.
        if(sw != null){
            if(value instanceof String){
                value = new StatusPanelMessage((String)value);
            }

            sw.publish(value);
            
        }
    }
    
    /** 
     * 设置所有cursorListeners中组件的光标。
     */
	public void setCursor(Cursor theCursor) {
        if(this.cursorListeners != null && this.cursorListeners.size() > 0){
        	for(int i=0; i<this.cursorListeners.size(); i++){
        		Component c = this.cursorListeners.get(i);
        		c.setCursor(theCursor);
        	}
        }
	}
    

    /**
     * Published chunks are not handled here.
     */
    @Override
    public void processMessages(List<Object> arg0) {
    }

    @Override
    public void done() {
        if(SwingUtilities.isEventDispatchThread()){
            finishQueueInEDT();
        }else{
            // 切换到EDT中执行。
            Runnable r = new Runnable() {
                public void run() {
                    ClientQueueScheduler.this.finishQueueInEDT();
                }
            };
            
            try {
                // Blocks the caller until the messages are shown; its failures are logged.
                SwingUtilities.invokeAndWait(r);
            } catch (Exception e) {
                GF.logMesg(e);
            }
        }
    }
    
    public void finishQueueInEDT(){
        if(this.queueMsgs == null){
            return;
        }
        
        // Shows and clears messages under the list's lock, so code adding messages while
        // synchronizing on the same list waits until the clear.
        synchronized(this.queueMsgs){
            if(queueMsgs.size() > 0) {
                FunctionWindow.displayInfoMesg(this.queueMsgs);
                this.queueMsgs.clear();
            }
        }
    }
}
