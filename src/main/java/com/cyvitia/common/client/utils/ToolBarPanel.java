/*
 * Base for toolbar panels whose subclasses attach one ActionListener to all of their buttons.
 */
package com.cyvitia.common.client.utils;

import java.awt.event.ActionListener;

public abstract class ToolBarPanel extends SBTClientPanel {
	public static final int DEFAULT_BAR_HEIGHT = 55;
	private static final long serialVersionUID = 20090913L;
	private boolean toShow = true;
	private ActionListener oldListener;
	public abstract void setDefaultProperties();
	// 为每个按钮都添加ActionListener
	protected abstract void addAllActionListener(ActionListener listener);
	
	protected abstract void removeAllActionListener(ActionListener listener);
	
	public final void setActionListener(ActionListener al_){
		// A null listener or the one already installed leaves the buttons unchanged.
		if (al_==null||(al_==oldListener))
			return;
		if (oldListener!=null){
			// Removing the previous listener first keeps the buttons from notifying both the old
			// and the new one.
			this.removeAllActionListener(oldListener);//First remove them
		}
		oldListener=al_;
		this.addAllActionListener(al_);
	}

	public boolean toShow() {
		return toShow;
	}

	public void setToShow(boolean toShow_) {
		this.toShow = toShow_;
	}
	
}
