/*
 * configCache leaves the cache unchanged. loadCachePolicy creates a policy by reflection from a
 * class name.
 */
package com.pack.utils.cache;

public class DefaultCacheConfigurator implements CacheConfigurator {
    public void configCache(Cache cache) {
    }

    private static final String CACHE_POLICY="/cache/policy";
    private static final String CACHE_SIZE="/cache/size";
    private static final String CACHE_THRESHOLD="/cache/threshold";

    private static final String DEFAULT_STORAGE_SIZE = "500";
    private static final String DEFAULT_STORAGE_THRESHOLD = "100";
    /**
     * Returns null if the class is missing, cannot be linked or accessed, or cannot be
     * instantiated.
     */
    private static CachePolicy loadCachePolicy(String className) {
        try {
            Class c = Class.forName(className);
            return(CachePolicy)c.newInstance();
        } catch (LinkageError e) {
        } catch (ClassNotFoundException e1) {
        } catch (IllegalAccessException e2) {
        } catch (InstantiationException e3) {
        } catch (SecurityException e4) {
        }
        return null;
    }
}
