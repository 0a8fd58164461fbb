/*
 * Base class for data objects that live in a named cache under a numeric Key. Construction assigns
 * the key, then runs init. init takes an object id, runs one-time checks for each class, puts the
 * object in the memory cache, sets defaults and checks that the key is unique. findObject searches
 * the local cache first, then the memory cache under a per-key lock, and creates a new instance
 * when nothing matches. Saving to file is gated by a changed flag, which can only become true
 * while the static cache type is 1. A static list keeps at most two large objects in memory and
 * moves the rest to file.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheDataManagement;
import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.pack.utils.cache.IdentifiedObject;
import com.pack.utils.cache.LockManager;
import com.pack.utils.cache.MemoryCache;
import com.pack.utils.cache.MemoryCacheThreadMng;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.SavableObjectWithKey;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import sun.misc.Lock;

/**
 * <p>
 * 会被保存到缓存的数据。当想增加新的一类数据的时候,请添加一个继承DyData的新类.
 * </p>
 * <ul>
 * <li>
 * <h4>编程规范</h4>
 * <ul>
 * <li>继承此类须定义readResolve()方法。</li>
 * <li>继承此类宜定义一个带参数Key的构造函数，以便通过反射创建新实例和主键。</li>
 * </ul>
 * </li>
 * </ul>
 * 
 * @see DyData
 */
@SuppressWarnings("rawtypes")
public abstract class CacheableData implements Serializable, CacheDataManagement, SavableObjectWithKey, FileWritingInterface, CSConstants, IdentifiedObject {
	abstract public String getDataDescription();

	/**
	 * 数据所保存入的cache名。
	 * 返回null时以类名作为缓存名，且不使用文件缓存。
	 */
	public abstract String getCacheName();

	/**
	 * Three minutes in milliseconds: 3 * 60000 = 180000.
	 */
	public static final int MIN_RELOAD_TIME_INTERVAL = 3 * 60000;// 3分钟

	public static final int LARGE_DATA_SIZE = 2000;

	// 关键参数值（主键）.
	private Key myKey;

	public boolean isKeyRestored = false;;

	// 构造函数
	protected CacheableData() {
		// A null Long makes getNewKey(Long) take its generated-key branch, which draws the value
		// from Key.getNextKey().
		this.myKey = getNewKey((Long) null);
		// init must come after the key is assigned, because it caches this object under getKey()
		// and checks that same key for uniqueness.
		init();
	}

	// 构造函数
	protected CacheableData(String key_) {
		// The string goes through Long.parseLong, so a null or non-numeric value throws
		// NumberFormatException before init runs.
		this.myKey = getNewKey(key_);
		init();
	}

	// 构造函数
	protected CacheableData(long keyValue_) {
		this.myKey = getNewKey(keyValue_);
		init();
	}

	// 构造函数，key_为null时生成新的主键
	protected CacheableData(Key key_) {
		if (key_ == null) {
			this.myKey = getNewKey((Long) null);
		} else {
			this.myKey = key_;
		}
		init();
	}

	/**
	 * The int is widened to long through makeNewKey(int), so the key class is resolved the same
	 * way as for long values.
	 */
	protected CacheableData getNewInstance(int keyvalue) {
		Key key_ = makeNewKey(keyvalue);
		CacheableData rtn_ = getNewInstance(key_);
		return rtn_;
	}

	protected CacheableData getNewInstance(Key key) {
		// createNewDyData and findObject both create instances through this method, so overriding
		// it changes how every fresh instance is built.
		CacheableData rtn = GF.makeNewInstance(this, key);
		return rtn;
	}

	@Override
	public CacheableData clone() {
		// Object.clone copies fields shallowly, so the copy shares the same myKey object and
		// listener list; if cloning is refused, the exception is logged and null is returned.
		try {
			return (CacheableData) super.clone();
		} catch (CloneNotSupportedException e) {
			GF.logMesg(e);
		}
		return null;
	}

