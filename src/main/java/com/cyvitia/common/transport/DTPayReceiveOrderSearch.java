/*
 * Holds one payment/receipt order search result as a positional vector. Each public constant is
 * the slot index that one getter and setter pair use. Setters store with setElementAt and getters
 * fetch with get and cast, so a slot holding another type makes its getter throw
 * ClassCastException.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.Amount;

import java.io.Serializable;

public class DTPayReceiveOrderSearch extends SBTVector<Serializable> {
	private static final long serialVersionUID = 20090106L;
	public static final int ORDERID = 0;
	public static final int COMPANY = 1;
	public static final int ORDERNO = 2;
	public static final int SERIESNO = 3;
	public static final int INPUTTIME = 4;
	public static final int AMOUNT = 5;
	public static final int PAYTYPE = 6;
	public static final int PAYWAY = 7;
	public static final int OPERATOR = 8;
	public static final int STATUS = 9;

	public Integer getOrderKey() {
		return (Integer) get(ORDERID);
	}

	public void setOrderKey(int id) {
		// The int is boxed on store, so the Integer cast in getOrderKey matches what this setter
		// wrote.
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
		// The float is wrapped before storing, so getAmount returns an Amount rather than a float.
		// For example, setAmount(12.5f) puts new Amount(12.5f) in slot 5.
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

	public void setStatus(String status) {
		setElementAt(status, STATUS);
	}

	public String getStatus() {
		return (String) get(STATUS);
	}
}
