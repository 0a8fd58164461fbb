/*
 * Holds the column titles of an order's item rows as string constants; the interface has no
 * methods, so code reads each title by name, for example OrderItemColumns.COLOR.
 */
package com.cyvitia.common.transport;

/**
 * 订单明细的列名（标题），与OrderBean的getNameXxx()所返回的一致。
 */
public interface OrderItemColumns {
	public static final String PRODUCT_ID = "ID";
	public static final String PRODUCT_NO = "货号";
	public static final String PRODUCT_NAME = "名称";
	public static final String COLOR = "颜色";
	public static final String SIZE = "尺寸";
	public static final String IMAGE = "图片";
	public static final String SUGGESTED_RETAIL_PRICE = "吊牌零售价";
	public static final String DISCOUNT_PRICE = "优惠";
	public static final String QTY_INVENTORY = "库存数量";
	public static final String QTY_REMAINED = "剩余数量";
	/**
	 * QTY_RECEIVED and QTY_REAL_RECEIVED are two separate titles: one counts the posted quantity,
	 * the other the quantity actually received.
	 */
	public static final String QTY_RECEIVED = "已过帐数量";
	public static final String QTY_REAL_RECEIVED = "实收数量";
	public static final String QTY_DELIVERY = "本次数量";
	public static final String ACTUAL_STORE = "实际库存";
	public static final String ACTUAL_AMOUNT = "实际金额";
	public static final String ITEM_BACK = "明细备注";
}
