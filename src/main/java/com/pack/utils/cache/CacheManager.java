package com.pack.utils.cache;

import com.cyvitia.common.transport.CSF;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the client's named two-tier caches (memory + file). It is also
 * run periodically by the scheduler to drop the memory entries that have been
 * idle too long or exceed the cache sizes.
 */
public class CacheManager implements Runnable {

	public static final CacheManager TheInstance = new CacheManager();

	private final ConcurrentHashMap<String, CacheableDataCache> cacheMap = new ConcurrentHashMap<String, CacheableDataCache>();

	/**
	 * Use TheInstance.
	 */
	private CacheManager() {
	}

	/**
	 * The cache of the given name, created on first use.
	 */
	public CacheableDataCache get(String cacheName) {
		// The unlocked read is the fast path. The second read under the lock ensures that two
		// threads never build two caches for one name.
		CacheableDataCache rtn = cacheMap.get(cacheName);
		if (rtn == null) {
			synchronized (cacheMap) {
				rtn = cacheMap.get(cacheName);
				if (rtn == null) {
					rtn = new CacheableDataCache(cacheName);
					cacheMap.put(cacheName, rtn);
				}
			}
		}
		return rtn;
	}

	private ArrayList<CacheableDataCache> getAllCaches() {
		// A copy, so the loops below are not affected by caches added or cleared meanwhile.
		return new ArrayList<CacheableDataCache>(cacheMap.values());
	}

	/**
	 * Empties the memory tier of every cache; the cache files are kept.
	 */
	public void destroyMemoryCache() {
		ArrayList<CacheableDataCache> caches_ = getAllCaches();
		for (int i = 0; i < caches_.size(); i++) {
			caches_.get(i).destroy(CacheableDataCache.Mode.MEMORY_ONLY);
		}
	}

	/**
	 * Forgets every cache, so the next get builds a new one over the files.
	 */
	public void cleanMaps() {
		synchronized (cacheMap) {
			// Caches already handed out stay usable, but run no longer cleans them.
			cacheMap.clear();
		}
	}

	public void run() {
		ArrayList<CacheableDataCache> caches_ = getAllCaches();
		for (int i = 0; i < caches_.size(); i++) {
			// A failing cache is logged and the rest are still cleaned. An exception escaping run
			// would end a periodic schedule.
			try {
				caches_.get(i).clean();
			} catch (Throwable e) {
				CSF.logMesg(e);
			}
		}
	}
}
