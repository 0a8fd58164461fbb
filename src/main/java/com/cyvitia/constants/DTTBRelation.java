/*
 * Base relation record that links a source order id to a destination order id under its own string
 * id; the merge, split and modify relations extend it. getID returns whatever setID last stored,
 * and null before that.
 */
package com.cyvitia.constants;

import com.cyvitia.common.transport.DTObject;

public class DTTBRelation  extends DTObject{

	private static final long serialVersionUID = 20080904L;
	private String id;
	private String destOrderId;
	private String sourceOrderId;
	public DTTBRelation(SyncTimeStamper syncTime_) {
		super( syncTime_);
	}

	@Override
	public String getID() {
		return id;
	}
	public void setID(String id_) {
		this.id = id_;
	}

	public String getDestOrderId() {
		return destOrderId;
	}


	public void setDestOrderId(String destOrderId) {
		this.destOrderId = destOrderId;
	}


	public String getSourceOrderId() {
		return sourceOrderId;
	}


	public void setSourceOrderId(String sourceOrderId) {
		this.sourceOrderId = sourceOrderId;
	}
	
	
	
	
	

}