	/**
	 * @param keyPattern 可能包含*
	 * @return Vector of CacheableData
	 */
	public Vector<CacheableData> getByPattern(String keyPattern) {
		Vector<CacheableData> rtn = new Vector<CacheableData>();
		Object[] dataFound_ = getMyCache().getAllCachedObjects(keyPattern);
		for (int i = 0; i < dataFound_.length; i++) {
			CacheableData returnedData = (CacheableData) dataFound_[i];
			// Each match is put back into the memory cache, so results read from file become
			// memory-resident and are checked against the large-data cap.
			returnedData.addToMemoryCache();
			rtn.add(returnedData);
		}
		return rtn;
	}

	@Override
	public String getKeyStringValue() {
		// The key's long value as a decimal string, for example 42 gives "42".
		return String.valueOf(getKey().getValue());
	}

	@Override
	public String toString() {
		return "class name=" + getClass().getName() + " key=" + getKey() + "@" + getKey().getClass().getName();
	}

	protected final Key getNewKey(String key_) {
		return getNewKey(Long.parseLong(key_));
	}

	/**
	 * 构造本对象实例的时候获得对象的主键。key_为null时生成新的主键值,否则使用已有的主键值。 不要重载，要重载的话请重载makeNewKey(long)，返回更多主键类型。
	 */
	protected final Key getNewKey(Long key_) {
		if (key_ == null) {
			return makeNewKey(Key.getNextKey());
		} else {
			return makeNewKey(key_.longValue());
		}
	}

	/**
	 * Resolves the concrete Key subclass and builds it reflectively. Any exception, or the lack of
	 * a usable constructor, leaves rtn null, and the plain Key(key) fallback is used.
	 */
	public Key makeNewKey(long key) {
		Key rtn = null;
		try {
			Class<? extends CacheableData> myClass_ = getClass();
			// The key class registered for this data class is tried first; the class of the
			// current key is the fallback.
			Class<?> myKeyClass_ = CacheableDataManager.getKeyClass(myClass_);
			if (myKeyClass_ == null) {
				myKeyClass_ = getKey().getClass();
			}
			{
				// When the data class has a one-argument constructor that CSF.getConstructor
				// returns for Key.class, that parameter's declared type overrides the earlier
				// choice.
				Constructor<?> theConstructor = CSF.getConstructor(this.getClass(), Key.class);
				if (theConstructor != null) {
					Class<?>[] parameterTypes = theConstructor.getParameterTypes();
					if (parameterTypes != null && parameterTypes.length == 1) {
						myKeyClass_ = parameterTypes[0];
					}
				}
			}

			// Constructor shapes are tried in the order long, Long, Integer, int; the first one
			// found is used.
			Constructor<?> theKeyConstructor = CSF.getConstructor(myKeyClass_, long.class);
			if (theKeyConstructor == null) {
				theKeyConstructor = CSF.getConstructor(myKeyClass_, Long.class);
			}
			if (theKeyConstructor == null) {
				theKeyConstructor = CSF.getConstructor(myKeyClass_, Integer.class);
			}
			if (theKeyConstructor == null) {
				theKeyConstructor = CSF.getConstructor(myKeyClass_, int.class);
			}
			if (theKeyConstructor != null) {
				Class<?> argType_ = theKeyConstructor.getParameterTypes()[0];
				// For int-typed constructors the long is narrowed by a cast, for example
				// 4294967297L becomes 1.
				Object arg_ = (argType_ == Integer.class || argType_ == int.class) ? (Object) Integer.valueOf((int) key) : (Object) Long.valueOf(key);
				rtn = (Key) theKeyConstructor.newInstance(new Object[] { arg_ });
			}
		} catch (Exception e) {
			GF.logMesg(e);
			rtn = null;
		}
		if (rtn == null) {
			rtn = new Key(key);
		}
		return rtn;
	}

	/**
	 * int型主键值按long型生成主键。
	 */
	public final Key makeNewKey(int key) {
		return makeNewKey((long) key);
	}

