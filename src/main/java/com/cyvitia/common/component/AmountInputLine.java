/*
 * Numeric input line for money values formatted with the pattern 0.00, backed by an Amount that is
 * created on first use and updated in place afterwards. setText and setValue parse the input,
 * store it in the Amount and write the Amount's text back to the field. getText re-reads the field
 * into the Amount before returning.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.Amount;

public class AmountInputLine extends NumericalInputLine {

	private static final long serialVersionUID = 20080212L;

	public AmountInputLine(String s_) {
		super(s_);
	}

	public AmountInputLine(int length_) {
		super(length_);
	}

	public AmountInputLine() {
		super();
	}

	protected String getPattern() {
		return "0.00";
	}

	public Amount getAmount() {
		return value;
	}

	@Override
	public void setValue(float value_) {
		setValueOnly(value_);
		if (value != null)
			super.setText(value.toString());
		toFireValueChangedEvent = false;
		fireValueChangedEvent();
		toFireValueChangedEvent = true;
	}

	private void setValueOnly(float value_) {
		if (value == null)
			value = new Amount(value_);
		else
			value.setValue(value_);
	}

	/**
	 * Blank or non-numeric text stores 0, so "abc" becomes 0.0 instead of raising an error.
	 */
	private void setValueOnly(String svalue_) {
		float fvalue_ = 0.0f;
		if (GF.isBlank(svalue_))
			fvalue_ = 0.0f;
		else if (GF.isNumerical(String.valueOf(svalue_)))
			fvalue_ = Float.parseFloat(svalue_.toString());
		setValueOnly(fvalue_);
	}

	/**
	 * Same parsing rule as for text: blank or non-numeric input sets 0 and still fires the change
	 * event through setValue(float).
	 */
	public void setValue(Object value_) {
		float fvalue_ = 0.0f;
		if (GF.isBlank(value_))
			setValue(0.0f);
		else {
			if (GF.isNumerical(String.valueOf(value_)))
				fvalue_ = Float.parseFloat(value_.toString());

			setValue(fvalue_);
		}
	}

	/**
	 * A String argument resolves to setValue(Object), so the text is parsed and normalised before
	 * it reaches the field.
	 */
	public void setText(String text) {
		setValue(text);
		if (value != null)
			super.setText(value.toString());
	}

	/**
	 * Parses whatever is typed at the moment, so the result is the normalised Amount text rather
	 * than the raw input.
	 */
	public String getText() {
		setValueOnly(super.getText());
		return toString();
	}

	public String toString() {
		String rtn;
		if (value == null)
			rtn = "";
		else
			rtn = value.toString();
		return rtn;
	}

	protected Amount value;
}
