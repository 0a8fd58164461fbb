/*
 * A single shared frame where the user types the login account of an online store to remove and
 * confirms it. Both buttons share one asynchronous listener whose three phases hand state along
 * through its fields. prepareAction checks the input and asks for confirmation.
 * doActionInBackground sends the account to the server. doneBackgroundJob drops the store's
 * menu-bar button on success or shows the server's message. initComponents builds the layout and
 * fixes the size, and show uses that size to center the frame.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.taobao.utils.TaobaoStoreMenuBar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class UnBinderWindow extends SBTFrame {

	public static final String CONFIRM = "确定";
	public static final String CANCEL = "取消";

	private TextInputLine inputLine;

	private static UnBinderWindow theInstance;

	private SBTImageButton btnConfirm;

	private AsynActionListener defaultActionListener;

	private SBTImageButton btnCancel;

	/**
	 * The screen size is read once when the frame is constructed and is then reused by show to
	 * center the window.
	 */
	private int screenWidth = (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth();
	private int screenHeigth = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();

	private static final long serialVersionUID = 20110826L;

	/**
	 * The first call constructs the frame, and later calls return that same frame. Its input field
	 * and listener therefore carry over between openings.
	 */
	public static UnBinderWindow getTheInstance() {
		if (theInstance == null)
			theInstance = new UnBinderWindow();
		return theInstance;
	}

	protected UnBinderWindow() {}

	public final void show() {
		// Centering depends on the size that initComponents sets. For a 1920x1080 screen and a
		// 490x150 frame, the location is (960-245, 540-75) = (715, 465).
		this.setLocation(screenWidth / 2 - getWidth() / 2, screenHeigth / 2 - getHeight() / 2);
		super.show();
	}

	protected SBTSimplePanel makeButtonPanel() {
		btnConfirm = new SBTImageButton(CONFIRM);
		// Both buttons share the one listener, and prepareAction tells them apart only by their
		// action commands.
		btnConfirm.addActionListener(getDefaultActionListener());
		btnConfirm.setActionCommand(CONFIRM);

		btnCancel = new SBTImageButton(CANCEL);
		btnCancel.addActionListener(getDefaultActionListener());
		btnCancel.setActionCommand(CANCEL);

		SBTSimplePanel bottomPanel = new SBTSimplePanel();

		bottomPanel.add(btnConfirm);
		return bottomPanel;
	}

	protected SBTSimplePanel makeCentralPanel() {
		SBTSimplePanel centralPanel = new SBTSimplePanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		centralPanel.setLayout(gridbag);

		c.gridwidth = 1;
		inputLine = new TextInputLine(20);
		// The name doubles as the prompt text, because makeLabeledField copies it into the label.
		inputLine.setName("请输入要删除的淘宝店的登录账号");
		makeLabeledField(centralPanel, inputLine, gridbag, c);

		//empty line
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The empty label's REMAINDER width ends the row after the prompt and input.
		makeField(centralPanel, new SBTLabel(), gridbag, c);

		return centralPanel;
	}

	public void initComponents() {
		SBTSimplePanel wrapper = new SBTSimplePanel();

		wrapper.setLayout(new java.awt.BorderLayout());
		wrapper.add(makeCentralPanel(), BorderLayout.CENTER);
		wrapper.add(makeButtonPanel(), BorderLayout.SOUTH);

		this.setLayout(new java.awt.BorderLayout());
		this.add(SBTUIManager.getDefaultContentShapedPanel(wrapper), BorderLayout.CENTER);

		this.setTitle("删除淘宝网店");
		// show reads this size when it centers the window.
		this.setSize(new java.awt.Dimension(490, 150));

	}

	protected void makeLabeledField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		SBTPrompt prompt = new SBTPrompt();
		// The prompt text comes from the field's name, so the name must be set before this call.
		prompt.setText(theField_.getName());
		makeField(theContainer_, prompt, gridbag_, c_);
		makeField(theContainer_, theField_, gridbag_, c_);

	}

	protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_, GridBagConstraints c_) {
		// GridBagLayout stores a copy of the constraints, so callers can keep changing the same
		// object between fields.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * The listener is built lazily once and shared by both buttons.
	 */
	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				// tb_alias is set in prepareAction and read by the two later phases. rtnMesg
				// carries the server reply from the background phase to doneBackgroundJob.
				private String tb_alias;
				private String rtnMesg;

				public boolean prepareAction(ActionEvent e) {
					String actionCommand = e.getActionCommand();

					if (CONFIRM.equals(actionCommand)) {
						btnConfirm.setCursor(SBTUIManager.BUSY_CURSOR);
						// Trimming makes input that is only whitespace count as blank.
						tb_alias = inputLine.getText().trim();

						if (GF.isBlank(tb_alias)) {
							FunctionWindow.displayWarningMesg("请输入要删除的淘宝店的登录账号！");
							return false;
						}
						
						int toContinue = JOptionPane.showConfirmDialog(UnBinderWindow.this, "您确定要删除网店 ‘" + tb_alias + "’吗?", "提示", JOptionPane.YES_NO_OPTION);

						if (toContinue == JOptionPane.YES_OPTION) {
							// The window is hidden only after the user answers yes, before the
							// server call is made.
							setVisible(false);
							return true;
						} else
							return false;

					} else {
						// Any command other than confirm, such as cancel, just hides the window
						// and stops.
						setVisible(false);
						return false;
					}
				}

				public void doActionInBackground(ActionEvent e) {
					CSTObject obj_;

					SbtHttpComm theHttpComm = SbtHttpComm.getNewSilentSbtHttpComm();

					// The trimmed account is sent as the request argument, and only the reply's
					// message text is kept.
					obj_ = (CSTObject) theHttpComm.getResult("18054&mode=unBindUser", tb_alias);
					rtnMesg = obj_.getMessage();
				}

				public void doneBackgroundJob(ActionEvent e) {
					btnConfirm.setCursor(SBTUIManager.DEFAULT_CURSOR);

					// Success is detected by the reply containing the "unbind succeeded" text. A
					// null reply, or any other text, is shown as an error.
					if(rtnMesg != null && rtnMesg.indexOf("解除绑定成功") >= 0) {
						// The menu-bar button is removed using the same account string that was
						// sent to the server.
						TaobaoStoreMenuBar.getTheInstance().removeStoreButton(tb_alias);
						FunctionWindow.displayInfoMesg("<html>成功删除网店" + tb_alias + "!</html>");
					}
					else FunctionWindow.displayErrorMesg(rtnMesg);
				}//end of done
			};
		}

		return defaultActionListener;
	}
	
}
