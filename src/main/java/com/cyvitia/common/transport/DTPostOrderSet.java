/*
 * Holds one posting setting: for the order kind named by seriaID, code and name, whether posting
 * checks inventory. seriaID is set once in the constructor, has no setter, and is returned by both
 * getID and getSeriaID. checkPost stays false until it is set.
 */
package com.cyvitia.common.transport;

/**
 * 单据过帐设置：某一类单据过帐时是否检查库存。
 */
public class DTPostOrderSet extends DTObject {

	private static final long serialVersionUID = 20100801L;

	private String seriaID;
	private String code;
	private String name;
	private boolean checkPost;

	public DTPostOrderSet(SyncTimeStamper syncTime_, String seriaID_) {
		super(syncTime_);
		this.seriaID = seriaID_;
	}

	@Override
	public String getID() {
		return seriaID;
	}

	public String getSeriaID() {
		return seriaID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCheckPost() {
		return checkPost;
	}

	public void setCheckPost(boolean checkPost) {
		this.checkPost = checkPost;
	}
}