	/**
	 * Because this runs inside the superclass constructor, overrides of initDefaultValues run
	 * before subclass field initializers, and those initializers then overwrite any field they set
	 * explicitly.
	 */
	private void init() {
		object_id = MemoryCache.obtainObjectId();

		this.doClassWiseTask();

		this.addToMemoryCache();
		this.initDefaultValues();
		this.ensureKeyUnique();
	}

	// 当前线程加入内存缓存时检查主键是否唯一
	private void ensureKeyUnique() {
		// The uniqueness check runs only on threads flagged to add to the memory cache, the same
		// flag addToCache consults.
		boolean toCheckKeyUniqueStatus_ = MemoryCacheThreadMng.toAddToMemoryCacheInThreadLocal();
		if (toCheckKeyUniqueStatus_) {
			CacheableDataManager.ensureKeyUnique(myKey);
		}
	}

	// 每个类只执行一次：检查是否定义了readResolve()，并校验类
	@SuppressWarnings("unchecked")
	private void doClassWiseTask() {
		Class<? extends CacheableData> myClass_ = (Class<? extends CacheableData>) getClass();
		// The map entry marks a class as done, so the checks run once per concrete class.
		// getDeclaredMethod ignores inherited methods, so a class relying on the readResolve
		// declared here still gets the stderr message; construction continues either way.
		if (classTaskLookupMap.get(myClass_) == null) {
			try {
				getClass().getDeclaredMethod("readResolve");
			} catch (Exception e) {
				System.err.println(" 类" + getClass().getName() + "需要定义readResolve()! -- QWE@2011-12-13");
			}
			this.validateClass();
			classTaskLookupMap.put(myClass_, new Boolean(true));
		}
	}

	/**
	 * 按类和主键类型登记dummy实例。
	 */
	protected void registerDummyAndKey() {
		// The first instance seen for a class becomes its dummy. The key type is then read from
		// the class's Key constructor and mapped to this instance when no dummy exists for it yet.
		// The mapping is also replaced when the existing dummy's class is this class or a subclass
		// of it; for example, B extends A with a B dummy gets replaced by an A instance.
		Class<? extends CacheableData> thisClass = getClass();
		CacheableData dummy = CacheableDataManager.getDummyByClassType(thisClass);
		if (dummy == null) {
			{
				Class<? extends CacheableData> keyType_ = thisClass;
				CacheableDataManager.registerDummyAndClassType(this, keyType_);
			}
		}

		Constructor<?> constWithKey_ = CSF.getConstructor(thisClass, Key.class);
		if (constWithKey_ != null) {
			@SuppressWarnings("unchecked")
			Class<? extends Key> keyType_ = (Class<? extends Key>) constWithKey_.getParameterTypes()[0];

			dummy = CacheableDataManager.getDummyByKeyClass(keyType_);
			if (dummy == null) {
				CacheableDataManager.registerDummyAndKeyType(this, keyType_);
			} else if (thisClass.isAssignableFrom(dummy.getClass())) {
				CacheableDataManager.registerDummyAndKeyType(this, keyType_);
			}
		}
	}

	/**
	 * Hook that doClassWiseTask calls once per class; the default does nothing.
	 */
	protected void validateClass() {

	}

	/**
	 * 初始化数据类成员。
	 * 此方法在构造函数中被调用，若对象被反序列化则不被调用。
	 * 此方法一般用于初始化成员的默认值。此方法中所引用的所有成员属性都应可以在对象序列化的时候保存好。
	 */
	protected void initDefaultValues() {

	}

