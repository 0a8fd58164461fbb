/*
 * A category transfer object whose id is an int, exposed both as a number and as a string.
 */
package com.cyvitia.common.transport;

/**
 * 类别传输对象：保存成功后带回类别ID。
 */
public class DTCategory extends DTObject {

	private static final long serialVersionUID = 20100707L;

	private int ttyp_id;

	public DTCategory(SyncTimeStamper syncTime_, int ttyp_id_) {
		super(syncTime_);
		this.ttyp_id = ttyp_id_;
	}

	@Override
	public String getID() {
		// Returns the int in string form, for example 12 gives "12".
		return String.valueOf(ttyp_id);
	}

	public int getTtyp_id() {
		return ttyp_id;
	}
}
