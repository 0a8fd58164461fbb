/*
 * Shows a small confirmation window with three caption/value rows: a total, a real amount and the
 * difference between them. It also has one confirm button. Callers set the two amounts with
 * fillData or the setters, may set the captions, and then call show. show computes remainAmount,
 * formats all three values to two decimals and gives the button focus. Clicking the button, or
 * pressing Enter or O while the frame or the button has focus, hides the window and calls the
 * subclass's doAfterConfirmation. Components are built and laid out once, in the constructor.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.AsynKeyEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public abstract class InfoWindow extends SBTFrame {
	public static final String BTN_CONFIRM = " 确 定 (O) ";
	public static final String MINUEND_LAB = "被减数:";
	public static final String SUBTRAHEND = "减 数:";
	public static final String REMAIN = "余 数:";
	public static final String MINU_TXT = "0.0";
	protected SBTButton btnConfirm;
	protected SBTPrompt minuendLab, subtrahendLab, remainLab;
	protected SBTLabel minuendTxt, subtrahendTxt, remainTxt;
	/**
	 * Both inputs start at 0, so calling show without fillData displays zero amounts.
	 */
	protected float totalAmount = 0.0f;
	protected float realAmount = 0.0f;
	/**
	 * show always sets this to totalAmount minus realAmount, so any value stored here earlier is
	 * overwritten.
	 */
	protected float remainAmount = 0.0f;

	/**
	 * Runs after the window has been hidden, whether confirmation came from the button's action or
	 * from a key press; subclasses put the follow-up work here.
	 */
	protected abstract void doAfterConfirmation();

	public InfoWindow(String title_) {
		super(title_);
		init();
	}

	public InfoWindow() {
		init();
	}

	/**
	 * Order matters: layoutComponent adds the fields that constructComponent creates, and those
	 * fields are still null until constructComponent has run.
	 */
	private void init() {
		constructComponent();
		layoutComponent();
	}

	/**
	 * Creates the single confirm button on first use and attaches the shared action listener only
	 * once. Later calls return the same instance, which the listener compares with the event
	 * source.
	 */
	private SBTButton getButton() {
		if (this.btnConfirm == null) {
			btnConfirm = new SBTButton(BTN_CONFIRM);
			btnConfirm.setName(BTN_CONFIRM);
			btnConfirm.setToolTipText(BTN_CONFIRM);
			btnConfirm.addActionListener(getDefaultActionListener());
		}
		return btnConfirm;
	}

	private void constructComponent() {
		// The same key listener instance is attached to both the frame and the button, so Enter or
		// O works whichever of them has focus.
		this.addKeyListener(getDefaultKeyListener());
		Font labFont = new Font("宋体", Font.BOLD, 20);
		setBounds(300, 200, 280, 220);

		getButton();
		getButton().addKeyListener(getDefaultKeyListener());

		// The prompts get only a name here; their visible captions come from setTopLabel,
		// setCenterLabel and setBottomLabel.
		minuendLab = new SBTPrompt();
		minuendLab.setName(MINUEND_LAB);
		minuendLab.setHorizontalAlignment(SBTPrompt.RIGHT);
		minuendLab.setFont(labFont);

		subtrahendLab = new SBTPrompt();
		subtrahendLab.setName(SUBTRAHEND);
		subtrahendLab.setHorizontalAlignment(SBTPrompt.RIGHT);
		subtrahendLab.setFont(labFont);

		remainLab = new SBTPrompt();
		remainLab.setName(REMAIN);
		remainLab.setHorizontalAlignment(SBTPrompt.RIGHT);
		remainLab.setFont(labFont);

		minuendTxt = new SBTLabel();
		minuendTxt.setName(MINU_TXT);
		minuendTxt.setFont(labFont);
		subtrahendTxt = new SBTLabel();
		subtrahendTxt.setName(MINU_TXT);
		subtrahendTxt.setFont(labFont);

		remainTxt = new SBTLabel();
		remainTxt.setName(MINU_TXT);
		remainTxt.setFont(labFont);
	}

	private void layoutComponent() {
		SBTClientPanel centerPanel = new SBTClientPanel();
		SBTClientPanel bottomPanel = new SBTClientPanel();
		SBTClientPanel bottomConPanel = new SBTClientPanel();

		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(centerPanel);

		mainPanel.add(bottomPanel);
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		mainPanel.add(bottomConPanel, BorderLayout.SOUTH);

		this.getContentPane().add(
				SBTUIManager.getDefaultContentShapedPanel(mainPanel));

		bottomConPanel.setLayout(new BorderLayout());
		bottomConPanel.add(bottomPanel, BorderLayout.CENTER);

		bottomPanel.setLayout(new FlowLayout());
		bottomPanel.add(getButton());

		// Three rows of two cells, filled left to right, so each prompt sits beside its value:
		// minuend, then subtrahend, then remainder.
		centerPanel.setLayout(new GridLayout(3, 2));
		centerPanel.add(minuendLab);
		centerPanel.add(minuendTxt);

		centerPanel.add(subtrahendLab);
		centerPanel.add(subtrahendTxt);

		centerPanel.add(remainLab);
		centerPanel.add(remainTxt);

	}

	@Override
    public void setTitle(String title_) {
		super.setTitle(title_);
	}

	/**
	 * The top, center and bottom setters map to the minuend, subtrahend and remainder prompts
	 * respectively.
	 */
	public void setTopLabel(String topLabel_) {
		this.minuendLab.setText(topLabel_);
	}

	public void setCenterLabel(String centerLabel_) {
		this.subtrahendLab.setText(centerLabel_);
	}

	public void setBottomLabel(String bottomLabel_) {
		this.remainLab.setText(bottomLabel_);
	}

	/**
	 * Only stores the values; nothing is displayed or recomputed until show is called.
	 */
	public void fillData(float totalAmount_, float realAmount_) {
		this.totalAmount = totalAmount_;
		this.realAmount = realAmount_;
	}

	public void setTotalAmount(float totalAmount_) {
		this.totalAmount = totalAmount_;
	}

	public void setRealAmount(float realAmount_) {
		this.realAmount = realAmount_;
	}

	/**
	 * Overrides Window.show so the displayed text is refreshed on every showing; for example,
	 * total 100.50 and real 80.25 give a remainder of 20.25.
	 */
	public void show() {
		this.remainAmount = this.totalAmount - this.realAmount;
		// Only when both amounts are negative are they shown as a minus sign plus the formatted
		// magnitude; in every other case the raw values go straight to the formatter.
		if (totalAmount < 0 && realAmount < 0) {
			minuendTxt.setText("-"
					+ GF.convertFloat2String(Math.abs(totalAmount), "0.00"));
			subtrahendTxt.setText("-"
					+ GF.convertFloat2String(Math.abs(realAmount), "0.00"));
		} else {
			minuendTxt.setText(GF.convertFloat2String(this.totalAmount, "0.00"));
			subtrahendTxt.setText(GF
					.convertFloat2String(this.realAmount, "0.00"));
		}
		// The remainder always goes through convertFloatTo2BitToString, so its sign is handled on
		// its own, whatever the signs of the two inputs.
		remainTxt.setText(convertFloatTo2BitToString(this.remainAmount));
		super.show();
		// Focus on the button lets the key listener attached to it receive Enter or O at once.
		getButton().requestFocus();
	}

	/**
	 * Formats the absolute value with the two-decimal pattern and adds a leading minus for
	 * negative input; for example, -20.25 is formatted as 20.25 and then prefixed with "-". Zero
	 * and positive values get no sign.
	 */
	public String convertFloatTo2BitToString(float value_) {
		String rtn;
		boolean isNegative = false;
		if (value_ < 0)
			isNegative = true;
		float tempValue_ = Math.abs(value_);
		rtn = GF.convertFloat2String(tempValue_, "0.00");

		if (isNegative)
			rtn = "-" + rtn;
		return rtn;

	}

	private AsynActionListener defaultActionListener;

	private AsynActionListener getDefaultActionListener() {
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				@Override
                public boolean prepareAction(ActionEvent e) {
					// Only the confirm button triggers confirmation; the window is hidden before
					// doAfterConfirmation runs.
					if (e.getSource() == InfoWindow.this.getButton()) {
						InfoWindow.this.setVisible(false);
						doAfterConfirmation();
					}
					return false;
				}

			};
		}
		return defaultActionListener;
	}

	private AsynKeyEventListener defaultKeyListener;

	private AsynKeyEventListener getDefaultKeyListener() {
		if (defaultKeyListener == null) {
			defaultKeyListener = new AsynKeyEventListener() {
				@Override
                public boolean prepareKeyPressed(KeyEvent e) {
					char keyChar = e.getKeyChar();
					// Enter is matched by key code and O by character, in either case.
					if (e.getKeyCode() == KeyEvent.VK_ENTER
							|| ('o' == keyChar || 'O' == keyChar)) {
						InfoWindow.this.setVisible(false);
						doAfterConfirmation();
					}
					return false;
				}
			};
		}
		return defaultKeyListener;
	}

	private static final long serialVersionUID = 20090916l;

}
