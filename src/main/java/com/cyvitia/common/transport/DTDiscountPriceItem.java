/*
 * One entry of a discount package: an isSeries flag next to productNo, an int category id and an
 * int package id, plus a discount and two prices as floats. It is plain state with no validation,
 * so any value, including zero or a negative number, is kept exactly as set.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;

public class DTDiscountPriceItem implements Serializable {

	private boolean isSeries;// 是否产品套
	private String productNo;// 序列号、产品货号
	private int ttyp_id;// 商品类别主键
	private int discount_package_id;
	public int getDiscount_package_id() {
		return discount_package_id;
	}

	public void setDiscount_package_id(int discount_package_id) {
		this.discount_package_id = discount_package_id;
	}

	public boolean isSeries() {
		return isSeries;
	}

	public void setSeries(boolean isSeries) {
		this.isSeries = isSeries;
	}

	/**
	 * The discount is stored as given. Nothing here says whether it is a rate or an amount, and it
	 * is never applied to the two prices below.
	 */
	private float discount;

	private float suggested_retail_price;// 建议零售价

	private float lastest_price;
	
	private static final long serialVersionUID = 20100706L;
	
	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public int getTtyp_id() {
		return ttyp_id;
	}

	public void setTtyp_id(int ttyp_id) {
		this.ttyp_id = ttyp_id;
	}

	public float getDiscount() {
		return discount;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
	}

	public float getSuggested_retail_price() {
		return suggested_retail_price;
	}

	public void setSuggested_retail_price(float suggested_retail_price) {
		this.suggested_retail_price = suggested_retail_price;
	}

	public void setLastest_price(float lastest_price) {
		this.lastest_price = lastest_price;
	}

	public float getLastest_price() {
		return lastest_price;
	}
	
}
