package com.pack.utils.cache;

import com.cyvitia.common.dydata.Key;

/**
 * Hooks a cached object gets from the caches: before it is first added to a
 * memory cache, after it is removed from one, and when it has been read back
 * from its cache file; and its state as cached data: whether it is being
 * edited and whether its content has been filled in.
 */
public interface CacheDataManagement {

	public boolean doBeforeAdded();

	/**
	 * CacheData.removeData calls this after clearing the entry and ignores the result.
	 */
	public boolean doAfterRemoved();

	public void actionOnRestoredFromFile(Key theKey);

	public boolean isBeingEdited();

	public boolean isPopulated();
}
