/*
 * Keeps the last-modified timestamp of each named table in a plain HashMap. getTimestamp returns
 * null for a name that was never updated, and updateTimestamp replaces any earlier value.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.HashMap;

public class RegisteredPropertyModifiedTime implements Serializable{
	private final HashMap<String, Long> timeStampMap=new HashMap<String, Long>();
	private static final long serialVersionUID = 20120303L;
	
	public Long getTimestamp(String table_name_){
		return timeStampMap.get(table_name_);
	}

	public void updateTimestamp(String table_name_, Long timeStamp_) {
		timeStampMap.put(table_name_,timeStamp_);
	}

}
