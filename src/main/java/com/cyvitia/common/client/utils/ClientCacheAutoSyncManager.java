/*
 * Runs registered cache-refresh tasks on a shared scheduled executor, and also triggers them early
 * when a server message reports that a task's table changed after its last successful sync.
 * executeSyncTask schedules one SyncTaskWorkerRunner per task, first after 60 seconds and then
 * every getSyncPeriod seconds, and records the task by name. Each runner skips the task if it is
 * marked running, or if fewer than getSyncPeriod seconds have passed since its last success.
 * Otherwise it marks the task running and runs a SyncTaskWorker in the same thread. The worker
 * calls the task, stores the success time only on SUCCESS, and always clears the running flag.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.RegisteredPropertyModifiedTime;
import com.cyvitia.common.transport.SBTDateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

//缓存客户端cache的自动更新管理器
public class ClientCacheAutoSyncManager implements SbtHttpComm.CSTObjectListener {

	/**
	 * Created at class load. Its constructor registers it with SbtHttpComm, so loading this class
	 * is what starts server-message handling.
	 */
	public static final ClientCacheAutoSyncManager Instance = new ClientCacheAutoSyncManager();

	/**
	 * Only SUCCESS updates the last sync time. Any other status keeps the previous time, so the
	 * period check still measures from the last success.
	 */
	public static enum AutoSyncStatus {
		SUCCESS, FATAL_ERROR, TRIVIAL_ERROR,
	}

	//已经查询过的缓存 cache
	public final ArrayList<String> QueriedDBTableNames = new ArrayList<String>();

	private final HashMap<String, ClientCacheAutoSyncTask> taskList = new HashMap<String, ClientCacheAutoSyncTask>(5);
	// 保存当前syncTask的运行状态
	private final HashMap<ClientCacheAutoSyncTask, Boolean> taskRunningStatus = new HashMap<ClientCacheAutoSyncTask, Boolean>();

	// 保存此ClientCacheAutoSyncTask同步时间,上次更新缓存时间
	private final HashMap<ClientCacheAutoSyncTask, Long> lastSyncTime = new HashMap<ClientCacheAutoSyncTask, Long>();

	private ClientCacheAutoSyncManager() {
		SbtHttpComm.addCSTObjectListener(this);
	}

	// 上次处理来自服务器的通讯对象的时间
	private long last_processCSTObjectTime = -1;

	// 最小的处理事件间隔(单位:ms)
	private final static long min_processCSTObjectTime_diff = 300 * 1000;

	// 延迟多少时间后再执行同步（不能一开始就同步，容易同步到上次的数据）
	private final static long sync_delay_time = 60;

	/**
	 * Listener callback for each server object. Under the lock on this, an object is acted on only
	 * if at least 300 seconds have passed since the last one that was acted on. Null objects and
	 * objects without modification times are dropped without moving that time. Example: after one
	 * is accepted at 1,000,000 ms, a call at 1,200,000 ms is ignored (200,000 < 300,000).
	 */
	@Override//参考 SbtHttpComm.addCSTObjectListener(this); 
	public void processCSTObject(CSTObject cstobj_) { // 如果来自服务器的通讯对象包括更新时间属性，则为此属性通知缓存更新
		RegisteredPropertyModifiedTime registeredPropertyModifiedTime_;
		synchronized (this) {
			long current_time = System.currentTimeMillis();
			if (current_time - last_processCSTObjectTime < min_processCSTObjectTime_diff) {// 5分钟内不处理
				return;
			}

			if (cstobj_ == null) {
				return;
			}
			registeredPropertyModifiedTime_ = cstobj_.getRegisteredPropertyModifiedTime();
			if (registeredPropertyModifiedTime_ == null) {
				return;
			}

			last_processCSTObjectTime = current_time;
		}

		// Iteration holds the taskList lock, and executeSyncTask adds tasks under the same lock,
		// so no add can happen during this loop.
		synchronized (taskList) {
			Collection<ClientCacheAutoSyncTask> allTasks_ = taskList.values();
			Iterator<ClientCacheAutoSyncTask> ite_ = allTasks_.iterator();
			while (ite_.hasNext()) {
				ClientCacheAutoSyncTask task_ = ite_.next();
				String db_table_name_ = task_.getDB_TableName();
				// Null when the server sent no time for this table; such tasks are left to their
				// schedule.
				Long last_modified_time_from_server_ = registeredPropertyModifiedTime_.getTimestamp(db_table_name_);
				long last_sync_time_ = getLastSyncTime(task_);
				if (last_modified_time_from_server_ != null && last_modified_time_from_server_ > last_sync_time_) {
					// Resetting to -1 makes the runner's elapsed check pass, because now minus -1
					// exceeds any period in milliseconds.
					lastSyncTime.put(task_, -1L);
					SyncTaskWorkerRunner runner_ = new SyncTaskWorkerRunner(this, task_);
					//这里会立即在同一线程中运行一次run()
					runner_.run();
				}
			}
		}
	}

	/**
	 * -1 stands for never synced, so any server timestamp from 0 upwards marks the task stale.
	 */
	private long getLastSyncTime(ClientCacheAutoSyncTask task_) {
		Long last_sync_time_ = lastSyncTime.get(task_);
		if (last_sync_time_ == null) {
			return -1L;
		} else {
			return last_sync_time_;
		}
	}

	private void setLastSyncTime(ClientCacheAutoSyncTask task_, long last_sync_time_) {
		lastSyncTime.put(task_, new Long(last_sync_time_));
	}

	private boolean isTaskRunning(ClientCacheAutoSyncTask task_) {
		Boolean running_status_ = taskRunningStatus.get(task_);
		if (running_status_ == null || running_status_ == false) {
			return false;
		} else {
			return true;
		}
	}

	// 添加同步信号处理类
	public void executeSyncTask(ClientCacheAutoSyncTask syncTask_) {
		// The period is in seconds and is used twice: as the schedule rate and, times 1000, as the
		// runner's minimum gap between successes.
		long period = syncTask_.getSyncPeriod();
		SBTThreadExecutorsWrapper theExecutor = Scheduler.STP_EXECUTOR_INSTANCE;
		SyncTaskWorkerRunner syncTaskWorker_ = new SyncTaskWorkerRunner(this, syncTask_);
		// The task is scheduled before it enters taskList, so a server message arriving in between
		// does not yet see it.
		theExecutor.scheduleAtFixedRate(syncTaskWorker_, sync_delay_time, period, TimeUnit.SECONDS);
		
		synchronized (taskList) {
			taskList.put(syncTask_.getName(), syncTask_);
		}

		String db_table_name_ = syncTask_.getDB_TableName();
		if (!QueriedDBTableNames.contains(db_table_name_)) {
			QueriedDBTableNames.add(db_table_name_);
		}
	}

	private static class SyncTaskWorkerRunner implements Runnable {
		private final ClientCacheAutoSyncTask clientSyncTask;
		private final ClientCacheAutoSyncManager clientCacheAutoSyncManager;

		/**
		 * @param clientSyncTask_
		 *            the clientSyncTask to set
		 */
		public SyncTaskWorkerRunner(ClientCacheAutoSyncManager clientCacheAutoSyncManager_, ClientCacheAutoSyncTask clientSyncTask_) {
			this.clientSyncTask = clientSyncTask_;
			this.clientCacheAutoSyncManager = clientCacheAutoSyncManager_;
		}

		@Override
		public void run() {

			// A task already in progress is skipped, not queued; a later scheduled run tries
			// again.
			if (clientCacheAutoSyncManager.isTaskRunning(clientSyncTask)) {
				return;
			}

			long current_time_ = System.currentTimeMillis();
			long last_sync_time_ = clientCacheAutoSyncManager.getLastSyncTime(clientSyncTask);
			long time_elapsed_ = current_time_ - last_sync_time_;
			// Example: with a period of 600 s the gap is 600,000 ms, so if the last success was
			// 400,000 ms ago the run is skipped.
			if (time_elapsed_ < clientSyncTask.getSyncPeriod() * 1000L) {
				return;
			}

			clientCacheAutoSyncManager.taskRunningStatus.put(clientSyncTask, new Boolean(true));

			SyncTaskWorker worker_ = new SyncTaskWorker(clientCacheAutoSyncManager, clientSyncTask);
			worker_.start();
		}
	}

	private static class SyncTaskWorker extends SBTSwingWorker {
		private final ClientCacheAutoSyncTask clientSyncTask;
		private final ClientCacheAutoSyncManager clientCacheAutoSyncManager;

		/**
		 * @param clientSyncTask_
		 *            the clientSyncTask to set
		 */
		public SyncTaskWorker(ClientCacheAutoSyncManager clientCacheAutoSyncManager_, ClientCacheAutoSyncTask clientSyncTask_) {
			super(clientSyncTask_.getName());
			this.clientSyncTask = clientSyncTask_;
			this.clientCacheAutoSyncManager = clientCacheAutoSyncManager_;
		}

		public final void start() {
			// 注意： 此处不另起线程，直接在当前线程中调用run()
			run();
		}

		//继承自 SBTSwingWorker
		protected void doActionInBackground() {
			try {
				displayMessage(clientSyncTask.getName());

				clientSyncTask.doActionInBackground();
				AutoSyncStatus status_ = clientSyncTask.getStatus();
				String msg_ = clientSyncTask.getMessage();
				String finished_msg_;
				if (GF.isBlank(msg_)) {
					finished_msg_ = "";
				} else {
					finished_msg_ = msg_;
				}

				// A null status throws here and lands in the catch, leaving the last sync time
				// unchanged.
				if (status_.equals(AutoSyncStatus.SUCCESS)) {
					clientCacheAutoSyncManager.setLastSyncTime(clientSyncTask, System.currentTimeMillis());
				}
				displayMessage(finished_msg_);
			} catch (Exception e) {
				CSF.logMesg(e);
			} finally {
				// Cleared in finally so that a failing task is not treated as running forever and
				// skipped on every later run.
				clientCacheAutoSyncManager.taskRunningStatus.put(clientSyncTask, new Boolean(false));
			}
		}

		protected final void doneBackgroundJob() {
			clientSyncTask.doActionInEDT();
		}

		private void displayMessage(String mesg_) {
			String display_txt_;
			if (GF.isBlank(mesg_)) {
				display_txt_ = "";
			} else {
				// Non-blank messages get the formatted current time appended; blank ones are
				// published as empty text.
				display_txt_ = mesg_ + " 时间:" + SBTDateUtils.format(System.currentTimeMillis());
			}
			this.publish(display_txt_);
		}

		protected QueuedStringMessageProcessor getBackgroundStringMessageProcessor() {
			return StatusPanel.StatusPanelWrapper.Instance;
		}
	}

	/**
	 * getDB_TableName must match the key used in the server's modification times. getStatus and
	 * getMessage are read right after doActionInBackground returns.
	 */
	public static interface ClientCacheAutoSyncTask {
		public void doActionInBackground();

		public void doActionInEDT();

		public int getSyncPeriod();

		public String getName();

		public String getMessage();

		public AutoSyncStatus getStatus();

		public String getDB_TableName();
	}

}
