/*
 * Keeps static registries that link each CacheableData class to a dummy instance and a Key class,
 * and links each Key class to the dummy and to a set of key values already in use. A dummy is
 * found by data class or key class, and is created by reflection or by a static registration hook
 * on a miss. The obtain methods ask the dummy's cache for an instance and otherwise construct one
 * from the key. ensureKeyUnique records key values per exact key class, and the remove methods
 * clear those records. The cache-folder helpers go through the dummy's local cache to read or
 * persist the last sync time.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheDirSignature;
import com.pack.utils.cache.CacheFolder;
import com.pack.utils.cache.CacheableDataCache;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.transport.CSF;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 用于管理所有CacheableData类的通用信息
 包括Key/DummiesByClassType/DummyByKeyClass
 
 keyClassByDataType
 动态数据类型和主键类型的对应表
 
 dummysByKeyClass
 键值类型到动态数据dummy的对应表,通过这张表,可以获取跟key类关联的数据类
 
 dummysByClassType
 动态数据类型到动态数据dummy的对应表
 
 keysByClassType
 主键类型到主键判定器Map(KeyUniqChecker)的对应关系表
 */
public class CacheableDataManager {
	
	/**
	 清除参数对应的CacheableData类缓存
	 @param classType_
	 */
	public static void destoryClassCache(Class<? extends CacheableData> classType_){
		// Key records are cleared before the cache is destroyed, using the class of the dummy's
		// own key; removeAllKeysFromCache clears only the first matching key class it finds.
		CacheableData dummy_ = getDummyByClassType(classType_);
		removeAllKeysFromCache(dummy_.getKey().getClass());
		dummy_.getMyCache().destroy();		
	}
	
	/** 从本地的主缓存中查找出一个CacheableData的实例。如果不存在，就生成这个CacheableData
	 *
	 * @param classType_
	 * @param theKey_
	 * @return 可能为null
	 */
	public static <T extends CacheableData> T obtainFromLocalCache(Class<T> classType_,Key theKey_){
		// On a cache miss, the new instance is built from the dummy's runtime class. It uses the
		// first public one-argument constructor whose parameter type accepts the key's runtime
		// class. If none fits, the failure is logged and null is returned.
		CacheableData dummy_ = getDummyByClassType(classType_);
		CacheableData rtn_ = dummy_.findObjectFromLocalCache(theKey_); 
		if(rtn_ == null){
			rtn_ = makeNewInstanceForClassType(dummy_.getClass(), theKey_);
			if(rtn_ == null){
				Exception e = new Exception(dummy_.getClass()+"没有带有一个参数Key的构造");
				GF.logMesg(e);
			}
		}
		return (T) rtn_;
	}
	
	
	/** 从内存中查找出一个CacheableData的实例。如果不存在，就生成这个CacheableData
	 *
	 * @see CacheableDataManager#obtainFromLocalCache(Class, Key)
	 */
	public static <T extends CacheableData> T obtainFromMemory(Class<T> classType_,Key theKey_){		
		// Same flow as obtainFromLocalCache, but the dummy is searched with findObjectFromMemory
		// instead of its local cache.
		CacheableData dummy_ = getDummyByClassType(classType_);
		CacheableData rtn_ = dummy_.findObjectFromMemory(theKey_); 
		if(rtn_ == null){
			rtn_ = makeNewInstanceForClassType(dummy_.getClass(), theKey_);
			if(rtn_ == null){
				Exception e = new Exception(dummy_.getClass()+"没有带有一个参数Key的构造");
				GF.logMesg(e);
			}
		}
		return (T) rtn_;
	}

