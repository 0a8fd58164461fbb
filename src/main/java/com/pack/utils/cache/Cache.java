package com.pack.utils.cache;

import java.util.Vector;

/**
 * A named store of objects by key: the memory cache, the file cache and the
 * two-tier CacheableDataCache. getCacheType returns 0 for memory, 1 for file
 * and 2 for the two-tier cache.
 */
public interface Cache {

	public Object get(Object key);

	public Object getWithFollowedUpdate(Object key);

	public void update(Object key, Object o);

	public void invalidate(Object key);

	public void invalidateKeys(String Pattern);

	public Vector<Object> getByPattern(String keyPattern_);

	public Vector<String> getKeyStringByPattern(String keyPattern_);

	public void clean();

	public void clean(int threshold);

	public void destroy();

	/**
	 * The policy decides when entries expire and in which order they are evicted.
	 */
	public void setPolicy(CachePolicy policy);

	/**
	 * The factory wraps each object put into a memory cache in its CacheData entry.
	 */
	public void setDataFactory(CacheDataFactory factory);

	public void setOnline(boolean status);

	public void setStorageSize(int storageSize);

	public void setStorageThreshold(int storageThreshold);

	public int getNumItems();

	/**
	 * 0 means memory, 1 means file and 2 means the two-tier cache.
	 */
	public int getCacheType();
}
