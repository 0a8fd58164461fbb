/*
 * Plain holder for a menu button's name, its Swing-side async listener and its image URL.
 */
package com.cyvitia.jfxcomponents;

import com.cyvitia.common.client.utils.AsynActionListener;

public class MenuButtonProperties {
	private String name;
	/**
	 * Named swingActionListener, but read and written only through the AsynActionListener
	 * accessors.
	 */
	private AsynActionListener swingActionListener;
	private String buttonImageUrl;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name_) {
		this.name = name_;
	}

	public AsynActionListener getAsynActionListener() {
		return swingActionListener;
	}

	public void setAsynActionListener(AsynActionListener asynActionListener_) {
		this.swingActionListener = asynActionListener_;
	}

	public String getButtonImageUrl() {
		return buttonImageUrl;
	}

	public void setButtonImageUrl(String buttonImageUrl_) {
		this.buttonImageUrl = buttonImageUrl_;
	}

}
