/*
 * Runs application shutdown as a queue of progress-reporting steps: save the data marked for exit,
 * flush pending file writes, close history tables on the GUI side, then log off. execute first
 * drives the other task queues to finish, marks the file cache as shutting down, splits 100
 * percent among the steps and starts the queue. finishQueue then waits for file writes, disposes
 * the main window and ends the JVM. Subclasses can change the steps through addProgressiveTasks
 * and the protected factory methods.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FileCacheWritingManager;
import com.pack.utils.cache.FilePersistCache;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.dydata.CacheableData;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class WindowShutdownTask extends TaskQueueWithProgressInfo {

	protected final SBTMainWindow mainWindow;
	/**
	 * Built on the first getProgressiveTasks call and reused afterwards, so the steps are created
	 * once.
	 */
	private ArrayList<ProgressiveTask> shutDownTasks;
	private static final String CLOSE_HIST_TABLE = "CLOSE_HIST_TABLE";

	public WindowShutdownTask(final SBTMainWindow mainWindow_) {
		mainWindow = mainWindow_;
		this.setTaskName("退出系统, 正在保存设置");
		mode = 2;
	}

	public final void execute(int mode) {
		//call all taskqueues inorder to forcing finishing the queue execution.
		TaskQueueWithProgressInfo.callAllTaskQueues();
		FilePersistCache.IS_SHUTING_DOWN = true;
		ArrayList<ProgressiveTask> allTasks = getProgressiveTasks();
		// Integer division: four steps get 25 each, while three would get 33 each and leave 1
		// percent unused; an empty list throws ArithmeticException here.
		int percentage = 100 / allTasks.size();
		for (int i = 0; i < allTasks.size(); i++) {
			ProgressiveTask theTask = allTasks.get(i);
			theTask.setPercentage(percentage);
		}
		startProcessQueue();
		super.execute(mode);
	}

	@Override
	protected final void finishQueue() {
		super.finishQueue();
		//wait for saving all the files
		FileCacheWritingManager.Instance.waitWritingFinished();
		mainWindow.dispose();
		System.exit(0);
	}

	protected void publish(ProgressProperties progressProperties) {
		super.publish(progressProperties);
	}

	@Override
	protected final void processSwingWorkerIntermidiateResult(List<ProgressProperties> progressProperties) {
		// Entries are taken with remove(0) in arrival order, and each one, the close marker
		// included, is also shown as a message.
		while (progressProperties.size() > 0) {
			ProgressProperties theProperty = progressProperties.remove(0);
			if (theProperty.getName().equals(CLOSE_HIST_TABLE)) {//MSG come from the worker thread.
				closeAllHistListTable();
			}
			setMessage(theProperty);
		}
	}

	protected final ArrayList<ProgressiveTask> getProgressiveTasks() {
		if (shutDownTasks == null) {
			shutDownTasks = new ArrayList<ProgressiveTask>();
			addProgressiveTasks(shutDownTasks);
		}
		return shutDownTasks;
	}

	protected void addProgressiveTasks(ArrayList<ProgressiveTask> shutDownTasks_) {
		// The zero shares passed here are replaced in execute, which sets each step's percentage
		// before the queue starts.
		ProgressiveTask task = makeSavingCacheableDataTask(0);
		shutDownTasks_.add(task);

		task = makeWaitingForFileSavingFinishedTask(0);
		shutDownTasks_.add(task);

		task = makeCloseHistTableTask(0);
		shutDownTasks_.add(task);

		task = makeCloseCommunicationTask(0);
		shutDownTasks_.add(task);
	}

	protected ProgressiveTask makeSavingCacheableDataTask(int totalPercentage) {
		//task 1
		ProgressiveTask taks = new SavingCacheableTask(totalPercentage);
		return taks;
	}

	protected ProgressiveTask makeWaitingForFileSavingFinishedTask(int totalPercentage) {
		//task 2
		ProgressiveTask taks = new WaitingForFileSavingFinishedTask(totalPercentage);
		return taks;
	}

	protected ProgressiveTask makeCloseHistTableTask(int totalPercentage) {
		//task 3: this task will issue a message to the GUI thread to close all hist table
		ProgressiveTask taks = new ProgressiveTask(totalPercentage) {
			public String getName() {
				return "正在保存数据...";
			}

			public void fetch() {
				// Only publishes a marker; the tables are closed when
				// processSwingWorkerIntermidiateResult receives it.
				WindowShutdownTask.this.publish(new ProgressProperties(CLOSE_HIST_TABLE, 0));
			}
		};
		return taks;
	}

	protected ProgressiveTask makeCloseCommunicationTask(int totalPercentage) {
		//task 4
		ProgressiveTask taks = new ProgressiveTask(totalPercentage) {
			public String getName() {
				return "正在保存数据...";
			}

			public void fetch() {
				// Logs off through the first application instance's main window starter, as the
				// last default step.
				DeskTopApplication.getFirstInstance().getMainWindowStarter().logOff();
			}
		};
		return taks;
	}

	private void closeAllHistListTable() {
		// Only HistListTable entries are closed; other registered tables stay open.
		Collection<JTableObject> allTables = JTableObject.getAllTables().values();
		Iterator<JTableObject> ite = allTables.iterator();
		while (ite.hasNext()) {
			JTableObject theTable = ite.next();
			if (theTable instanceof HistListTable) {
				HistListTable theHistTable = (HistListTable) theTable;
				theHistTable.closeTable();
			}
		}
	}
	private final static long serialVersionUID = 20100416L;

	private class WaitingForFileSavingFinishedTask extends ProgressiveTask implements FileCacheWritingManager.FileWritingListener {
		public WaitingForFileSavingFinishedTask(int totalPercentage) {
			super(totalPercentage);
		}

		public String getName() {
			return "正在保存数据...";
		}

		public void fetch() {
			// Passes this step as the listener, so flush reports each written file through
			// process.
			FileCacheWritingManager.Instance.flush(this);
		}

		public void process(FileCacheWritingManager.WritingFileEvent e) {
			int total_number_of_files_to_be_saved = e.total_files;
			int current_file_index = e.current_index;
			//compute the overall progress from the file count
			double percentage_by_file_number = (current_file_index * 1.0f / total_number_of_files_to_be_saved);
			int percentage_of_this_task = (int) (percentage_by_file_number * getPercentage());
			int percentage = percentage_of_this_task + this.getBegin_percentage();
			ProgressProperties p = new ProgressProperties(getName(), percentage);
			WindowShutdownTask.this.publish(p);
		}
	}

	private class SavingCacheableTask extends ProgressiveTask implements ValueChangedListener {

		public SavingCacheableTask(int totalPercentage) {
			super(totalPercentage);
		}

		public String getName() {
			return "正在保存数据...";
		}

		public void processValueChangedEvent(ValueChangedEvent e) {
		}

		public void fetch() {
			// Each data item marked for exit saving is saved in list order, before the following
			// step flushes file writes.
			ArrayList<CacheableData> exitSaveDataList = CacheableData.getDataListForExitSave();
			for (int i = 0; i < exitSaveDataList.size(); i++) {
				CacheableData data = exitSaveDataList.get(i);
				data.save();
			}
		}
	}
}
