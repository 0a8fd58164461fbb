/*
 * Starts the Taobao main window on top of the shared starter, chaining store connection after the
 * caller's update task and loading customer grades once during background start-up.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.client.utils.MainWindowStarter;
import com.cyvitia.taobao.bo.TaobaoCustomerGradeManager;

public class TaobaoMainWindowStarter extends MainWindowStarter {

	public TaobaoMainWindowStarter(String name) {
		super(name);

	}

	@Override
	public void logOff() {
		super.logOff();

	}

	@Override
	public Runnable getMainWindowUpdateTask() {
		// The task set by the caller (the first screen after sign-in) runs before the stores connect.
		final Runnable setTask = super.getMainWindowUpdateTask();
		return new Runnable() {
			@Override
			public void run() {
				if (setTask != null)
					setTask.run();
				TaobaoStoreMenuBar.getTheInstance().initStoreConnection();
			}
		};

	}

	@Override
	public void doActionInBackground() {
		// initStatus is static and set only after both calls return, so later starts skip this
		// work. If either call throws, the flag stays false and the next call tries again.
		if (initStatus)
			return;
		super.doActionInBackground();

		TaobaoCustomerGradeManager.getTaobaoCustomerGrade();
		initStatus = true;
	}

	private static boolean initStatus = false;

}
