package com.pack.utils.cache;

import com.pack.utils.uAudit.UsageAuditor;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.transport.CSF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Default implementation of a basic object cache.
 */
@SuppressWarnings("unchecked")
public class MemoryCache implements Cache {

	private final String            name; 
	private CacheConfigurator           config                     = new DefaultCacheConfigurator();

	/**
	 * Constants for the comparison method.
	 */
	private final static int DIR_UP         = -1; 
	private final static int DIR_DOWN       = 1; 
	private final static int DIR_STAY       = 0; 
	private CachePolicy                 policy;
	private CacheDataFactory            dataFactory;
	private CacheComparator             comparator;

	/**
	 * Map of keys to CacheData objects.
	 */
	private ConcurrentHashMap<Object , CacheData>     map;
	private List<CacheData>    expireList;
	private String              auditString; 
	private Map<Object, LinkedList<String>>  readerMap;
	private int                 storageSize;
	private int                 storageThreshold;
	private int                 numItems;

	protected int hits;
	protected int gots;

	/**
	 * Whether or not the cache is online.
	 *
	 * Offline caches will fail all requests for data.
	 */
	private boolean             online;
	private CacheNotification           notificationObj              = null;  
	private static boolean addition_auditor_cachesize = false;

	public static boolean isAuditCacheSize()
	{
		return addition_auditor_cachesize;	    
	}

	static 
	{	
		// the size of the cache is audited only when the property equals "true"
		String MACHINEDEFINEDPROPERTY_FORCE_AUDIT = "wcm.auditor.cachesize";	
		String debugField = System.getProperty(MACHINEDEFINEDPROPERTY_FORCE_AUDIT);
		// Only a case-insensitive "true" turns the audit on; a missing or other value leaves it
		// off. Read once when the class loads.
		if(debugField == null || debugField.compareToIgnoreCase("true") != 0)
		{
			addition_auditor_cachesize = false;
		}
		else 
		{
			addition_auditor_cachesize = true;
		}		
	}

	/**
	 * Creates a new MemoryCache object with the specified name.
	 *
	 * @param name
	 */
	public MemoryCache(String name) {
		this(name, new DefaultCachePolicy(),
				new DefaultCacheDataFactory());
	}

	/**
	 * Creates a new MemoryCache object with the specified name and data factory.
	 *
	 * @param name
	 * @param dataFactory
	 */
	public MemoryCache(String name, CacheDataFactory dataFactory) {
		this(name, new DefaultCachePolicy(), dataFactory);
	}

	public MemoryCache(String name, CachePolicy policy) {
		this(name, policy, new DefaultCacheDataFactory());
	}

	public MemoryCache(String name, CachePolicy policy,
			CacheDataFactory dataFactory) {
		map = new ConcurrentHashMap<Object , CacheData>();
		expireList = new LinkedList<CacheData>();
		readerMap = new HashMap<Object, LinkedList<String>>();

		this.policy = policy;
		this.dataFactory = dataFactory;
		comparator = new CacheComparator();
		comparator.setPolicy(policy);
		numItems = 0;
		online = true;
		this.name = name;
		// Runs last so the configurator sees a fully built cache, including policy and name.
		config.configCache(this);
	}

	public synchronized void setNotificationObj(CacheNotification no_) { 

		notificationObj = no_;		
	}

	public boolean isNotifyEnabled()
	{
		return (notificationObj != null);
	}
	public synchronized void setPolicy(CachePolicy p) {

		if (p == null) {
			throw new IllegalArgumentException("Cannot have a null CachePolicy");
		}
		policy = p;
		comparator.setPolicy(policy); 
		resortExpireList();
	}

	public CachePolicy getPolicy() {
		return policy;
	}

	public synchronized void setDataFactory(CacheDataFactory factory) {
		if (factory == null) {
			throw new IllegalArgumentException("Cannot have a null CachePolicy");
		}
		dataFactory = factory;
	}

	public CacheDataFactory getDataFactory() {
		return dataFactory;
	}

	public int getStats() {
		if (hits == 0) {
			return 0;
		}
		// Percentage of lookups that returned data, rounded down; 7 gots of 9 hits give 77.
		// Returns 0 before any lookup.
		return 100*gots/hits;
	}

