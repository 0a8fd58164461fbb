/*
 * Abstract user message that keeps the user id given at construction and reports it as its ID,
 * passing the sync time stamper to DTObject. It also holds a settable table id and user type.
 */
package com.cyvitia.common.transport;

public abstract class DTUserMesg  extends DTObject
{
	private static final long serialVersionUID=20100925L;
	private String tuser_id;
	private int tableID;
	private String tuser_type;
	public DTUserMesg(DTObject.SyncTimeStamper syncTime_, String tuser_id_)
	{
		super(syncTime_);
		tuser_id=tuser_id_;
	}

	/**
	 * Messages built with the same user id report the same ID.
	 */
	@Override
	public String getID()
	{
		return tuser_id;
	}
	
	public int getTableID() {		return tableID;	}

	public void setTableID(int tableID) {		this.tableID = tableID;	}

	public String getTuser_type() {
		return tuser_type;
	}

	public void setTuser_type(String tuser_type) {
		this.tuser_type = tuser_type;
	}
	
}
