package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheData;
import com.pack.utils.cache.CacheDataFactory;

/**
 * Wraps the client's cached objects (CacheableData and the keys of the
 * secondary caches) in the cache entries of the memory caches.
 */
public class SbtCacheDataFactory implements CacheDataFactory {

	@Override
	public CacheData createCacheData(Object o) {
		// Every object is wrapped as it is, with no handling by type.
		return new CacheData(o);
	}
}
