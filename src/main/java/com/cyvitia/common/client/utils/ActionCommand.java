package com.cyvitia.common.client.utils;

import java.awt.event.KeyEvent;

/**
 * A container that can be reached by a named action and that handles the
 * shortcut keys typed while it is shown.
 */
public interface ActionCommand
{
	public String getActionName();

	public void executeShortcutCommand(KeyEvent e);
}
