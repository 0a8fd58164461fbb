/*
 * Shows the current screen-guide step as an HTML message in a single shared popup, with a toolbar
 * for the previous step, the next step, auto/manual mode and settings. The previous, next, auto
 * and close buttons send their action commands to ScreenGuide.instance's listener, while the
 * settings button goes to this class's own listener, which opens a modal dialog for editing
 * ScreenGuide's step interval. ScreenGuide drives the popup through setMode, setNextButtonEnabled,
 * setLastButtonEnabled and setMessageTitle. setMessageToEditorPanel then renders the title and
 * message for ScreenGuide's current step index.
 */
package com.cyvitia.HelpGuide;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SwingObjectMover;
import com.cyvitia.common.component.ImageButton;
import com.cyvitia.common.component.NumberTextField;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 屏幕向导提示的工具窗口类
 *
 */
public class ScreenStepHelper extends HelpGuidePopup {
	private static final long serialVersionUID = 20080817L;
	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	public static final ScreenStepHelper instance = new ScreenStepHelper();
	private ImageButton nextStepBtn;
	private ImageButton lastStepBtn;
	private ImageButton autoModeBtn;
	private ImageButton settingBtn;
	private NumberTextField timeTex;
	private JLabel timeLab;
	private JLabel unitLab;
	
	public static final String NEXT = "下一步";
	public static final String LAST = "上一步";
	public static final String AUTO = "自动导航";
	public static final String MANU = "手动导航";
	public static final String CANCEL = "关闭导航";
	public static final String SET = "设置";
	/**
	 * Created on first use by getShowTimeDialog and reused afterwards, so one settings dialog
	 * serves every opening.
	 */
	JDialog timeDialog ;
	/**
	 * Read by setMessageToEditorPanel when the HTML heading is built, so set it before the message
	 * is rendered.
	 */
	private String messageTitle;
	/**
	 * Assigned in init; the lazy button getters read it, so they must not create buttons before
	 * init has run.
	 */
	private Dimension buttonDimension;
	private static final String SHOWTIMETOOLTIP = "每个帮助步骤的显示时间设置，单位为秒";

	private static final String btnNextBgUrl = "/com/cyvitia/common/images/next_bak.jpg";
	private static final String btnNextUrl = "/com/cyvitia/common/images/next.jpg";
	private static final String btnSetUrl = "/com/cyvitia/common/images/setting.jpg";
	private static final String btnSetBgUrl = "/com/cyvitia/common/images/setting_bak.jpg";
	private static final String btnLastUrl = "/com/cyvitia/common/images/last.jpg";
	private static final String btnLastBgUrl = "/com/cyvitia/common/images/last_bak.jpg";
	private static final String btnPauseUrl = "/com/cyvitia/common/images/pause.jpg";
	private static final String btnAutoUrl = "/com/cyvitia/common/images/auto.jpg";
	
	/**
	 * Prepended to every rendered message so that ordered lists in step text show no markers or
	 * padding.
	 */
	private static final String STYLE = "<head><style> ol{ margin:5; padding:0; list-style:none; } </style></head>";
	
	private ScreenStepHelper(){
		init();
	}
	
	/**
	 * Lazily created once, so its listener is registered only once however often the toolbar is
	 * rebuilt.
	 */
	private ImageButton getLastStepButton() {
		if (null == lastStepBtn) {
			lastStepBtn = new ImageButton();
			lastStepBtn.setToolTipText(LAST);
			lastStepBtn.setPreferredSize(buttonDimension);
			lastStepBtn.setActionCommand(LAST);
			lastStepBtn.addActionListener(ScreenGuide.instance.getDefaultActionListener());
		}
		return lastStepBtn;
	}

	private ImageButton getNextStepButton() {
		if (null == nextStepBtn) {
			nextStepBtn = new ImageButton();
			nextStepBtn.setToolTipText(NEXT);
			nextStepBtn.setPreferredSize(buttonDimension);
			nextStepBtn.setActionCommand(NEXT);
			nextStepBtn.addActionListener(ScreenGuide.instance.getDefaultActionListener());
		}
		return nextStepBtn;
	}

