/*
 * Declares layout type IDs ORDER, BASEDATA and STAT, one of which implementers return.
 */
package com.cyvitia.common.client.utils;

/**
 * 实现该接口的类具有横向布局功能
 * 
 *
 */
public interface HorizontalLayoutable {
	
	public static int ORDER = 1;
	
	public static int BASEDATA = 2;
	
	public static int STAT = 3;
	
	/**
	 * 获取横向布局的类型ID
	 * @return number
	 */
	public int getHorizontalLayoutType();
}
