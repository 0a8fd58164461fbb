/*
 * Checks a QQ-number cell before the parent editor's own checks run. Blank input passes this
 * check. Any other input, once trimmed, must be 5 to 12 digits with no leading zero.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.TextInputLine;

/**
 * QQ号码的单元编辑器：可以不填，填了必须是5到12位数字，且不以0开头。
 */
public class JTableCellQQEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20130817L;

	public JTableCellQQEditor(JTableObject jtable_, TextInputLine theLine_) {
		super(jtable_, theLine_);
	}

	@Override
	protected boolean validateInputValue(String inputvalue, int editingRow, int editingColumn, StringBuffer errmsg) {
		// The first digit is 1-9, followed by 4 to 11 more digits. So "12345" passes, "01234"
		// fails on the zero, and a 13-digit number fails on length.
		if (!GF.isBlank(inputvalue) && !inputvalue.trim().matches("[1-9]\\d{4,11}")) {
			errmsg.append("QQ：" + inputvalue + "格式不对" + "     QQ号码为5到12位数字");
			return false;
		}
		return super.validateInputValue(inputvalue, editingRow, editingColumn, errmsg);
	}
}
