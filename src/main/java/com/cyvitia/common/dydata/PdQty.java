/*
 * Quantity for stocktaking rows that records, besides its value, whether a count was entered.
 * Every numeric setter and every increase or decrease marks it as set. setValue(Object) clears the
 * flag when the value is blank. The flag changes how a zero value is displayed, when the quantity
 * counts as empty, and whether two quantities are equal.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

/**
 * 这一类是数量，是盘点单据行封装对象
 */
public class PdQty extends Qty {

	/**
	 * 构造函数
	 * 
	 * @param text_
	 */
	public PdQty(String text_) {
		super(text_);
	}

	/**
	 * 构造函数
	 * 
	 * @param value_
	 */
	public PdQty(float value_) {
		super(value_);
	}

	/**
	 * private 构造函数
	 */
	private PdQty() {
		super();
	}

	protected PdQty getNewInstance() {
		return new PdQty();
	}

	public PdQty clone() {
		// The flag is copied too, so a quantity that was not counted stays that way in the clone.
		PdQty rtn = new PdQty();
		rtn.value = this.value;
		rtn.setted = this.setted;
		return rtn;
	}

	public static final String NOT_SETTED_DESPLAY = "不盘点";

	/**
	 * Starts true; only setValue(Object) with a blank value sets it to false.
	 */
	private boolean setted = true;

	public String toString() {
		// Only a zero value looks at the flag: it shows "0" when set and NOT_SETTED_DESPLAY when
		// not; any other value uses the Amount text.
		if (value == 0l) {
			if (setted)
				return "0";
			else
				return NOT_SETTED_DESPLAY;
		} else
			return super.toString();
	}

	public boolean isEmpty() {
		boolean rtn = super.isEmpty();
		// Empty only when the superclass reports empty and the quantity was never set, so a set
		// quantity is never reported empty here.
		if (rtn && !setted) {
			return true;
		}
		return false;
	}

	public void increased(Amount d_) {
		setted = true;
		super.increased(d_);
	}

	public void increased(float value_) {
		setted = true;
		super.increased(value_);
	}

	public void decreased(Amount d_) {
		setted = true;
		super.decreased(d_);
	}

	public void decreased(float value_) {
		setted = true;
		super.decreased(value_);
	}

	public void setValue(float value_) {
		setted = true;
		super.setValue(value_);
	}

	public void setValue(int value_) {
		setted = true;
		super.setValue(value_);
	}

	/**
	 * 判断当前对象的值是否为空值，即未填写数量
	 * 
	 * @return
	 */
	public boolean isValueBlank() {
		// Compares the raw value with Amount.NULL and ignores the set flag.
		if (this.value == Amount.NULL.floatValue()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Amount a_) {
		if(this==a_){
			return true;
		}
		boolean rtn_= super.equals(a_);
		if(!rtn_)
			return false;
		// Only another PdQty with the same flag can be equal; any other Amount type returns false
		// even when the values match.
		if(a_ instanceof PdQty){
			rtn_ = ((PdQty)a_).setted==this.setted;
		}else{
			return false;
		}
		return rtn_;
	}

	public void setValue(Object value_) {
		// A blank value marks the quantity as not set; any other value marks it as set.
		super.setValue(value_);
		// The flag is assigned after super.setValue, so it reflects value_ whichever setters the
		// superclass call passes through.
		if (GF.isBlank(value_)) {
			setted = false;
		} else {
			setted = true;
		}
	}

	public boolean isSetted() {
		return setted;
	}


	private static final long serialVersionUID = 20090716L;
}
