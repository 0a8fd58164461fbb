/*
 * Relation record for a split; it adds a list of destination order ids to the inherited single ids
 * and stores and returns the list as given.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.DTObject;

import java.util.ArrayList;

public class DTTBSplitRelation extends DTTBRelation {
	private ArrayList<String> destOrderList;
	private static final long serialVersionUID = 20080904L;

	public DTTBSplitRelation(DTObject.SyncTimeStamper syncTime_) {
		super(syncTime_);
	}
	
	public ArrayList<String> getDestOrderList() {
		return destOrderList;
	}
	public void setDestOrderList(ArrayList<String> destOrderList) {
		this.destOrderList = destOrderList;
	}

}