	/**
	 * Body is identical to obtainFromMemory: a memory search, then the key-constructor fallback,
	 * logging and returning null if that fails.
	 */
	public static <T extends CacheableData> T obtainFromMemoryCache(Class<T> classType_,Key theKey_){
		CacheableData dummy_ = getDummyByClassType(classType_);
		CacheableData rtn_ = dummy_.findObjectFromMemory(theKey_); 
		if(rtn_ == null){
			rtn_ = makeNewInstanceForClassType(dummy_.getClass(), theKey_);
			if(rtn_ == null){
				Exception e = new Exception(dummy_.getClass()+"没有带有一个参数Key的构造");
				GF.logMesg(e);
			}
		}
		return (T) rtn_;
	}
	
	
	/**
	 * 根据主键Key的类型，查找和他配套的CacheableData装配者
	 *
	 * @param keyClass_
	 * @return
	 */
	public static CacheableData getDummyByKeyClass(Class<? extends Key> keyClass_){
		// On a miss, DummyByKeyClassMap.get calls the key class's static registerClassTypeDummy;
		// null comes back only if that still leaves no entry.
		CacheableData rtn_ = dummysByKeyClass.get(keyClass_);
		
		return rtn_;
		
	}
	
	/**根据Key类型，通过GF.makeNewInstance()生成CacheableData的子类对象
	 * 此方法将不会更新DummiesByClassTypeMap和DummiesByKeyClassMap中的信息
	 * 这两个map中的Dummy对象的获得可以通过如下途径：
	 * 1、动态类的静态块；
	 * 2、通过registerDummyAndClassType()或registerDummyAndKeyType()方法注册
	 * @param theKey_ 
	 * 
	 * @return 通过反射方式生成出参数类型对应的CacheableData的实现类的实例
	 */
	public static CacheableData makeNewInstance(Key theKey_){
		// The dummy is resolved by the key's exact runtime class, and only its class is used;
		// GF.makeNewInstance builds a separate object, and neither registry is changed.
		CacheableData dummy_ = getDummyByKeyClass(theKey_.getClass());
		CacheableData rtn_ = GF.makeNewInstance(dummy_.getClass(),theKey_);
		return rtn_;
	}
	
	/**
	 * 根据动态数据类型，查找和他配套的CacheableData装配者
	 *
	 * 本方法查找顺序：
	 * 1、从dummysByClassType查找匹配dummy对象
	 * 2、查找失败后，则通过反射生成dummy对象并登记
	 * 
	 * @param classType_
	 * @return 尽量不要返回为null,不然会导致一些崩溃
	 */
	@SuppressWarnings("unchecked")
	public static <T extends CacheableData> T getDummyByClassType(Class<T> classType_){

		CacheableData rtn_ = dummysByClassType.get(classType_);		
		if(rtn_==null){
			// With a null key, makeNewInstanceForClassType takes the first public one-argument
			// constructor of any parameter type and passes it null.
			rtn_ = makeNewInstanceForClassType(classType_, null);			
		}
		// Only successful results are stored, so a class that cannot be built is retried and
		// logged again on every call.
		if(rtn_!=null){
			dummysByClassType.put(classType_, rtn_);
		}else{
			Exception e = new Exception("无法为类"+classType_.getName()+"创建dummy.解决方法：" +
					"1）通过registerClassTypeDummy()为这个类注册dummy；" +
					"2）或为这个类设置public的空构造或带有一个参数的构造");
			GF.logMesg(e);
		}
		return (T) rtn_;
	}
	
	/** 向dummysByClassType中注册一个动态数据（实际就是装配者）
	 * 此种方法用户一般不使用，除非由于比较特殊的，动态数据的类的静态块获得不了这个数据
	 * 
	 * @param dummy_
	 */
	public static void registerDummyAndClassType(CacheableData dummy_,Class<? extends CacheableData> classType_){
		//仅仅向dummysByClassType登记注册信息		
		dummysByClassType.put(classType_, dummy_);
	}
	
	/** 向dummysByKeyClass中注册一个动态数据
	 * 此种方法用户一般不使用，除非由于比较特殊的，动态数据的类的静态块获得不了这个数据
	 *@param dummy_ 
	 * @param keyClassType_
	 */
	public static void registerDummyAndKeyType(CacheableData dummy_,Class<? extends Key> keyClassType_){
		// Only the key-class map is written; the class-type and data-type-to-key maps stay as they
		// were.
		dummysByKeyClass.put(keyClassType_, dummy_);			
	}
	
