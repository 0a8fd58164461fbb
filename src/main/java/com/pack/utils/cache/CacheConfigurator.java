package com.pack.utils.cache;

/**
 * Sets up a cache (policy, size, threshold) once it has been built.
 */
public interface CacheConfigurator {

	/**
	 * Called with the cache once it is built, to set its policy, size and threshold.
	 */
	public void configCache(Cache cache);
}