	private ImageButton getAutoModeButton() {
		if (null == autoModeBtn) {
			autoModeBtn = new ImageButton();
			autoModeBtn.setPreferredSize(buttonDimension);
			autoModeBtn.setActionCommand(AUTO);
			autoModeBtn.addActionListener(ScreenGuide.instance.getDefaultActionListener());
		}
		return autoModeBtn;
	}
	
	private ImageButton getSettingButton() {
		if (null == settingBtn) {
			settingBtn = new ImageButton();
			settingBtn.setToolTipText(SET);
			settingBtn.setPreferredSize(buttonDimension);
			settingBtn.setActionCommand(SET);
			// Unlike the other toolbar buttons, this one is handled by this popup's own listener
			// rather than ScreenGuide's.
			settingBtn.addActionListener(getDefaultActionListener());
		}
		return settingBtn;
	}

	/**
	 * Only AUTO selects auto mode; any other value, including MANU or null, restores manual mode.
	 * In auto mode the auto button's command becomes MANU, so its next click asks ScreenGuide to
	 * go back to manual.
	 */
	public void setMode(String mode) {
		ImageButton autoBtn = getAutoModeButton();
		ImageButton nextBtn = getNextStepButton();
		ImageButton lastBtn = getLastStepButton();
		ImageButton setBtn = getSettingButton();
		if (AUTO.equals(mode)) {
			autoBtn.setToolTipText(MANU);
			autoBtn.setActionCommand(MANU);
			autoBtn.setFocusLostedImage(btnPauseUrl);
			autoBtn.setFocusGainedImage(btnPauseUrl);
			// 变灰且无法操作
			nextBtn.setEnabled(false);
			nextBtn.setFocusLostedImage(btnNextBgUrl);
			// 变灰且无法操作
			lastBtn.setEnabled(false);
			lastBtn.setFocusLostedImage(btnLastBgUrl);
			// 设置不可用
			setBtn.setEnabled(false);
			setBtn.setFocusLostedImage(btnSetBgUrl);
		} else {
			autoBtn.setToolTipText(AUTO);
			autoBtn.setActionCommand(AUTO);
			autoBtn.setFocusGainedImage(btnAutoUrl);
			autoBtn.setFocusLostedImage(btnAutoUrl);
			// 设置可用
			setBtn.setEnabled(true);
			setBtn.setFocusGainedImage(btnSetUrl);
			setBtn.setFocusLostedImage(btnSetUrl);
			// 根据按钮是否可用设置对应图片
			setButtonStatus(nextBtn, btnNextUrl, btnNextBgUrl);
			// 根据按钮是否可用设置对应图片
			setButtonStatus(lastBtn, btnLastUrl, btnLastBgUrl);
		}
	}
	
	private void init(){
		// buttonDimension must be assigned here before any toolbar button is created.
		setPopuptype(2);
		buttonDimension = new Dimension(40,16);
		addCloseBtnActionListener();
		setAutoClose(false);
		setShow_interval(0L);
	}
	
