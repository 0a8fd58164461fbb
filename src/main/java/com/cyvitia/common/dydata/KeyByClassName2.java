/*
 * Same as KeyByClassName, except that the class name, not the numeric value, decides equality and
 * hashing, so two keys for one class name and user are equal whatever their values.
 */
package com.cyvitia.common.dydata;

public class KeyByClassName2 extends KeyByClassName{
	private static final long serialVersionUID = 20091212;
	public KeyByClassName2(String className) {
		this(className,Key.getNextLocalCacheKey());
	}
	public KeyByClassName2(String className,long keyValue) {
		super(className,keyValue);
	}
	/**
	 * Reflection-only constructor; with a null class name the usage value is null, so hashCode
	 * gives 0 and toString gives "".
	 */
	private KeyByClassName2(long key){
		this(null,key);
	}
	@Override
	protected Object getUsageValue(){
		return getClassName();
	}
}
