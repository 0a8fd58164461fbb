/*
 * Collects the text of user commands from UI events into a buffer and posts them to the server in
 * batches. addCommand drops blank, excluded and repeated-event commands, holding the buffer's
 * lock. Once start is called, execute runs every 300 seconds, and close runs it one more time.
 * execute swaps the buffer out under the same lock and sends the copy outside it.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.scheduler.ClientTask;
import com.pack.utils.scheduler.Scheduler;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class UserStatRecorder extends ClientTask {

	public static interface UserStatRecordable {

		public String getUserStatRecordingText(ActionEvent e_);
	}
	public static final UserStatRecorder TheInstance = new UserStatRecorder();
	private final ArrayList<String> userUsageStat = new ArrayList<String>();
	private final HashMap<EventObject, String> duplicateCheckMap = new HashMap<EventObject, String>();
	/**
	 * Keys are trimmed upper-case text, so "ok", " OK " and "OK" all match one exclusion.
	 */
	private static final HashMap<String, String> commandsExcludedFromRecording = new HashMap<String, String>();
	private static final String query_string = "-1&mode=addUserStat";
	private static boolean isStarted = false;

	static {
		addExcludingCommand("确定");
		addExcludingCommand("取消");
		addExcludingCommand("登录");
		addExcludingCommand("OK");
		addExcludingCommand("cancel");
		addExcludingCommand("comboBoxChanged");
	}

	private UserStatRecorder() {
	}

	public void addCommand(String command, EventObject e) {
		synchronized (userUsageStat) {
			if (!GF.isBlank(command)) {
				// An event already recorded is skipped, so one event reported twice gives one
				// entry; a null event is never treated as a repeat.
				if (e == null || duplicateCheckMap.get(e) == null) {
					String uppercase_ = command.trim().toUpperCase();
					if (!commandsExcludedFromRecording.containsKey(uppercase_)) {
						// The original untrimmed text is stored, not the upper-case key.
						userUsageStat.add(command);
						duplicateCheckMap.put(e, command);
					}
				}
			}
		}
	}

	public void close() {
		try {
			this.execute();//force calling the executefunction
		} catch (Exception e) {
			GF.logMesg(e);
		}
	}

	/**
	 * Only the first call schedules the task; later calls do nothing.
	 */
	public void start() {
		if (!isStarted) {
			isStarted = true;
			Scheduler.STP_EXECUTOR_INSTANCE.scheduleAtFixedRate(this, 0, 300, TimeUnit.SECONDS);
		}
	}

	@Override
	public void execute() throws Exception {
		ArrayList<String> temp_ = null;
		// Copying and clearing under the lock lets addCommand keep working while the post runs
		// outside it.
		synchronized (userUsageStat) {
			if (userUsageStat.size() > 0) {
				temp_ = new ArrayList<String>(userUsageStat.size());
				temp_.addAll(userUsageStat);
				userUsageStat.clear();
				duplicateCheckMap.clear();
			}
		}
		if (temp_ != null && temp_.size() > 0) {
			final CSTObject cstObject_ = SbtHttpComm.getPostResult(query_string, temp_);
			// A null result or a non-blank message counts as failure and is only printed; the
			// batch is not put back.
			if (cstObject_ == null || !GF.isBlank(cstObject_.getMessage())) {
				if (cstObject_ != null) {
					System.err.println(cstObject_.getMessage());
				} else {
					System.err.println("用户点击记录错误。");
				}
			}
		}
	}

	private static void addExcludingCommand(String excludingComm) {
		String uppercase = excludingComm.trim().toUpperCase();
		commandsExcludedFromRecording.put(uppercase, excludingComm);
	}
}
