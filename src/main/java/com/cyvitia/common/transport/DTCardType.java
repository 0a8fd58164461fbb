/*
 * A membership card type transfer object keyed by cardtype_id. Its name, packed discount text and
 * modification time are set after construction.
 */
package com.cyvitia.common.transport;

import java.util.Date;

/**
 * 会员卡类型传输对象
 */
public class DTCardType extends DTObject {

	private static final long serialVersionUID = 201001171L;

	private String cardtype_id;
	private String cardtype_name;
	/**
	 * Discount, required points and promoted card type packed into one text separated by
	 * commas, e.g. "0.9,500,3".
	 */
	private String cardtype_discont;
	/**
	 * The Date is stored and returned as the same object with no copy, so changing the returned
	 * Date changes this object.
	 */
	private Date time_modified;

	public DTCardType(SyncTimeStamper syncTime_, String cardtype_id_) {
		super(syncTime_);
		this.cardtype_id = cardtype_id_;
	}

	@Override
	public String getID() {
		return cardtype_id;
	}

	public String getCardtype_name() {
		return cardtype_name;
	}

	public void setCardtype_name(String cardtype_name) {
		this.cardtype_name = cardtype_name;
	}

	public String getCardtype_discont() {
		return cardtype_discont;
	}

	public void setCardtype_discont(String cardtype_discont) {
		this.cardtype_discont = cardtype_discont;
	}

	public Date getTime_modified() {
		return time_modified;
	}

	public void setTime_modified(Date time_modified) {
		this.time_modified = time_modified;
	}
}