	/****
	 * 从缓存（包括内存和文件）中得到对象实例。
	 * 
	 * @return CacheableData 得到对象实例。若无该对象，创建一个具有指定主键的新对象，加入内存缓存，返回创建的新对象。theKey_为null时创建具有新主键的对象。
	 */
	public CacheableData findObject(Key theKey_) {
		CacheableData rtn = null;
		// A null key yields a fresh instance with a new generated key, and the lookup below is
		// skipped.
		if (theKey_ == null) {
			theKey_ = makeNewKey(Key.getNextKey());
			rtn = getNewInstance(theKey_);
			rtn.addToMemoryCache();
		}
		if (rtn == null) {
			try {
				// A hit in the local cache is returned as is, without taking the lock or re-adding
				// to memory.
				rtn = findObjectFromLocalCache(theKey_);
				if (rtn == null) {
					// The memory check and the creation are serialized for callers that receive
					// the same lock object for this key and the "findObject" category.
					Lock lock_ = LockManager.getLockPerInstanceAndCategory(theKey_, "findObject");
					synchronized (lock_) {
						rtn = findObjectFromMemory(theKey_);
						if (rtn != null) {
							ensureToCapLargeDataInMemory(rtn);
							// An entry stored under a different key value is logged and evicted
							// from memory and file, and a fresh instance with the requested key
							// replaces it.
							boolean isKeySame_ = rtn.getKey().equals(theKey_);
							if (isKeySame_ == false) {
								Exception e = new Exception("缓存中的主键与对象的主键不一直，该对象从缓存中删除！" + "theKey_=" + theKey_.getValue() + " theObject=" + rtn.getClass().getName() + " theObjectKey=" + rtn.getKey().getValue());
								CSF.logInfo(e);
								rtn.removeFromCache();
								rtn = getNewInstance(theKey_);
								rtn.addToMemoryCache();
							}
						} else {
							rtn = getNewInstance(theKey_);
							if (rtn != null) {
								rtn.addToMemoryCache();
							}
						}
					}
					// The lock is removed only after the synchronized block has been left.
					LockManager.removeLockPerInstanceAndCategory(theKey_, "findObject");
				}
			} catch (Exception e_) {
				// An InvalidClassException, such as one raised when a stored class no longer
				// matches serialVersionUID, shows a message to the user; any failure returns null.
				if (e_ instanceof InvalidClassException) {
					FunctionWindow.displayErrorMesg("系统升级后请连线重新下载数据!");
				} else {
					CSF.logMesg(e_);
				}
				rtn = null;
			}
		}
		return rtn;
	}

	/**
	 * 不应重载，缓存以此作为关键参数。
	 * 
	 * @return 本对象的主键。
	 */
	public Key getKey() {
		return myKey;
	}

	public void setKeyValue(long keyValue) {
		// Returns early when the value is unchanged, so nothing is marked as changed. The entry is
		// removed under the old value before the shared Key object is changed in place, then added
		// again under the new value and flagged as changed.
		long oldKeyValue = myKey.getValue();
		if (oldKeyValue == keyValue) {
			return;
		}
		this.removeFromCache();
		myKey.setDyDataKeyValue(keyValue);
		this.addToCache();
		this.setChangedSinceLastSaveToFile(true);
	}

	/**
	 * 设置主键值；dummy_为null时主键值设为Long.MIN_VALUE。
	 */
	public void setKey(Key dummy_) {
		// Long.MIN_VALUE serves as the key value for a null argument.
		if (dummy_ == null) {
			this.setKeyValue(Long.MIN_VALUE);
		} else {
			this.setKeyValue(dummy_.getValue());
		}
	}

	/**
	 * 直接替换myKey对象，不更新缓存；与setKey(Key)不同。
	 * 
	 * @param newKeyObject
	 */
	protected void replaceKeyObject(Key newKeyObject) {
		// Cache entries stay filed under the previous key object, so a later removeFromCache uses
		// the new key.
		this.myKey = newKeyObject;
	}

	/***
	 * 得到一个具有新主键值的子类新实例。
	 * 如果在继承类中定义了更多关键参数，请同时覆盖本方法。
	 * 
	 * @return 新创建的对象实例。
	 */
	public DyData createNewDyData() {
		Key newKey = getNewKey((Long) null);
		return createNewDyData(newKey);
	}

	/**
	 * 通过getNewInstance(Key)以反射创建具有指定主键的新实例。
	 */
	public DyData createNewDyData(Key newKey) {
		// The cast throws ClassCastException when getNewInstance builds something that is not a
		// DyData.
		return (DyData) this.getNewInstance(newKey);
	}