	/**
	 * Returns the item in the cache associated with the key. If the item is
	 * expired or flushed, it returns null. If the item isn't in the cache, it
	 * returns null. If the cache is not online, it returns null.
	 *
	 * @param key
	 *            a key
	 */
	public synchronized Object get(Object key) {
		// cache is in a stopped state
		if (online() == false) {
			return null;
		}
		CacheData data = null;

		data = map.get((key));
		Object o = null;
		hits++;
		if (data == null) {
			return null;
		} 

		if (getPolicy().isExpired(data)) {

			invalidate(key);
			return null;
		}

		o = data.getData(); 
		data.setLastAccessedTime(System.currentTimeMillis());
		data.incAccessCount();

		if (getPolicy() instanceof DefaultCachePolicy){
			updateExpireListWithLRU(data);
		}
		else{
			updateExpireList(data);
		}
		if (o != null) {
			gots++;
		}
		return o;
	}

	public synchronized boolean contains(Object key) {
		return map.containsKey(key);
	}

	/**
	 * Returns the item in the cache associated with the key. If the item is
	 * expired or flushed, it returns null. If the item isn't in the cache, it
	 * returns null. If the cache is not online, it returns null.
	 *
	 * When null is returned, the calling thread is registered as a reader of
	 * the key and is expected to follow up with an update of that key.
	 *
	 * @param key
	 *            a key
	 */
	public synchronized Object getWithFollowedUpdate(Object key) {
		// Timing covers both outcomes; the boolean passed to the auditor is true only when the
		// caller is left responsible for a follow-up update.
		long t1 = SBTCtapi.getCurrentServerTimeMillis();
		Object ret = get(key);
		if (ret != null){
			UsageAuditor.Instance().countIn("get cache with followed update ", SBTCtapi.getCurrentServerTimeMillis()-t1, false);
			return ret;
		}
		String tid =Thread.currentThread().toString(); 


		// The reader list is created lazily and holds the thread's toString value, so two threads
		// with equal names are treated as the same reader.
		LinkedList list =  (LinkedList) readerMap.get(key);
		if ( list == null){			
			list = new LinkedList();
			list.addLast(tid);
			readerMap.put(key, list);
		}
		else{
			list.addLast(tid);
		}
		UsageAuditor.Instance().countIn("get cache with followed update ", SBTCtapi.getCurrentServerTimeMillis()-t1, true); 
		return null;
	}
	/**
	 * {@inheritDoc}
	 */
	public synchronized void invalidateKeys(String Pattern) { invalidateKeys(Pattern,true) ;}
	public synchronized ArrayList<String> invalidateKeys(String Pattern,boolean notifyCluster) { 

		if(	map != null)
		{
			if(Pattern != null && !Pattern.equals(""))
			{
				// The keys are copied first because invalidate removes entries from the live map
				// and may wait inside this loop.
				final Map<Object , CacheData> mapold = new HashMap<Object , CacheData>();
				mapold.putAll(map);

				boolean toRemoveAll_ = false;
				if(Pattern.compareTo("*") == 0) toRemoveAll_ = true;  
				Iterator<Object>  it = mapold.keySet().iterator();
				ArrayList<String> keyStringValues = new ArrayList<String>();


				while( it.hasNext() )
				{
					Object theKeyObject_ = it.next();
					if( theKeyObject_ != null ) 
					{
						String KeyStringValue ;
						KeyStringValue = String.valueOf(theKeyObject_);
						// The match is a prefix test on String.valueOf(key); "*" selects every
						// key. Null or empty patterns return null instead of a list.
						if( toRemoveAll_ || KeyStringValue.startsWith( Pattern))
						{
							invalidate(theKeyObject_);
							keyStringValues.add(KeyStringValue)	; 
						}		
					}
				}

				return keyStringValues;
			}
			else return null;
		}
		else return null;

	}
	/**
	 * Returns whether or not the cache is online.
	 *
	 * @return <code>true</code> if the cache is online
	 */
	public boolean online() {
		return online;
	}

