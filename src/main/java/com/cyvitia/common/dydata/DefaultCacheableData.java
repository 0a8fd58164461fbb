/*
 * Generic CacheableData that carries one serializable object with a description and a large-data
 * flag, filed under the cache name "DefaultCacheableData".
 */
package com.cyvitia.common.dydata;

import java.io.Serializable;

public class DefaultCacheableData<T extends Serializable> extends CacheableData implements Cloneable {

	/**
	 * Reaches the local cache through dummy; the cast expects the entry under key_ to be this
	 * type.
	 */
	public static DefaultCacheableData<?> findObjectFromCache(Key key_) {
		return (DefaultCacheableData<?>)dummy.findObjectFromLocalCache(key_);
	}

	public DefaultCacheableData(String key_) {
		super(key_);
	}

	public DefaultCacheableData(Key key_) {
		super(key_);
	}

	@Override
	public String getCacheName() {
		return "DefaultCacheableData";
	}

	private T objectToCache;
	private String dataDescription;

	public T getObjectToCache() {
		return objectToCache;
	}

	public void setObjectToCache(T objectToCache) {
		this.objectToCache = objectToCache;
	}

	public void setDataDescription(String dataDescription) {
		this.dataDescription = dataDescription;
	}

	public String getDataDescription() {
		return dataDescription;
	}

	private boolean isDataLarge = false;
	public boolean isDataLarge() {
		return isDataLarge;
	}

	public void setDataLarge(boolean isDataLarge) {
		this.isDataLarge = isDataLarge;
	}
	
	@Override
	protected Object readResolve() {
		return super.readResolve();
	}
	
	/**
	 * Keyed Long.MIN_VALUE and used only as the entry point for findObjectFromCache.
	 */
	private final static DefaultCacheableData<?> dummy = new DefaultCacheableData<Serializable>(new Key(Long.MIN_VALUE));

	private static final long serialVersionUID = 20100413L;
}
