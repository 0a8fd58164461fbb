/*
 * Holds one row of payment/receipt order statistics as a positional vector whose slot indices are
 * the public static fields. Values are written with setElementAt and read with get and a cast. It
 * has an order-type slot where DTPayReceiveOrderSearch has a status slot.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;

import java.io.Serializable;

public class DTPayReceiveOrderStat extends SBTVector<Serializable> {
	private static final long serialVersionUID = 20090106L;
	/**
	 * These indices are not final, so reassigning one moves every later get and set of that field.
	 * They also differ from DTPayReceiveOrderSearch, where COMPANY is 1 and ORDERNO is 2, so a row
	 * must be read with its own class's constants.
	 */
	public static int ORDERID = 0;
	public static int ORDERNO = 1;
	public static int COMPANY = 2;
	public static int SERIESNO = 3;
	public static int INPUTTIME = 4;
	public static int AMOUNT = 5;
	public static int PAYTYPE = 6;
	public static int PAYWAY = 7;
	public static int OPERATOR = 8;
	public static int ORDERTYPE = 9;

	public Integer getOrderKey() {
		return (Integer) get(ORDERID);
	}

	public void setOrderKey(int id) {
		setElementAt(id, ORDERID);
	}

	public String getOrderNo() {
		return (String) get(ORDERNO);
	}

	public void setOrderNo(String orderNo) {
		setElementAt(orderNo, ORDERNO);
	}

	public String getCompany() {
		return (String) get(COMPANY);
	}

	public void setCompany(String company) {
		setElementAt(company, COMPANY);
	}

	public String getSeriesNo() {
		return (String) get(SERIESNO);
	}

	public void setSeriesNo(String no) {
		setElementAt(no, SERIESNO);
	}

	public String getInputTime() {
		return (String) get(INPUTTIME);
	}

	public void setInputTime(String time) {
		setElementAt(time, INPUTTIME);
	}

	public Amount getAmount() {
		return (Amount) get(AMOUNT);
	}

	public void setAmount(float amount) {
		// Stores a new Amount built from the float, so getAmount returns an Amount. For example,
		// setAmount(3.0f) puts new Amount(3.0f) in slot 5.
		setElementAt(new Amount(amount), AMOUNT);
	}

	public String getPayType() {
		return (String) get(PAYTYPE);
	}

	public void setPayType(String pt) {
		setElementAt(pt, PAYTYPE);
	}

	public String getPayWay(String payWay) {
		return (String) get(PAYWAY);
	}

	public void setPayWay(String pw) {
		setElementAt(pw, PAYWAY);
	}

	public String getOperator() {
		return (String) get(OPERATOR);
	}

	public void setOperator(String op) {
		setElementAt(op, OPERATOR);
	}

	public String getOrderType() {
		return (String) get(ORDERTYPE);
	}

	public void setOrderType(String ot) {
		setElementAt(ot, ORDERTYPE);
	}
}