	/**
	 * 
	 * @param classType_
	 * @param theKey_ 可以为null
	 * @return 找不到合适的构造或构造失败时为null
	 */
	private static <T extends CacheableData> T makeNewInstanceForClassType(Class<T> classType_,Key theKey_){
		// Class.getConstructors gives no guaranteed order, so "first match" depends on the JVM.
		// Example: for constructors (CardTypeKey) and (String) with a CardTypeKey argument, only
		// the first passes isAssignableFrom. Reflection or constructor exceptions are logged and
		// turn into null.
		CacheableData rtn_ = null;
		Constructor<?>[] constructors_;
		try{
			constructors_ = classType_.getConstructors();
			for(int i=0; i< constructors_.length; i++){
				Constructor<?> theConstructor = constructors_[i];
				Class<?>[] parameterTypes = theConstructor.getParameterTypes();
				if(parameterTypes == null || parameterTypes.length != 1){
					continue;
				}					
				if(theKey_==null || parameterTypes[0].isAssignableFrom(theKey_.getClass())){
					rtn_ = (CacheableData) theConstructor.newInstance(theKey_);
					return (T) rtn_;
				}
				
			}		
			
		}catch(Exception e){
			GF.logMesg(e);
		}
		return (T) rtn_;
		
	}
	
	/** 向三个MAP类对应的实例中注册信息
	 * 被CacheableData的子类在静态块调用，以确保动态数据类和主键类、动态数据装配者
	 * 是一一对应的，只有唯一的实例
	 * @param classType_
	 * @param dummy_
	 * @param keyClass_  不应为null
	 */	
	public static void registerClassTypeDummy(Class<? extends CacheableData> classType_,
			                              CacheableData        dummy_,
			                              Class<? extends Key> keyClass_					  
						                  ){
		// Locks the key Class object, the same monitor DummyByKeyClassMap.get uses on a miss, so
		// registration and lazy lookup for one key class run one at a time; later registrations
		// overwrite earlier entries.
		synchronized(keyClass_){
		//没有检查是否已经有对象

			dummysByClassType.put(classType_, dummy_);
			dummysByKeyClass.put(keyClass_, dummy_);
			keyClassByDataType.put(classType_, keyClass_);
		}		
	}	

	
	/**获取与动态类对应的主键类
	 * @param dataType_
	 * 
	 * @return 不一定为空
	 */
	@SuppressWarnings("rawtypes")
	public static Class<? extends Key> getKeyClass(Class<? extends CacheableData> dataType_){
		// Filled only by registerClassTypeDummy, so any data class registered another way maps to
		// null here.
		return keyClassByDataType.get(dataType_);
	}	
	
	
	/** 将主键从主键检验管理器中删除
	 *
	 * @param theKey_
	 * @return 删除成功了为true，删除失败了说明Key在Cache并不存在，为false
	 */
	public static boolean removeKeyFromCache(Key theKey_){
		if(theKey_ == null){
			return false;
		}
		Class<? extends Key> keyClassType = theKey_.getClass();
		// Looked up by exact runtime class, so a subclass key has its own checker, separate from
		// its parent's.
		KeyUniqChecker keyUinqChecker_ = keysByClassType.get(keyClassType);
		if(keyUinqChecker_ == null){
			return false;
		}
		String uniqueKeyValue_ = theKey_.getKeyUniqValue();
		if(keyUinqChecker_.remove(uniqueKeyValue_) != null){
			return true;
		}else{
			return false;
		}
	}
	