	public CacheableData findObjectFromLocalCache(Key theKey_) {
		if (theKey_ == null) {
			return null;
		}
		CacheableDataCache myCache = getMyCache();
		CacheableData theObj_ = (CacheableData) myCache.get(theKey_);
		return theObj_;
	}

	public CacheableData makeObjectFromLocalCache(Key theKey_) {
		CacheableData rtn = findObjectFromLocalCache(theKey_);
		if (rtn == null) {
			// addToCache goes to memory or only to file, depending on the thread flag;
			// makeObjectFromMemory below always uses addToMemoryCache.
			rtn = createNewDyData(theKey_);
			rtn.addToCache(); // 若没有该对象，创建一个新对象，并加入缓存，返回创建的新对象。
		}
		return rtn;
	}

	public CacheableData findObjectFromMemory(Key theKey_) {
		if (theKey_ == null) {
			return null;
		}
		CacheableDataCache myCache = getMyCache();
		Object theObj_ = myCache.getObjectFromMemoryCache(theKey_);
		return (CacheableData) theObj_;
	}

	public CacheableData makeObjectFromMemory(Key theKey_) {
		CacheableData rtn = findObjectFromMemory(theKey_);
		if (rtn == null) {
			rtn = createNewDyData(theKey_);
			rtn.addToMemoryCache(); // 若没有该对象，创建一个新对象，并加入内存缓存，返回创建的新对象。
		}
		return rtn;
	}

	private transient CacheableDataCache cacheableDataCache;

	/*****
	 * 此方法不要重载。
	 * 返回此类型的数据所用的缓存。getCacheName()返回null时以类名为缓存名，且不使用文件缓存。
	 */
	public CacheableDataCache getMyCache() {
		// Lazily resolved for each instance with double-checked locking on this. The field is
		// transient, so it is resolved again after deserialization. A null cache name falls back
		// to the class name, and the file cache is then removed.
		if (cacheableDataCache == null) {
			synchronized (this) {
				if (cacheableDataCache == null) {
					String cache_name_ = this.getCacheName();
					boolean toHaveFileCache_;
					if (cache_name_ == null) {
						cache_name_ = this.getClass().getName();
						toHaveFileCache_ = false;
					} else {
						toHaveFileCache_ = true;
					}
					cacheableDataCache = CacheManager.TheInstance.get(cache_name_);
					if (toHaveFileCache_ == false) {
						cacheableDataCache.removeFileCache();
					}
				}
			}
		}
		return cacheableDataCache;
	}

	public void updateCacheFolderSignature(Long sync_time_) {
		getMyCache().updateFolderSignature(sync_time_);
	}

	public void destoryClassCache() {
		// Clears every registered key of this key class, then destroys the whole cache for this
		// data type.
		CacheableDataManager.removeAllKeysFromCache(this.getKey().getClass());
		this.getMyCache().destroy();
	}

	public void removeFromCache() {
		removeFromCache(this, false);
	}

	public void removeFromMemoryCache() {
		removeFromCache(this, true);
	}

	/**
	 * With removeFromMapOnly true only the memory entry goes; otherwise memory and file both go.
	 * The key registry entry is removed in both cases.
	 */
	public static void removeFromCache(CacheableData value_, boolean removeFromMapOnly) {
		CacheableDataCache cache_ = value_.getMyCache();
		Object key = value_.getKey();
		CacheableDataCache.Mode mode;
		if (removeFromMapOnly) {
			mode = CacheableDataCache.Mode.MEMORY_ONLY;
		} else {
			mode = CacheableDataCache.Mode.MEMORY_FILE;
		}
		cache_.removeFromCache(key, mode);
		CacheableDataManager.removeKeyFromCache(value_.getKey());
	}

