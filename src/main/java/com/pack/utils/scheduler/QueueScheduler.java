/*
 * Generic work queue with one consumer. add appends items that pass a subclass check, and start
 * lets at most one pass run at a time, either on the caller's thread or through runInBackground. A
 * pass repeatedly takes the head item and runs step on it with retries and a delay, removing it
 * once it succeeds, fails for good or returns STOP, which ends the pass. When the queue is empty
 * the pass lingers in short sleeps, rescanning for late items, then resets its state and hands its
 * result to release. The queue lock guards the item list and the running flag.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTAsynWorkerWrapper;
import com.cyvitia.common.transport.CSF;

import java.util.ArrayList;
import java.util.Vector;

public abstract class QueueScheduler<T extends Object> implements SBTQueueInterface {
	
	public static class NonComFatalException extends Exception {
		/**表示非正常的致命退出*/
		private static final long serialVersionUID = 20120810L;
		public NonComFatalException(String err) {
			super(err);
		}
	}
	/**
	 * 致命错误用于在网络等突发状况下，快速地停住队列
	 */
	public static enum QUEUE_STEP_STATUS {SUCCESS, FAILURE, FATAL, STOP};
	
	/**
	 * 队列去执行后得到的返回代码，由于让子类继承的，不能够把它写死
	 * <br/>四个状态
	 * 1. SUCCESS：成功
	 * 2. FAILURE：不是致命错误的预期错误，可以重试
	 * 3. FATAL: 致命错误，不能重试，但是后续对象仍然要运行
	 * 4. STOP: 致命错误，不能重试，并把运行标志置为停止
	 * @param theObject_
	 * @param retry_count_ 
	 * @return
	 * @throws Exception
	 */
	protected abstract QUEUE_STEP_STATUS step(T theObject_, int retry_count_) throws Exception;
	/**
	 * Called from executeQueueNow's finally block, so it runs even when processQueue throws, and
	 * in that case receives FAILURE.
	 */
	protected abstract void release(QUEUE_STEP_STATUS isSuccessfullyExecuted_);
	public QueueScheduler(String name_) {
		name = name_;
		// reset(false) leaves the queue idle, and the die-out delay of 1000 ms becomes 1000/500 +
		// 1 = 3 sleep chunks.
		reset(false);	
		setDieOutDelay(DIE_OUT_DELAY_TOTAL);	
	}
	
	protected transient T theCurrentObject = null;
	
	protected DataProcessedEvent dataProcessedEvent;
	
	protected String name;
	
	protected int failedCount;
	
	public void setName(String name_){
		name = name_;
	}
	
	protected final transient Vector<String> queueMsgs = new Vector<String>();
	
	public boolean contains(T o_) {
		boolean rtn_ = queue.contains(o_);
		return rtn_;
	}
	
	public void removeMessage(String msg){
		queueMsgs.removeElement(msg);
	}
	
    public void addMessage(String msg){
		synchronized(queueMsgs){
			if(!queueMsgs.contains(msg)){
				queueMsgs.add(msg);
			}
		}
		if(dataProcessedEvent!=null){
			dataProcessedEvent.setMessage(msg);
		}
	}
	
    public void showMessages() {
		FunctionWindow.displayInfoMesg(queueMsgs);
	}

	public void resetMessage(){
        synchronized(queueMsgs){
            queueMsgs.clear();
        }
	}

	public void flushMessage() {
		SBTAsynWorker sbtAsynWorker_ = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
		if(sbtAsynWorker_ == null) {
			return;
		}
		showMessages();
	}

	/**
	 * 用于远程控制数据源的情况。比如说单据一开始上传时是草案，后来改为提交了，单据要修改状态，而同时，其他形式的队列同样会改变状态，比如：  过账。这里需要的是更加普遍的处理接口
	 * 注意：仅限于设置状态，不适宜于做逻辑处理
	 * @param theData
	 */
	public void setQueueStatusToWaiting(Object theData) {
		
	}
	
	/**
	 * 用于判断队列是否正在执行，状态标志，不是防止在过账时还在进行其他的操作。当然，其他的操作管理者在过账结束时，要选择完成其他的操作
	 * @return
	 */
	public boolean isInProcess() {
		if (theCurrentObject == null)
			return false;
		else
			return true;
	}
	
	public String getName() {
		return name;
	}
	
	public void addListener(DataProcessedListener l_) {
		ArrayList<DataProcessedListener> listeners_ = getMyListeners();
		synchronized (listeners_) {
			if (!listeners_.contains(l_)) {
				listeners_.add(l_);	
			}
		}
	}
	
	public void removeListener(DataProcessedListener l_) {
		ArrayList<DataProcessedListener> listeners_ = getMyListeners();
		synchronized (listeners_) {
			listeners_.remove(l_);
		}
	}
	
	public int size() {
		return queue.size();
	}
	
	/**
	 * 这里是尝试删除一个数据的方法
	 * @param o_
	 * @return 若要删除的对象这时正在执行，不能删除的话，返回false。方便外部判断是否队列执行完了再执行其他的操作
	 */
	public boolean remove(T o_) {
		// Compared by identity with the item being processed, which cannot be removed; an item
		// that is not in the queue still yields true.
		if (o_ == theCurrentObject) {
			return false;
		}
		
		synchronized (queue) {
			queue.remove(o_);
		}	
		return true;
	}

	/**
	 * 一般的处理情况下，这个应该是最终处理的一句，起名叫proceed()也可以吧
	 * @param o_
	 */
	public String add(T o_) {
		String err_ = null;
		synchronized (queue) {
			// A duplicate (by equals) is neither checked nor added and yields null, the same
			// result as a successful add; start is still called below.
			if (queue.contains(o_)) {
				return null;
			}
			
			try {
				err_ = shouldAdd(o_);
			} catch (Throwable e) {
				GF.logMesg(e);
				err_ = e.getMessage();
			}
			
			if (GF.isBlank(err_)) {
				// 是正常的，就放入管道。这里要使用了直接队列
				setQueueStatusToWaiting(o_);
				int size_ = queue.size();
				queue.add(size_, o_);
			} 
		}
		// Called even when the item was rejected or already queued; it returns at once if a pass
		// is running.
		start();	
		return err_;
	}
	
	/**
	 * 前提是传进来的数据都没有在队列中，那么在这里可以做一些扫描进来的各种遍历
	 * @param o_
	 * @return  这个方法是一个中间检查的方法，就是放入队列前要进行什么检查，如果没有错误信息，就进行放入队列
	 * 在这个方法中引入了检查的机制，这样就不用放入管道了，就立即返回了错误。
	 */
	protected String shouldAdd(T o_) {
		return null;
	}
	
	
	/**
	 * 清空队列并重置状态。这里在删除元素时，是不能锁住通讯线程队列的执行的，如果在逻辑中，由于
	 * 要保证前后操作顺序的执行，就应该锁住，但是在删除目前在队列中的用户锁住的元素时，是不能锁住程序
	 * 的执行的，否则就会产生死锁
	 */
	public void stop() {
		synchronized (queue) {
			// Emptied in place under the lock, so a running pass sees size 0 and leaves its loop.
			// reset keeps isRunning unchanged, so an active pass still owns the running flag.
			while(queue.size() > 0) {
				queue.remove(0);
			}	
			reset(isRunning);
		}
	}
	
	/**
	 * 设置重试之间的时延，主要为服务器保持一个可接受的水平
	 * @param delaySeconds_ seconds
	 */
	public void setDelayTime(int delaySeconds_) {
		delayInSeconds = delaySeconds_;
	}
	
	public final void start() {
		// Test-and-set under the queue lock lets only one caller start a pass. Later callers
		// return while it runs, and the running pass picks up their items.
		synchronized (queue) {
			if(isRunning) {
				return;
			}
			isRunning = true;
		}
		if(toExecuteInNewThread) {
			runInBackground();
		} else {
			executeQueueNow();
		}
	}
	/**
	 * 设置是否在新线程中执行队列，默认是在新线程执行的
	 * @param toExecuteInNewThread_
	 */
	public void setExecutionMode(boolean toExecuteInNewThread_){
		toExecuteInNewThread = toExecuteInNewThread_;
	}
	
	/**
	 * 运行队列的方法, 子类应当覆盖；未覆盖时打印提示并在当前线程执行队列
	 */
	protected void runInBackground() {
		Exception e = new Exception("注意：类" + getClass().getName() + "没有覆盖runInBackground()，队列的执行没有在新线程中做");
		e.printStackTrace();
		executeQueueNow();
	}
	
	// 提供个接口，可以被外部调用的处理这个队列
	// 做了一些异常的捕获，ERROR不是Exception钟类，Catch时最好多加点异常信息
	protected final void executeQueueNow() {
		QUEUE_STEP_STATUS isSuccessfullyExecuted = QUEUE_STEP_STATUS.SUCCESS;
		
		try {
			isRunning = true;
			isSuccessfullyExecuted = processQueue();
		} catch (Exception e) {
			isSuccessfullyExecuted = QUEUE_STEP_STATUS.FAILURE;
			GF.logMesg(e);
		} catch (Error r) {
			isSuccessfullyExecuted = QUEUE_STEP_STATUS.FAILURE;
			r.printStackTrace();
		} finally {	
			release(isSuccessfullyExecuted);
		}		
	}
	
	private int die_out_loop_count = 0;
	/**
	 * 为真时表示正处于等待退出期间的再次扫描，此时不再嵌套等待
	 */
	private boolean isWaitingToDie = false;
	/**
	 * 为真时表示某个对象返回了STOP，本轮执行应当结束
	 */
	private boolean isStopping = false;
	
	protected QUEUE_STEP_STATUS processQueue() throws Exception {
		QUEUE_STEP_STATUS rtn = QUEUE_STEP_STATUS.SUCCESS;
		int processed_count = 0;
		// The head is only peeked here, and processT removes it when finished, so items added
		// meanwhile wait behind it. Setting the die-out counter back to 0 whenever an item is
		// found makes the idle wait start over.
		while (queue.size() > 0 && !isStopping) {
			die_out_loop_count = 0;
			T theObject_ = null;
			synchronized (queue) {
				if (queue.size() > 0) {
					theObject_ = queue.getFirstElement();
				}
			}
			
			if (theObject_ == null) {
				continue;
			}
			
			++processed_count;
			rtn = processT(theObject_);
		}
			
		// 处理完一轮后做收尾工作
		if (processed_count > 0) {
			done();
		}
		
		// Inside a die-out rescan this returns at once, so rescans do not nest their own waits;
		// the outer call does the final bookkeeping.
		if (isWaitingToDie) {
			return rtn;
		}
		
		// With the default 3 chunks of 500 ms, the pass stays alive about 1.5 s after the queue
		// empties. Synchronous mode or a pending STOP skips the wait.
		waiting_for_die_out();
		
		// 那就把返回代码与少处理的错误相结合，然后重置，恢复等待，然后OUT。
		if (isStopping) {
			rtn = QUEUE_STEP_STATUS.STOP;
		}
		// Otherwise rtn holds only the last item's status, so a failedCount above zero turns an
		// overall SUCCESS into FAILURE unless the pass stopped.
		if (rtn != QUEUE_STEP_STATUS.STOP && failedCount > 0) {
			rtn = QUEUE_STEP_STATUS.FAILURE;
		}
		
		// The reset and the size check share the queue lock with start. An add arriving after the
		// last scan therefore either finds isRunning already false and starts its own pass, or has
		// its item seen by the check here.
		synchronized (queue) {
			reset(false);
			if (isStopping || queue.size() == 0) {
				isStopping = false;
				return rtn;
			}
		}
		// Items added after the last idle scan start a new pass.
		start();
			
		return rtn;
	}
	
	/**
	 * 处理队列中的一个对象，失败时按重试次数决定是否重试
	 * @param theObject_
	 * @return
	 * @throws InterruptedException 
	 */
	private QUEUE_STEP_STATUS processT(T theObject_) throws InterruptedException {
		QUEUE_STEP_STATUS rtn = QUEUE_STEP_STATUS.SUCCESS;
		boolean toRetry = true;
		int retry_count = 0;
		while (toRetry) {
			try {
				rtn = step(theObject_, retry_count);
			} catch (Throwable e) {
				GF.logMesg(e);
				// A NonComFatalException maps to FATAL (no retry, later items still run); any
				// other throwable counts as an ordinary FAILURE.
				if(e instanceof NonComFatalException) {
					rtn = QUEUE_STEP_STATUS.FATAL;
				} else {
					rtn = QUEUE_STEP_STATUS.FAILURE;
				}
			}
			
			// 致命错误不重试，普通失败按重试次数决定
			if (rtn == QUEUE_STEP_STATUS.FAILURE || rtn == QUEUE_STEP_STATUS.FATAL) {
				if(rtn == QUEUE_STEP_STATUS.FATAL) {
					toRetry = false;
				} else {
					// shouldReTry refuses only when retry_count exceeds max_retry_count. With the
					// default of 5, step runs with counts 0 through 6: seven attempts and six
					// delays of delayInSeconds each.
					toRetry = shouldReTry(retry_count);
				}
				
				if (toRetry) {
					Thread.sleep(delayInSeconds * 1000);// 重试前延时
					++retry_count;
					continue;
				}
				// 不再重试，从队列中移除，继续处理后面的对象
				removeFirstOneFromQueue();		
			} else {
				toRetry = false;
				removeFirstOneFromQueue();
				if (rtn == QUEUE_STEP_STATUS.STOP) {
					// STOP removes the item and ends the pass; the running flag is cleared when the
					// pass ends, so the next add starts a new pass.
					isStopping = true;
					break;
				}
			}
		}
		return rtn;
	}
	
	public static final int DEFAULT_MAX_RETRY_COUNT = 5;
	
	/**
	 * 从队列中删除第一个对象，并返回它
	 * @return T: 队列中的第一个对象
	 */
	private T removeFirstOneFromQueue() {
		T rtn = null;
		synchronized (queue) {
			if (queue.size() > 0) {
				rtn = queue.remove(0);	
			}
		}	
		return rtn;
	}
	
	protected void done() {
		//使用CSF输出队列消息
		if (queueMsgs != null){
			for (int i = 0; i < queueMsgs.size(); i++) {
				CSF.logWarning(queueMsgs.get(i)); 
			}	
			queueMsgs.clear();
		}
	}
	
	protected final void reset(boolean isRunning_) {
		isRunning = isRunning_;
		failedCount = 0;		
		theCurrentObject = null;
		resetMessage();
	}
	
	protected int getWaitTime() {
		return delayInSeconds;
	}
	
	private boolean toExecuteInNewThread = true; 
	
	/* 最大重试几次 */
	private int max_retry_count = DEFAULT_MAX_RETRY_COUNT;
	
	public int getMax_retry_count() {
		return max_retry_count;
	}

	public void setMax_retry_count(int maxRetryCount) {
		max_retry_count = maxRetryCount;
	}
	
	protected boolean shouldReTry(int retry_count) {
		if (retry_count > max_retry_count) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * 继续执行队列的标志
	 */
	private transient volatile boolean isRunning;
	
	/**
	 * Thin Vector wrapper. getFirstElement throws on an empty list, so callers check size under
	 * the queue lock first.
	 */
	public static class QueueObjectList<T> {
		private final Vector<T> queueObjectList = new Vector<T>();
		
		public boolean contains(T o_) {
			boolean rtn_ = queueObjectList.contains(o_);
			return rtn_;
		}
		
		public int size() {
			return queueObjectList.size();
		}
		
		public boolean remove(T o_) {
			return queueObjectList.remove(o_);
		}
		
		public T remove(int index_) {
			return queueObjectList.remove(index_);
		}
		
		public void add(int index_, T o_) {
			queueObjectList.add(index_, o_);
		}
		
		public T getFirstElement() {
			return queueObjectList.get(0);
		}
	}
	
	/**
	 * 队列筐，数据处理前的暂存
	 */
	protected final QueueObjectList<T> queue = new QueueObjectList<T>();
	
	private int delayInSeconds = 1;
	
	private transient ArrayList<DataProcessedListener> myListeners;
	
	/**
	 * Created lazily because the field is transient and reads back as null after deserialization.
	 */
	public ArrayList<DataProcessedListener> getMyListeners() {
		if (myListeners == null) {
			myListeners = new ArrayList<DataProcessedListener>();
		}
		return myListeners;
	}
	
	private static final int DIE_OUT_DELAY_TOTAL = 1000;
	/**
	 * Static and shared by all queues, so it sets the chunk length for every instance.
	 */
	private static int die_out_sleep_time_per_chunk = 500;
	private int die_out_sleep_loop_count;
	
	/**
	 * 设置队列空闲后等待退出的总时长
	 * @param die_out_delay_in_millseconds 单位是millseconds
	 */
	public void setDieOutDelay(int die_out_delay_in_millseconds) {
		// Rounds down, then adds one chunk: 1000 ms gives 3 chunks, and 499 ms or 0 gives 1, so at
		// least one rescan happens.
		die_out_sleep_loop_count = die_out_delay_in_millseconds / die_out_sleep_time_per_chunk + 1;
	}
	
	private void waiting_for_die_out() {
		try {
			while(die_out_loop_count < die_out_sleep_loop_count && toExecuteInNewThread && !isStopping) {
				die_out_loop_count++;
				Thread.sleep(die_out_sleep_time_per_chunk);
				// Set after the sleep and before the rescan, so the nested processQueue returns
				// without starting another wait; cleared once the loop ends.
				isWaitingToDie = true;
				processQueue();
			}
			isWaitingToDie = false;
		} catch(Exception exp) {
			GF.logMesg(exp);
		}
	}

	private static final long serialVersionUID = 20081004L;
}
