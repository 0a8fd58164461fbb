/*
 * Returns a new CacheData each time and ignores the object argument.
 */
package com.pack.utils.cache;

public class DefaultCacheDataFactory implements CacheDataFactory {

    @Override
    public CacheData createCacheData(Object o) {
        return new CacheData();
    }
}
