/*
 * Replaces the AWT event queue to inspect each key-pressed event before normal dispatch. Ctrl+Q
 * asks whether to exit the JVM, Ctrl+Shift+Alt+C opens the console, and Ctrl+Shift+Alt+T opens the
 * debug console. Action keys, Escape and Tab are passed to the active window's shortcut handler.
 * Every event, including these, is then dispatched as usual.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.Console;
import com.cyvitia.common.client.utils.SBTDebugConsole;
import com.cyvitia.common.client.utils.SBTMainWindow;
import com.cyvitia.common.client.utils.SBTTopMainPanel;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;

/**
 * 截获系统事件，对已有事件代码进行少许修改
 * 
 */
public class ShortcutEvent extends EventQueue {

	/**
	 * The checks run in order and only the first match acts; the Q check ignores Shift and Alt, so
	 * Ctrl+Shift+Alt+Q also brings up the exit prompt.
	 */
	@Override
	protected void dispatchEvent(AWTEvent e) {
		// 如果：事件类型为键盘敲击事件
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			KeyEvent ke = (KeyEvent) e;
			// 按下Ctrl + Q 则强行退出
			if (isCtrl_Q(ke)) {
				// Modal dialog with no parent; the process ends with status 0 only on YES, and any
				// other answer carries on.
				int result = JOptionPane.showConfirmDialog(null, "是否强行退出系统?",
						"系统提示", JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.YES_OPTION) {
					System.exit(0);
				}
			} else if (isCtrl_C(ke)) {
				Console.getConsole().showWindow();
			} else if (isCtrl_T(ke)) {
				SBTDebugConsole.getsSBTDebugConsole().showWindow();
			} else if (isExtendedActionKey(ke)) {
				dispatchShortCutEvent(ke);
			}
		}

		// Runs for every event, so keys that triggered a shortcut still reach their focused
		// component.
		super.dispatchEvent(e);

	}

	/**
	 * isActionKey covers keys such as arrows and function keys; Escape and Tab are added here
	 * because they are not action keys.
	 */
	private boolean isExtendedActionKey(KeyEvent ke) {
		if (ke.isActionKey())
			return true;
		int keyCode_ = ke.getKeyCode();
		if (keyCode_ == KeyEvent.VK_ESCAPE || keyCode_ == KeyEvent.VK_TAB) {
			return true;
		}
		return false;
	}

	/**
	 * Only the Ctrl bit is tested, so other modifiers held at the same time do not matter.
	 */
	private boolean isCtrl_Q(KeyEvent ke) {
		// 按键为Q
		if (ke.getKeyCode() == KeyEvent.VK_Q
		// 按下Ctrl
				&& (ke.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
			return true;
		}
		return false;
	}

	/**
	 * Ctrl, Shift and Alt must all be held, so a plain Ctrl+C passes through with no console.
	 */
	private boolean isCtrl_C(KeyEvent ke) {
		// 按键为C
		if (ke.getKeyCode() == KeyEvent.VK_C
		// 按下Ctrl
				&& (ke.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK
				// Shift
				&& (ke.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK
				// Alt
				&& (ke.getModifiers() & InputEvent.ALT_MASK) == InputEvent.ALT_MASK) {

			return true;
		}
		return false;
	}
	private boolean isCtrl_T(KeyEvent ke) {
		// 按键为T
		if (ke.getKeyCode() == KeyEvent.VK_T
		// 按下Ctrl
				&& (ke.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK
				// Shift
				&& (ke.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK
				// Alt
				&& (ke.getModifiers() & InputEvent.ALT_MASK) == InputEvent.ALT_MASK) {

			return true;
		}
		return false;
	}

	/**
	 * A main window sends the key to its main panel, a window implementing ActionCommand handles
	 * it itself, and any other window or no active window ignores it.
	 */
	private void dispatchShortCutEvent(KeyEvent ke) {
		
		java.awt.Component oldFrame_ = FocusManager.getCurrentManager().getActiveWindow();
		if (oldFrame_ instanceof SBTMainWindow) {
			SBTMainWindow theMainWindow = (SBTMainWindow) oldFrame_;
			SBTTopMainPanel theMainPanel = theMainWindow.getMainPanel();
			theMainPanel.dispathShortCutEvent(ke);
		}else if (oldFrame_ instanceof ActionCommand){
			((ActionCommand)oldFrame_).executeShortcutCommand(ke);
		}
		
	}

}
