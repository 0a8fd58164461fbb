/*
 * Single-line text input whose four arrow-key neighbours live on the inner text field returned by
 * getTextField(). Every setter stores the neighbour there and every getter reads it back from
 * there, so the wrapper holds no focus state of its own. The constructors pass their text and
 * length straight to the wrapper's constructors.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.sbttable.SBTTextFieldWrapper;

import java.awt.Component;

import javax.swing.SwingConstants;

/**
 * 单行文字输入构件。上下左右的焦点移动由其中的输入框处理。
 */
public class TextInputLine extends SBTTextFieldWrapper implements SBTComponentMoving, SwingConstants {

	private static final long serialVersionUID = 20070811L;

	public TextInputLine() {
		super();
	}

	public TextInputLine(String text) {
		super(text);
	}

	public TextInputLine(int length) {
		super(length);
	}

	public TextInputLine(String text, int length) {
		super(text, length);
	}

	/**
	 * Setting a neighbour here has the same effect as setting it on getTextField() directly, since
	 * both reach the same field.
	 */
	@Override
	public void setRightFocusableComponent(Component rightComponent) {
		getTextField().setRightFocusableComponent(rightComponent);
	}

	@Override
	public Component getRightFocusableComponent() {
		return getTextField().getRightFocusableComponent();
	}

	@Override
	public void setLeftFocusableComponent(Component leftComponent) {
		getTextField().setLeftFocusableComponent(leftComponent);
	}

	@Override
	public Component getLeftFocusableComponent() {
		return getTextField().getLeftFocusableComponent();
	}

	@Override
	public void setUpFocusableComponent(Component upComponent) {
		getTextField().setUpFocusableComponent(upComponent);
	}

	@Override
	public Component getUpFocusableComponent() {
		return getTextField().getUpFocusableComponent();
	}

	@Override
	public void setDownFocusableComponent(Component downComponent) {
		getTextField().setDownFocusableComponent(downComponent);
	}

	@Override
	public Component getDownFocusableComponent() {
		return getTextField().getDownFocusableComponent();
	}
}
