/*
 * Dialog for editing the barcode generation pattern held by its owning BuildBarcodeWindow. Each
 * time it opens, the text field is filled from the owner's pattern field. On submit the trimmed
 * pattern is checked, posted to the server only if it changed, and copied back into the owner once
 * the server confirms the save.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSTObject;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * 条形码生成规则设置
 * <p>
 * 
 * 
 */
public class BuildBarcodePatternWindow extends JDialog implements ActionListener, CSConstants {
	private static final long serialVersionUID = 20071129L;

	private SBTPrompt lab;

	private TextInputLine txt;

	/**
	 * These strings are both the button labels and their action commands.
	 */
	private final String SUBMIT = "确定";

	private final String EXIT = "取消";

	private SBTButton btnSubmit;

	private SBTButton btnExit;

	/**
	 * The owner window supplies the current pattern and receives the saved one.
	 */
	private BuildBarcodeWindow buildBarcodeWindow;

	public BuildBarcodePatternWindow(BuildBarcodeWindow buildBarcodeWindow) {
		super(buildBarcodeWindow);
		this.buildBarcodeWindow = buildBarcodeWindow;
		this.init();
	}

	private void init() {
		setTitle("条形码生成规则设置");
		setResizable(false);
		int winWidth = 400;
		int winHeight = 150;
		setSize(winWidth, winHeight);
		// Centered horizontally and placed one third of the way down. On a 1920x1080 screen this
		// gives x = (1920-400)/2 = 760 and y = (1080-150)/3 = 310.
		setLocation((int) ((Toolkit.getDefaultToolkit().getScreenSize().getWidth() - winWidth) / 2),
				(int) ((Toolkit.getDefaultToolkit().getScreenSize().getHeight() - winHeight) / 3));

		this.initComponents();
		this.layoutComponents();

	}

	/**
	 * AWT's setVisible(true) reaches show(), so the field is refreshed from the owner every time
	 * the dialog opens, and unsaved edits from an earlier opening are discarded.
	 */
	@Override
	public void show() {
		initValue();
		super.show();
	}

	private void initValue() {
		this.txt.setText(buildBarcodeWindow.getPatternString());
	}

	private void initComponents() {

		lab = new SBTPrompt("条形码生成规则：");
		txt = new TextInputLine(20);

	}

	protected SBTButton getBtnExit() {
		if (btnExit == null) {
			btnExit = new SBTButton(EXIT);
			btnExit.addActionListener(this);
			btnExit.setActionCommand(EXIT);
		}
		return btnExit;
	}

	protected SBTButton getBtnSubmit() {
		if (btnSubmit == null) {
			btnSubmit = new SBTButton(SUBMIT);
			btnSubmit.setActionCommand(SUBMIT);
			btnSubmit.addActionListener(this);
		}
		return btnSubmit;
	}

	public void actionPerformed(ActionEvent e) {

		// The getters return the buttons that layoutComponents already created, so comparing
		// against them matches the real event source.
		if (e.getSource() == getBtnSubmit()) {
			savePattern();
		} else if (e.getSource() == getBtnExit()) {
			this.setVisible(false);
		}

	}

	private void savePattern() {
		String patternString = txt.getText().trim();

		// After trim the first character is never a space, so any space found here sits inside the
		// pattern, as in "<颜色> <尺寸>".
		if (patternString.indexOf(" ") > 0) {
			FunctionWindow.displayWarningMesg("中间不能有空格", this);
			return;
		}

		// An unchanged pattern closes the dialog without contacting the server.
		if (patternString.equals(buildBarcodeWindow.getPatternString())) {
			this.setVisible(false);
			return;
		}

		CSTObject rtn = SbtHttpComm.getPostResult("18057&mode=savePattern",
				patternString);

		// The owner is updated only when the server replies with the exact save text. On any other
		// reply the message is shown and the dialog stays open for correction.
		if ("保存成功".equals(rtn.getMessage())) {
			buildBarcodeWindow.setPatternString(patternString);
			FunctionWindow.displayWarningMesg(rtn.getMessage(), this);
			this.setVisible(false);
		} else {
			FunctionWindow.displayWarningMesg(rtn.getMessage(), this);
		}

	}

	/**
	 * 布局函数，在做内容布局的时候的效果<br>
	 * 
	 * @param theContainer_
	 * @param theField_
	 * @param gridbag_
	 * @param c_
	 */
	protected final void makeField(Container theContainer_, JComponent theField_, GridBagLayout gridbag_,
			GridBagConstraints c_) {
		gridbag_.setConstraints(theField_, c_);
		theContainer_.add(theField_);
	}

	private void layoutComponents() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 10, 0);

		SBTClientPanel mainPane = new SBTClientPanel();
		mainPane.setLayout(gridbag);

		// Each row is the prompt (width 1), the field (width 2), then an empty label with
		// REMAINDER that ends the row.
		c.gridwidth = 1;
		makeField(mainPane, lab, gridbag, c);
		c.gridwidth = 2;
		makeField(mainPane, txt, gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		makeField(mainPane, new SBTPrompt("示例"), gridbag, c);
		c.gridwidth = 2;
		makeField(mainPane, new JLabel("<颜色><尺寸><货号>"), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPane, new SBTLabel(""), gridbag, c);

		c.gridwidth = 1;
		c.insets = new Insets(0, 70, 10, 10);
		makeField(mainPane, this.getBtnSubmit(), gridbag, c);
		// This changes the same Insets object set just above, so the exit button gets a left gap
		// of 30 instead of 70.
		c.insets.left = 30;
		makeField(mainPane, this.getBtnExit(), gridbag, c);
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(mainPane, new SBTLabel(""), gridbag, c);
		mainPane.setPreferredSize(new Dimension(1, 2));

		add(SBTUIManager.getDefaultContentShapedPanel(mainPane));

	}

}
