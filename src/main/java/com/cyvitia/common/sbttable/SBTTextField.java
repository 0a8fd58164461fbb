/*
 * A formatted text field that checks its text against an optional PatternValidator when it loses
 * focus and pops up inputErrorPrompt when the check fails. With the adjusted display mode on, it
 * also moves the caret back to the start. It keeps up, down, left and right neighbour components
 * for the SBTComponentMoving interface, and its constructor registers it with
 * SBTCompMovingListener. validateText can also be called directly, without the focus listener.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynFocusEventListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.SBTCompMovingListener;
import com.cyvitia.common.component.SBTComponentMoving;

import java.awt.Component;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;

/**
 * 格式化输入框。失去焦点时以PatternValidator检查输入，不合格时提示inputErrorPrompt。
 */
public class SBTTextField extends JFormattedTextField implements SBTComponentMoving {

	private PatternValidator patternValidator;

	private String inputErrorPrompt = "输入格式不正确";

	/**
	 * 为true时，失去焦点后把光标移到开头，使长文字从头显示
	 */
	private boolean isAdjustedDisplayMode = false;

	private AsynFocusEventListener defaultFocusEventListener;

	/**
	 * The four neighbours are null until they are set; the field only stores them.
	 */
	private Component upFocusableComponent, downFocusableComponent, leftFocusableComponent, rightFocusableComponent;

	private static final long serialVersionUID = 20080211L;

	public SBTTextField(String text, int columns) {
		super();
		// A null text leaves the field empty, and a column count of zero or less keeps the default
		// width.
		if (text != null) {
			setText(text);
		}
		if (columns > 0) {
			setColumns(columns);
		}
		// The getter creates the listener once and caches it, so this listener is the same
		// instance the getter later returns.
		addFocusListener(getDefaultFocusEventListener());
		SBTCompMovingListener.addSBTCompMovingListener(this);
	}

	/**
	 * 换格式器时保留已有的文字（否则格式器按空值重设文字）
	 */
	@Override
	public void setFormatterFactory(AbstractFormatterFactory tf) {
		// The text is read before super replaces the formatter and is written back only when it
		// differs afterwards, so the new formatter does not wipe it.
		String text_ = getText();
		super.setFormatterFactory(tf);
		if (text_ != null && !text_.equals(getText())) {
			setText(text_);
		}
	}

	public void setPatternValidator(PatternValidator validator_) {
		this.patternValidator = validator_;
	}

	public PatternValidator getPatternValidator() {
		return patternValidator;
	}

	public void setInputErrorPrompt(String inputErrorPrompt_) {
		this.inputErrorPrompt = inputErrorPrompt_;
	}

	public String getInputErrorPrompt() {
		return inputErrorPrompt;
	}

	public void setAdjustedDisplayMode(boolean b) {
		this.isAdjustedDisplayMode = b;
	}

	public boolean isAdjustedDisplayMode() {
		return isAdjustedDisplayMode;
	}

	/**
	 * 检查当前文字，不合格时弹出提示并返回false；空白不算格式错误（如零售单加入一行后清空的数量）
	 */
	public boolean validateText() {
		// With no validator, or with text that GF.isBlank reports as blank, this returns true
		// without a popup.
		if (patternValidator == null || GF.isBlank(getText())) {
			return true;
		}
		boolean rtn = patternValidator.validate(getText());
		// The prompt appears only when it is non-null and the field is on screen; false is
		// returned either way.
		if (!rtn && inputErrorPrompt != null && isShowing()) {
			MessagePopup.popup(this, inputErrorPrompt, 2000L);
		}
		return rtn;
	}

	/**
	 * 缺省的焦点监听器：失去焦点时检查输入，并按显示模式调整光标
	 */
	public AsynFocusEventListener getDefaultFocusEventListener() {
		if (defaultFocusEventListener == null) {
			defaultFocusEventListener = new AsynFocusEventListener() {
				@Override
				protected boolean prepareFocusLostEvent(FocusEvent e) {
					// Non-editable fields skip the check. The result is ignored here, so invalid
					// text stays in the field after the popup.
					if (isEditable()) {
						validateText();
					}
					if (isAdjustedDisplayMode) {
						setCaretPosition(0);
					}
					return false;
				}
			};
		}
		return defaultFocusEventListener;
	}

	@Override
	public void setRightFocusableComponent(Component rightComponent) {
		this.rightFocusableComponent = rightComponent;
	}

	@Override
	public Component getRightFocusableComponent() {
		return rightFocusableComponent;
	}

	@Override
	public void setLeftFocusableComponent(Component leftComponent) {
		this.leftFocusableComponent = leftComponent;
	}

	@Override
	public Component getLeftFocusableComponent() {
		return leftFocusableComponent;
	}

	@Override
	public void setUpFocusableComponent(Component upComponent) {
		this.upFocusableComponent = upComponent;
	}

	@Override
	public Component getUpFocusableComponent() {
		return upFocusableComponent;
	}

	@Override
	public void setDownFocusableComponent(Component downComponent) {
		this.downFocusableComponent = downComponent;
	}

	@Override
	public Component getDownFocusableComponent() {
		return downFocusableComponent;
	}
}
