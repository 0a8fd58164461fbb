/*
 * compare always returns 0 and isExpired always returns false, so entries are never ordered or
 * expired. The idle time, 1800 by default, is only stored and returned.
 */
package com.pack.utils.cache;

public class DefaultCachePolicy implements CachePolicy {
	private long maximuIdelTime=1800;
	public DefaultCachePolicy() {
	};
	public DefaultCachePolicy(long maximuIdelTime) {
		this.maximuIdelTime=maximuIdelTime;
	}
	public int compare(CacheData d1, CacheData d2) {
		return 0;
	}

	public boolean isExpired(CacheData d1) {
		return false;
	}

	public void setMaximuIdelTime(long seconds){
		this.maximuIdelTime=seconds;
	}
	public long getMaximuIdelTime(){
		return this.maximuIdelTime;
	}
}
