package com.pack.utils.cache;

import java.util.Comparator;

/**
 * Orders cache entries the way the cache's policy ranks them.
 */
public class CacheComparator implements Comparator<CacheData> {

	private CachePolicy policy;

	public CacheComparator() {
	}

	/**
	 * Passing null makes every pair compare equal, so an ordering by this comparator leaves all
	 * entries tied.
	 */
	public void setPolicy(CachePolicy policy) {
		this.policy = policy;
	}

	/**
	 * Without a policy all entries rank equal.
	 */
	public int compare(CacheData d1, CacheData d2) {
		if (policy == null) {
			return 0;
		}
		return policy.compare(d1, d2);
	}
}
