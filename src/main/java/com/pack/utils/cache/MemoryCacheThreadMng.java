/*
 * Keeps per-thread properties in a Hashtable held by a thread-local instance, which each thread
 * gets on its first access. The static helpers read and write through that instance. The
 * add-to-cache flag counts as true while it is unset. setDownloadMode saves the batch-save
 * property and the add-to-cache flag, then turns batch-save on and caching off; restoreMode must
 * later be given the returned struct to put both back.
 */
package com.pack.utils.cache;

import com.cyvitia.common.client.utils.ClientContextWrapper;

import java.util.Hashtable;

/**
 * thread local settings used by the memory cache
 */
public class MemoryCacheThreadMng
{
	private static final String ADDTOCACHE_PROPERTY = "ADDTOCACHE_PROPERTY"; 

	/**
	 * initialValue builds a fresh instance the first time a thread calls get, so no instance is
	 * shared between threads.
	 */
	private static final ThreadLocal<MemoryCacheThreadMng> memoryCacheThreadLocal = new ThreadLocal<MemoryCacheThreadMng>()
	{
		protected synchronized MemoryCacheThreadMng initialValue() {
			return new MemoryCacheThreadMng();
		}
	};
	private Hashtable<Object, Object> localProperties;

	public static class DownloadModeStruct {
		Boolean batch_save_mode;
		Boolean toAddToMemory;
	}

	public static DownloadModeStruct setDownloadMode()
	{
		DownloadModeStruct oldValues = new DownloadModeStruct();

		// save old batch save mode and switch it on
		oldValues.batch_save_mode = (Boolean) ClientContextWrapper.getThreadLocalProperty("BATCH_SAVE_MODE_HANDLER");
		ClientContextWrapper.setThreadLocalProperty("BATCH_SAVE_MODE_HANDLER", new Boolean(true));

		// save old state of toAddToMemory flag
		oldValues.toAddToMemory = toAddToMemoryCacheInThreadLocal();
		// disable updating memory cache
		setAddToMemoryCacheToThreadLocal(false);

		return oldValues;
	}

	public static void restoreMode(DownloadModeStruct mode_)
	{
		ClientContextWrapper.setThreadLocalProperty("BATCH_SAVE_MODE_HANDLER", mode_.batch_save_mode);
		// toAddToMemory was filled from a primitive boolean in setDownloadMode, so unboxing it
		// here cannot hit null for a struct from that method.
		setAddToMemoryCacheToThreadLocal(mode_.toAddToMemory);
	}

	public static MemoryCacheThreadMng getMemoryCacheThreadMng(){
		MemoryCacheThreadMng rtn_ = memoryCacheThreadLocal.get();		
		if(rtn_ ==null ) {
			Exception e = new Exception("Thread Local serverContextThread.get() return null!");
			e.printStackTrace();
		}
		return rtn_;
	}

	private MemoryCacheThreadMng(){
		resetVariables();
	}

	/**
	 * return true if the user's data is going to be cached
	 */    
	public static boolean toAddToMemoryCacheInThreadLocal()
	{		
		final Object addToCacheStatus = getThreadLocalProperty(ADDTOCACHE_PROPERTY);
		boolean rtn_;

		// A missing entry means caching is on, so a new thread or one that called reset() caches
		// by default.
		if(addToCacheStatus == null)			
			rtn_ = true;	//by default, the user's data is going to be cached  => Memory Cache Mode
		else
			rtn_ = ((Boolean)addToCacheStatus).booleanValue(); 	            
		return rtn_;	 
	}

	public static void setAddToMemoryCacheToThreadLocal(boolean toAddToCache){
		setThreadLocalProperty(ADDTOCACHE_PROPERTY, new Boolean(toAddToCache));
	}

	public static void reset(){
		final MemoryCacheThreadMng memoryCacheThreadMng = getMemoryCacheThreadMng();
		memoryCacheThreadMng.resetVariables();
	}

	public static void setThreadLocalProperty(final Object property_name, final Object property_value){
		final MemoryCacheThreadMng memoryCacheThreadMng = getMemoryCacheThreadMng();
		memoryCacheThreadMng.put(property_name, property_value);
	}

	public static Object getThreadLocalProperty(final Object property_name){
		final MemoryCacheThreadMng memoryCacheThreadMng = getMemoryCacheThreadMng();
		return memoryCacheThreadMng.get(property_name);
	}

	public void put(final Object property_name, final Object property_value){
		// Hashtable rejects null values, so null removes the entry instead, and a later read then
		// sees the default.
		if(property_value == null)
			localProperties.remove(property_name);
		else
			localProperties.put(property_name, property_value);
	}

	public Object get(final Object property_name){
		return localProperties.get(property_name);
	}

	public void resetVariables(){
		// The constructor reaches here with a null table; later calls clear the same table rather
		// than replacing it.
		if(localProperties == null)
			localProperties = new Hashtable<Object, Object>();
		else
			localProperties.clear();
	}
}