	/**
	 * 将数据加入到缓存。 若当前线程不加入内存缓存，则只保存到缓存文件。
	 */
	public void addToCache() {
		try {
			Object key = this.getKey();
			CacheableDataCache myCache = getMyCache();
			Boolean toAddToMemory_ = MemoryCacheThreadMng.toAddToMemoryCacheInThreadLocal();
			if (toAddToMemory_) {
				// Without the thread flag the object is removed from memory and written to file
				// only.
				myCache.addToCache(key, this);
			} else {
				this.setChangedSinceLastSaveToFile(true);
				this.saveToCacheFileOnly();
			}
			// This runs after either branch, so the object stays flagged as changed even after the
			// file-only branch has just saved it.
			this.setChangedSinceLastSaveToFile(true);
			ensureToCapLargeDataInMemory(this);
		} catch (Exception e) {
			CSF.logMesg(e);
		}
	}

	public void addToMemoryCache() {
		CacheableDataCache theCache_ = getMyCache();
		theCache_.addToMemoryCache(this.getKey(), this);
		ensureToCapLargeDataInMemory(this);
	}

	/**
	 * 自上次保存后有改动时返回true；非系统缓存数据总是返回false。
	 */
	public boolean isSavableToFile() {
		return changedSinceLastSaveToFile;
	}

	/**
	 * 清除指定缓存的文件缓存。
	 */
	public static void cleanFileCache(String cacheName) {
		CacheableDataCache cc_ = CacheManager.TheInstance.get(cacheName);
		cc_.destroy(CacheableDataCache.Mode.FILE_ONLY);
	}

	/**
	 * 使本类缓存中的所有主键失效，并移除本主键类登记的所有主键。
	 */
	public void cleanAllMyCache() {
		cleanAllMyCache("*");
	}

	public void cleanAllMyCache(String keyPattern) {
		// Only keys matching the pattern are invalidated in the cache, but every registry key of
		// this key class is removed whatever the pattern.
		getMyCache().invalidateKeys(keyPattern);
		CacheableDataManager.removeAllKeysFromCache(this.getKey().getClass());
	}

	/**
	 * 从内存缓存中删除，并将自身保存到缓存文件。
	 * 
	 * @return 是否已保存
	 */
	public final boolean saveToCacheFileOnly() {
		CacheableDataCache theCache_ = getMyCache();
		// The object leaves memory before the write. The return is saveToFile's, which is false
		// when nothing is flagged as changed.
		theCache_.removeFromCache(this.getKey(), CacheableDataCache.Mode.MEMORY_ONLY);
		CacheableDataManager.removeKeyFromCache(this.getKey());
		return saveToFile();
	}

	@Override
	public void save() {
		this.saveToFile();
	}

	/**
	 * 在后台线程中保存到缓存文件。
	 * 
	 * @return 是否已保存
	 */
	public final boolean saveToFile() {
		// Saving in the background means doSaveContents receives false for immediate writing.
		boolean rtn = saveToFile(true);
		return rtn;
	}

	private transient boolean isBeingSaving;

	public boolean saveToFile(boolean toSaveInBackgroundThread) {
		boolean rtn;
		// Skips the write when the object is unchanged or isBeingSaving is set. The changed flag
		// is cleared only after a successful save.
		if (isSavableToFile() && !isBeingSaving) {
			rtn = doSaveContents(!toSaveInBackgroundThread);
			if (rtn) {
				this.setChangedSinceLastSaveToFile(false);
			}
		} else {
			rtn = false;
		}
		return rtn;
	}

	public boolean isBeingSaving() {
		return isBeingSaving;
	}

	@Override
	public boolean writeToFileImmediately() {
		// Writes directly, ignoring the changed flag and isBeingSaving.
		return doSaveContents(true);
	}

	public boolean doSaveContents(boolean toWriteToFileImmediately) {
		CacheableDataCache theCache_ = getMyCache();
		// isDataLarge is passed along so the cache can treat large objects separately when
		// writing.
		boolean rtn = theCache_.saveToFile(this.getKey(), this, isDataLarge(), toWriteToFileImmediately);
		return rtn;
	}