	/**
	 * Updates the data and time stamp associated with a key.
	 *
	 * @param key
	 *            a key
	 * @param o
	 *            an object that contains the data which was
	 *            produced or modified
	 * @param time
	 *            a time which should be associated with this
	 *            data
	 */
	public synchronized void update(Object key, Object o, long time) {

		// wait for the threads registered as readers of this key
		dealWithReadLock(key);

		// cache is in a stopped state
		if (online() == false) {
			return;
		}
		CacheData data = null;
		data = map.get((key));
		// A time of zero or less means "now".
		long curTime = (time > 0) ? time : System.currentTimeMillis();

		if (data == null) {
			// The hook runs only for new entries, before the factory wraps the object; an existing
			// entry being overwritten does not call it.
			if (o instanceof CacheDataManagement) {
				((CacheDataManagement)o).doBeforeAdded();
			}

			try {
				data = dataFactory.createCacheData(o);
			} catch (CacheException ex) {
				// On a factory failure the object is not cached and nothing has been added to the
				// map or the expire list.
				CSF.logWarning("Cannot create cache data ");
				return;
			}
			data.setCreationTime(curTime);
			data.setLastAccessedTime(curTime);
			data.resetAccessCount();
			data.resetModifyCount();
			data.setKey(key);

			map.put((key), data);
			expireList.add(data); 

			numItems++;
		} 
		else
		{
			data.incModifyCount();
			// Updates always move the entry to the tail in LRU order, whatever the policy, while
			// get uses the policy ordering for non-default policies.
			updateExpireListWithLRU(data);
		}
		data.setLastModifiedTime(curTime);
		data.setData(o);

		// Every insert or update may evict items, so the caller's entry can be dropped at once if
		// it lands at the head.
		clean(storageThreshold);      
	}


	private void dealWithReadLock(Object key)
	{

		LinkedList list =  (LinkedList) readerMap.get(key);
		if ( list!=null && list.size()>0){
			String tid =Thread.currentThread().toString();
			int counter = 0;
			// Readers are served in FIFO order by thread name; this thread waits until it heads
			// the list. A head that stalls for 15 one-second waits is dropped and the count
			// restarts, so no updater blocks forever on one missing reader.
			while (list.size() > 0 && !list.getFirst().equals(tid) ){
				try{
					// wait releases the cache monitor, so other threads can get, update or
					// invalidate while this thread waits.
					this.wait(1000);
					if(++counter == 15){
						CSF.logInfo("time out for the cache lock from thread :"+list.getFirst() );		
						list.removeFirst();	
						notifyAll();		
						counter = 0;
					}
				}catch(InterruptedException ex){}
			}	
			// The head is this thread here, or the list is empty; removing it and notifying lets
			// the next registered reader's update proceed.
			if(list.size() > 0) {
				list.removeFirst();	
				notifyAll();
			}
			if(list.size() == 0)
			readerMap.remove(key);

		}
	}

	/**
	 * Updates the data associated with a key, replacing a different cached
	 * object. The data is only added when the thread local setting allows it.
	 *
	 * @param key
	 *            a key
	 * @param o
	 *            an object that contains the data which was
	 *            produced or modified
	 */
	public void update(final Object key, final Object o) { 

		// This is a full get, so a hit refreshes the entry's access time and list position, and an
		// expired entry is invalidated before the check.
		final Object theOldOne_in_cache_ = get(key);
		final boolean reallyNeedToAddToMemoryCache = MemoryCacheThreadMng.toAddToMemoryCacheInThreadLocal();	


		if(theOldOne_in_cache_ == null)
		{
			if(reallyNeedToAddToMemoryCache)
			update(key,o,0L);
		}
		else if(o != theOldOne_in_cache_)
		{
			invalidate(key);

			// With caching switched off for this thread, the old entry is still invalidated and
			// nothing replaces it, so the key is left absent.
			if(reallyNeedToAddToMemoryCache)
			update(key,o,0L); 
		}
		return;
	}




	/**
	 * Invalidates an object so that it must be regenerated.
	 *
	 * @param key
	 *            a key
	 */

	public synchronized  void invalidate(Object key) {
 		LinkedList list =  (LinkedList) readerMap.get(key);
		if ( list != null && list.size()>0){
			long t1 = System.currentTimeMillis();
			// Blocks until every registered reader has updated, dropping the head reader after 15
			// seconds without progress so invalidation always ends.
			while (list.size() > 0)
				try{
					// The 5 ms wait releases the monitor so pending readers can run their update
					// and leave the list.
					this.wait(5);
					long t2 = System.currentTimeMillis(); 
					if ((t2-t1) > 15000) {
						CSF.logInfo( " time out for the lock when invalidatting : " +list.getFirst());
						list.removeFirst();
						t1 =t2;
					}
				}catch(InterruptedException ex){}
		}


		CacheData data = map.remove((key));
		if (data != null) {

			data.removeData();
			expireList.remove(data);
			numItems--;      
		}   
	}

