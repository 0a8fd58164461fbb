/*
 * Static registry of CacheVector instances keyed by cache name; a later registration under the
 * same name replaces the earlier one.
 */
package com.cyvitia.common.client.utils;

import java.util.HashMap;

public class CacheManager 
{
	public static void registerCacheVector(CacheVector theCache)
	{
		vectorCacheRegistrar.put(theCache.getCacheName(), theCache);
	}
	public void destroy()
	{
		try
		{
			vectorCacheRegistrar.clear();
			vectorCacheRegistrar=null;
		}
		catch(Exception e)
		{
			GF.logMesg(e);
		}
	}
	public static HashMap getAllCacheVector()
	{
		return vectorCacheRegistrar;
	}
	private static HashMap vectorCacheRegistrar=new HashMap();
	
}
