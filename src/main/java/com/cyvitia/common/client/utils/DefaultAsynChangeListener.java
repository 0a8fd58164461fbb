/*
 * Runs each change event through a new ActionCommandWorker built from this listener and the event;
 * stateChanged is final, so subclasses cannot replace that dispatch.
 */
package com.cyvitia.common.client.utils;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DefaultAsynChangeListener extends AsynTaskListener<ChangeEvent>
		implements ChangeListener {
	public final void stateChanged(ChangeEvent e) {
		ActionCommandWorker<ChangeEvent> acw = new ActionCommandWorker<ChangeEvent>(
				this, e);
		acw.performAction();
	}
}
