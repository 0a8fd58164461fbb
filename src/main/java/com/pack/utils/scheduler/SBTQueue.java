/*
 * A keyed, de-duplicating work queue: subclasses supply step and release, objects enter through
 * addUniq, and processQueue pops them one at a time into processT, which retries step after a
 * delay on FAILURE until shouldReTry refuses and gives up on FATAL. When the queue empties, the
 * thread holding the only pending processing request waits on queueSizeCheckLock for up to
 * waitTimeOut, then moves recycled objects back in and keeps popping. Adding, waking and popping
 * all synchronize on queueSizeCheckLock, so an add cannot be missed by a processor about to wait.
 * executeQueueNow calls release once per run with the final status.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTAsynWorkerWrapper;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.ObjectWithKey;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sun.misc.Lock;

public abstract class SBTQueue<T> implements SBTQueueInterface, Runnable {
	private static final long serialVersionUID = 20081004L;
	public enum QUEUE_STEP_STATUS {
		SUCCESS, FAILURE, FATAL, STOP
	};

	/**
	 * Processes one object; retry_count starts at 0 and rises by one per retry, FAILURE or a
	 * thrown exception leads to a retry, FATAL or NonComFatalException ends retries, and STOP ends
	 * the whole run.
	 */
	protected abstract QUEUE_STEP_STATUS step(T o_, int retry_count) throws Exception;

	// action after the queue has been processed, whether successfully or not
	protected abstract void release(QUEUE_STEP_STATUS status);

	// thrown from step to mark the object as FATAL, so that it is not retried.
	public static class NonComFatalException extends Exception {
		private static final long serialVersionUID = 20120810L;

		public NonComFatalException(String err) {
			super(err);
		}
	}
	
	/**
	 * Ordered queue plus lookupMap keyed by getKey so duplicate keys are refused; recycleList
	 * holds re-queued objects that only become poppable after moveRecycle, and theCurrentObject is
	 * the last popped object, whose key is no longer in lookupMap.
	 */
	private static class QueueObjectList<T> {
		private final Vector<T> queueObjectList = new Vector<T>();
		private final Vector<T> recycleList= new Vector<T>();
		private final String name;
		private final ConcurrentHashMap<Object, T> lookupMap = new ConcurrentHashMap<Object, T>();

		public QueueObjectList(String name_) {
			name = name_;
		}
		
		public String getName() {
			return name;
		}

		public int size() {
			synchronized (this) {
				return queueObjectList.size();
			}
		}

		/**
		 * Dropping the key from lookupMap lets the same key be pushed again while it is being
		 * processed; the popped object, or null when empty, becomes theCurrentObject.
		 */
		public T pop() {
			synchronized (this) {
				if (queueObjectList.size() == 0) {
					theCurrentObject = null;
				} else {
					theCurrentObject = queueObjectList.remove(0);
					Object key = getKey(theCurrentObject);
					lookupMap.remove(key);
				}
				return theCurrentObject;
			}
		}

		public void clear() {
			synchronized (this) {
				queueObjectList.clear();
				lookupMap.clear();
				recycleList.clear();
				theCurrentObject = null;
			}
		}

		public T get(Object o_) {
			synchronized (this) {
				Object key_ = getKey(o_);
				T rtn_ = lookupMap.get(key_);
				return rtn_;
			}
		}

		public T remove(Object o_) {
			Object key_ = getKey(o_);
			synchronized (this) {
				//dont remove current object otherwise it will be executed again later on queue inflection
				if (o_ != this.theCurrentObject) {
					if (lookupMap.containsKey(key_)) {
						T objectToBeRemoved_ = lookupMap.remove(key_);
						queueObjectList.remove(objectToBeRemoved_);
						recycleList.remove(objectToBeRemoved_);
						return objectToBeRemoved_;
					} else {
						return null;
					}
				}else {
					return null;
				}
			}
		}
		
		/**
		 * The key is registered at once, so pushUniq refuses it, but the object is only poppable
		 * after moveRecycle; an already mapped key is ignored.
		 */
		public void recycle(T o_) {
			Object key = getKey(o_);
			if (!lookupMap.containsKey(key)) {
				lookupMap.put(key, o_);
				recycleList.add(o_);
			}
		}
		
		public void moveRecycle() {
			synchronized(recycleList) {
				this.queueObjectList.addAll(recycleList);
				recycleList.clear();
			}
		}

		public boolean contains(T o_) {
			if (isCurrentObject(o_)) {
				return false;
			}
			Object key_ = getKey(o_);
			boolean rtn_ = this.lookupMap.containsKey(key_);
			return rtn_;
		}

		/**
		 * An object matching theCurrentObject is accepted without consulting lookupMap, so an item
		 * in progress can be queued for another run; otherwise a mapped key is refused and false
		 * returned.
		 */
		public boolean pushUniq(T o_) {
			if (o_ == null) {
				return false;
			}
			synchronized (this) {
				Object key_ = getKey(o_);
				boolean toAdd_;
				if (isCurrentObject(o_)) {
					toAdd_ = true;
				} else {
					toAdd_ = !lookupMap.containsKey(key_);
				}
				if (toAdd_) {
					queueObjectList.add(o_);
					lookupMap.put(key_, o_);
				}
				return toAdd_;
			}
		}

		public T getCurrentObject() {
			synchronized (this) {
				return theCurrentObject;
			}
		}

		/**
		 * ObjectWithKey items are keyed by their key string, others by the object itself, so their
		 * equals and hashCode decide what counts as a duplicate.
		 */
		private Object getKey(Object o_) {
			Object key_;
			if (o_ instanceof ObjectWithKey) {
				key_ = ((ObjectWithKey) o_).getKeyStringValue();
			} else {
				key_ = o_;
			}
			return key_;
		}
		
		/**
		 * Returns waiting objects followed by recycled ones not yet moved into the queue.
		 */
		public Object[] getQueuedObjects() {
			synchronized(recycleList) {
				if (recycleList.size() == 0) {
					return queueObjectList.toArray();
				}else {
					ArrayList<T> total_ = new ArrayList<T>();
					synchronized(queueObjectList) {
						total_.addAll(queueObjectList);
						total_.addAll(recycleList);
						return total_.toArray();
					}
				}
			}
		}
		
		/**
		 * Matches by identity, or for ObjectWithKey by equal key strings.
		 */
		private boolean isCurrentObject(T o_) {
			if (this.theCurrentObject == null) {
				return false;
			}
			if (this.theCurrentObject == o_) {
				return true;
			} else if (o_ instanceof ObjectWithKey) {
				String key1_ = ((ObjectWithKey) o_).getKeyStringValue();
				String key2_ = ((ObjectWithKey) theCurrentObject).getKeyStringValue();
				if (GF.hasSameStringValue(key1_, key2_)) {
					return true;
				}
				return false;
			}
			return false;
		}
		
		
		private transient T theCurrentObject = null;
	}

	/**
	 * Messages gathered during a run; addMessage skips duplicates, doActionBeforeWait logs and
	 * clears them when the queue empties, and reset clears them.
	 */
	protected final transient Vector<String> queueMsgs = new Vector<String>();

	protected DataProcessedEvent dataProcessedEvent;

	public final static int DEFAULT_MAX_RETRY_COUNT = 5;

	protected String name;
	protected int failedCount;
	private boolean toExecuteInNewThread = true;
	private int max_retry_count = DEFAULT_MAX_RETRY_COUNT;
	private final QueueObjectList<T> queue;
	private transient boolean isRunning;
	private int processed_count;
	private int batch_size;
	private int delayInSeconds = 1;// second
	private long waitTimeOut;
	private transient ArrayList<DataProcessedListener> myListeners;
	private static final long DefaultWaitTimeOut = 30 * 1000;
	/**
	 * Counts threads inside processQueue, including those blocked on processQueueLock; only when
	 * it is 1 does the running thread wait for more data.
	 */
	private final AtomicInteger requestProcessingCounter = new AtomicInteger(0);

	public SBTQueue(String name_) {
		name = name_;
		reset(false);
		setDieOutDelay(DefaultWaitTimeOut);
		queue = new QueueObjectList<T>(name);
	}

	public void setDieOutDelay(long waitTimeOut_) {
		waitTimeOut = waitTimeOut_;
	}

	public void setName(String name_) {
		name = name_;
	}

	public void removeMessage(String msg) {
		queueMsgs.removeElement(msg);
	}

	public void addMessage(String msg) {
		synchronized (queueMsgs) {
			if (!queueMsgs.contains(msg)) {
				queueMsgs.add(msg);
			}
		}
		if (dataProcessedEvent != null) {
			dataProcessedEvent.setMessage(msg);
		}
	}

	public void showMessages() {
		FunctionWindow.displayInfoMesg(queueMsgs);
	}

	public void resetMessage() {
		queueMsgs.clear();
	}

	public void flushMessage() {
		SBTAsynWorker sbtAsynWorker_ = SBTAsynWorkerWrapper.getLocalThreadSBTAsynWorker();
		if (sbtAsynWorker_ == null) {
			return;
		}
		showMessages();
	}

	public void setQueueStatusToWaiting(Object theData) {
	}

	public boolean isInProcess() {
		if (queue.getCurrentObject() == null) {
			return false;
		} else {
			return true;
		}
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
	 * Processes synchronously in the calling thread when no run is active, otherwise only nudges a
	 * possibly waiting processor.
	 */
	public final void run() {// implements Runnable
		if(!isRunning) {
			executeQueueNow();
		}else {
			wakeupQueue();
		}
	}

	public String add(T o_) {
		return addUniq(o_);
	}

	/**
	 * Returns null or blank on success, the shouldAdd message or exception message on refusal, or
	 * a fixed message when the key is already queued; holding queueSizeCheckLock keeps the
	 * processor from checking emptiness or popping meanwhile.
	 */
	public String addUniq(T o_) {
		synchronized (queueSizeCheckLock) {
			// The waiter cannot resume until this lock is released, by which time the object has
			// been pushed.
			queueSizeCheckLock.notifyAll();// in case the queue is waiting
			String err_ = null;
			try {
				//if need to check whether the object should be put on the queue, the previous
				//processing need to be furnished before checking against it.
				err_ = shouldAdd(o_);
			} catch (Throwable e) {
				CSF.logMesg(e);
				err_ = e.getMessage();
			}
			if (GF.isBlank(err_)) {
				setQueueStatusToWaiting(o_);
				boolean isReallyAdded_ = queue.pushUniq(o_);
				if (isReallyAdded_) {
					batch_size++;
				} else {
					return "该对象已经在队列中了";
				}
			}
			boolean toExecuteInNewThread_ = true;
			execute(true);
			return err_;
		}
	}

	/**
	 * Bypasses the duplicate check; locking queue uses the same monitor as the synchronized(this)
	 * blocks in QueueObjectList.
	 */
	protected final void appendToQueue(T o_) {
		if (o_ == null) {
			return;
		}
		synchronized (queue) {
			Object key_ = queue.getKey(o_);
			this.queue.queueObjectList.add(o_);
			this.queue.lookupMap.put(key_, o_);
		}
	}
	// recycle means that when T has been executed, it is sent back to the queue.
	protected void recycle(T o_) {
		queue.recycle(o_);
	}
	
	protected String shouldAdd(T o_) {
		return null;
	}

	public void stop() {
		queue.clear();
		synchronized (this) {
			reset(false);
		}
	}

	public void setDelayTime(int delaySeconds_) {
		this.delayInSeconds = delaySeconds_;
	}

	public final void start() {
		execute(this.toExecuteInNewThread);
	}

	/**
	 * When already running only wakes the processor; otherwise starts through runInBackground or
	 * processes in the calling thread.
	 */
	private void execute(boolean toExecuteInNewThread_) {
		if (isRunning) {
			wakeupQueue();
			return;
		} else {
			if (toExecuteInNewThread_) {
				this.runInBackground();
			} else {
				executeQueueNow();
			}
		}
	}
	
	private void wakeupQueue() {
		// Notifies only when exactly one item is queued, as after the first add to an empty queue;
		// with more items the processor is taken to be busy.
		if(size() == 1) {
			//queue might be sleeping.
			synchronized(queueSizeCheckLock) {
				queueSizeCheckLock.notifyAll();
			}
		}
	}

	public void setExecutionMode(boolean toExecuteInNewThread_) {
		toExecuteInNewThread = toExecuteInNewThread_;
	}

	/**
	 * Default prints a warning stack trace and processes in the calling thread; subclasses
	 * override this to use another thread.
	 */
	protected void runInBackground() {
		Exception e = new Exception("注意：类" + getClass().getName() + "没有覆盖runInBackground()，队列的执行没有在新线程中做");
		e.printStackTrace();
		executeQueueNow();
	}

	/**
	 * release gets the last processQueue status, or FAILURE when processing threw.
	 */
	protected final void executeQueueNow() {
		QUEUE_STEP_STATUS isSuccessfullyExecuted = QUEUE_STEP_STATUS.SUCCESS;
		try {
			isRunning = true;
			isSuccessfullyExecuted = processQueue();
		} catch (Exception e) {
			isRunning = false;
			isSuccessfullyExecuted = QUEUE_STEP_STATUS.FAILURE;
			GF.logMesg(e);
		} catch (Error r) {
			isRunning = false;
			isSuccessfullyExecuted = QUEUE_STEP_STATUS.FAILURE;
			r.printStackTrace();
		} finally {
			release(isSuccessfullyExecuted);
		}
	}

	private final Lock processQueueLock = new Lock();
	private final Lock queueSizeCheckLock = new Lock();

	/**
	 * 
	 * @return STOP if processing was stopped by a step, FAILURE if failures were counted, otherwise the status of the
	 *         last processed object.
	 */
	public final QUEUE_STEP_STATUS processQueue() throws Exception {
		// Example: A waits with the counter at 1; B notifies, raises it to 2 and blocks on
		// processQueueLock; A resumes, finds nothing, lowers it to 1 and returns; B then owns the
		// queue.
		synchronized(queueSizeCheckLock) {
			queueSizeCheckLock.notifyAll();//不管有多少线程调用本方法，都是把消息通知一遍就好。
			requestProcessingCounter.addAndGet(1);
		}
		synchronized (processQueueLock) {
			QUEUE_STEP_STATUS rtn = QUEUE_STEP_STATUS.SUCCESS;
			processed_count = 0;
			// addUniq increments batch_size as items arrive during the run.
			batch_size = this.size();
			T theObject_;
			try {
				while ((theObject_ = popOrClearRunning()) != null) {
					rtn = processT(theObject_);
					processed_count++;
					if (rtn == QUEUE_STEP_STATUS.STOP) {
						isRunning = false;
						requestProcessingCounter.addAndGet(-1);
						return rtn;	//整个队列不再处理
					}else{
						synchronized(this.queueSizeCheckLock) {
							// The emptiness check shares the lock addUniq holds while pushing, so
							// no add slips between check and wait.
							if(queue.size() == 0) {
								doActionBeforeWait();
								if(requestProcessingCounter.intValue() == 1) {
									//可能有多个线程在不同的time stamp调用本方法。只有最后一个仍在排队等待的线程掌握了队列的所有权。在其他线程没有离开本方法前，
									//queue.size()仍然会返为0，但是他们都默认这一栏loop已经处理完了，但实际上不是。所以只有队列的owner掌握整个队列的所有权，所以当其只是
									//这时候，他没有要处理的了，队列才会等待后续数据进来调用本方法。
									queueSizeCheckLock.wait(waitTimeOut);
									// After a notify or timeout, recycled objects rejoin the
									// queue; if nothing arrived, the next pop returns null and the
									// loop ends.
									queue.moveRecycle();
								}
							}
						}
					}
				}
			} catch (Throwable e) {
				requestProcessingCounter.addAndGet(-1);
				throw e;
			}
			// The counter is lowered on normal loop exit, on the STOP return and when processT or
			// the wait throws, so a later sole owner sees a count of one and waits.
			requestProcessingCounter.addAndGet(-1);
			// A positive failedCount turns the result into FAILURE; finishingBatch then resets
			// counts and messages.
			if (rtn != QUEUE_STEP_STATUS.STOP && failedCount > 0) {
				rtn = QUEUE_STEP_STATUS.FAILURE;
			}
			finishingBatch();
			return rtn;
		}
	}

	/**
	 * Popping and clearing isRunning under the add lock means an add either lands before the pop
	 * or sees isRunning false and starts a new run.
	 */
	private T popOrClearRunning() {
		synchronized (queueSizeCheckLock) {
			T o_ = queue.pop();
			if (o_ == null) {
				isRunning = false;
			}
			return o_;
		}
	}

	/**
	 * Example with max_retry_count 5: repeated FAILURE retries at retry_count 0 through 5,
	 * sleeping delayInSeconds each time, and shouldReTry(6) refuses, so step runs up to seven
	 * times.
	 */
	protected QUEUE_STEP_STATUS processT(T theObject_) throws InterruptedException {
		QUEUE_STEP_STATUS rtn = QUEUE_STEP_STATUS.SUCCESS;
		// successful processing are put through at the beginning
		boolean toRetry = true;
		// else, we take it to retry.
		int retry_count = 0;
		while (toRetry) {
			try {
				rtn = step(theObject_, retry_count);
			} 
			catch(Throwable e){
				CSF.logMesg(e);
				if (e instanceof NonComFatalException) {
					rtn = QUEUE_STEP_STATUS.FATAL;
				} else {
					rtn = QUEUE_STEP_STATUS.FAILURE;
				}
			}
			
			if (rtn != QUEUE_STEP_STATUS.FAILURE && rtn != QUEUE_STEP_STATUS.FATAL) {
				toRetry = false;
			} else {
				if (rtn == QUEUE_STEP_STATUS.FATAL) {
					toRetry = false;
				} else {
					toRetry = shouldReTry(retry_count);
				}
				if (toRetry) {
					Thread.sleep(delayInSeconds * 1000);
					retry_count++;
				}
			}
		} // while loop on retry
		return rtn;
	}

	protected void finishingBatch() {
		reset(false);
	}

	/**
	 * Runs each time the queue empties during a run, logging collected messages as warnings and
	 * clearing them.
	 */
	protected void doActionBeforeWait() {
		if(queueMsgs!=null) {
			for(int i=0;i<queueMsgs.size();i++) {
				CSF.logWarning(queueMsgs.get(i));
			}
			queueMsgs.clear();
		}
	}
	
	protected final void reset(boolean isRunning_) {
		this.isRunning = isRunning_;
		failedCount = 0;
		processed_count = 0;
		resetMessage();
	}

	protected int getWaitTime() {
		return delayInSeconds;
	}

	public int getMax_retry_count() {
		return max_retry_count;
	}

	public void setMax_retry_count(int maxRetryCount) {
		max_retry_count = maxRetryCount;
	}

	public int getProcessed_count() {
		return processed_count;
	}

	public int getBatchSize() {
		return batch_size;
	}

	/**
	 * Retries while retry_count does not exceed max_retry_count.
	 */
	protected boolean shouldReTry(int retry_count) {
		if (retry_count > max_retry_count) {
			return false;
		}
		return true;
	}

	/**
	 * Created lazily because the field is transient.
	 */
	public ArrayList<DataProcessedListener> getMyListeners() {
		if (myListeners == null) {
			myListeners = new ArrayList<DataProcessedListener>();
		}
		return myListeners;
	}
	public Object[] getQueuedObjects() {
		return queue.getQueuedObjects();
	}

	public T get(Object o_) {
		return queue.get(o_);
	}

	public boolean contains(T o_) {
		boolean rtn_ = queue.contains(o_);
		return rtn_;
	}
	/**
	 * Returns null for the object currently being processed, so it is not removed mid-run.
	 */
	public T remove(Object o_) {
		return queue.remove(o_);
	}
}
