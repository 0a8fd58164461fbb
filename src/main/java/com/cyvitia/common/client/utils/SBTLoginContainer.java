/*
 * The contract a login window meets: window-style calls plus two hooks for work after a successful
 * login, one run on the event dispatch thread and one on a background thread.
 */
package com.cyvitia.common.client.utils;

public interface SBTLoginContainer {

	void setVisible(boolean b);

	/**
	 * 在事件派发线程中执行登陆成功后续处理
	 */
	void doSucceedLoginInEDT();

	/**
	 * 在后台线程中执行登陆成功后续处理
	 */
	void doSucceedLoginInBackground();

	boolean isExitSystemWhenClose();

	void dispose();

	void setAlwaysOnTop(boolean b);
}
