/*
 * Adds no behaviour to JTextField; its two constructors only pass through to the superclass.
 */
package com.cyvitia.common.component;

import javax.swing.JTextField;

/**
 * 下拉框的输入框，也可单独作为单行输入构件使用（JTableObject.setValueAt把下拉框的输入框当作JTextField）
 */
public class SBTComboBoxInputField extends JTextField {

	private static final long serialVersionUID = 20100814L;

	public SBTComboBoxInputField() {
		super();
	}

	/**
	 * The length is JTextField's column count, which sets the preferred width.
	 */
	public SBTComboBoxInputField(int length) {
		super(length);
	}
}
