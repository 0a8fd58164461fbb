/*
 * Provides a small fixed-size window for editing the member points rate, which is the amount spent
 * for each point earned. The window reads the current rate from SBTCtapi into its numeric field.
 * One listener, shared by both buttons, handles the flow in three steps. First it checks the input
 * on the event thread. Then it sends the new rate to the server in the background. Finally it
 * shows the server's message and, on success, updates the local rate and hides the window.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.NumericalInputLine;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * 参数配置窗口。
 */
public class MemberPointConfigWindow extends SBTFrame {
	
	/** 提示标签 */
	private SBTPrompt lab;

	/**
	 * Holds the rate being edited; it is filled from SBTCtapi.getMemberPointPer() when the window
	 * is built and by setVisiable.
	 */
	private NumericalInputLine txt;

	private final String SUBMIT = "确定";

	private final String EXIT = "取消";

	private SBTButton btnSubmit;

	private SBTButton btnExit;

	/** 对应的响应程序 */
	private AsynActionListener defaultActionListener;

	private static final long serialVersionUID = 20071129L;

	public MemberPointConfigWindow() {
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		setResizable(false);
		setTitle("积分设置");
		int winWidth = 300;
		int winHeight = 100;
		setSize(winWidth, winHeight);
		// Centres the window horizontally and puts it one third of the way down; on a 1920×1080
		// screen this gives x = (1920−300)/2 = 810 and y = (1080−100)/3 ≈ 326.
		setLocation((int) ((Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth() - winWidth) / 2.0), (int) ((Toolkit.getDefaultToolkit()
				.getScreenSize().getHeight() - winHeight) / 3.0));
		// Components are built lazily by their getters while layoutComponents runs, and initValue
		// runs last, after the text field exists.
		initComponents();
		layoutComponents();
		initValue();
	}

	/**
     * 设置是否可见
     * @param b 是否可见
     */
	public void setVisiable(boolean b) {
		super.setVisible(b);
		// Reloads the field from the current rate each time it is called, so the window never
		// keeps an old edit.
		initValue();
	}

	private void initValue() {
		getTxt().setText(String.valueOf(SBTCtapi.getMemberPointPer()));
	}

	/**
	 * 初始化各组件
	 */
	@Override
	public void initComponents() {

	}

	private SBTPrompt getLab() {
		if (lab == null) {
			lab = new SBTPrompt("每积一分需消费（元）");
		}
		return lab;
	}

	private NumericalInputLine getTxt() {
		if (txt == null) {
			txt = new NumericalInputLine();
		}
		return txt;
	}

	private SBTButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBTButton(SUBMIT);
			// Both buttons share one listener, which tells them apart by event source.
			btnSubmit.addActionListener(getDefaultActionListener());
			btnSubmit.setActionCommand(SUBMIT);
		}
		return btnSubmit;
	}

	private SBTButton getBtnExit() {
		if (btnExit == null) {
			btnExit = new SBTButton(EXIT);
			btnExit.addActionListener(getDefaultActionListener());
			btnExit.setActionCommand(EXIT);
		}
		return btnExit;
	}

	/**
	 * 使用<code>GridBagLayout</code>布局页面
	 * @param theContainer_ 父容器面板
	 * @param theField_ 相关的组件
	 * @param gridbag_ 页面布局对象
	 * @param c_ 对应的约束
	 */
	protected final void makeField(Container theContainer_,
			JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		// GridBagLayout copies the constraints when they are set, so callers can change c after
		// each call without changing fields already placed.
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	/**
	 * 设置组件的格局，定义组件的布局样式
	 */
	private void layoutComponents() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		SBTClientPanel mainPane = new SBTClientPanel();
		mainPane.setLayout(gridbag);
		// The first row holds the label in one cell, the field in two cells, and an empty label
		// that ends the row.
		c.gridwidth = 1;
		this.makeField(mainPane, getLab(), gridbag, c);
		c.gridwidth = 2;
		this.makeField(mainPane, getTxt(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.makeField(mainPane, new SBTLabel(""), gridbag, c);
		c.gridwidth = 1;
		// The two buttons share a row; the Submit button is pushed 70 pixels from the left, and
		// the Cancel button then reuses the same Insets object with its left gap set to 30.
		c.insets = new Insets(0, 70, 0, 10);
		this.makeField(mainPane, getBtnSubmit(), gridbag, c);
		c.insets.left = 30;
		this.makeField(mainPane, getBtnExit(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		mainPane.setPreferredSize(new Dimension(1, 2));
		add(SBTUIManager.getDefaultContentShapedPanel(mainPane));
	}

	/**
	 * 获得对应的响应程序
	 * @return 对应的响应程序
	 */
	protected AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			// Kept so warning dialogs can use this window as their parent.
			final MemberPointConfigWindow me = this;
			defaultActionListener = new AsynActionListener() {
				private CSTObject cstObject;

				// Set in prepareAction and read by the background and done steps, so the number
				// sent and stored is the one checked here.
				private float value;

				@Override
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource() == getBtnSubmit()) {
						// Zero or a negative number is rejected; a value equal to the current
						// rate, for example 1.0 when the rate is already 1.0, just closes the
						// window with no request.
						value = GF.parseFloat(getTxt().getText());
						if (value <= 0f) {
							FunctionWindow.displayWarningMesg("非法输入！", me);
							return false;
						} else if (value == SBTCtapi.getMemberPointPer()) {
							MemberPointConfigWindow.this.setVisible(false);
							return false;
						}
						// Returning true for a new valid rate is the only path that goes on to the
						// background request.
						return true;
					} else if (e.getSource() == getBtnExit()) {
						// Cancel hides the window and falls through to return false.
						MemberPointConfigWindow.this.setVisible(false);
					}
					return false;
				}

				@Override
				public void doActionInBackground(ActionEvent e) {
					if (e.getSource() == getBtnSubmit()) {
						// Sends the new rate as a query with mode modPer and the value written by
						// Float.toString.
						cstObject = SbtHttpComm.getQueryResult("18043&mode="
								+ "modPer" + "&per=" + Float.toString(value));
					}
				}

				@Override
				public void doneBackgroundJob(ActionEvent e) {
					if (e.getSource() == getBtnSubmit()) {
						// Success is recognised only when the reply message is exactly "保存成功"; any
						// other message is shown and the window stays open.
						if ("保存成功".equals(cstObject.getMessage())) {
							FunctionWindow.displayWarningMesg(cstObject
									.getMessage(), me);
							// The local rate is updated only after the server confirms, so the
							// client and the server stay in step.
							SBTCtapi.resetMemberPointPer(value);
							MemberPointConfigWindow.this.setVisible(false);
						} else {
							FunctionWindow.displayWarningMesg(cstObject
									.getMessage(), me);
						}
					}
				}
			};
		}
		return defaultActionListener;
	}
}
