package com.cyvitia.common.dydata;

/**
 * Supplies the display names of a discount and of its discounted price.
 */
public interface DiscountPriceInterface {
	/**
	 * 输入的折扣在列表中展示用的名字
	 * @return 输入的折扣的名字
	 */
	public String getDiscountName();
	/**
	 * 经过折扣后的价格在列表中展示用的名字
	 * @return 折扣后价格的名字
	 */
	public String getDiscountedPriceName();
}