	@Override
	public void setChangedSinceLastSaveToFile(boolean status_) {
		// 只有系统缓存类型(1)的数据记录改动状态
		if (this.getCacheType() == 1) {
			changedSinceLastSaveToFile = status_;
		} else {
			changedSinceLastSaveToFile = false;
		}
	}

	@Override
	public boolean getChangedSinceLastSaveToFile() {
		return changedSinceLastSaveToFile;
	}

	/**
	 * Used only to order the large-data list; lower values are evicted first.
	 */
	private int importance = 0;
	private boolean changedSinceLastSaveToFile = false;

	/**
	 * Reads the static value, so after setSystemCacheType sets anything but 1, every instance
	 * keeps the changed flag false and saveToFile returns false.
	 */
	public int getCacheType() {
		return SYSTEM_CACHE_TYPE;
	}

	public static void setSystemCacheType(int cacheType_) {
		SYSTEM_CACHE_TYPE = cacheType_;
	}

	public void addValueChangedListener(ValueChangedListener l) {
		// The list is created on first use. A null listener is ignored, and a listener already
		// present by equals is not added twice.
		if (valueChangedListeners == null) {
			valueChangedListeners = new ArrayList<ValueChangedListener>();
		}
		if (l != null) {
			if (!valueChangedListeners.contains(l)) {
				valueChangedListeners.add(l);
			}
		}
	}

	public void removeValueChangedListener(ValueChangedListener l) {
		if (valueChangedListeners != null) {
			valueChangedListeners.remove(l);
		}
	}

	public void triggerValueChangedEvent(ValueChangedEvent e_) {
		if (valueChangedListeners != null) {
			for (int i = 0; i < valueChangedListeners.size(); i++) {
				// Each listener gets its own copy of the event, built by makeValueChangedEvent and
				// copyValues, so one listener changing it does not affect the others.
				ValueChangedEvent de_ = this.makeValueChangedEvent();
				de_.copyValues(e_);
				final ValueChangedListener l = valueChangedListeners.get(i);
				if (l instanceof ValueChangedEDTListener) {
					// EDT listeners run directly when already on the Swing thread, because
					// invokeAndWait cannot be called from that thread. Otherwise the caller blocks
					// until the listener finishes there.
					if (SwingUtilities.isEventDispatchThread()) {
						l.processValueChangedEvent(de_);
					} else {
						Runnable r = new Runnable() {
							@Override
							public void run() {
								l.processValueChangedEvent(de_);
							}
						};
						try {
							SwingUtilities.invokeAndWait(r);
						} catch (Exception e) {
							GF.logMesg(e);
						}
					}
				} else {
					l.processValueChangedEvent(de_);
				}
			}
		}
	}

	/**
	 * Subclasses return true to join the capped large-data list.
	 */
	protected boolean isDataLarge() {
		return false;
	}

	/**
	 * At most two large objects are kept in memory at once.
	 */
	private static final int MAXIMUM_LARGE_DATA = 2;
	private static final transient ArrayList<CacheableData> largeDataList = new ArrayList<CacheableData>(MAXIMUM_LARGE_DATA);

	/**
	 * A new large object goes before the first entry with a greater importance, so the list stays
	 * in ascending order and ties go after existing entries. Example: importances [1,5] plus a new
	 * 3 gives [1,3,5], and trimming evicts 1. A new 0 gives [0,1,5]; index 0 is the new object, so
	 * 1 is evicted instead. Objects that are no longer large are dropped from the list.
	 */
	public static void ensureToCapLargeDataInMemory(CacheableData cacheable) {
		boolean isDataLarge = cacheable.isDataLarge();
		if (isDataLarge) {
			int i = largeDataList.indexOf(cacheable);
			if (i < 0) {
				for (i = 0; i < largeDataList.size(); i++) {
					CacheableData theLargeData = largeDataList.get(i);
					if (theLargeData.importance > cacheable.importance) {
						break;
					}
				}
				largeDataList.add(i, cacheable);
				trimLargeData(cacheable);
			}
		} else {
			largeDataList.remove(cacheable);
		}
	}

