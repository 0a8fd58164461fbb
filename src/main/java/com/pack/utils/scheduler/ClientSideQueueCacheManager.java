/*
 * Keeps process-wide registries of scheduler queues keyed by the queue name a DyData instance
 * reports: one map each for save, post, sync and delete queues, plus one single-thread executor
 * per name. Each getter first looks up the name without locking, then checks again under the map's
 * lock. On a miss it asks the DyData to build the queue, attaches that data's combobox-bean
 * manager as a listener and only then stores it, so concurrent callers share one queue per name.
 * The class is itself cached data, and its shared instance is looked up by login user id when the
 * class loads.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ClientSideQueueCacheManager extends
		CacheableData {	
	public static final ClientSideQueueCacheManager TheInstance;
	
	/**
	 * Placeholder keyed by Long.MIN_VALUE, used only as the receiver of the lookup in the static
	 * block. It must stay declared above that block, because static initializers run in textual
	 * order and it would otherwise still be null there.
	 */
	private static final ClientSideQueueCacheManager DUMMY = new ClientSideQueueCacheManager(
			new Key(Long.MIN_VALUE));
	
	/**
	 * Types that report the same queue name share one entry, and the unchecked casts in the
	 * getters hand it out as whatever T the caller asks for.
	 */
	private static final ConcurrentHashMap<String, SaveDataScheduler<? extends DyData>> saveQueueMap = new ConcurrentHashMap<String, SaveDataScheduler<? extends DyData>>();

	private static final ConcurrentHashMap<String, PostDataScheduler<? extends DyData>> postQueueMap = new ConcurrentHashMap<String, PostDataScheduler<? extends DyData>>();

	private static final ConcurrentHashMap<String, SyncDyDataQueue<? extends DyData>> syncQueueMap = new ConcurrentHashMap<String, SyncDyDataQueue<? extends DyData>>();

	private static final ConcurrentHashMap<String, DeleteDataScheduler<? extends DyData>> deleteQueueMap = new ConcurrentHashMap<String, DeleteDataScheduler<? extends DyData>>();
	
	private static final transient ConcurrentHashMap<String, Executor> queue2ExecutorMap = new ConcurrentHashMap<String, Executor>();
	
	private static final long serialVersionUID = 201011092L;
	
	/**
	 * 每一个队列都单独用一个线程，免得互相影响
	 * @param queue_name_ 队列名
	 * @return 该队列对应的单线程执行器
	 */
	public static Executor getExecutor(String queue_name_) {
		Executor rtn_ = queue2ExecutorMap.get(queue_name_);
		if (rtn_ == null) {
			// The second lookup under the lock keeps two threads that both missed from each
			// creating a pool for the same name. Each pool has exactly one thread, so tasks for
			// one queue run in submission order.
			synchronized (queue2ExecutorMap) {
				rtn_ = queue2ExecutorMap.get(queue_name_);
				if (rtn_ == null) {
					rtn_ = Executors.newFixedThreadPool(1);
					queue2ExecutorMap.put(queue_name_, rtn_);
				}
			}
		}
		return rtn_;
	}
    
	public static <T extends DyData>DeleteDataScheduler<T> getDeleteQueue(DyData theTypeClass) {
		String queue_name = theTypeClass.getQueueName();
		DeleteDataScheduler<T> rtn = (DeleteDataScheduler<T>) deleteQueueMap
				.get(queue_name);
		if (rtn == null) {
			synchronized (deleteQueueMap) {
				rtn = (DeleteDataScheduler<T>) deleteQueueMap.get(queue_name);
				if (rtn == null) {
					rtn = theTypeClass.makeNewDeleteQueue();
					// The listener is attached before the put, so no caller can get a queue from
					// the map that lacks it.
					rtn.addListener(theTypeClass.getDyDataToComboboxBeanManager());
					deleteQueueMap.put(queue_name, rtn);
				}
			}
		}	
		return rtn;
	}
	
	/**
	 * Also synchronized on the class, so save-queue lookups from different threads are serialized
	 * even on the fast path, in addition to the map lock below.
	 */
	public synchronized static <T extends DyData>SaveDataScheduler<T> getSaveQueue(DyData theTypeClass) {
		String queue_name = theTypeClass.getQueueName();
		SaveDataScheduler<T> rtn = (SaveDataScheduler<T>) saveQueueMap
				.get(queue_name);
		if (rtn == null) {
			synchronized (saveQueueMap) {
				rtn = (SaveDataScheduler<T>) saveQueueMap.get(queue_name);
				if (rtn == null) {
					rtn = theTypeClass.makeNewSaveQueue();
					rtn.addListener(theTypeClass.getDyDataToComboboxBeanManager());
					saveQueueMap.put(queue_name, rtn);
				}
			}
		}
		return rtn;
	}
	
	public static <T extends DyData>PostDataScheduler<T> getPostQueue(DyData theTypeClass) {
		String queue_name = theTypeClass.getQueueName();
		PostDataScheduler<T> rtn = (PostDataScheduler<T>) postQueueMap
				.get(queue_name);
		if (rtn == null) {
			synchronized (postQueueMap) {
				rtn = (PostDataScheduler<T>) postQueueMap.get(queue_name);
				if (rtn == null) {
					rtn = theTypeClass.makeNewPostQueue();
					rtn.addListener(theTypeClass.getDyDataToComboboxBeanManager());
					postQueueMap.put(queue_name, rtn);
				}
			}
		}
		return rtn;
	}

	public static <T extends DyData>SyncDyDataQueue<T> getSyncQueue(DyData theTypeClass) {
		String queue_name = theTypeClass.getQueueName();
		SyncDyDataQueue<T> rtn = (SyncDyDataQueue<T>) syncQueueMap
				.get(queue_name);
		if (rtn == null) {
			synchronized (syncQueueMap) {
				rtn = (SyncDyDataQueue<T>) syncQueueMap.get(queue_name);
				if (rtn == null) {
					rtn = theTypeClass.makeNewSyncQueue();
					rtn.addListener(theTypeClass.getDyDataToComboboxBeanManager());
					syncQueueMap.put(queue_name, rtn);
				}
			}
		}
		return rtn;
	}
	
	
	static {
		// Runs after every static field above is initialized, so DUMMY and the maps already exist.
		// The cast assumes findObject returns an instance of this class for the user's key.
		int login_user_id = SBTCtapi.getLoginUserID();
		TheInstance = (ClientSideQueueCacheManager) DUMMY
				.findObject(new Key(login_user_id));
	}
	/**
	 * @param loginuser_id
	 *            the key of the cache, to make it easy for tracking
	 */
	public ClientSideQueueCacheManager(Key loginuser_id) {
		super(loginuser_id);
	}
	
	@Override
	protected Object readResolve() {
		 return super.readResolve();
	}

	@Override
	public String getDataDescription() {
		return "客户端队列管理";
	}

	@Override
	public String getCacheName() {
		return "ClientSideQueueCache";
	}

}
