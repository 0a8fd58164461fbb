/*
 * Base for a queue of progress-reporting tasks that run on a pool thread through a
 * TaskQueueWorker. execute picks the mode: the dialog modes open a progress window, while silence
 * mode starts the worker directly and shows progress in the status bar. Every constructed queue
 * stays in a static list until finishQueue, so callAllTaskQueues can cancel those still listed.
 * The worker calls back into getProgressiveTasks, the before and after hooks, setMessage and
 * finishQueue, and mode decides where each message goes.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.transport.CSF;

import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * 任务队列处理类，可以将任务以队列的方式组织起来，在SWING中运行
 * 使用步骤如下：
 *  1 创建子类
 *  2 实现getProgressiveTasks()，返回任务列表
 *  3 如果需要在每个任务前后做额外处理，则重写doBeforeEachTask(), doAfterEachTask()
 *  4 调用execute(int)
 */
public abstract class TaskQueueWithProgressInfo
{
	protected abstract ArrayList<ProgressiveTask> getProgressiveTasks();
	//由上面的函数显式地、隐式地提供运行所需要的数据和组件

	public static final ImageIcon SELECTED_ROWNUM_IMAGE = new ImageIcon(TaskQueueWithProgressInfo.class.getResource("/com/cyvitia/common/images/newUI/buttombar.png"));
	public static final int MODE_SILENCE = 0;
	public static final int MODE_DIALOG = 1;
	/**
	 * Opens the same dialog as MODE_DIALOG, but prepare leaves the dialog's download button
	 * enabled.
	 */
	public static final int MODE_UNINTERUPTED = 2;
	/**
	 * These are result codes held by the worker. 0 is also its starting value, so a run that is
	 * neither cancelled nor failed counts as success.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_CANCELED = 1;
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_FATAL_ERROR = -2;
	protected int mode;
	protected String taskQueueName;
	protected String currentTaskName;

	private ProgressWindow theWindow = null;
	private TaskQueueWorker worker;
	private boolean mayInterrupIfRunning = true;
	private static final ArrayList<TaskQueueWithProgressInfo> allRunningTaskQueues = new ArrayList<TaskQueueWithProgressInfo>();
	
	public static void callAllTaskQueues()
	{
		// 遍历副本，因为cancel()会从列表中移除队列
		Iterator<TaskQueueWithProgressInfo> allRunningQueues = new ArrayList<TaskQueueWithProgressInfo>(allRunningTaskQueues).iterator();
		while(allRunningQueues.hasNext())
		{
			TaskQueueWithProgressInfo theQueue = allRunningQueues.next();
			// Queues of type WindowShutdownTask are left running. Each other queue is told to
			// interrupt its running thread and is then cancelled.
			if(!(theQueue instanceof WindowShutdownTask))
			{
				theQueue.setMayInterrupIfRunning(true);
				theQueue.cancel();
			}
		}
	}
	
	public TaskQueueWithProgressInfo()
	{
		if(!allRunningTaskQueues.contains(this))
			allRunningTaskQueues.add(this);
	}
	public TaskQueueWithProgressInfo(String taskQueueName)
	{
		this();
		setTaskName(taskQueueName);
	}
	
	public void setTaskName(String taskQueueName)
	{
		this.taskQueueName = taskQueueName;
	}

	public String getTaskName()
	{
		return taskQueueName;
	}

	/**
	 *
	 * @param status boolean
	 */
	public void setMayInterrupIfRunning(boolean status)
	{
		mayInterrupIfRunning = status;
	}

	/**
	 * 启动任务队列
	 * @param mode int 参数取下列值之一
	 * MODE_SILENCE 不显示对话框，进度显示在状态栏
	 * MODE_DIALOG 打开一个进度对话框
	 * MODE_UNINTERUPTED 同样打开进度对话框
	 */
	public void execute(int mode)
	{
		this.mode = mode;
		if((mode == MODE_DIALOG) || (mode == MODE_UNINTERUPTED))
			doInDialogMode();
		else
			doInSilenceMode();
	}
	/**
	 * 显示进度窗口
	 */
	private void doInDialogMode()
	{
		ProgressWindow theWindow_ = getProgressWindow();
		if(currentTaskName != null)
		{
			StatusPanel.clearInfomation();
			theWindow_.btnDownLoad.setEnabled(false);
		}
		theWindow_.setVisible(true);
	}

