/*
 * Keys a cache entry by a class name and the logged-in user, and derives a cache file name from
 * the class name by replacing dots with underscores. The numeric value comes from
 * getNextLocalCacheKey unless the caller gives one. Equality and hashing use the numeric value,
 * through getUsageValue in KeyWithLoginUserID.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;

public class KeyByClassName extends KeyWithLoginUserID{
	private final String className;
	private final String cacheFileName;
	private static final long serialVersionUID = 20091212;
	public KeyByClassName(String className) {
		this(className,Key.getNextLocalCacheKey());
	}
	public KeyByClassName(String className,long keyValue) {
		super(keyValue);
		this.className = className;
		cacheFileName = convertObjectClassNameToCacheFileName(className);
	}
	/**
	 * Gives the reflective makeNewInstance path a long constructor; such a key has no class name
	 * or file name and prints a warning to standard error.
	 */
	private KeyByClassName(long value_) {
		super(value_);
		className = null;
		cacheFileName = null;
		System.err.println("不应该用构造ComboBoxByCompanyBeanKey(long value_)");
	}
	public static String convertObjectClassNameToCacheFileName(String className){
		return GF.replaceStr(className, ".", "_");
	}
	@Override
	protected Object getUsageValue(){
		return getValue();
	}
	public final Object createNewInstance() {
		try {
			// Calls the no-argument constructor of the named class; a null or unknown name, or a
			// failing constructor, is logged and gives null.
			return Class.forName(className).newInstance();
		} catch (Exception e){
			GF.logMesg(e);
			return null;
		}
	}
	public String getClassName() {
		return className;
	}
	public String getCacheFileName(){
		return cacheFileName;
	}
}
