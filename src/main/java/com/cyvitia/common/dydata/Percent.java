/*
 * Percentage stored as a fraction. Strings ending in % are divided by 100, other strings are
 * parsed by Amount, and null or blank input becomes 0. Display multiplies by 100, formats the
 * result and appends %.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.NumberValueData;

/**
 * <b>功能:</b> <b> 百分比 </b><br>
 * <b>说明:</b> 百分比类,内部数据按小数格式储存,如50%储存为0.50<br>
 * 
 */
public class Percent extends Amount {
	private static final long serialVersionUID = 20090119L;
	/**
	 * 构造函数
	 * 
	 * @param value_
	 */
	public Percent(float value_) {
		super(value_);
	}

	/**
	 * 构造函数
	 * 
	 * @param value_
	 */
	public Percent(String value_) {
		// The String overload is chosen here, so a text ending in % is divided by 100.
		setValue(value_);
	}

	private Percent() {
		super();
	}

	protected Amount getNewInstance() {
		return new Percent();
	}

	public void setValue(Object value_) {
		if (value_ == null) {
			// Null is stored as 0 rather than rejected.
			setValue(0.0F);
		} else {
			if (value_ instanceof Number) {
				setValue(((Number) value_).floatValue());
			} else if (value_ instanceof NumberValueData) {
				setValue(((NumberValueData) value_).floatValue());
			} else {
				// Any other object goes through its text form and the string parser.
				setValue(String.valueOf(value_));
			}

		}
	}

	public void setValue(String value_) {
		if (GF.isBlank(value_)) {
			setValue(0.0F);
		} else {
			value_ = value_.trim();
			// For "21%", the digits "21" are parsed and 21 / 100 stores about 0.21; without %,
			// "0.21" is passed to Amount unchanged.
			if (value_.charAt(value_.length() - 1) == '%') {
				String digitStr = value_.substring(0, value_.length() - 1);
				float value = GF.parseFloat(digitStr);
				setValue(value / 100.0F);
			} else
				super.setValue(value_);
		}
	}
	
	public String toString(){
		return getDisplay(floatValue());
	}

	/**
	 * @param value
	
	 * @return String**/
	public static String getDisplay(float value) {
		return getDisplay(value,"0.0");
	}
	public static String getDisplay(float value,String pattern) {
		// Multiplies by 100 before formatting, so a stored 0.5 is formatted as 50 and then
		// followed by %.
		return GF.convertFloat2String(value * 100.0F,pattern) + "%";
	}
	

	
	
	
	
	/**
	 * Prints four percentages built from a float, a decimal string, a % string and the value 1.0.
	 */
	public static void main(String args[]){
		Percent p1 = new Percent(0.2099999f);
		Percent p2 = new Percent("0.208978");
		Percent p3 = new Percent("21%");
		Percent p4 = new Percent(1.0f);
		System.out.println("p1:"+p1+"\n"+"p2:"+p2+"\n"+"p3:"+p3+"\n"+"p4:"+p4);
	}

	
}
