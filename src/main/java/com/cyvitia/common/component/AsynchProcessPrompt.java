/*
 * Undecorated popup that lays out its left, message and right panels in one GridBagLayout row when
 * built, and prepares itself each time it is shown. The owner defaults to the top frame. The popup
 * auto-closes, shows HTML messages and has a close button. The message area is the editor pane
 * wrapped in two panels painted with the backup colour.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class AsynchProcessPrompt extends AlveoliPopup {
	

	public AsynchProcessPrompt() {
		this(SBTUIManager.getTopFrame());
	}

	public AsynchProcessPrompt(Frame owner) {
		super(owner);
		init();
	}

	/**
	 * prepare runs only when showing, before the window becomes visible, so hiding does not
	 * rebuild the content.
	 */
	public void setVisible(boolean b) {
		if (b)
			prepare();
		super.setVisible(b);
	}

	private void init() {
		setAutoClose(true);
		layoutComponents();
	}

	private void layoutComponents() {
		setUndecorated(true);
		setAlwaysOnTop(false);
		setResizable(false);
		GridBagLayout gblayout = new GridBagLayout();
		GridBagConstraints gbconstraints = new GridBagConstraints();
		setLayout(gblayout);
		gbconstraints.fill = GridBagConstraints.NONE;
		gbconstraints.gridwidth = 1;
		gbconstraints.gridheight = 1;
		gbconstraints.weighty = 0;

		makeField(this, getMessageLeftPanel(), gblayout, gbconstraints);
		makeField(this, getMessagePanel(), gblayout, gbconstraints);
		// REMAINDER on the last panel ends the row, so the three panels sit side by side.
		gbconstraints.gridwidth = GridBagConstraints.REMAINDER;
		makeField(this, getMessageRightPanel(), gblayout, gbconstraints);

		getContentPane().setBackground(color);
		state = true;
	}

	/**
	 * Builds new panels on each call and replaces messageCenterPanel, always wrapping the same
	 * editorPane.
	 */
	protected JPanel getMessageCenterPanel() {
		JPanel message_panel = new JPanel();
		message_panel.setBackground(color_bak);
		message_panel.setLayout(new BorderLayout());
		message_panel.add(editorPane, BorderLayout.CENTER);

		messageCenterPanel = new SBTClientPanel();
		messageCenterPanel.setLayout(new BorderLayout());
		messageCenterPanel.setBackground(color_bak);
		messageCenterPanel.add(message_panel, BorderLayout.CENTER);

		return messageCenterPanel;
	}

	@Override
	protected boolean isDefaultToHtml() {
		return true;
	}

	@Override
	protected boolean hasCloseButton() {
		return true;
	}

	public static void main(String[] args) {
	}

	private static final long serialVersionUID = 20081004L;
}
