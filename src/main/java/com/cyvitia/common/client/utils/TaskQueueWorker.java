/*
 * Runs a task queue's tasks in order off the event thread and reports progress back.
 * doInBackground gets the task list, runs each task between the queue's hooks, publishes a name
 * and running percentage before each task, and checks for cancellation around each step. process
 * forwards published values to the queue on the event thread. done reports the final status and
 * finishes the queue unless the run was cancelled.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.FileCacheWritingManager;
import com.pack.utils.cache.MemoryCacheThreadMng;
import com.cyvitia.common.transport.CSF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingWorker;

public class TaskQueueWorker extends SwingWorker<Integer, ProgressProperties>{
	private final TaskQueueWithProgressInfo taskQueueInfo;
	private final String taskQueueName;
	private final ProgressWindow progressWindow;
	
	/**
	 * Starts at 0, which equals STATUS_SUCCESS; it is changed only on cancellation or on a caught
	 * error.
	 */
	private int process_status;
	
	public TaskQueueWorker(TaskQueueWithProgressInfo taskQueueInfo, ProgressWindow progressWindow){
		this.taskQueueInfo = taskQueueInfo;
		this.progressWindow = progressWindow;
		this.taskQueueName = this.taskQueueInfo.taskQueueName;
	}
	
	public Integer doInBackground()
	{
		try{
			MemoryCacheThreadMng.setAddToMemoryCacheToThreadLocal(false);
			ClientContextWrapper.setLoadingContainerStatus(true);
			String currentTaskName = "准备...";
			ArrayList<ProgressiveTask> allTasks_ = taskQueueInfo.getProgressiveTasks();
			// A null task list leaves the status at success with no task run.
			if(allTasks_ != null)
			{
				if(isCancelled())
				{
					process_status = TaskQueueWithProgressInfo.STATUS_CANCELED;
					return new Integer(process_status);
				}

				int percentage_finished = 0;

				// Write mode is switched on once before the loop. The statement at the end of each
				// pass switches it off, so it is on only for the first task.
				FileCacheWritingManager.Instance.setWriteMode(true);

				for(int i=0; i<allTasks_.size(); i++)
				{
					ProgressiveTask theTask_ = allTasks_.get(i);
					if(isCancelled())
					{
						process_status = TaskQueueWithProgressInfo.STATUS_CANCELED;
						publish(new ProgressProperties("取消" + taskQueueName, percentage_finished));
						break;
					}
					taskQueueInfo.doBeforeEachTask(theTask_);
					currentTaskName = theTask_.getName();
					if(isCancelled())
					{
						process_status = TaskQueueWithProgressInfo.STATUS_CANCELED;
						publish(new ProgressProperties("取消" + taskQueueName, percentage_finished));
						break;
					}
					publish(new ProgressProperties(currentTaskName + "...", percentage_finished));
					theTask_.setBegin_percentage(percentage_finished);
					theTask_.fetch();
					// Each task adds its share to the running total, and the next task starts from
					// that total. Tasks worth 30, 50 and 20 are announced at 0, 30 and 80.
					percentage_finished += theTask_.getPercentage();
					if(isCancelled())
					{
						process_status = TaskQueueWithProgressInfo.STATUS_CANCELED;
						publish(new ProgressProperties("取消" + taskQueueName, percentage_finished));
						break;
					}
					taskQueueInfo.doAfterEachTask(theTask_);
					FileCacheWritingManager.Instance.setWriteMode(false);
				}
			}
		}catch(Throwable e){
			CSF.logMesg(e);
			process_status = TaskQueueWithProgressInfo.STATUS_ERROR;
		}finally{
			// The loading flag and cache modes are reset however the queue ends.
			ClientContextWrapper.setLoadingContainerStatus(false);
			FileCacheWritingManager.Instance.setWriteMode(false);
			MemoryCacheThreadMng.setAddToMemoryCacheToThreadLocal(true);
		}
		return new Integer(process_status);
	}
	protected void process(List<ProgressProperties> message)
	{
		taskQueueInfo.processSwingWorkerIntermidiateResult(message);
	}
	public void publish(ProgressProperties progressProperties){
		super.publish(progressProperties);
	}
	public void done()
	{
		// A cancelled queue was already finished by cancel, so nothing more is shown or disposed
		// here.
		if(process_status == TaskQueueWithProgressInfo.STATUS_CANCELED || isCancelled())
			return;
		String mesg;
		if(process_status == TaskQueueWithProgressInfo.STATUS_SUCCESS)
			mesg = taskQueueName + "成功";
		else if(process_status == TaskQueueWithProgressInfo.STATUS_ERROR)
			mesg = taskQueueName + "结束，但有错误。";
		else
			mesg = taskQueueName + "出现严重错误，停止执行。";
		taskQueueInfo.setMessage(mesg, 100);
		if((taskQueueInfo.mode == TaskQueueWithProgressInfo.MODE_DIALOG) || (taskQueueInfo.mode == TaskQueueWithProgressInfo.MODE_UNINTERUPTED))
		{
			progressWindow.finished();
			// The end time uses the local clock, unlike the server time stamped on status panel
			// messages.
			progressWindow.setTitle(progressWindow.getTitle() + " | 结束时间:" + timeFormat.format(new Date()));
		}
		taskQueueInfo.finishQueue();
	}
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public static void main(String argc[])
	{
		SwingWorker sw1 = new SwingWorker()
		{
			protected Object doInBackground() throws Exception
			{
				for(int i=0; i<1000; i++)
					System.err.println("In sw1, i=" + i);
				return null;
			}
		};
		sw1.execute();

		SwingWorker sw2 = new SwingWorker()
		{
			protected Object doInBackground() throws Exception
			{
				for(int i=0; i<1000; i++)
					System.err.println("In sw2, i=" + i);
				return null;
			}
		};
		sw2.execute();

		System.exit(0);
	}
}