	/** 将主键检验管理器中的某个数据类型的主键全部删除。
	 * 这个主要是用在所有的动态数据Cache全部清空的时候使用
	 *  
	 * @param keyClassType_
	 * @return 删除成功了为true，删除失败了说明Key在Cache并不存在，为false
	 */
	public static boolean removeAllKeysFromCache(Class<? extends Key> keyClassType_){
		// Hashtable key iteration order is unspecified. Only the first key class equal to or
		// extending the argument that has a checker is cleared, and the loop then stops, so other
		// matching subclasses keep their values.
		boolean rtn = false;
		Set<Class<? extends Key>> allKeys = keysByClassType.keySet();
		for(Iterator<Class<? extends Key>> ite = allKeys.iterator();ite.hasNext();){
			Class<? extends Key> aKeyClass = ite.next(); 
			if(keyClassType_.isAssignableFrom(aKeyClass)){				
				KeyUniqChecker keyUniqChecker_ = keysByClassType.get(aKeyClass);
				if(keyUniqChecker_!=null){
					keyUniqChecker_.clear();
					rtn = true;
					break;
				}
			}
			
		}
		
		return rtn;
	}
	

	
	/**创建和构造数据时，需要执行此Key, 可以保证键值以及键值类型的唯一性
	 * 向主键检验管理器登记
	 * 键值为-1/0/Integer.MIN_VALUE时不登记
	 *
	 * @return 如果产生了不能接受的重复主键，会返回一条错误信息
	 */
	public static String ensureKeyUnique(Key theKey){
		String errMsg = null;
		if(theKey == null){
			return null;
		}
		
		// A checker is created for the key class on first sight, even when the value is then
		// skipped below.
		Class<? extends Key> keyClassType = theKey.getClass();
		KeyUniqChecker keyUniqChecker_ = keysByClassType.get(keyClassType);
		if(keyUniqChecker_ == null){
			keyUniqChecker_ = new KeyUniqChecker();
			keysByClassType.put(keyClassType, keyUniqChecker_);
		}
		// The long is narrowed to its low 32 bits; for example 4294967296L (2^32) becomes 0 and is
		// not recorded, and -1L stays -1.
		int keyValue_ = (int) theKey.getValue();
		if(keyValue_==-1 || keyValue_==0 || keyValue_==Integer.MIN_VALUE ){
			return null;
		}
		String uniqueKeyValue_ = theKey.getKeyUniqValue();
		boolean contains_ = keyUniqChecker_.containsKey(uniqueKeyValue_);
		
		if(!contains_){
			// The unique string serves as both map key and value, so the checker acts as a set; a
			// first registration returns null.
			keyUniqChecker_.put(uniqueKeyValue_, uniqueKeyValue_);
		}else{
			if(theKey.getValue()==Long.MIN_VALUE){
				//Long.MIN_VALUE的键值不进行重复校验
				
			}else{
				// A duplicate is logged and its message returned, not thrown; the caller decides
				// whether to reject the key.
				errMsg = "主键" + keyClassType.getName() + "试图生成重复的主键值" + uniqueKeyValue_;
				Exception e = new Exception(errMsg);
				GF.logMesg(e);
			}
			
		}
		
		return errMsg;
		
	}


	/**
	 * Wraps a ConcurrentHashMap instead of extending it, so that get can add lazy registration.
	 */
	private static class DummyByKeyClassMap{
		
		public DummyByKeyClassMap(){
		}
		
		public void put(Class<? extends Key> keyType,CacheableData dummy){
			map.put(keyType, dummy);
		}
		
		/**
		 * 如果所在的数据Cache为空的话
		 * 这个方法会尝试重新调用数据Dummy注册方法
		 *
		 * @param keyClass_
		 * @return
		 */
		public CacheableData get(Class<? extends Key> keyClass_){			
			// Double-checked lookup: a lock-free read, then a locked re-read. Only then is the key
			// class's public static no-arg registerClassTypeDummy invoked with a null receiver;
			// CardTypeKey's version, for example, calls
			// CacheableDataManager.registerClassTypeDummy, which fills this map.
			CacheableData rtn= map.get(keyClass_);
			
			if(rtn==null){				
				synchronized(keyClass_){
					rtn= map.get(keyClass_);
					if(rtn==null){
					
						try{
							// getMethod also finds public static methods inherited from a
							// superclass, so a key class without its own hook runs its parent's
							// registration.
							Method registraionMethod_ = keyClass_.getMethod("registerClassTypeDummy");
							registraionMethod_.invoke(null);
							rtn= map.get(keyClass_);
						}catch(Exception e1){
							CSF.logMesg(e1);
						}
						if(rtn==null){
							Exception e = new Exception("键为类"+keyClass_.getName()+"没有通过registerClassTypeDummy()注册dummy!");
							CSF.logMesg(e);
							return null;
						}
					}
					return rtn;
				}
			}
			return rtn;
		}
		