	/**
	 * Labels, field and listener are created again on every call, while the dialog is cached, so
	 * the previous panel is removed from the content pane before the new one is added.
	 */
	private void showSetTimeWindow(){
		unitLab = new JLabel("秒");
		unitLab.setForeground(Color.red);
		unitLab.setFont(GF.UI.SBT_CLIENT_FONT_12);
		timeLab = new JLabel("浮动帮助窗口显示");
		timeLab.setToolTipText(SHOWTIMETOOLTIP);
		timeLab.setForeground(Color.red);
		timeLab.setFont(GF.UI.SBT_CLIENT_FONT_12);
		timeTex = new NumberTextField(2);
		timeTex.setBackground(color_bak);
		timeTex.setForeground(Color.RED);
		// Pre-fills the field with ScreenGuide's current step interval.
		timeTex.setText(String.valueOf(ScreenGuide.instance.getStep_interval()));
		timeTex.setToolTipText(SHOWTIMETOOLTIP);
		timeTex.addValueChangedListener(new ValueChangedListener() {
			@Override
			public void processValueChangedEvent(ValueChangedEvent e_) {
				String msg_ = timeTex.getText();
				// Non-numeric text is ignored, so the interval keeps its previous value until the
				// field holds a number.
				if (GF.isNumerical(msg_)) {
					ScreenGuide.instance.setStep_interval(Float
							.valueOf(timeTex.getText()));
				}
			}
		});
		SBTClientPanel panel = new SBTClientPanel();
		panel.setBackground(color_bak);
		panel.add(timeLab);
		panel.add(timeTex);
		panel.add(unitLab);
		
		JDialog f = getShowTimeDialog();
		// The dialog is placed one popup-height above the popup's top-left corner: a popup at
		// (600, 400) with height 150 puts the dialog at (600, 250).
		Point p = getLocationOnScreen();
		int height_ = getHeight();
		f.setLocation(p.x,p.y-height_);
		f.getContentPane().removeAll();
		f.getContentPane().add(panel);
		// The dialog is modal, so this call blocks until the user closes it.
		f.setVisible(true);
	}
	
	private JDialog getShowTimeDialog(){
		if(timeDialog==null){
			// Owned by this popup so that it stays tied to it; its 200x100 size is fixed at
			// creation.
			timeDialog = new JDialog(this);
			timeDialog.setModal(true);
			timeDialog.setTitle("帮助窗口显示时间设置窗口");
			timeDialog.setSize(200,100);
		}
		return timeDialog;
	}
	
	@Override
	protected void addCloseBtnActionListener() {
		// Closing the popup sends CANCEL to ScreenGuide, which handles ending the guide.
		closeBtn.setActionCommand(CANCEL);
		closeBtn.addActionListener(ScreenGuide.instance.getDefaultActionListener());	
	}
	@Override
	protected JPanel getMessageCenterPanel() {
		// A new panel is built on each call, but the same cached buttons are added to it, so their
		// state and listeners carry over.
		messageCenterPanel = new SBTClientPanel();
		messageCenterPanel.setLayout(new BorderLayout());
		messageCenterPanel.setBackground(color_bak);
		editorPane.setBackground(color_bak);
		SBTClientPanel toolPanel = new SBTClientPanel();
		toolPanel.setBackground(color_bak);
		toolPanel.add(getLastStepButton());
		toolPanel.add(getNextStepButton());
		toolPanel.add(getAutoModeButton());
		// Toolbar order is previous, next, auto/manual, settings; the message fills the centre and
		// the toolbar sits at the bottom.
		toolPanel.add(getSettingButton());

		messageCenterPanel.add(editorPane, BorderLayout.CENTER);
		messageCenterPanel.add(toolPanel, BorderLayout.SOUTH);
		
		return messageCenterPanel;
	}

	/**
	 * Sets both the focus-gained and focus-lost images, so the button looks the same whether or
	 * not it has focus.
	 */
	public void setNextButtonEnabled(boolean b) {
		ImageButton nextBtn = getNextStepButton();
		nextBtn.setEnabled(b);
		if (b) {
			nextBtn.setFocusLostedImage(btnNextUrl);
			nextBtn.setFocusGainedImage(btnNextUrl);
		} else {
			nextBtn.setFocusLostedImage(btnNextBgUrl);
			nextBtn.setFocusGainedImage(btnNextBgUrl);
		}
	}

	public void setLastButtonEnabled(boolean b) {
		ImageButton lastBtn = getLastStepButton();
		lastBtn.setEnabled(b);
		if (b) {
			lastBtn.setFocusLostedImage(btnLastUrl);
			lastBtn.setFocusGainedImage(btnLastUrl);
		} else {
			lastBtn.setFocusLostedImage(btnLastBgUrl);
			lastBtn.setFocusGainedImage(btnLastBgUrl);
		}
	}
	
