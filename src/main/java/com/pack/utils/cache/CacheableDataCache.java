/*
 * Puts an in-memory cache in front of a file-backed cache, both created with the same name. Reads
 * check memory first, then fall back to the file cache and copy any hit into memory. Writes,
 * removals and settings are passed to both layers. Once removeFileCache sets the file cache to
 * null, every file-side step is skipped, so each file access checks for null first. The
 * constructor applies the same default setup to both layers, and later setter calls replace it on
 * both.
 */
package com.pack.utils.cache;

import com.cyvitia.common.dydata.SbtCacheDataFactory;
import com.cyvitia.common.transport.ObjectWithKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import sun.misc.Lock;

public class CacheableDataCache implements Cache {

    /**
     * initDefaultPolicy runs only after both fields are assigned, so the default policy, factory,
     * size and threshold reach both layers.
     */
    public CacheableDataCache(String cache_name_) {
        memoryCache = new MemoryCache(cache_name_);
        fileCache = new FilePersistCache(cache_name_);

        initDefaultPolicy(memoryCache);
        initDefaultPolicy(fileCache);
    }

    @Override
    public void clean(int threshold) {
        // The file cache can be null here because removeFileCache may have run, which is why it is
        // checked before cleaning.
        memoryCache.clean(threshold);

        if (fileCache != null) {
            fileCache.clean(threshold);
        }
    }

    @Override
    public Vector<Object> getByPattern(String keyPattern_) {
        // The merged map decides which objects are returned; see getAllCachedObjectMap for how
        // duplicate keys are settled.
        HashMap<Object, Object> result_map_ = getAllCachedObjectMap(keyPattern_);
        Collection<Object> values_ = result_map_.values();
        Iterator<Object> ite_ = values_.iterator();
        Vector<Object> rtn_ = new Vector<Object>(result_map_.size());
        while (ite_.hasNext()) {
            Object value_ = ite_.next();
            rtn_.add(value_);
        }
        return rtn_;
    }

    public Object[] getAllCachedObjects(String key_pattern_) {
        HashMap<Object, Object> result_map_ = getAllCachedObjectMap(key_pattern_);
        Object[] rtn_ = result_map_.values().toArray();
        return rtn_;
    }

    /**
     * Memory results go in first and file results only fill keys that are still missing, so a key
     * in both layers returns the memory copy. For example, if key "A" is in both and "B" is only
     * on file, the result holds memory's "A" and file's "B", and "B" is also copied into memory.
     * File objects that are not ObjectWithKey are dropped, while memory objects like that are kept
     * under themselves as the key.
     */
    private HashMap<Object, Object> getAllCachedObjectMap(String key_pattern_) {
        HashMap<Object, Object> result_map_ = new HashMap<Object, Object>();
        List<Object> memory_objects_ = memoryCache.getByPattern(key_pattern_);
        convertListToMap(memory_objects_, result_map_);

        if (fileCache != null) {
            List<Object> files_ = fileCache.getByPattern(key_pattern_);
            for (int i = 0; i < files_.size(); i++) {
                Object o_ = files_.get(i);
                if (o_ instanceof ObjectWithKey) {
                    String key_ = ((ObjectWithKey) o_).getKeyStringValue();
                    if (result_map_.containsKey(key_) == false) {
                        result_map_.put(key_, o_);
                        // Promotes the file hit into memory, so the next lookup for that key does
                        // not read the file.
                        memoryCache.update(key_, o_);
                    }
                }
            }
        }
        return result_map_;
    }

    @Override
    public void setPolicy(CachePolicy policy) {
        memoryCache.setPolicy(policy);
        if (fileCache != null) {
            fileCache.setPolicy(policy);
        }
    }

    @Override
    public void invalidate(Object key) {
        removeFromCache(key, Mode.MEMORY_FILE);
    }

    @Override
    public void update(Object key, Object o) {
        addToCache(key, o);
    }

    @Override
    public void setOnline(boolean status) {
        memoryCache.setOnline(status);
        if (fileCache != null) {
            fileCache.setOnline(status);
        }
    }

