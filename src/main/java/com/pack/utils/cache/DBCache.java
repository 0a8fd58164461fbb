/*
 * Holds a MemoryCache created under the given cache name.
 */
package com.pack.utils.cache;

public class DBCache {

	Cache memCache = null;


    public DBCache(String cacheName) {
        memCache = new MemoryCache(cacheName);      	
    }

}
