/*
 * Contract that lets the static helpers in ASyncLabel drive any display from an async value. A
 * display exposes its three tooltips, the active, inactive and disconnect colours, setText and
 * setToolTipText, and accepts the value through setValue.
 */
package com.cyvitia.common.component;

import com.pack.utils.scheduler.AsyncInterface;

import java.awt.Color;

public interface ASyncDisplayInterface {
	static final Color ACTIVE_COLOR = Color.GREEN;
	static final Color DISCONNECT_COLOR = Color.RED;

	public void setValue(AsyncInterface value);

	public void setDisconnectTip(String tip);

	public void setOutOfSyncTip(String tip);

	public void setNormalTip(String tip);

	public String getOutOfSyncTip();

	public String getNormalTip();

	public void setToolTipText(String tip);

	public String getDisconnectTip();

	public Color getActiveColor();

	public Color getInActiveColor();

	public Color getDisconnectColor();

	public void setText(String text);
}
