package com.cyvitia.common.transport;

/**
 * 产品自定义属性传输对象：属性名称、类型、备注以及是否必填。
 */
public class DTProductDynaProperty extends DTObject {

	private static final long serialVersionUID = 20100528L;

	/**
	 * A new property has a negative key until the server gives it an ID.
	 */
	private long key;
	private String propertyName;
	private int propertyType;
	private String comment;
	private boolean must;

	public DTProductDynaProperty(SyncTimeStamper syncTime_, long key_) {
		super(syncTime_);
		this.key = key_;
	}

	@Override
	public String getID() {
		// The key as decimal text, e.g. -3 gives "-3"; it follows setKey, so the ID changes
		// whenever the key is replaced.
		return String.valueOf(key);
	}

	public long getKey() {
		return key;
	}

	/**
	 * After this, getID returns a different value, so anything that stored the old ID no longer
	 * matches this object.
	 */
	public void setKey(long key_) {
		this.key = key_;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public int getPropertyType() {
		return propertyType;
	}

	public void setPropertyType(int propertyType) {
		this.propertyType = propertyType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	/**
	 * Copies the values of another property into this one; the key and sync time stay.
	 */
	public void parse(DTProductDynaProperty source_) {
		// A null source_ throws NullPointerException here, before anything is copied.
		this.propertyName = source_.propertyName;
		this.propertyType = source_.propertyType;
		this.comment = source_.comment;
		this.must = source_.must;
	}
}
