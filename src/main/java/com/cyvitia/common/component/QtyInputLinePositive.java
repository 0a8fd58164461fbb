/*
 * Quantity input line that refuses non-positive numbers. Key checks run the inherited format rules
 * first, then reject Ctrl keystrokes and negative text with a popup. setValue and setText clear
 * the field and show an error for zero or negative numbers instead of storing them.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

public class QtyInputLinePositive extends QtyInputLine
{
	private static final long serialVersionUID = 20080212L;

	public QtyInputLinePositive(String s_)
	{
		super(s_);
	}

	public QtyInputLinePositive(int length_)
	{
		super(length_);
	}

	public QtyInputLinePositive()
	{
		super();
	}

	@Override
	protected boolean hasValidNumberFormat(KeyEvent e, boolean isIntegerOnly, List<Character> escapeCharList)
	{
		boolean rtn_ = super.hasValidNumberFormat(e, isIntegerOnly, escapeCharList);
		if (rtn_)
		{
			// Only a modifier state of exactly Ctrl is refused here; Ctrl combined with other
			// modifiers passes this test.
			if (e.getModifiers() == InputEvent.CTRL_MASK) return false;
			String text_ = textfield.getText();
			// Only numeric text is checked here; other text is left to the superclass rules.
			if (GF.isNumerical(text_) && Double.parseDouble(text_) < 0)
			{
				MessagePopup.popup(this, "请输大于0的值!");
				rtn_ = false;
			}
		}
		return rtn_;
	}

	public void setValue(Object v_)
	{
		// v_ must not be null, since toString is called on it directly.
		String text = v_.toString();
		// Zero is rejected here, although the key check only rejects values below zero.
		if (GF.isNumerical(text) && Double.parseDouble(text) <= 0)
		{
			clear();
			FunctionWindow.displayErrorMesg("数值不能小于0 !");
		}
		else
			super.setValue(text);
	}

	public void setText(String text)
	{
		if (GF.isNumerical(text) && Double.parseDouble(text) <= 0)
		{
			clear();
			FunctionWindow.displayErrorMesg("数值不能小于0 !");
		}
		else
			super.setText(text);
	}
}