	/**
	 * Refreshes only the focus-lost image from the button's current enabled state and leaves its
	 * enabled flag unchanged.
	 */
	private void setButtonStatus(ImageButton button, String imgUrl, String bgImgUrl) {
		if (button.isEnabled()) {
			button.setFocusLostedImage(imgUrl);
		} else {
			button.setFocusLostedImage(bgImgUrl);
		}
	}

	/**
	 * Step 0 shows the title centred, or nothing when the title is blank. Other steps that are not
	 * the last prefix the step number, so step 3 with title "Open" gives "3.Open". The last step
	 * shows the title centred without a number, and a last step with a blank title gets an empty
	 * heading.
	 */
	private String getMsgTitleInfo(int step_, String title_){
		boolean isBlank_ = GF.isBlank(title_);
		boolean isLastStep = ScreenGuide.instance.isLastStep();
		String htmlTitle_ = "";
		if (0 == step_ && isBlank_) {
			return "";
		} else if (0 == step_ && (!isBlank_)) {
			htmlTitle_ = "<font color=\"blue\" size=\"4\"><center>" + title_
					+ "</center></font><hr color=\"blue\" size=\"1\"> ";
		} else if (0 != step_ && isBlank_ && !isLastStep) {
			htmlTitle_ = "<font color=\"blue\" size=\"4\">"
					+ String.valueOf(step_) + ". </font><hr color=\"blue\" size=\"1\"> ";
		} else if (0 != step_ && (!isBlank_) && !isLastStep) {
			htmlTitle_ = "<font color=\"blue\" size=\"4\">"
					+ String.valueOf(step_) + "." + title_
					+ "</font><hr color=\"blue\" size=\"1\"> ";
		} else if (0 != step_ && (!isBlank_) && isLastStep) {
			htmlTitle_ = "<font color=\"blue\" size=\"4\"><center>" + title_
					+ "</center></font><hr color=\"blue\" size=\"1\"> ";
		}
		return htmlTitle_;
	}
	
	@Override
	protected void setMessageToEditorPanel() {
		// The heading and getMessage() are inserted into the HTML as-is, so markup in either is
		// rendered.
		int current_step_index_ = ScreenGuide.instance.getCurrent_step_index();
		String msg_ = STYLE + "<body width=200><table width=90% align=center><tr><td aligh=center>"
				+ getMsgTitleInfo(current_step_index_,messageTitle)
				+ "</td></tr>"
				+"<tr><td><font size=\"4\">" + getMessage()
				+ "</font></td></tr>" 
				+"</table></body>";
				
		editorPane.setText(msg_);
		setMessageTitle(messageTitle);
	}
	
	public void setMessageTitle(String msgTitle_){
		this.messageTitle = msgTitle_;
	}
	
	public String getMessageTitle(){
		return messageTitle;
	}
	@Override
	protected boolean isDefaultToHtml() {
		// Messages are always treated as HTML, which setMessageToEditorPanel relies on.
		return true;
	}

	@Override
	protected boolean hasCloseButton() {
		return true;
	}
	
	@Override
	public AsynActionListener getDefaultActionListener() {
		// Created once and cached. Only the SET command triggers an action here, and every command
		// returns false.
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					String actioncommand = e.getActionCommand();
					if(SET.equals(actioncommand)){
						showSetTimeWindow();
					}
					return false;
				}
				
			};
		}
		return defaultActionListener;	
	}
	public static void main(String[] args) {

		// Demo: shows the popup at (600, 600), moves it to (10, 60), then replaces the message and
		// makes it visible.
		instance.setMessage("this is a test a");
		SwingObjectMover j = new SwingObjectMover(instance);
		j.showAtLocation(600, 600);
		j.moveTo(10, 60);

		instance.setMessage("<html>helllllllllllllllllllllllllllllllllllllllllllllll4444444444444444444</html>");
		instance.setVisible(true);

	}

}
