/*
 * Downloads client data from the server as a queue of weighted steps with progress reporting,
 * either as a full download or as a products-only download. A static registry keyed by task type
 * reuses a running queue, and finishQueue removes the entry again. getProgressiveTasks chooses the
 * steps, and doBeforeEachTask resets the shared HTTP connection before each one.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.cache.CacheFolder;
import com.pack.utils.cache.FilePersistCache;
import com.pack.utils.cache.MemoryCacheThreadMng;
import com.cyvitia.common.client.utils.ConfigFileMng;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HttpComm;
import com.cyvitia.common.client.utils.ProgressProperties;
import com.cyvitia.common.client.utils.ProgressiveTask;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TaskQueueWithProgressInfo;
import com.cyvitia.common.component.ComboboxBean;
import com.cyvitia.common.dydata.CacheableDataManager;
import com.cyvitia.common.dydata.DyBaseData;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.drp.clients.components.PrintsetProgramBeanKey;
import com.cyvitia.drp.clients.components.PrintsetRetailProgramBeanKey;
import com.cyvitia.drp.clients.components.ProductNoComboboxBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 分步下载数据并显示进度的任务队列
 */
public class DataDownloadTask extends TaskQueueWithProgressInfo {

	public final static int TASK_FULLDOWNLOAD = 0;

	public final static int TASK_PRODUCT = 1;

	private int download_tasks = TASK_FULLDOWNLOAD;

	private HttpComm theComm = new SbtHttpComm();

	private ProgressiveTask downloadPrdTask;

	/**
	 * Holds at most one running queue per task type until that queue finishes.
	 */
	private static final HashMap<Integer, DataDownloadTask> runningTasks = new HashMap<Integer, DataDownloadTask>();

	private static final long serialVersionUID = 20090115L;

	/**
	 * A running full download is returned for any requested type, because it already includes
	 * products. Otherwise an existing queue of the requested type is reused, or a new one is
	 * created and registered.
	 */
	public static DataDownloadTask getDataDownloadTask(int download_tasks) {
		DataDownloadTask rtn = runningTasks.get(TASK_FULLDOWNLOAD);
		if (rtn != null) {
			return rtn;
		}

		rtn = runningTasks.get(download_tasks);
		if (rtn != null) {
			return rtn;
		}
		
		rtn = new DataDownloadTask(download_tasks);
		runningTasks.put(download_tasks, rtn);
		return rtn;
	}

	public static DataDownloadTask getDataDownloadTask() {
		return getDataDownloadTask(TASK_FULLDOWNLOAD);
	}
	
	public ProgressiveTask getProductDownloadTask() {
		return this.downloadPrdTask;
	}

	private DataDownloadTask(int download_tasks) {
		this.download_tasks = download_tasks;
		if (download_tasks == TASK_PRODUCT) {
			this.setTaskName("下载产品");
		} else {
			this.setTaskName("下载数据");
		}
	}

	/**
	 * Deletes the config file and raises the global downloading flag before starting. Product mode
	 * also marks the root cache as not new.
	 */
	public void download(int mode) {
		ConfigFileMng.deleteConfigFile(); 	 	
		GF.isDownloadingData = true;
		if(mode == TASK_PRODUCT){
			FilePersistCache.isRootCacheNew =false;
		}
		this.execute(mode);
	}

	/**
	 * Unregistering on finish lets the next request build a fresh queue.
	 */
	protected void finishQueue() {
		super.finishQueue();
		runningTasks.remove(Integer.valueOf(download_tasks));
	}

	@Override
	protected ArrayList<ProgressiveTask> getProgressiveTasks() {
		// The weights add up to 100 in both modes: 1+99 for products, and 1+10+15+8+65+1 for a
		// full download. Cache clearing always runs first, and the folder signature is written
		// last.
		ArrayList<ProgressiveTask> allTasks = new ArrayList<ProgressiveTask>();

		if (this.download_tasks == TASK_PRODUCT) {
			allTasks.add(makeClearCacheProductTask(1));
			allTasks.add(makeDownloadProductsTask(99));
		} else {
			allTasks.add(makeClearCacheDataTask(1));
			allTasks.add(makeDownloadComboBoxTask(10));
			allTasks.add(makeDownloadUsersTask(15));
			allTasks.add(makeDownloadOthersTask(8));
			allTasks.add(makeDownloadProductsTask(65));
			allTasks.add(makeFullDownloadLastTask(1));
		}
		return allTasks;
	}

	private ProgressiveTask makeFullDownloadLastTask(int percentage) {
		ProgressiveTask fullDownloadLastTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "正在结束" + getTaskName();
			}

