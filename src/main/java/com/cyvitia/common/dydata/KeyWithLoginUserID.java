/*
 * Extends Key so that identity includes the id of the user logged in when the key was built.
 * equals, hashCode and toString are final and all read getUsageValue, so subclasses choose what is
 * compared by overriding that one method.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;

public class KeyWithLoginUserID extends Key{
	/**
	 * Set after Key's constructor has run, so it stays fixed even if the logged-in user changes
	 * later.
	 */
	private final int tloginuser_id = SBTCtapi.getLoginUserID();
	private static final long serialVersionUID = 20091223;
	public KeyWithLoginUserID(long value_) {
		super(value_);
	}
	public int getTloginuser_id() {
		return tloginuser_id;
	}
	protected Object getUsageValue(){
		return getValue();
	}
	@Override
	final public boolean equals(Object o_) {
		if (this == o_) { // optimized for self check
			return true;
		}else if (o_ instanceof KeyWithLoginUserID) {
			KeyWithLoginUserID tblObj_ = ((KeyWithLoginUserID) o_);
			// Both the user id and the usage values must match; unlike Key.equals, the timestamp
			// plays no part.
			if (tloginuser_id == tblObj_.tloginuser_id && GF.isSameObject(getUsageValue(), tblObj_.getUsageValue())) {
				return true;
			}
		}
		return false;
	}

	@Override
	final public int hashCode() {
		if (getUsageValue() == null) {
			return 0;
		}
		return getUsageValue().hashCode();
	}
	@Override
	final public String toString() {
		Object usageValue = getUsageValue();
		if(usageValue==null){
			Exception e = new Exception("null usage value found for "+getClass().getName());
			GF.logMesg(e);
			return "";
		}
		// For example, value 42 and user 7 give "42@7".
		return (usageValue + "@" + tloginuser_id);
	}
}