	/**
	 * 取得显示窗口
	 */
	private ProgressWindow getProgressWindow()
	{
		if(theWindow == null)
		{
			String window_title;
			if(currentTaskName != null)
				window_title = currentTaskName;
			else
				window_title = "准备" + taskQueueName + "...";
			theWindow = new ProgressWindow(window_title, this);
		}
		return theWindow;
	}
	private void doInSilenceMode()
	{
		startProcessQueue();
	}

	public void cancel()
	{
		//cancel是SwingWorker类里面的函数。参数
		//如果为true的话，正在执行的thread将会被interrupt。如果false的话，
		//那么不正在执行的task将阶段取消掉
		if(worker != null)
			worker.cancel(mayInterrupIfRunning);
		// The queue is finished at once, without waiting for the worker to stop. The worker's done
		// returns early when it is cancelled, so that path does not finish the queue a second
		// time.
		finishQueue();
	}

	/**
	 * 开始执行任务队列
	 */
	public synchronized void startProcessQueue()
	{
		// The null check makes a second start do nothing until finishQueue drops the worker.
		// synchronized keeps two callers from both passing the check.
		if(worker == null)
		{
			// The window is fetched before prepare runs, so theWindow is set there. In silence
			// mode the window is created this way but never shown.
			worker = new TaskQueueWorker(this, getProgressWindow());
			prepare();
			CSF.executeRunnableWithPoolThread(worker);
		}
	}
	
	protected void publish(ProgressProperties progressProperties)
	{
		if(worker != null)
			this.worker.publish(progressProperties);
	}
	
	/**
	 * process
	 *
	 * @param progressProperties List
	 */
	protected void processSwingWorkerIntermidiateResult(List<ProgressProperties> progressProperties)
	{
		// SwingWorker can merge several published values into one call, and only the newest of
		// them is shown.
		int last_progress = progressProperties.size() - 1;
		if(last_progress >= 0)
		{
			ProgressProperties pp = progressProperties.get(last_progress);
			setMessage(pp);
		}
	}
	/**
	 * setMessage
	 *
	 * @param pp ProgressProperties
	 */
	protected final void setMessage(ProgressProperties pp)
	{
		int value = pp.getProgress();
		String mesg = pp.getName();
		setMessage(mesg, value);
	}
	protected void prepare()
	{
		if(mode == MODE_DIALOG)
			theWindow.btnDownLoad.setEnabled(false);
	}
	
	/**
	 * setMessage
	 *
	 * @param value int
	 */
	public void setMessage(String message, int value)
	{
		if(mode == MODE_SILENCE)
		{
			//silence mode allow process value less than 0
			String panel_mesg;
			// Silence mode adds the percentage to the text: ("Loading", 40) gives "Loading
			// 已完成40%". A negative value shows the text alone.
			if(value >= 0)
				panel_mesg = message + " 已完成" + value + "%";
			else
				panel_mesg = message;
			StatusPanel.setMessage(new StatusPanelMessage(panel_mesg));
		}
		else
		{
			getProgressWindow().setProcessValue(message, value);
		}
	}

	protected void finishQueue()
	{
		// cancel also calls this, so a queue that never started must be handled: the window may be
		// null and the worker already null. Clearing the worker lets startProcessQueue run the
		// queue again.
		GF.isDownloadingData = false;
		if(theWindow != null)
		{
			theWindow.dispose();
		}
		allRunningTaskQueues.remove(this);
		worker = null;
		StatusPanel.clearInfomation();
	}
	
	protected void doAfterEachTask(ProgressiveTask theTask_){}
	
	protected void doBeforeEachTask(ProgressiveTask theTask_){}
	
	public void addWindowListenerToProgressWindow(WindowListener l)
	{
		getProgressWindow().addWindowListener(l);
	}

	private static final long serialVersionUID = 20070205L;
}