	/**
	 * Unlike invalidate, this leaves the expire list alone; callers have already removed the entry
	 * from it.
	 */
	private void expire(Object key) {

		CacheData data = map.remove((key));
		if (data != null) {

			data.removeData();
			numItems--;
		}
	}

	/**
	 * Cleans the cache by removing expired and LRU items if the cache is too
	 * large.
	 */
	public synchronized void clean() {
		clean(storageThreshold);
	}

	/**
	 * Cleans the cache by removing expired and LRU items if the cache is too
	 * large. This clean method lets the user specify a temporary value for the
	 * storage threshold if the current thread is handing a temporary overflow
	 * situation.
	 *
	 * @param threshold
	 */
	public synchronized void clean(int threshold) {
		// clean any item that has timed out
		boolean loop = true;
		// The expire list is ordered oldest first, so scanning stops at the first entry still
		// within the idle limit. The limit is in seconds: with a limit of 30, an entry idle 31000
		// ms is removed and one idle 30999 ms is kept.
		while (loop) {
			CacheData data = null;
			try {
				data = expireList.get(0);
				long time_elapsed_ = System.currentTimeMillis() - data.getLastAccessedTime();
				long max_idle_time_ = this.getPolicy().getMaximuIdelTime(); //in seconds
				if( time_elapsed_ / 1000 > max_idle_time_)
				{
					data = expireList.remove(0); 
					expire(data.getKey());	
				}
				else
					break;
			} catch (IndexOutOfBoundsException ex) {
				break;
			}
		}

		// Eviction starts only once the count reaches size plus threshold, then trims back to
		// storageSize. With size 50 and threshold 4, 54 items drop 4 to reach 50.
		if(numItems < (storageSize + threshold)) return;
		// clean any items that are in the set of extra cache objects
		final int NUM_TO_CLEAN = numItems - storageSize;
		for (int count = 0; count < NUM_TO_CLEAN; count++) {
			if (numItems <= 0) {
				break;
			}
			CacheData data = null;
			try {
				data = expireList.remove(0);
			} catch (IndexOutOfBoundsException ex) {
				// ignore
			}
			if (data != null) {
				expire(data.getKey());                
			}
		}
	}

	/**
	 * Keeps the expire list in order according to the logic contained in the
	 * policy.
	 */
	private void resortExpireList() {
		// Called after the policy changes so the whole list follows the new comparator before any
		// single-entry moves.
		Collections.sort(expireList, comparator);
	}

	protected void updateExpireListWithLRU(CacheData data){
		expireList.remove(data);
		expireList.add(data); 	
	}

	/**
	 * Moves a CacheData to the proper position in the expireList based on
	 * whether it was accessed or modified.
	 *
	 * @param hintData
	 */
	protected void updateExpireList(CacheData hintData) {
		// Bubbles one entry toward its policy position by swapping neighbours; the rest of the
		// list must already be sorted by the same policy for one pass to be enough.
		int index = expireList.indexOf(hintData);

		ListIterator<CacheData> scan = expireList.listIterator(index);
		ListIterator<CacheData> swap_scan = null;
		boolean atRest = false;
		CacheData other = null;
		int direction = DIR_STAY;
		boolean knownDirection = false;

		if (scan.hasPrevious()) {
			other = scan.previous();
			direction = policy.compare(hintData, other);
			// A result other than DIR_DOWN against the previous entry means it moves up, or stays
			// when equal, without checking the next entry.
			if (direction != DIR_DOWN) {
				knownDirection = true;
				swap_scan = expireList.listIterator(index + 1);
			} else {
				other = scan.next();
			}
		} else {
			direction = DIR_DOWN;
		}

		if (!knownDirection) {
			scan.next();
			if (scan.hasNext()) {
				other = scan.next();
				direction = policy.compare(hintData, other);

				// Compared with the next entry, DIR_UP means it is already in order, so it stays.
				if (direction == DIR_UP) {
					direction = DIR_STAY;
				} else {
					swap_scan = expireList.listIterator(index);
				}
			} else {
				direction = DIR_STAY;
			}
		}

		switch (direction) {
		case DIR_STAY:
			break;

		case DIR_UP:
			while (!atRest) {
				CacheData swap = swap_scan.previous();
				scan.set(swap);
				swap_scan.set(other);

				if (scan.hasPrevious()) {
					other = scan.previous();
					direction = policy.compare(hintData, other);
					if (direction == DIR_DOWN) {
						atRest = true;
					}
				} else {
					atRest = true;
				}
			}
			break;

		case DIR_DOWN:
			while (!atRest) {
				CacheData swap = swap_scan.next();
				scan.set(swap);
				swap_scan.set(other);

				if (scan.hasNext()) {
					other = scan.next();
					direction = policy.compare(hintData, other);
					if (direction == DIR_UP) {
						atRest = true;
					}
				} else {
					atRest = true;
				}
			}
			break;
		}
	}

