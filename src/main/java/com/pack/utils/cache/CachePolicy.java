package com.pack.utils.cache;

/**
 * Decides when a cache entry has expired and in which order entries are
 * evicted. compare returns -1 when d1 should move up (be kept longer), 1 when
 * it should move down and 0 when both rank equal. Idle times are in seconds.
 */
public interface CachePolicy {

	public int compare(CacheData d1, CacheData d2);

	public boolean isExpired(CacheData d1);

	/**
	 * Seconds, whereas the CacheData times are in milliseconds.
	 */
	public void setMaximuIdelTime(long seconds);

	public long getMaximuIdelTime();
}
