package com.cyvitia.common.component;

/**
 * 下拉框的输入框，也可单独作为单行输入构件使用
 */
public class SBTComboBoxInputField extends TextInputLine {

	private static final long serialVersionUID = 20100814L;

	public SBTComboBoxInputField() {
		super();
	}

	public SBTComboBoxInputField(int length) {
		super(length);
	}
}
