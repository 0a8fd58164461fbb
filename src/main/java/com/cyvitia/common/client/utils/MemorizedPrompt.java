/*
 * A single shared yes/no dialog that shows an HTML message under a "不再提示?" question. showPrompt
 * turns the prompt name into a key, stores the message in LoginInfo under that key, shows the text
 * and makes the dialog visible. Choosing 是 removes that key's user parameter from LoginInfo again,
 * while 否 keeps it; both close the dialog.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTDialog;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * 该类用于利用「记住」功能，决定以后是否继续弹出详细提示框的处理
 */
public class MemorizedPrompt extends SBTDialog{

	private static final long serialVersionUID = 20111102L;

	private SBTButton btnConfirm;
	private SBTButton btnCancel;

	private String message = "";
	private String messageKey = "";

	SBTHtmlEditorPane mainEditPane;
	SBTClientPanel buttonPanel;

	private static String ACTION_CONFIRM = "是";
	private static String ACTION_CANCEL = "否";

	/**
	 * One dialog is shared by every caller, and each showPrompt call overwrites messageKey and
	 * message.
	 */
	private static MemorizedPrompt theInstance;

	public static MemorizedPrompt getTheInstance() {
		if (theInstance == null) {// 尚未创建时才创建
			theInstance = new MemorizedPrompt();
		}
		return theInstance;
	}

	@Override
	protected void initComponents() {
		setTitle("提示框");
		setSize(new Dimension(340, 180));
		setLocation(SBTUIManager.getScreenCenterLocation(this));

		SBTSimplePanel simplePanel = new SBTSimplePanel();
		simplePanel.setLayout(new BorderLayout());
		simplePanel.add(getMainEditPanel(), BorderLayout.CENTER);
		simplePanel.add(getButtonPanel(), BorderLayout.SOUTH);

		add(SBTUIManager.getDefaultContentShapedPanel(simplePanel));
	}

	public void showPrompt(String promptName, String newMessage) {
		// SERVER、HOST、USER 这几个关键字后面加“_”
		if ("SERVER".equals(promptName) || "HOST".equals(promptName) || "USER".equals(promptName)) {
			promptName += "_";
		}
		messageKey = promptName;
		message = newMessage;

		// The message is stored before the dialog is shown, so it stays stored unless 是 is chosen.
		LoginInfo.TheInstance.setParameter(messageKey, message);

		getMainEditPanel().setFont(new Font("宋体", Font.PLAIN, 5));
		getMainEditPanel().setValue(message);

		setVisible(true);
	}

	private SBTHtmlEditorPane getMainEditPanel() {
		if (mainEditPane == null) {
			mainEditPane = new SBTHtmlEditorPane();
			mainEditPane.setEditable(false);
		}
		return mainEditPane;
	}

	private SBTClientPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new SBTClientPanel();

			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.ipadx = 2;
			c.ipady = 2;
			c.insets = new Insets(0, 5, 10, 15);
			// One row of six cells: the question label, a spacer, 是, two spacers, and 否, which
			// ends the row through REMAINDER.
			c.gridwidth = 1;//  第一格

			SBTLabel label = new SBTLabel("不再提示?");
			label.setFont(new Font("宋体", Font.BOLD, 18));
			makeField(label, buttonPanel, gridbag, c);
			makeField(new SBTLabel(), buttonPanel, gridbag, c);
			makeField(getBtnConfirm(), buttonPanel, gridbag, c);
			makeField(new SBTLabel(), buttonPanel, gridbag, c);
			makeField(new SBTLabel(), buttonPanel, gridbag, c);
			c.gridwidth = GridBagConstraints.REMAINDER;//  最后一格,一排
			makeField(getBtnCancel(), buttonPanel, gridbag, c);
		}
		return buttonPanel;
	}

	protected SBTButton getBtnConfirm() {
		if (btnConfirm == null) {
			btnConfirm = new SBTImageButton(ACTION_CONFIRM);
			btnConfirm.addActionListener(getDefaultAsynActionListener());
			btnConfirm.setActionCommand(ACTION_CONFIRM);
		}
		return btnConfirm;
	}

	protected SBTButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new SBTImageButton(ACTION_CANCEL);
			btnCancel.addActionListener(getDefaultAsynActionListener());
			btnCancel.setActionCommand(ACTION_CANCEL);
		}
		return btnCancel;
	}

	public void makeField(Component put, JPanel panel, GridBagLayout layout, GridBagConstraints c) {
		layout.setConstraints(put, c);
		panel.add(put);
	}

	private AsynActionListener getDefaultAsynActionListener() {
		// A new listener is made for each button. It acts on the action command, and messageKey is
		// read at click time, so it refers to the latest showPrompt call.
		return new AsynActionListener() {
			public boolean prepareAction(ActionEvent e) {
				if (ACTION_CANCEL.equals(e.getActionCommand())) {
					MemorizedPrompt.this.dispose();
				} else if (ACTION_CONFIRM.equals(e.getActionCommand())) {
					// Confirming removes the parameter stored under the current key; cancelling
					// leaves it in place.
					LoginInfo.TheInstance.removeUserParameter(messageKey);
					MemorizedPrompt.this.dispose();
				}
				return false;
			}
		};
	}

}
