/*
 * Renders a table cell as a row of asterisks as long as the value's text. There is one shared
 * instance, since the constructor is private.
 */
package com.cyvitia.common.sbttable;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JTable;

public class JTablePasswordCellRender extends JTableCellRender {
	public final static JTablePasswordCellRender INSTANCE = new JTablePasswordCellRender();

	private static final long serialVersionUID = 20100529L;

	private JTablePasswordCellRender() {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String pwd = getEchoString(value);

		Component rtn = super.getTableCellRendererComponent(table, pwd, isSelected, hasFocus, row, column);
		return rtn;
	}

	/**
	 * "secret" becomes "******", so the length is still shown. A null value stays null and is
	 * passed to the superclass renderer as null.
	 */
	private String getEchoString(Object value) {
		if (value == null) {
			return null;
		}

		String str = value.toString();
		char[] buffer = new char[str.length()];
		Arrays.fill(buffer, '*');

		return new String(buffer);
	}
}
