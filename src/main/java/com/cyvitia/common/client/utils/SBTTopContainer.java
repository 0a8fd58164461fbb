/*
 * Contract for a top-level container: cursor, visibility, layout, title and menu bar control,
 * switching to a screen by name, navigation, and lifecycle steps such as startup, init, reset and
 * destroy. It also exposes the main panel, a factory for tabbed panes and the client version
 * string.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.common.component.SBTNavigationer;
import com.cyvitia.common.component.SBTTabbedPane;

import java.awt.Cursor;
import java.util.Vector;

import javax.swing.JMenuBar;

public interface SBTTopContainer
{

	public abstract SBTTopMainPanel getMainPanel();

	public abstract void setCursor(Cursor cursor_);

	public abstract Cursor getCursor();

	public abstract void setVisible(boolean state);

	public abstract boolean isVisible();

	public abstract void validateTree();

	public abstract void doLayout();

	public abstract void destroy();

	/**
	 * Returns the IndexableScreen that is shown for the given screen name.
	 */
	public abstract IndexableScreen actionChangePanel(String screenName_);

	public abstract String getClientVersion();

	public abstract void setTitle(String title_);

	public abstract String getTitle();

	public abstract SBTMenuBar getTopMenuBar();

	public abstract void setJMenuBar(JMenuBar topMenuBar);

	public abstract SBTNavigationer<IndexableScreen> getNavigationer();

	public abstract void showJMenu();

	public abstract void reset();

	public abstract void resetMainPanelAfterByUser(Vector<String> names);

	public abstract SBTTabbedPane makeNewTabbedPane();

	public abstract void doWhileStartup();

	public abstract void initWindow();

	public abstract void maximizeWindow();

}
