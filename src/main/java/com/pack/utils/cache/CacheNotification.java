package com.pack.utils.cache;

/**
 * Told when entries of a cache are invalidated, so that copies held
 * elsewhere can be dropped too.
 */
public interface CacheNotification {

	/**
	 * The key is the one invalidated within the named cache.
	 */
	public void notifyInvalidated(String cacheName, Object key);
}
