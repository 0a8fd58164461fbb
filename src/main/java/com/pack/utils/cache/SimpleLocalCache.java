/*
 * Holds one Serializable object together with the key and cache-folder name it is stored under.
 * save and read look up the CacheableDataCache that CacheManager.TheInstance returns for the
 * folder and pass it the key.
 */
package com.pack.utils.cache;

import com.cyvitia.common.dydata.Key;

import java.io.Serializable;

/**
 * 
 * <p>
 * Description: 提供以对象为单位的操作,无需进行对象的提升, 就可以实现对象在本地缓存的操作
 * </p>
 * 
 */

public class SimpleLocalCache implements Serializable {

	private final String cacheFolder;

	private final Key key;

	private Serializable objectToCache;

	// 决定是否本缓存内对象的类是否发生了变化
	private final static long serialVersionUID = 20100214L;

	/**
	 * 需要指定一个KEY作为唯一标识
	 * 
	 * @param key
	 */
	public SimpleLocalCache(String cacheFolder, Key key) {
		this.key = key;
		this.cacheFolder = cacheFolder;
	}

	public Object getObjectToCache() {
		return objectToCache;
	}

	public void setObjectToCache(Serializable objectToCache) {
		this.objectToCache = objectToCache;
	}

	public String getCacheFolder() {
		return cacheFolder;
	}

	public Key getKey() {
		return key;
	}

	public boolean save() {
		CacheableDataCache cc_ = CacheManager.TheInstance
				.get(cacheFolder);
		// Returns the flag that saveToFile reports.
		boolean rtn = cc_.saveToFile(key, objectToCache);
		return rtn;
	}

	public Object read() {
		CacheableDataCache cc_ = CacheManager.TheInstance
				.get(cacheFolder);
		// Reads by key alone and does not update objectToCache.
		Object rtn = cc_.readFromFile(key);
		return rtn;
	}
}
