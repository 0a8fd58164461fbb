/*
 * Queue scheduler for items that load their own value from the server. processClientData marks an
 * item BEING_PROCESSED, calls readFromServer, sets the retry stage and status-panel text from the
 * result, leaves the item FINISHED_PROCESSED or OLD, and fires a DyDataSyncEvent carrying any
 * error message through SBTUIManager.executeRunnableInEDT. It returns one of two shared
 * DTObjectNull values, whose status CSQueueScheduler.step reads as success or failure and which
 * stop retries.
 */
package com.pack.utils.scheduler;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyDataSyncEvent;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;

/**
 * <p>
 * Description:异步执行的读取队列，适合界面的异步显示（界面显示一个最初始化值，由对应队列进行异步读取，根据value设置值）
 * </p>
 * 
 */

public class AsyncDataScheduler<T extends AsyncInterface> extends
		CSQueueScheduler<T> {

	/**
	 * Normal carries status true; Error carries status false.
	 */
	private final static DTObjectNull Normal = new DTObjectNull(null, true);

	private final static DTObjectNull Error = new DTObjectNull(null, false);

	private final static long serialVersionUID = 20070315L;

	public AsyncDataScheduler(String name_) {
		super(name_);
	}

	/**
	 * 从服务器读取数据，更新其异步状态，并在EDT中触发同步事件。
	 */
	protected final DTObject processClientData(final T the_Value) {
		this.publishInformation(the_Value.getPrompt());
		notifyListenersBeforeReading(dataProcessedEvent);
		the_Value.setAsynStatus(AsyncInterface.AsynStatus.BEING_PROCESSED);
		CSTObject rtn_ = the_Value.readFromServer();
		String system_panel_err_msg = "";
		// setRetry needs the dataProcessedEvent that step created.
		this.setRetry(true);
		final String err;
		if (rtn_ == null) {
			// A FATAL_ERROR left by readFromServer forces error stage 3; any other failed read
			// keeps retrying and names the wait time on the panel.
			if (the_Value.getAsynStatus().equals(AsyncInterface.AsynStatus.FATAL_ERROR)) {
				this.setRetry(false);
				system_panel_err_msg = "无法从服务器读取" + this.getName();
				err = system_panel_err_msg;
			} else {
				err = "无法从服务器读取" + this.getName();
				this.setRetry(true);
				system_panel_err_msg = err + " 系统过" + this.getWaitTime() + "秒钟后将自动重读。";
			}
		} else {
			err = rtn_.getWarnMesg();
		}

		if (dataProcessedEvent != null) {
			dataProcessedEvent.setMessage(err);
		}

		this.publishInformation(system_panel_err_msg);
		// A non-null result with a warning message also leaves the item OLD.
		if (GF.isBlank(system_panel_err_msg) == true
				&& GF.isBlank(err) == true) {
			the_Value
					.setAsynStatus(AsyncInterface.AsynStatus.FINISHED_PROCESSED);
		} else {
			the_Value.setAsynStatus(AsyncInterface.AsynStatus.OLD);
		}

		Runnable runnable = new Runnable() {
			public void run() {
				DyDataSyncEvent e = new DyDataSyncEvent(
						the_Value instanceof AsyncInterface ? the_Value
								: null);
				e.setSyncErrorMessage(err);
				the_Value.fireDataSyncEvent(e);
			}
		};

		SBTUIManager.executeRunnableInEDT(runnable);
		if (rtn_ == null)
			return Error;
		else
			return Normal;
	}

	@Override
	protected DataProcessedEvent getNewDataProcessedEvent(T theData_) {
		DataProcessedEvent e_ = new DataProcessedEvent(theData_);
		e_.setName("Reading");
		return e_;
	}

	private void notifyListenersBeforeReading(final DataProcessedEvent e_) {
		Runnable runnable = new Runnable() {
			public void run() {
				e_.setProcessingStage(1);
				AsyncDataScheduler.this.notifyAllListeners(e_);
			}
		};
		SBTUIManager.executeRunnableInEDT(runnable);
	}

	/**
	 * 处理数据，参数变换。
	 * 
	 * @param theData_
	 * @return null 正常；否则有错误信息。
	 */
	protected String preProcessData(T theData_) {
		return null;
	}

}
