/*
 * Carries a paper size: a name, and width and height as strings. The constructor takes only the
 * name; the numeric id is set separately, so getID returns "0" until setSheetSpec_id is called.
 */
package com.cyvitia.common.transport;

/**
 * 纸张规格传输对象：名称、宽度和高度（毫米）。
 */
public class DTSheetSpec extends DTObject {

	private static final long serialVersionUID = 20100419L;

	/**
	 * 服务端ID，客户端的键值与它保持一致
	 */
	private long sheetSpec_id;
	private String name;
	private String width;
	private String height;

	public DTSheetSpec(SyncTimeStamper syncTime_, String name_) {
		super(syncTime_);
		this.name = name_;
	}

	@Override
	public String getID() {
		// Turns the numeric id into text to match the String id type of getID.
		return String.valueOf(sheetSpec_id);
	}

	public long getSheetSpec_id() {
		return sheetSpec_id;
	}

	public void setSheetSpec_id(long sheetSpec_id) {
		this.sheetSpec_id = sheetSpec_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
