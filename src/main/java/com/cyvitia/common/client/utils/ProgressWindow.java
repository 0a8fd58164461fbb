/*
 * Builds an always-on-top 500 by 120 frame, centred on screen, that shows a percentage bar for a
 * TaskQueueWithProgressInfo and lets the user start, cancel or hide its work. Outside mode 2 the
 * window shows the bar with three buttons. When the queue's mode is 2 it shows an image panel with
 * the title above the bar, no buttons, and ignores the close button. All clicks go through one
 * shared AsynActionListener that calls into the queue. Progress arrives through setProcessValue
 * and completion through finished, and hideWindow disposes the frame only once finished has run.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.imageBackgroundPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * Show Progress with JProgressBar. it is the frame of window
 * 
 */

public class ProgressWindow extends SBTFrame {
	public SBTButton btnDownLoad;

	public SBTButton btnCancel;

	public SBTButton btnHide;

	// 窗口事件适配器
	private SBTWindowAdapter theWindowAdapter = null;

	private JProgressBar jb;

	private GridBagLayout gridbag;

	private boolean isFinished;

	private AsynActionListener defaultActionListener;

	private final TaskQueueWithProgressInfo theTaskQueue;

	private static final long serialVersionUID = 20070205L;

	public ProgressWindow(String title, TaskQueueWithProgressInfo theTaskQueue) {
		this.theTaskQueue = theTaskQueue;
		this.setAlwaysOnTop(true);
		this.setTitle(title);
		this.setSize(500, 120);
		// Centres with the same 500 and 120 passed to setSize; on a 1920 by 1080 screen this gives
		// (710, 480).
		this.setLocation((int) ((Toolkit.getDefaultToolkit().getScreenSize()
				.getWidth() - 500) / 2),
				(int) ((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 120) / 2));

		SBTClientPanel processPanel = new SBTClientPanel();
		processPanel.setLayout(new GridLayout(1, 0));

		jb = new JProgressBar();
		// With a maximum of 100 the bar's value is a percentage, which is why setProcessValue
		// clamps to 100.
		jb.setMaximum(100);
		jb.setBackground(new Color(16, 186, 120));
		jb.setBorder(new LineBorder(Color.GRAY, 1));
		jb.setStringPainted(true);
		processPanel.add(jb);

		SBTClientPanel bottomPanel = new SBTClientPanel();
		btnDownLoad = new SBTButton("开始");
		btnCancel = new SBTButton("取消");
		btnHide = new SBTButton("关闭");
		btnHide.setToolTipText("关闭窗口不影响下载数据");
		// All three buttons share one lazily built listener, which tells them apart by event
		// source.
		btnDownLoad.addActionListener(getDefaultActionListener());
		btnCancel.addActionListener(getDefaultActionListener());
		btnHide.addActionListener(getDefaultActionListener());

		gridbag = new GridBagLayout();
		bottomPanel.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();

		makeField(bottomPanel, new SBTLabel(""), gridbag, c);
		makeField(bottomPanel, btnDownLoad, gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		makeField(bottomPanel, btnCancel, gridbag, c);
		makeField(bottomPanel, new SBTLabel("    "), gridbag, c);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the close button ends the row; the
		// blank labels before it act as spacers.
		c.gridwidth = 0;
		makeField(bottomPanel, btnHide, gridbag, c);

		Container con = this.getContentPane();
		con.removeAll();
		con.setLayout(new BorderLayout());
		// In mode 2 the buttons are still built and wired but never added, so the user cannot
		// start, cancel or hide from this window.
		if (theTaskQueue.mode != 2) {
			con.add(processPanel, BorderLayout.CENTER);
			con.add(bottomPanel, BorderLayout.SOUTH);
		} else {
			imageBackgroundPanel thePanel = new imageBackgroundPanel(
					TaskQueueWithProgressInfo.SELECTED_ROWNUM_IMAGE);
			SBTLabel theTitle = new SBTLabel(title);
			theTitle.setFont(GF.UI.SBT_CLIENT_FONT_12);
			theTitle.setForeground(Color.BLACK);
			theTitle.setHorizontalAlignment(SwingConstants.CENTER);
			thePanel.setLayout(new BorderLayout());
			thePanel.add(new JLabel(""), BorderLayout.NORTH);
			thePanel.add(theTitle, BorderLayout.CENTER);
			con.add(thePanel, BorderLayout.CENTER);
			this.setResizable(false);
			this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			con.add(processPanel, BorderLayout.SOUTH);

		}
	}

	@Override
	protected SBTWindowAdapter getWindowAdapter() {
		// Closing only drops always-on-top and minimises the frame; it is neither hidden nor
		// disposed, and the queue is not cancelled here.
		if (theWindowAdapter == null) {
			theWindowAdapter = new SBTFrame.SBTWindowAdapter() {

				public void windowClosing(WindowEvent e) {
					JFrame window = (JFrame) e.getWindow();
					window.setAlwaysOnTop(false);
					window.setState(JFrame.ICONIFIED);
				}
			};
		}

		return theWindowAdapter;
	}

	protected AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener("ProgressWindow") {
				@Override
				public boolean prepareAction(ActionEvent e) {
					if (e.getSource().equals(btnDownLoad))
						theTaskQueue.startProcessQueue();
					else if (e.getSource().equals(btnCancel)) {
						// Cancel stops the queue, then hides and disposes the frame at once,
						// regardless of isFinished.
						theTaskQueue.cancel();
						setVisible(false);
						dispose();
					} else if (e.getSource().equals(btnHide)) {
						// Setting mode to 0 before hiding takes the queue out of mode 2 when the
						// user hides the window.
						theTaskQueue.mode = 0;
						hideWindow();
					}
					return false;
				}
			};
		}
		return defaultActionListener;
	}

	private void makeField(Container theContainer_, JComponent theField_,
			GridBagLayout gridbag_, GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	public void finished() {
		btnDownLoad.setEnabled(false);
		btnCancel.setEnabled(false);
		btnHide.setEnabled(true);
		isFinished = true;
	}

	public void setProcessValue(String task_title, int value_) {
		// Values over 100 are logged with a stack trace and shown as 100, and negative values
		// leave the bar unchanged while the title is still updated; for example 130 shows 100, and
		// -1 only sets the title.
		if (value_ > 100) {
			Exception e = new Exception("百分比不能大于100 task_title="
					+ task_title + " value_=" + value_);
			e.printStackTrace();
			value_ = 100;
		}
		if (value_ >= 0)
			jb.setValue(value_);
		setTitle(task_title);
	}

	private void hideWindow() {
		this.setVisible(false);
		// Before finished() the frame is only hidden so it can be shown again; afterwards it is
		// released.
		if (isFinished)
			this.dispose();
	}
}
