/*
 * Carries one row of a period statistics result entirely as strings. For sales quantity, sales
 * cost, gross and inventory it keeps a this-time, a last-time and a same-time value, next to the
 * row number, product name, brand and a suggestion text. No member computes, converts or checks
 * anything: each getter returns whatever its setter last stored, and every field is null until
 * set. Whoever fills the row therefore decides the text format, and whoever reads it must parse or
 * display that text as given.
 */
package com.cyvitia.common.transport;

public class DTDXStatResult extends DTStatResult {

	private static final long serialVersionUID = 20070130L;

	/**
	 * Leaves every field null, so callers fill the row through the setters, in any order they
	 * like.
	 */
	public DTDXStatResult() {
		super();
	}

	private String statNo;// 商品货号

	/**
	 * Like the other figure fields, this holds text rather than a number, so no range or format is
	 * checked here and null simply means not set.
	 */
	private String thisTimeSalesQty;// 本季销售数

	private String productName;

	private String lastTimeSalesQty;// 上季销售数

	private String theSameTimeSalesQty;// 同比

	/**
	 * The cost, gross and inventory fields repeat the this-time, last-time, same-time pattern of
	 * the quantity fields above, each one an independent string.
	 */
	private String thisTimeSalesCost;

	private String lastTimeSalesCost;

	private String theSameTimeSalesCost;

	private String thisTimeGross;

	private String lastTimeGross;

	private String theSameTimeGross;

	private String thisTimeInv;

	private String lastTimeInv;

	private String theSameTimeInv;

	/**
	 * This is free text with no link to the figures, and nothing here derives it from them.
	 */
	private String suggest;

	private String brand;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getLastTimeSalesQty() {
		return lastTimeSalesQty;
	}

	public void setLastTimeSalesQty(String lastTimeSalesQty) {
		this.lastTimeSalesQty = lastTimeSalesQty;
	}

	public String getTheSameTimeSalesQty() {
		return theSameTimeSalesQty;
	}

	public void setTheSameTimeSalesQty(String theSameTimeSalesQty) {
		this.theSameTimeSalesQty = theSameTimeSalesQty;
	}

	public String getThisTimeSalesCost() {
		return thisTimeSalesCost;
	}

	public void setThisTimeSalesCost(String thisTimeSalesCost) {
		this.thisTimeSalesCost = thisTimeSalesCost;
	}

	public String getLastTimeSalesCost() {
		return lastTimeSalesCost;
	}

	public void setLastTimeSalesCost(String lastTimeSalesCost) {
		this.lastTimeSalesCost = lastTimeSalesCost;
	}

	public String getTheSameTimeSalesCost() {
		return theSameTimeSalesCost;
	}

	public void setTheSameTimeSalesCost(String theSameTimeSalesCost) {
		this.theSameTimeSalesCost = theSameTimeSalesCost;
	}

	public String getThisTimeGross() {
		return thisTimeGross;
	}

	public void setThisTimeGross(String thisTimeGross) {
		this.thisTimeGross = thisTimeGross;
	}

	public String getLastTimeGross() {
		return lastTimeGross;
	}

	public void setLastTimeGross(String lastTimeGross) {
		this.lastTimeGross = lastTimeGross;
	}

	public String getTheSameTimeGross() {
		return theSameTimeGross;
	}

	public void setTheSameTimeGross(String theSameTimeGross) {
		this.theSameTimeGross = theSameTimeGross;
	}

	public String getThisTimeInv() {
		return thisTimeInv;
	}

	public void setThisTimeInv(String thisTimeInv) {
		this.thisTimeInv = thisTimeInv;
	}

	public String getLastTimeInv() {
		return lastTimeInv;
	}

	public void setLastTimeInv(String lastTimeInv) {
		this.lastTimeInv = lastTimeInv;
	}

	public String getTheSameTimeInv() {
		return theSameTimeInv;
	}

	public void setTheSameTimeInv(String theSameTimeInv) {
		this.theSameTimeInv = theSameTimeInv;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public void setThisTimeSalesQty(String thisTimeSalesQty) {
		this.thisTimeSalesQty = thisTimeSalesQty;
	}

	public String getThisTimeSalesQty() {
		return thisTimeSalesQty;
	}

	public String getStatNo() {
		return statNo;
	}

	public void setStatNo(String statNo) {
		this.statNo = statNo;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
