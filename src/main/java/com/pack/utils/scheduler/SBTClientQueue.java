/*
 * Client-side queue base that runs each pass on an executor thread inside a fresh
 * SBTWorkerForClientQueue. It shows a busy cursor on registered components and routes progress
 * text through that worker. Before waiting, it shows the collected queue messages on the Swing
 * event thread and clears them.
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
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * 基于客户端的队列, 只有在客户端才运行, 由于发现在队列的操作中, 经常会调用EDT连接, 之前采取的措施是在队列中进行封装,
 * 造成编写代码时只能尽量使用无线程机制的方法, 而这样显然是有代价的
 * 
 * 解决的方法就是引入类型参数的方法, 防止一个异常进行扩散蔓延. 所以规定，有一个类型，就得指定一个请求的提交者
 * 
 */
public abstract class SBTClientQueue<T> extends SBTQueue<T> implements EDTMessageProcessor {
	
	private Executor threadExecutor;
	
    protected SBTWorkerForClientQueue sw;
    
    private ArrayList<Component> cursorListeners;
    
    public SBTClientQueue(String name_) {
		super(name_);
	}
    
    /**
     * A new worker is made for every pass and kept in sw, so publishInformation targets the
     * current one. The default executor is created once with a single thread, so this queue's
     * passes run one after another.
     */
    @Override
    protected final void runInBackground() {
    	setCursor(FunctionWindow.BUSY_CURSOR);
        sw = new SBTWorkerForClientQueue(this);
        
        if(threadExecutor==null){
        	threadExecutor=Executors.newSingleThreadExecutor();
        }
        threadExecutor.execute(sw);
    }
    
    @Override
    protected void release(QUEUE_STEP_STATUS isSuccessfullyExecuted_) {
	}
    
    @Override
	@Deprecated
	public String add(T o_) {
		return addUniq(o_);
	}
    
    /**
     * Replaces the executor used for later passes; a shared one, such as the per-name executor
     * from ClientSideQueueCacheManager.getExecutor, can be supplied.
     */
    public void setThreadExecutor(Executor threadExecutor_){
    	threadExecutor=threadExecutor_;
    }
    
    public void setCursorListeners(ArrayList<Component> cl) {
		cursorListeners = cl;
	}
    
    /**
     * 需要在使用SBTQueue时指定一个监听者的话，一定要使用此方法
     * 有多个明确的监听对象时，就得使用setCursorListeners方法
     * @param cl
     */
    public void setCursorListener(Component cl) {
		// Replaces any earlier listeners with this single component.
		cursorListeners = new ArrayList<Component>();
		cursorListeners.add(cl);
	}
	
    public void addCursorListener(Component cl) {
    	if (cursorListeners == null) {
    		cursorListeners = new ArrayList<Component>();
    	}
    	if (!cursorListeners.contains(cl)) {
    		cursorListeners.add(cl);
    	}
    }
    
    /**
	 * 通过工作线程发布信息，字符串会包装为状态栏消息
	 * @param value
	 */
	public void publishInformation(Object value) {
		// Before the first pass sw is null and the value is dropped; plain strings are wrapped as
		// status panel messages.
		if(sw != null){
			if(value instanceof String){
				value = new StatusPanelMessage((String)value);
			}
			sw.publish(value);
		}
	}

    public void setCursor(Cursor theCursor) {
    	if (cursorListeners != null && cursorListeners.size() > 0) {
    		for (int i = 0; i < cursorListeners.size(); i++) {
    			Component c = cursorListeners.get(i);
    			c.setCursor(theCursor);
    		}
    	}
    }

	@Override
	public void processMessages(List<Object> message) {
	}
	
	@Override
	public void doActionBeforeWait() {
		super.doActionBeforeWait();
		// Showing messages touches Swing, so it runs directly only on the event thread and is
		// otherwise queued with invokeLater.
		if(SwingUtilities.isEventDispatchThread()){
	    	finishQueueInEDT();
	    } else {
			Runnable r = new Runnable() {
				public void run() {
					finishQueueInEDT();
				}
			};
			try {
				SwingUtilities.invokeLater(r);
			} catch (Exception e) {
				GF.logMesg(e);
			}
	    }		
	}
	
	public void finishQueueInEDT(){
		if(queueMsgs==null){
			return;
		}
		// Shows and clears under the list's lock, so a message added at the same moment is not
		// cleared without having been shown.
		synchronized(queueMsgs){
			if(queueMsgs.size()>0){
				FunctionWindow.displayInfoMesg(queueMsgs);
				queueMsgs.clear();
			}
		}
	}

	private static final long serialVersionUID = 20081003L;
}
