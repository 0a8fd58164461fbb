/*
 * Vector that fills itself through the subclass's getVector on construction and skips duplicates
 * when elements are added one at a time. A name given to the constructor registers the cache with
 * CacheManager, where findCacheVectorByName finds it. Reads and writes refresh a timestamp, and
 * two flags record whether loading succeeded.
 */
package com.cyvitia.common.client.utils;

import java.util.Date;
import java.util.Vector;

public abstract class CacheVector extends java.util.Vector
{
	protected abstract boolean getVector() throws Exception;
	
	/**
	 * Skips getVector once initialised; a false result leaves the cache uninitialised and marked
	 * cleared. It runs from the constructor, before subclass field initialisers, so getVector sees
	 * those fields unset on its first call.
	 */
	public void initCache() throws Exception
	{
		boolean status=true;
		
		if(!getInitStatus())
			status=getVector();
		
		if(status)
		{
			setInitStatus(true);
			setClearStatus(false);
		}
		else
			
		{
			setInitStatus(false);
			setClearStatus(true);
		}
		
	}
	public static CacheVector findCacheVectorByName(String cacheName)
	{
		return (CacheVector)CacheManager.getAllCacheVector().get(cacheName);
	}
	protected CacheVector(String cacheName)
	{
		
		setCacheName(cacheName);
		init();
		
	}
	protected CacheVector()
	{
		init();
	}
	/**
	 * Only named caches register; getCacheName falls back to the class name when no name was
	 * given.
	 */
	private void setCacheName(String cacheName)
	{
		this.cacheName=cacheName;
		CacheManager.registerCacheVector(this);
	}
	public String getCacheName()
	{
		if(cacheName==null)
		{
			return getClass().getName();
		}else
		{
			return cacheName;
		}
	}
	public void setTimeStamp()
	{
		this.timeStamp=GF.NOW;
	}
	public Date getTimeStamp()
	{
		return timeStamp;
	}
	public synchronized void addElement(Object theObj)
	{
		add(theObj);
	}
	@Override
	public synchronized boolean add(Object theObj)
	{
		setTimeStamp();
		boolean status=false;
		if(!contains(theObj))
			status=super.add(theObj);
		return status;
	}
	@Override
	public boolean remove(Object theObj)
	{
		setTimeStamp();
		this.setInitStatus(true);
		return super.remove(theObj);
	}
	/**
	 * Inserting at an index does no duplicate check.
	 */
	@Override
	public void add(int index,Object theObj)
	{
		setTimeStamp();
		super.add(index,theObj);
	}
	@Override
	public synchronized Object get(int i)
	{
		setTimeStamp();
		return super.get(i);
	}
	private String cacheName=null;
	private Date timeStamp=GF.NOW;
	public boolean getInitStatus()
	{
		return initStatus;
	}
	public void setInitStatus(boolean initStatus)
	{
		this.initStatus=initStatus;
	}
	@Override
	public void clear()
	{
		super.clear();
		setInitStatus(false);
	}
	private boolean initStatus=false;
	private boolean clearStatus=true;
	private void init()
	{
		try
		{
			initCache();
		}
		catch(Exception e)
		{
			GF.logMesg(e);
		}
		
	}
	//---拷贝另外的向量到本向量中
	public void add(Vector vec)
	{
		if(vec!=null)
		{
			for(int i=0; i<vec.size(); i++)
				add(vec.get(i));
		}
	}
	public boolean getClearStatus()
	{
		return clearStatus;
	}
	public void setClearStatus(boolean status)
	{
		this.clearStatus=status;
	}
}
