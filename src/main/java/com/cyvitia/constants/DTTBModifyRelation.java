/*
 * Relation record for a modification that adds nothing to the inherited id and the source and
 * destination order ids.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.DTObject;

public class DTTBModifyRelation extends DTTBRelation {
	private static final long serialVersionUID = 20080904L;
	public DTTBModifyRelation(DTObject.SyncTimeStamper syncTime_) {
		super(syncTime_);
	}
}
