/*
 * A Swing panel that gives itself a fixed background and font when built, takes an object id from
 * MemoryCache, and keeps that id fresh across deserialization through readResolve. setEnabled
 * switches the panel between a remembered background and the uneditable background, mirrors the
 * state into the editable flag, and passes it on to its control components. Control components and
 * descendant components are each looked up once through SBTUIManager and then cached in fields.
 */
package com.cyvitia.common.client.utils;

import com.pack.utils.cache.IdentifiedObject;
import com.pack.utils.cache.MemoryCache;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * ClientPanel
 */
public class SBTSimplePanel extends JPanel
	implements SBTSimpleControlContainer,
	           BackgroundListener.CursorListener,
	           IdentifiedObject
{
	protected ArrayList<JComponent>    controlComponents;

	protected ArrayList<JComponent>    decendingJComponents;
    private Color    defaultColor = GF.UI.COLOR_WHITE;

	private boolean editableStatus = true;

    private transient int object_id;

    private static final long serialVersionUID = 20101001L;

	/**
	 * Does not handle the event: it only prints the stack trace of a new exception whose message
	 * points to AsynActionListener as the class to use for listeners.
	 */
	public final void actionPerformed(ActionEvent e) {
    	Exception ee = new Exception("SBTClientPanel及其子类不能做监听器，监听器统一用AsynActionListener类实现。");
    	ee.printStackTrace();
    }

    @Override
	public String toString() {
    	return this.getName();
    }

    public
	SBTSimplePanel() {
		initialization();
    	object_id = MemoryCache.obtainObjectId();
	}

    @Override
    public final int getObjectID() {
    	return object_id;
    }

    /**
     * Serialization skips the transient object_id, so a read-back panel would otherwise carry 0;
     * this takes a new id before the object is handed out.
     */
    protected final Object readResolve(){
    	object_id = MemoryCache.obtainObjectId();
    	return this;
    }

    protected void initialization() {
    	setBackground(GF.UI.COLOR_WHITE);
    	setFont(GF.UI.SBT_CLIENT_FONT_12);
	}

	protected void setEditable(boolean status_) {
		this.editableStatus  = status_;
	}

    public boolean isEditable(){
    	return editableStatus;
    }

	public void setFontForAllDecendingComponents(Font f){
		ArrayList<JComponent> decendingJC_ = getDecendingComponents();
		for (int i = 0; i < decendingJC_.size() ; i++ ) {
			JComponent jc_ = decendingJC_.get(i);
			jc_.setFont(f);
		}
	}

	/**
	 * Built on the first call and reused afterwards, so components added later are not in the list
	 * unless the field is cleared.
	 */
	public ArrayList<JComponent> getDecendingComponents(){
		if (decendingJComponents == null) {
			decendingJComponents = SBTUIManager.getDecendingJComponents(this);
		}
		return decendingJComponents;
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// Every colour set through this override becomes the one restored on re-enable, e.g. set
		// red, disable, enable gives red again.
		this.defaultColor = bg;
	}

	@Override
	public void setEnabled(boolean status_) {
		super.setEnabled(status_);
		this.setEditable(status_);
		if (status_)
			this.setBackground(defaultColor);
		else {
			// Saves the current background, unless it is already the disabled color, before the
			// disabled color is applied through super, which leaves defaultColor untouched.
			if (!GF.UI.COLOR_UNEDITABLE_BCK.equals(this.getBackground()))
				this.defaultColor  = this.getBackground();
			super.setBackground(GF.UI.COLOR_UNEDITABLE_BCK);
		}

		// The enabled state reaches only the cached control components, not every descendant.
		ArrayList<JComponent> myChildComponents = getControlComponents();
		for (int i = 0; i < myChildComponents.size() ; i++) {
			Component c = myChildComponents.get(i);
			c.setEnabled(status_);
		}
	}

	public ArrayList<JComponent> getControlComponents() {
		if (this.controlComponents == null){
			this.controlComponents = SBTUIManager.getControlComponents(this);
		}
		return this.controlComponents;
	}

	@Override
	public void initialiateComponents()
	{
	}

}
