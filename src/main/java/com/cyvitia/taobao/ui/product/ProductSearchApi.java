/*
 * String constants naming product search conditions: ALL, onsale, instock, SOLD and DELETED.
 */
package com.cyvitia.taobao.ui.product;

/**
 * 搜索产品所用标记定义
 */
public interface ProductSearchApi {
	public static final String ALL = "ALL";   
    public static final String ONSALE = "onsale";   
    public static final String INSTOCK = "instock";   
    public static final String SOLD = "SOLD";
    public static final String DELETED = "DELETED";
}
