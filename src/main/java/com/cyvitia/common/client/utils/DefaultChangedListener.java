/*
 * Hands each change event to a new ActionCommandWorker with this listener and calls performAction,
 * and overrides getWaitingPrompt to return null for every event.
 */
package com.cyvitia.common.client.utils;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 默认的事件监听器
 */
public class DefaultChangedListener extends AsynTaskListener<ChangeEvent>
		implements ChangeListener {
	public final void stateChanged(ChangeEvent e) {
		ActionCommandWorker<ChangeEvent> acw = new ActionCommandWorker<ChangeEvent>(
				this, e);
		acw.performAction();
	}
	/**
	 * 默认不带弹出提示信息
	 */
	@Override
	public String getWaitingPrompt(ChangeEvent param1) {
		return null;
	}
}