	public static void main(String[] args)
	throws CacheException
	{
		MemoryCache cache = new MemoryCache("test");
		cache.setPolicy( new CachePolicy(){
			private long expiration = 30;

			public int compare(CacheData d1,CacheData d2){

				long t2 = d1.getLastModifiedTime();
				long t1 = d2.getLastModifiedTime();	

				if(t1 > t2){ return -1;}
				else if(t1 < t2) { return 1;} 
				return 0;
			}
			public boolean isExpired(CacheData d) 
			{ 				
				return false;
			}

			public void setMaximuIdelTime(long expiration) { expiration = 10;}
			public long getMaximuIdelTime() { return expiration; }

		});
		cache.setStorageSize(50);
		cache.setStorageThreshold(4);
		String firstInt = null;
		for(int i=0;i <10000; i++)
		{
			CSF.logInfo( " adding :" + i);
			String integer = Integer.toString(i);
			cache.update(integer,integer);
			if(i==0)
			{
				firstInt = integer;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
		}

		CSF.logInfo("Updating first int " + firstInt);
		cache.update(firstInt,firstInt);			
	}

	public int getStorageSize() {
		return storageSize;
	}

	public int getStorageThreshold() {
		return storageThreshold;
	}

	public int getNumItems() {
		return numItems;
	}

	public synchronized void setStorageSize(int storageSize) {
		this.storageSize = storageSize;
	}

	public synchronized void setStorageThreshold(int storageThreshold) {
		this.storageThreshold = storageThreshold;
	}

	public synchronized void destroy() {
		Iterator<CacheData> i = expireList.iterator();
		while (i.hasNext()) {
			CacheData data = i.next();
			data.removeData();
		}
		expireList.clear();
		map.clear();
		numItems = 0;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getName() {
		return name;
	}

	/**
	 * A null cache which is always empty.
	 */
	public static class NullMemoryCache extends MemoryCache {
		private NullMemoryCache() {
			super("NullMemoryCache");
		}

		public Object get(Object key) {
			return null;
		}

		public synchronized Object getWithFollowedUpdate(Object key) {
			return null;
		}

		/**
		 * Ignores stores, so get always misses and invalidate has nothing to remove.
		 */
		public synchronized void update(Object key, Object o, long time) {}
		public synchronized ArrayList<String> invalidateKeys(String Pattern,boolean notifyCluster) { return new ArrayList<String>();} ;


		public synchronized void invalidate(Object key) {}


		public final static NullMemoryCache Instance         = new NullMemoryCache();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\ncache name: " + name + "\n");
		sb.append("online: " + isOnline() + "\n");
		sb.append("storageSize: " + storageSize + "\n");
		sb.append("numItems: " + numItems + "\n");
		sb.append("expireList size: " + expireList.size() + "\n");
		sb.append("gots: " + gots + "\n");
		sb.append("hits: " + hits + "\n");
		sb.append("hit ratio: " + ((float)gots / (float)hits) + "\n");
		return sb.toString();
	}

	public String toStringWithKeys() {
		StringBuffer sb = new StringBuffer();
		sb.append("\ncache name: " + name + "\n");
		sb.append("online: " + isOnline() + "\n");
		sb.append("storageSize: " + storageSize + "\n");
		sb.append("numItems: " + numItems + "\n");                       
		sb.append("gots: " + gots + "\n");
		sb.append("hits: " + hits + "\n");
		sb.append("hit ratio: " + ((float)gots / (float)hits) + "\n");
		sb.append("keys");
		Iterator i = map.keySet().iterator(); 
		while(i.hasNext()) {
			sb.append("\nkey = ").append(i.next());
		}
		return sb.toString();
	}

	protected String getAuditString() {
		if (auditString != null) {
			return auditString;
		}

		auditString = new StringBuffer()
		.append("Cache | ")
		.append(name)
		.append(" : ")
		.append(getStorageSize())
		.append(" (+")
		.append(getStorageThreshold())
		.append(")")
		.toString();

		return auditString;
	}

	// audit label for the cache size
	protected String getAuditCacheSizeString() {

		return new StringBuffer()
		.append("Cache Size | ")
		.append(name)
		.append(" : ")
		.append(getStorageSize())
		.append(" (+")
		.append(getStorageThreshold())
		.append(")")
		.toString();
	}

	public void auditCache(boolean got) {
		UsageAuditor.Instance().countIn(getAuditString(), getNumItems(), got);
	}

	public void setConfig(CacheConfigurator configurator) {
		config = configurator;
	}

	public Vector<Object> getByPattern(String keyPattern_) {
		boolean toSelectAll_ = false;
		Vector<Object> rtn_    = new Vector<Object>();
		if( keyPattern_.compareTo("*") == 0) toSelectAll_ = true;
		Iterator<Object>  it = map.keySet().iterator();

		while( it.hasNext() )
		{
			Object theKeyObject_ = it.next();
			if( theKeyObject_ != null ) 
			{
				String key_ = String.valueOf(theKeyObject_);
				// This is a substring match, unlike the prefix match in invalidateKeys; values
				// come through get, so expired entries add null.
				if( toSelectAll_ || key_.indexOf( keyPattern_ ) >= 0)
				{
					rtn_.add( get(theKeyObject_) ); 
				}
			}
		}
		return rtn_;
	}
	public Vector<String> getKeyStringByPattern(String keyPattern_) {
		boolean toSelectAll_ = false;
		Vector<String> rtn_    = new Vector<String>();;
		if( keyPattern_.compareTo("*") == 0) toSelectAll_ = true;
		Iterator<Object>  it = map.keySet().iterator();

		while( it.hasNext() )
		{
			Object theKeyObject_ = it.next();
			if( theKeyObject_ != null ) 
			{
				String key_ = String.valueOf(theKeyObject_);
				if( toSelectAll_ || key_.indexOf( keyPattern_ ) >= 0)
				{
					rtn_.add( key_); 
				}
			}
		}
		return rtn_;		
	}

	public int getCacheType() { return 0;}

	/**
	 * get static deserialized hashmap and add the current object in the
	 * hashmap if needed only if original hashmap do not contain the object.
	 * usefull for enum to get the same value for identical serialized data.
	 *
	 * @param deserializedObject
	 *            deserialized object of which the readResolve method is
	 *            called. deserialized object is not a enum object.
	 * @param keyValue
	 *            key value used in the hashmap of original value. Identical
	 *            serialized data must have identical key value.
	 * @return previously deserialized object associated with the keyValue
	 */

	private static final HashMap<Class<?> , HashMap<Object, Object>>     deserializationMap = new HashMap<Class<?>, HashMap<Object , Object>>();

	/**
	 * Returns the first object registered for this class and key, so equal serialized data
	 * resolves to one shared instance. The first call with a new key stores and returns the
	 * argument itself.
	 */
	public static synchronized Object readResolve(Object deserializedObject, Object keyValue) {

		Class<?> classType = deserializedObject.getClass();

		HashMap<Object , Object> mapByClassType = deserializationMap.get(classType);
		if (mapByClassType == null) {
			mapByClassType = new HashMap<Object , Object>();
			deserializationMap.put(classType, mapByClassType);
		}

		Object previousDeserializedObject = mapByClassType.get(keyValue);
		if (previousDeserializedObject == null) {
			previousDeserializedObject = deserializedObject;
			mapByClassType.put(keyValue, deserializedObject);
		}

		return previousDeserializedObject;

	}

	private static int OBJECT_ID = 0;

	public static synchronized int obtainObjectId() {
		return ++OBJECT_ID;
	}

}
