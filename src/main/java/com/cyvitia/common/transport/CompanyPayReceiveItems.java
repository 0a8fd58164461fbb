/*
 * Holds a trading company's account balance together with its open orders as one serializable
 * value.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.OrderDataVector;

import java.io.Serializable;

/**
 * 往来单位的收付款情况：账户余额，以及尚待收付款的单据。
 */
public class CompanyPayReceiveItems implements Serializable {

	private static final long serialVersionUID = 20100213L;

	private float balanceAmount;

	private OrderDataVector items;

	public CompanyPayReceiveItems(float balanceAmount_, OrderDataVector items_) {
		balanceAmount = balanceAmount_;
		items = items_;
	}

	/**
	 * 账户余额
	 */
	public float getBalanceAmount() {
		return balanceAmount;
	}

	/**
	 * 单据；没有单据时为空表而不是null
	 */
	public OrderDataVector getItems() {
		// A null vector is replaced once with an empty one and kept, so later calls return that
		// same instance.
		if (items == null) {
			items = new OrderDataVector();
		}
		return items;
	}
}