    @Override
    public void setDataFactory(CacheDataFactory factory) {
        memoryCache.setDataFactory(factory);
        if (fileCache != null) {
            fileCache.setDataFactory(factory);
        }
    }

    @Override
    public void setStorageSize(int storageSize) {
        memoryCache.setStorageSize(storageSize);
        if (fileCache != null) {
            fileCache.setStorageSize(storageSize);
        }
    }

    @Override
    public void setStorageThreshold(int storageThreshold) {
        memoryCache.setStorageThreshold(storageThreshold);
        if (fileCache != null) {
            fileCache.setStorageThreshold(storageThreshold);
        }
    }

    @Override
    public int getNumItems() {
        // Counts only the memory layer; file-only entries are not included.
        return memoryCache.getNumItems();
    }

    @Override
    public Object getWithFollowedUpdate(Object key) {
        return memoryCache.getWithFollowedUpdate(key);
    }

    @Override
    public void clean() {
        // The no-argument clean affects only memory, unlike clean(threshold), which also cleans
        // the file layer.
        memoryCache.clean();
    }

    @Override
    public int getCacheType() {
        return 2;
    }

    @Override
    public Object get(Object key) {
        Object rtn_ = memoryCache.get(key);

        if (rtn_ == null) {
            if (fileCache != null) {
                Lock lock_ = LockManager.getLockPerInstanceAndCategory(key, "get");
                synchronized (lock_) {
                    rtn_ = memoryCache.get(key);
                    if (rtn_ == null) {
                        rtn_ = fileCache.get(key);
                        if (rtn_ != null) {
                            memoryCache.update(key, rtn_);
                        }
                    }
                }
                // The lock is released from LockManager after the synchronized block, so its entry
                // does not outlive this lookup.
                LockManager.removeLockPerInstanceAndCategory(key, "get");
            } else {
                rtn_ = null;
            }
        }
        return rtn_;
    }

    /**
     * memoryCacheEnabled only stops the memory write here. get, getByPattern and addToMemoryCache
     * still put objects into memory.
     */
    public void addToCache(Object key_, Object data_) {
        if (memoryCacheEnabled == true) {
            this.memoryCache.update(key_, data_);
        }
        if (fileCache != null) {
            fileCache.update(key_, data_);
        }
    }

    public CacheFolder getCacheFolder() {
        if (fileCache != null) {
            return fileCache.getCacheFolder();
        } else {
            return null;
        }

    }

    @Override
    public Vector<String> getKeyStringByPattern(String keyPattern_) {
        // When a file cache exists, only its keys are listed, not the memory keys.
        if (fileCache != null) {
            return fileCache.getKeyStringByPattern(keyPattern_);
        } else {
            return memoryCache.getKeyStringByPattern(keyPattern_);
        }
    }

    public void addToMemoryCache(Object key, Object value_) {
        this.memoryCache.update(key, value_);
    }

    public Object getObjectFromMemoryCache(Object key_) {
        return memoryCache.get(key_);
    }

    /**
     * Takes the keys the memory layer removed and drops each key's file name from
     * FilePersistCache's static writing pool before the file layer invalidates the same pattern.
     * Synchronized, so calls on one instance run one at a time.
     */
    public synchronized void invalidateKeys(String Pattern, boolean notifyCluster) {
        ArrayList<String> keysToRemoved_ = this.memoryCache.invalidateKeys(Pattern, notifyCluster);

        if (this.fileCache != null) {
            for (int i = 0; i < keysToRemoved_.size(); i++) {
                String fn = this.fileCache.getFileName(keysToRemoved_.get(i), false);
                FilePersistCache.removeFromFileWritingPool(fn);
            }
            fileCache.invalidateKeys(Pattern, notifyCluster);
        }
    }

    public void removeFromCache(Object key) {
        removeFromCache(key, Mode.MEMORY_FILE);
    }

