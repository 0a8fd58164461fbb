/*
 * Holds the display labels of three menu actions as string constants for classes that implement
 * the interface.
 */
package com.cyvitia.common.component;

public interface MenuConstants {
	public static final java.lang.String ACTION_ORDERSHOW_MNG = "订货会设置";
	public static final java.lang.String ACTION_CUSTOMER_MNG = "分支机构";
	public static final java.lang.String ACTION_PRODUCT_CATOGARY = "产品类别";
}
