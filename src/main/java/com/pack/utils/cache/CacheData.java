package com.pack.utils.cache;

/**
 * One entry of a memory cache: the cached object with its key, its times
 * (creation, last access, last modification, all in milliseconds) and its
 * access and modification counts.
 */
public class CacheData {

	private Object key;
	private Object data;
	private long creationTime;
	private long lastAccessedTime;
	private long lastModifiedTime;
	private int accessCount;
	private int modifyCount;

	public CacheData() {
	}

	/**
	 * The key, times and counts are left at null or 0 for the caller to set.
	 */
	public CacheData(Object data) {
		this.data = data;
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Drops the cached object, letting it know through doAfterRemoved.
	 */
	public void removeData() {
		// The entry is emptied before the hook runs, so the hook sees it already empty and a
		// nested removeData calls no hook again.
		Object old_ = data;
		data = null;
		// instanceof is false for null, so removing an already empty entry calls no hook. The
		// hook's result is ignored.
		if (old_ instanceof CacheDataManagement) {
			((CacheDataManagement) old_).doAfterRemoved();
		}
	}

	public long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}

	public long getLastAccessedTime() {
		return lastAccessedTime;
	}

	public void setLastAccessedTime(long lastAccessedTime) {
		this.lastAccessedTime = lastAccessedTime;
	}

	public long getLastModifiedTime() {
		return lastModifiedTime;
	}

	public void setLastModifiedTime(long lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public void incAccessCount() {
		accessCount++;
	}

	public void resetAccessCount() {
		accessCount = 0;
	}

	public void incModifyCount() {
		modifyCount++;
	}

	public void resetModifyCount() {
		modifyCount = 0;
	}

	/**
	 * Shows only the key, as "null" when none is set.
	 */
	public String toString() {
		return String.valueOf(key);
	}
}
