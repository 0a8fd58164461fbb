/*
 * Carries one order show's record between client and server: an id fixed at construction, plus a
 * number, name, address, city and state as selection items, start and end times as strings, and
 * creation and modification times. The constructor's id is what getID returns, and it has no
 * setter, so it stays the same for the object's life. Every other field starts as null and is
 * filled in afterwards through its setter.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.component.SBTSelectionItem;

import java.util.Date;

/**
 * 订货会传输对象
 */
public class DTOrderShow extends DTObject {

	private static final long serialVersionUID = 20100301L;

	private String show_id;
	private String show_no;
	private String show_name;
	private String addr;
	private SBTSelectionItem city;
	private SBTSelectionItem state;
	private String start_time;
	private String end_time;
	/**
	 * time_modified is a Date while time_created is a String, so the two need different handling
	 * when they are compared or formatted.
	 */
	private Date time_modified;
	private String time_created;

	public DTOrderShow(SyncTimeStamper syncTime_, String show_id_) {
		super(syncTime_);
		this.show_id = show_id_;
	}

	@Override
	public String getID() {
		return show_id;
	}

	public String getShow_no() {
		return show_no;
	}

	public void setShow_no(String show_no) {
		this.show_no = show_no;
	}

	public String getShow_name() {
		return show_name;
	}

	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public SBTSelectionItem getCity() {
		return city;
	}

	public void setCity(SBTSelectionItem city) {
		this.city = city;
	}

	public SBTSelectionItem getState() {
		return state;
	}

	public void setState(SBTSelectionItem state) {
		this.state = state;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public Date getTime_modified() {
		return time_modified;
	}

	public void setTime_modified(Date time_modified) {
		this.time_modified = time_modified;
	}

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}
}
