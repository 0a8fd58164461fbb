/*
 * Relation record for a merge; on top of the inherited id, source and destination order ids, it
 * carries a list of source order ids that is stored and returned as given.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.DTObject;

import java.util.ArrayList;

public class DTTBMergeRelation extends DTTBRelation {
	private static final long serialVersionUID = 20080904L;
	private ArrayList<String> sourceOrderList;
	public DTTBMergeRelation(DTObject.SyncTimeStamper syncTime_) {
		super(syncTime_);
	}
	
	public ArrayList<String> getSourceOrderList() {
		return sourceOrderList;
	}
	public void setSourceOrderList(ArrayList<String> sourceOrderList) {
		this.sourceOrderList = sourceOrderList;
	}

}
