/*
 * An announcement transfer object with a numeric id and text fields for the title, description,
 * detail and sender name. Only the id is set at construction; the other fields are filled in
 * through setters.
 */
package com.cyvitia.common.transport;

/**
 * 公告传输对象
 */
public class DTAnnounce extends DTObject {

	private static final long serialVersionUID = 20110315L;

	private long announce_id;
	private String title;
	private String desc;
	private String detail;
	private String sender_name;

	/**
	 * A new announcement has no id yet and is created with -1.
	 */
	public DTAnnounce(SyncTimeStamper syncTime_, long announce_id_) {
		super(syncTime_);
		this.announce_id = announce_id_;
	}

	@Override
	public String getID() {
		// The long id becomes the string id, so the new-announcement value -1 gives "-1".
		return String.valueOf(announce_id);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getSender_name() {
		return sender_name;
	}

	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
}