    /**
     * Any mode other than MEMORY_ONLY or FILE_ONLY, which here means MEMORY_FILE, clears both
     * layers. A null mode throws NullPointerException at mode.equals.
     */
    public void removeFromCache(Object key_, CacheableDataCache.Mode mode) {
        if (mode.equals(Mode.MEMORY_ONLY)) {
            memoryCache.invalidate(key_);
        } else if (mode.equals(Mode.FILE_ONLY)) {
            if (fileCache != null) {
                fileCache.invalidate(key_);
            }
        } else {
            memoryCache.invalidate(key_);
            if (fileCache != null) {
                fileCache.invalidate(key_);
            }
        }
    }

    @Override
    public synchronized void invalidateKeys(String Pattern) {
        invalidateKeys(Pattern, true);
    }

    public String getCacheName() {
        return memoryCache.getName();
    }

    public void updateFolderSignature(Long sync_time) {
        if (fileCache != null) {
            CacheFolder cf_ = fileCache.getCacheFolder();
            if (cf_ != null) {
                cf_.updateFolderSignature(sync_time);
            }
        }
    }

    public void deleteFileCache(Object key) {
        if (fileCache != null) {
            fileCache.deleteFileCache(key);
        }
    }

    /**
     * After this, the file-side methods return null or false or do nothing, and get uses memory
     * only.
     */
    public void removeFileCache() {
        this.fileCache = null;
    }

    public void destroy(Mode mode) {
        if (mode.equals(Mode.MEMORY_FILE) || mode.equals(Mode.MEMORY_ONLY)) {
            memoryCache.destroy();
        }
        if (mode.equals(Mode.MEMORY_FILE) || mode.equals(Mode.FILE_ONLY)) {
            if (fileCache != null) {
                fileCache.destroy();
            }
        }
    }

    @Override
    public void destroy() {
        destroy(Mode.MEMORY_FILE);
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }

    public void setMemoryCacheEnabled(boolean memoryCacheEnabled) {
        this.memoryCacheEnabled = memoryCacheEnabled;
    }

    public boolean saveToFile(Object key, Object o, boolean toCompress, boolean toWriteToFileImmediately) {
        if (fileCache == null) {
            return false;
        } else {
            return fileCache.saveToFile(key, o, toCompress, toWriteToFileImmediately);
        }
    }

    public boolean saveToFile(Object key, Object o) {
        if (fileCache == null) {
            return false;
        } else {
            return fileCache.saveToFile(key, o);
        }
    }

    public Object readFromFile(Object key) {
        if (fileCache == null) {
            return null;
        } else {
            return fileCache.get(key);
        }
    }

    public Object[] getAllCachedObjects() {
        return getAllCachedObjects("*");
    }
    /**
     * A null list adds nothing. Objects with a key string are stored under that string, and any
     * other object is stored under itself.
     */
    private static void convertListToMap(List<Object> listData_, Map<Object, Object> map_) {
        if (listData_ == null) {
            return;
        }
        for (int i = 0; i < listData_.size(); i++) {
            Object o_ = listData_.get(i);
            if (o_ instanceof ObjectWithKey) {
                String key_ = ((ObjectWithKey) o_).getKeyStringValue();
                map_.put(key_, o_);
            } else {
                map_.put(o_, o_);
            }
        }
    }
    public static enum Mode {

        MEMORY_ONLY, FILE_ONLY, MEMORY_FILE
    }
    private boolean memoryCacheEnabled = true; //by default, we can cache ALL objects in memory;
    private final MemoryCache memoryCache;
    private FilePersistCache fileCache;
    private static final int DEFAULT_STORAGE_SIZE = 800;
    private static final int DEFAULT_STORAGE_THRESHOLD = 8;

    /**
     * Sets the default settings on one layer: online, an SbtCacheDataFactory, a TimeoutPolicy, a
     * size of 800 and a threshold of 8.
     */
    private void initDefaultPolicy(Cache cache_) {
        cache_.setOnline(true);
        cache_.setDataFactory(new SbtCacheDataFactory());
        cache_.setPolicy(new TimeoutPolicy());
        cache_.setStorageSize(DEFAULT_STORAGE_SIZE);
        cache_.setStorageThreshold(DEFAULT_STORAGE_THRESHOLD);
    }
}
