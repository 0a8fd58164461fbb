/*
 * Represents one row of a gross profit statistic as a vector of Serializable cells, one slot per
 * column from product number to gross profit rate. A static counter gives each column constant the
 * next index in declaration order, so PRODUCT_NO is 0, GROSS_PROFIT_RATE is 13 and MAX_INDEX is
 * 14. MAX_INDEX is the number passed to the vector constructor. Setters wrap float inputs in Qty,
 * Amount or Percent before writing the slot, and getters cast the slot back to that type.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Percent;
import com.cyvitia.common.dydata.Qty;

import java.io.Serializable;

public class DTGrossProfitStat extends SBTVector<Serializable> {

	/**
	 * This counter only runs during class initialisation: each constant below takes its current
	 * value and then increments it. Inserting or reordering a constant therefore shifts every
	 * later index and MAX_INDEX along with it.
	 */
	private static int index = 0;

	public static final int PRODUCT_NO = index++;

	public static final int PRODUCT_NAME = index++;

	public static final int PRODUCT_TTYP = index++;

	public static final int BEGIN_INVENTORY_QTY = index++;

	public static final int BEGIN_INVENTORY_AMOUNT = index++;

	public static final int PURCHASE_QTY = index++;

	public static final int PURCHASE_AMOUNT = index++;

	public static final int SALES_QTY = index++;

	public static final int SALES_PRICE = index++;

	public static final int SALES_AMOUNT = index++;

	public static final int COST_PRICE = index++;

	public static final int SALES_COST = index++;

	public static final int GROSS_PROFIT = index++;

	public static final int GROSS_PROFIT_RATE = index++;

	/**
	 * This is one past the last column index, so it equals the column count, 14.
	 */
	public static final int MAX_INDEX = index;

	public DTGrossProfitStat() {
		super(MAX_INDEX);
	}

	public String getProductNo() {
		return (String) get(PRODUCT_NO);
	}

	public void setProductNo(String prdNo) {
		setElementAt(prdNo, PRODUCT_NO);
	}

	public void setProductName(String name) {
		setElementAt(name, PRODUCT_NAME);
	}

	public String getProductName() {
		return (String) get(PRODUCT_NAME);
	}

	public void setProductTtyp(String ttyp_name) {
		setElementAt(ttyp_name, PRODUCT_TTYP);
	}

	public String getProductTtyp() {
		return (String) get(PRODUCT_TTYP);
	}

	/**
	 * The float is wrapped in a new Qty, so the matching getter returns that Qty object rather
	 * than a float.
	 */
	public void setBeginInventoryQty(float amount) {
		setElementAt(new Qty(amount), BEGIN_INVENTORY_QTY);
	}

	public Qty getBeginInventoryQty() {
		return (Qty) get(BEGIN_INVENTORY_QTY);
	}

	public Amount getBeginInventoryAmount() {
		return (Amount) get(BEGIN_INVENTORY_AMOUNT);
	}

	public void setBeginInventoryAmount(float amount) {
		setElementAt(new Amount(amount), BEGIN_INVENTORY_AMOUNT);
	}

	public Qty getPurchasQty() {
		return (Qty) get(PURCHASE_QTY);
	}

	public void setPurchaseQty(float qty) {
		setElementAt(new Qty(qty), PURCHASE_QTY);
	}

	public Amount getPurchaseAmount() {
		return (Amount) get(PURCHASE_AMOUNT);
	}

	public void setPurchaseAmount(float amount) {
		setElementAt(new Amount(amount), PURCHASE_AMOUNT);
	}

	public Qty getSalesQty() {
		return (Qty) get(SALES_QTY);
	}

	public void setSalesQty(float qty) {
		setElementAt(new Qty(qty), SALES_QTY);
	}

	/**
	 * Unit prices are stored as Amount just like the totals, so a generic reader of the vector
	 * finds Amount cells in slots 8 and 10.
	 */
	public void setSalesPrice(float price) {
		setElementAt(new Amount(price), SALES_PRICE);
	}

	public void setSalesAmount(float amount) {
		setElementAt(new Amount(amount), SALES_AMOUNT);
	}

	public void setCostPrice(float price) {
		setElementAt(new Amount(price), COST_PRICE);
	}

	public void setSalesCost(float cost) {
		setElementAt(new Amount(cost), SALES_COST);
	}

	public Amount getSalesCost() {
		return (Amount) get(SALES_COST);
	}

	public Amount getSalesAmount() {
		return (Amount) get(SALES_AMOUNT);
	}

	public void setGrossProfit(float grossProfit) {
		setElementAt(new Amount(grossProfit), GROSS_PROFIT);
	}

	public Amount getGrossProfit() {
		return (Amount) get(GROSS_PROFIT);
	}

	/**
	 * The rate is wrapped in Percent exactly as given. It is not derived here from gross profit
	 * and sales amount, so whoever fills the row keeps the two consistent.
	 */
	public void setGrossProfitRate(float rate) {
		setElementAt(new Percent(rate), GROSS_PROFIT_RATE);
	}

	public Percent getGrossProfitRate() {
		return (Percent) get(GROSS_PROFIT_RATE);
	}

	private static final long serialVersionUID = 20080112L;

}
