package com.pack.utils.cache;

/**
 * Makes the cache entry that wraps an object put into a memory cache.
 */
public interface CacheDataFactory {

	/**
	 * Throws CacheException when the object cannot be wrapped.
	 */
	public CacheData createCacheData(Object o) throws CacheException;
}
