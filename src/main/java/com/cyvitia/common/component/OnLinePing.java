/*
 * Keeps instant-message status buttons showing whether their contact is online. The lazily created
 * singleton schedules itself to run at once and then every 300 seconds. Each run starts a
 * SwingWorker on a pool thread: the background step checks the status of every registered button
 * and stores it in the button, then done() sets the online or offline icon. Adding a new button
 * also starts a check at once.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.ClientTask;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

public class OnLinePing extends ClientTask {
	private int repeat_time_interval = 300;

	private static OnLinePing theInstance;

	/**
	 * Codes compared against button.getCheck() to choose which status service to query.
	 */
	public static final int checkqq = 1;
	public static final int checkwangwang = 2;

	public static OnLinePing getInstance() {
		if (theInstance == null) {
			theInstance = new OnLinePing();
			// start is called only when the instance is created, so the schedule is set up once.
			theInstance.start();
		}
		return theInstance;
	}

	private OnLinePing() {

	}

	@Override
	public void release() {

	}

	public String getName() {
		return "ping";
	}

	private void start() {
		// Initial delay 0 runs the first check at once; later runs follow every
		// repeat_time_interval seconds.
		Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(this, 0, repeat_time_interval, TimeUnit.SECONDS);
	}

	public void execute() throws Exception {
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			private ArrayList<StatusCheckImageButton> buttons;

			@Override
			protected Void doInBackground() throws Exception {
				buttons = getButtons();
				for (int i = 0; i < buttons.size(); i++) {
					StatusCheckImageButton button = buttons.get(i);
					button.isOnline = checkOnLine(button);
				}
				return null;
			}

			@Override
			protected void done() {
				// done() runs on the Swing event thread, so icons are changed there and not on the
				// background thread.
				for (int i = 0; i < buttons.size(); i++) {
					StatusCheckImageButton button = buttons.get(i);
					if (button.isOnline) {
						button.setIcon(button.getOnLineIcon());
					} else {
						button.setIcon(button.getOffLineIcon());
					}
					button.repaint();
				}
			}
		};
		CSF.executeRunnableWithPoolThread(sw);
	}

	private boolean checkOnLine(StatusCheckImageButton button) {
		String checkURL;
		if (button.getCheck() == checkqq) {
			checkURL = "http://webpresence.qq.com/getonline?Type=1&" + button.getMtext().trim() + ":41";
		} else if (button.getCheck() == checkwangwang) {
			checkURL = "http://amos1.taobao.com/muliuserstatus.aw?beginnum=0&site=cntaobao&uids=" + button.getMtext().trim();
		} else {
			// A button with any other check code is queried with an empty URL.
			checkURL = "";
		}
		boolean rtn = CSF.checkInstantMessageOnlineStatus(checkURL);
		return rtn;
	}

	private ArrayList<StatusCheckImageButton> buttons;

	public ArrayList<StatusCheckImageButton> getButtons() {
		if (buttons == null) {
			buttons = new ArrayList<StatusCheckImageButton>(2);
		}
		return buttons;
	}

	public void addButton(StatusCheckImageButton button) {
		ArrayList<StatusCheckImageButton> buttons = getButtons();
		// A button that is already registered is neither added again nor rechecked.
		if (!buttons.contains(button)) {
			buttons.add(button);
			try {
				this.execute();
			} catch (Exception e) {
				GF.logMesg(e);
			}
		}
	}

	private static final long serialVersionUID = 20070129L;
}