		private final ConcurrentHashMap<Class<? extends Key>,CacheableData> map = new ConcurrentHashMap<Class<? extends Key>,CacheableData>();
		
		private static final long serialVersionUID = 20120613L;

	}
	
	/**
	 * Maps each data class to its key class.
	 */
	private static class KeyClassByDataTypeMap extends ConcurrentHashMap<Class<? extends CacheableData>, Class<? extends Key>>{
		
		private static final long serialVersionUID = 20120613L;
		
	}
	

	@SuppressWarnings("rawtypes")
	private static class DummysByClassTypeMap extends ConcurrentHashMap<Class<? extends CacheableData>, CacheableData>{
		private static final long serialVersionUID = 20120613L;
	}
	
	
	/**
	 * Hashtable synchronizes each call, but the get-then-put in ensureKeyUnique is two separate
	 * calls.
	 */
	private static class KeysByClassTypeMap extends Hashtable<Class<? extends Key>, KeyUniqChecker>{
		private static final long serialVersionUID = 20120613L;
	}
	
	
	@SuppressWarnings("unused")
	private static class KeyUniqChecker extends java.util.concurrent.ConcurrentHashMap<String,String>{
		
		@Override
		public String put(String key, String value) {
			String rtn_ = super.put(key, value);
			return rtn_;
		}
		
		private static final long serialVersionUID = 20130704L;
	}
	
	private static final KeyClassByDataTypeMap keyClassByDataType = new KeyClassByDataTypeMap();
	
	
	/**
	 通过Key.class找到跟这个Key对象相匹配的装配者实例
	 */
	private final static DummyByKeyClassMap  dummysByKeyClass = new DummyByKeyClassMap(); 
	
	
	private static final DummysByClassTypeMap dummysByClassType = new DummysByClassTypeMap();
	
	private static final KeysByClassTypeMap keysByClassType = new KeysByClassTypeMap();

	
	/**
	 * Reloads every DyData cache first, then the pubDom data from the server, then SBTCtapi's
	 * public map.
	 */
	public static void refreshCache(){
		DyData.freshAllCaches();
		//同步pubDom数据
		DyBaseData.synchPubDomFromServer();
		SBTCtapi.refreshPublicMap();
	}

	/**
	 * Returns -1 when the class has no cache folder, so callers can tell "no folder" apart from a
	 * stored time.
	 */
	public static long getCacheFolderLastSyncTime(Class<? extends CacheableData> classType_) {
		CacheFolder cacheFolder_ = getCacheFolder(classType_);
		if (cacheFolder_==null) {
			return -1;
		}
		CacheDirSignature folder_signature_ = cacheFolder_.getSignature();
		return folder_signature_.getLast_sync_time();		
	}
	
	
	/**
	 * The new time is written to the signature file at once; a missing folder is logged and
	 * nothing changes.
	 */
	public static void updateCacheFolderLastSyncTime(Class<? extends CacheableData> classType_,long last_sync_time_) {
		CacheFolder cacheFolder_ = getCacheFolder(classType_);
		if (cacheFolder_==null) {
			Exception e = new Exception(classType_+"没有缓存文件夹");
			CSF.logMesg(e);
			return;
		}
		CacheDirSignature folder_signature_ = cacheFolder_.getSignature();
		folder_signature_.setLast_sync_time(last_sync_time_);
		folder_signature_.saveToFile();
	}

	/**
	 * Follows the dummy to its CacheableDataCache and then to that cache's folder, which may be
	 * null.
	 */
	public static CacheFolder getCacheFolder(Class<? extends CacheableData> classType_) {
		CacheableData dummy_ = getDummyByClassType(classType_);
		CacheableDataCache prdLocalCache_ = dummy_.getMyCache();
		CacheFolder cacheFolder_ = prdLocalCache_.getCacheFolder();
		return cacheFolder_;		
	}

}
