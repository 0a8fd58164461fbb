/*
 * Amount input line that rejects negative numbers set as text: it clears the field and shows an
 * error dialog instead of storing the value.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;

public class AmountInputLinePositive extends AmountInputLine {

	private static final long serialVersionUID = 20110602L;

	public AmountInputLinePositive(String s_) {
		super(s_);
	}

	public AmountInputLinePositive(int length_) {
		super(length_);
	}

	public AmountInputLinePositive() {
		super();
	}

	public Amount getAmount() {
		return value;
	}

	public void setText(String text) {

		if (GF.isBlank(text)) {
			super.setText(text);
			return;
		}

		// Non-numeric text is passed on to the parent, which stores it as 0.
		if (GF.isNumerical(text)) {
			if (Double.parseDouble(text) < 0) {
				clear();
				FunctionWindow.displayErrorMesg("折扣不能为负数!");
				return;
			}
		}
		super.setText(text);
	}
}
