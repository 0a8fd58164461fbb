/*
 * Checks a mobile-phone cell before the parent editor's own checks run. Blank input passes this
 * check. Any other input, once trimmed, must be a 1 followed by exactly ten digits.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.TextInputLine;

/**
 * 移动电话的单元编辑器：可以不填，填了必须是1开头的11位数字。
 */
public class JTableCellPhoneEditor extends JTableCellEditor {
	private static final long serialVersionUID = 20130817L;

	public JTableCellPhoneEditor(JTableObject jtable_, TextInputLine theLine_) {
		super(jtable_, theLine_);
	}

	@Override
	protected boolean validateInputValue(String inputvalue, int editingRow, int editingColumn, StringBuffer errmsg) {
		// For example, " 13912345678 " trims to eleven digits starting with 1 and passes on to the
		// parent. "23912345678" fails, so errmsg gets the message, false is returned and the
		// parent check is skipped.
		if (!GF.isBlank(inputvalue) && !inputvalue.trim().matches("1\\d{10}")) {
			errmsg.append("移动电话：" + inputvalue + "格式不对" + "     正确格式为11位数字 如 : 13912345678");
			return false;
		}
		return super.validateInputValue(inputvalue, editingRow, editingColumn, errmsg);
	}
}
