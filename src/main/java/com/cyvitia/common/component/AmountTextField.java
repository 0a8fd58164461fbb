/*
 * Number text field for money values; it gives its parent the 0.00 pattern and holds a
 * positive-amount flag that this class stores but never reads.
 */
package com.cyvitia.common.component;

public class AmountTextField extends NumberTextField {

	private static final long serialVersionUID = 20080214L;

	public AmountTextField(){
		super();
	}

	public AmountTextField(int length_) {
		super(length_);
	}

	public AmountTextField(String s) {
		super(s);
	}

	protected String getPattern() {
		return "0.00";
	}
	
	private boolean isPositieAmount;

	public boolean isPositieAmount() {
		return isPositieAmount;
	}

	public void setPositieAmount(boolean isPositieAmount) {
		this.isPositieAmount = isPositieAmount;
	}

}
