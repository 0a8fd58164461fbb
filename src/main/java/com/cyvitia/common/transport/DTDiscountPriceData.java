/*
 * Describes one discount price package: its name, description, begin and end dates, company id,
 * status text, a client-discount flag, the ids of assigned users and its list of items. The
 * package is identified by a long key fixed at construction, and getID renders that key as a
 * decimal string, so a key of 42 gives the ID "42". The item list and the user-id vector are
 * stored and returned as the same references, so changes made through a getter's result show up in
 * this object.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

import java.util.ArrayList;
import java.util.Vector;

public class DTDiscountPriceData extends DTObject {

	private static final long serialVersionUID = 20090414L;

	private String name;

	private String desc;

	private SBTDate beginDate;

	private SBTDate endDate;

	private int company_id;

	private String status;
	
	private boolean isClientDiscount = false;

	private long key;
	
	private Vector<Integer> assignedTuserIDs;
	
	public Vector<Integer> getAssignedTuserIDs() {
		return assignedTuserIDs;
	}

	public void setAssignedTuserIDs(Vector<Integer> assignedTuserIDs) {
		this.assignedTuserIDs = assignedTuserIDs;
	}

	private ArrayList<DTDiscountPriceItem> items;

	/**
	 * The key has no setter, so this is the only place it can be chosen, and getID stays stable
	 * for the object's life.
	 */
	public DTDiscountPriceData(SyncTimeStamper syncTime_, long key) {
		super(syncTime_);
		this.key = key;
	}

	public long getKey() {
		return key;
	}
	
	@Override
	public String getID() {
		return Long.toString(key);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public SBTDate getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(SBTDate beginDate) {
		this.beginDate = beginDate;
	}

	public SBTDate getEndDate() {
		return endDate;
	}

	public void setEndDate(SBTDate endDate) {
		this.endDate = endDate;
	}

	public ArrayList<DTDiscountPriceItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<DTDiscountPriceItem> items) {
		this.items = items;
	}

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isClientDiscount() {
		return isClientDiscount;
	}

	public void setClientDiscount(boolean isClientDiscount) {
		this.isClientDiscount = isClientDiscount;
	}

}
