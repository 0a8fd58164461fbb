/*
 * Mutable boolean holder that compares equal to another wrapper or a Boolean with the same value.
 */
package com.cyvitia.common.dydata;

public class BooleanWrapper {
	
	public BooleanWrapper() {
	}
	
	public BooleanWrapper(boolean value_) {
		value=value_;
	}
	
	@Override
	public int hashCode() {
		// A constant hash keeps equal objects on equal hashes even though the value can change
		// after insertion.
		return 0;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof BooleanWrapper) {
			return value==((BooleanWrapper)o).value;
		}else if (o instanceof Boolean) {
			return value==((Boolean)o).booleanValue();
		}else{
			return false;
		}
	}
	
	public void setValue(boolean value_) {
		value=value_;
	}
	
	public boolean getValue() {
		return this.value;
	}
	
	private boolean value;

	private static final long serialVersionUID = 20061217L;
	
}