			@Override
			public void fetch() {
				// Stamps the root cache folder with the current server time once everything else
				// has downloaded.
				CacheFolder.getRootCacheFolder().updateFolderSignature(
						SBTCtapi.getCurrentServerTimeMillis());
			}
		};
		return fullDownloadLastTask;
	}

	private ProgressiveTask makeDownloadComboBoxTask(int percentage) {
		ProgressiveTask downloadUserTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "下载基础数据";
			}

			@Override
			public void fetch() {
				ComboboxBean.refreshAll();
				SBTCode.getTheInstance().refreshAllFashion();
				SBTCtapi.getTbInvSynMethod();// 预加载必须要用到的个性化
			}
		};
		return downloadUserTask;
	}

	private ProgressiveTask makeDownloadUsersTask(int percentage) {
		ProgressiveTask downloadUserTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "下载用户信息";
			}

			@Override
			public void fetch() {
				// Turns on the thread-local memory-cache flag for the save and then restores the
				// previous value.
				boolean old_setting = MemoryCacheThreadMng
						.toAddToMemoryCacheInThreadLocal();
				MemoryCacheThreadMng.setAddToMemoryCacheToThreadLocal(true);
				
				Long sync_time;
				CSTObject obj_ = (CSTObject) theComm.getResult(
						"18003&mode=getAllUsers", null);
				// With no server response, nothing is saved and a null sync time is still passed
				// to the signature update.
				if (obj_ != null) {
					DyUsers.saveAllUsers((Vector<DTUserMesg>) obj_.getReturnObject());
					sync_time = obj_.getSyncTime();
				}else{
					sync_time= null;
				}
				DyUsers.updateDyUserCacheFolderSignature(sync_time);
				MemoryCacheThreadMng
						.setAddToMemoryCacheToThreadLocal(old_setting);
			}
		};
		return downloadUserTask;
	}

	@Override
	public void publish(ProgressProperties progressProperties) {
		super.publish(progressProperties);
	}

	private ProgressiveTask makeDownloadProductsTask(int percentage) {
		// Stored in a field so getProductDownloadTask can expose it; the field stays null until
		// getProgressiveTasks has run.
		downloadPrdTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "下载产品信息";
			}

			@Override
			public void fetch() {
				// Passes this queue along with the shared connection to the product download.
				ProductNoComboboxBean.getTheInstance()
						.downloadAllProductsFromServer(theComm,
								DataDownloadTask.this);
			}
		};
		return downloadPrdTask;
	}

	private ProgressiveTask makeDownloadOthersTask(int percentage) {
		ProgressiveTask downloadPrintSetting = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "下载打印模式";
			}

			@Override
			public void fetch() {
				ComboboxBean bean_;
				CSTObject obj_;
				Long sync_time = null;

				// 连锁专用
				PrintsetRetailProgramBeanKey retailProgramBeanKey = new PrintsetRetailProgramBeanKey(
						SBTCtapi.getLoginCompanyUserID());
				// Each print-setting bean that syncs successfully is saved to file and dropped
				// from memory. The later bean's sync time overrides the earlier one's, so the
				// signature gets the time of the last successful sync.
				bean_ = ComboboxBean.makeBeanFromMemory(retailProgramBeanKey);
				obj_ = bean_.synchronizeFromServer();
				if (obj_ != null) {
					sync_time= obj_.getSyncTime();
					bean_.saveToFile(false);
					bean_.removeFromMemoryCache();
				}
				// 非连锁专用
				PrintsetProgramBeanKey programBeanKey = new PrintsetProgramBeanKey(
						SBTCtapi.getLoginCompanyUserID());
				bean_ = ComboboxBean.makeBeanFromMemory(programBeanKey);
				obj_ = bean_.synchronizeFromServer();
				if (obj_ != null) {
					sync_time = obj_.getSyncTime();
					bean_.saveToFile(false);
					bean_.removeFromMemoryCache();
				}
				DyBaseData.dummy.updateCacheFolderSignature(sync_time);

			}
		};

		return downloadPrintSetting;
	}

	@Override
	protected void doBeforeEachTask(ProgressiveTask theTask_) {
		// Resets the shared connection before every step and marks it as a background job without
		// a busy cursor.
		theComm.reset();
		theComm.setBusyCursor(false);
		theComm.setBackgroundJob();
	}

	private ProgressiveTask makeClearCacheDataTask(int percentage) {
		ProgressiveTask clearCacheDataTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "清除缓存";
			}

			@Override
			public void fetch() {
				// Skips the cache refresh when the root cache is already new.
				if(!FilePersistCache.isRootCacheNew) {
					CacheableDataManager.refreshCache();
				}
			}
		};
		return clearCacheDataTask;
	}

	private ProgressiveTask makeClearCacheProductTask(int percentage) {
		ProgressiveTask clearCacheProductTask = new ProgressiveTask(percentage) {
			@Override
			public String getName() {
				return "清除产品缓存";
			}

			@Override
			public void fetch() {
				ProductJxc.getDUMMY().destoryClassCache();
			}
		};
		return clearCacheProductTask;
	}

}
