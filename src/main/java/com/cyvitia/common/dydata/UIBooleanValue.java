/*
 * Wraps a possibly null Boolean for a UI component; blankness is decided by GF.isBlank, and a null
 * value prints as "false".
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

import java.io.Serializable;

/**
 * 
 * 外观属性值数据对象
 * 
 */
public class UIBooleanValue implements UIComponentValue, Serializable {

	private Boolean value;
	

	public UIBooleanValue(){
		// Defaults to false rather than null.
		this(false);
	}

	public UIBooleanValue(Boolean v){
		value=v;
	}

	public Boolean getValue() {
		return value;
	}

	public void setValue(Boolean value) {
		this.value = value;
	}

	@Override
	public  boolean isValueBlank(){
		return GF.isBlank(value);
	}
	
	@Override
	public String toString() {
		if (value== null) {
			return "false";
		}
		return value.toString();
	}

	@Override
	public Clonable clone() {
		UIBooleanValue rtn=new UIBooleanValue();
		// Overwrites the false default so that a null value is copied as null.
		rtn.value=value;
		return rtn;
	}
	

	private static final long serialVersionUID = 20100401L;

}