	/**
	 * 内存中的大数据超过上限时，将除cacheable以外的数据从内存缓存中移除并保存到缓存文件。
	 * 
	 * @param cacheable
	 */
	private static void trimLargeData(CacheableData cacheable) {
		synchronized (largeDataList) {
			int toRemoveIndex = 0;
			// The loop evicts from the front, skipping the newly added object, and gives up once
			// the index passes MAXIMUM_LARGE_DATA.
			while (largeDataList.size() > MAXIMUM_LARGE_DATA) {
				CacheableData theFirstLargeData = largeDataList.get(toRemoveIndex);
				if (theFirstLargeData.equals(cacheable) == false) {
					theFirstLargeData = largeDataList.remove(toRemoveIndex);
					// Eviction drops only the memory entry, then flags the object as changed and
					// writes it to file so its contents survive.
					CacheableData.removeFromCache(theFirstLargeData, true);
					theFirstLargeData.setChangedSinceLastSaveToFile(true);
					theFirstLargeData.saveToFile();
				} else if (++toRemoveIndex > MAXIMUM_LARGE_DATA) {
					break;
				}
			}
		}
	}

	protected ValueChangedEvent makeValueChangedEvent() {
		return new ValueChangedEvent(this);
	}

	public ArrayList<ValueChangedListener> getDataValueChangedListeners() {
		return valueChangedListeners;
	}

	private transient ArrayList<ValueChangedListener> valueChangedListeners;

	public void setImportance(int importance_) {
		this.importance = importance_;
	}

	@Override
	public boolean doAfterRemoved() {
		// Returns whether the object was in the large-data list; the registry key is removed
		// either way.
		boolean rtn = largeDataList.remove(this);
		CacheableDataManager.removeKeyFromCache(this.getKey());
		return rtn;
	}

	@Override
	public boolean doBeforeAdded() {
		return false;
	}

	private static int SYSTEM_CACHE_TYPE = 1;

	@Override
	public boolean isBeingEdited() {
		return false;
	}

	@Override
	public boolean isPopulated() {
		return false;
	}

	@Override
	public void actionOnRestoredFromFile(Key theKey) {
		// Goes through setKeyValue, so a matching value does nothing and a different one re-files
		// the object in the cache.
		this.setKey(theKey);
	}

	/**
	 * 反序列化后重新获取对象ID，若内存缓存中已有同主键的对象，则以自身替换。
	 */
	protected Object readResolve() {
		// object_id and the cache reference are transient, so both are rebuilt here. The
		// deserialized copy replaces an object already held in memory under the same key; when
		// none is held, the copy is not added.
		object_id = MemoryCache.obtainObjectId();

		// 从缓存文件读出的对象要替换内存缓存中同主键的实例，替换前先检查是否存在。
		Key myKey = this.getKey();
		CacheableDataCache myCache = this.getMyCache();
		if (myCache != null) {
			CacheableData rtn = (CacheableData) myCache.getObjectFromMemoryCache(myKey);
			if (rtn != null) {
				addToMemoryCache();
			}
		}
		return this;
	}

	@Override
	public final int getObjectID() {
		return object_id;
	}

	private transient int object_id;
	/**
	 * Changing this value makes previously written cache files fail with InvalidClassException,
	 * which findObject reports to the user.
	 */
	private static final long serialVersionUID = 200909251L;
	private static final HashMap<Class<? extends CacheableData>, Boolean> classTaskLookupMap = new HashMap<Class<? extends CacheableData>, Boolean>();
	/**
	 * Shared static list. addFoExitSave skips objects already present by equals, and
	 * getDataListForExitSave returns the live list itself.
	 */
	private static final ArrayList<CacheableData> dataForExitSave = new ArrayList<CacheableData>();

	static public void addFoExitSave(CacheableData data) {
		if (dataForExitSave.contains(data) == false) {
			dataForExitSave.add(data);
		}
	}

	public static ArrayList<CacheableData> getDataListForExitSave() {
		return dataForExitSave;
	}
}
