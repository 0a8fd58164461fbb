/*
 * Holds one row of receipt/payment statistics as plain bean fields on top of DTStatResult.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Amount;

/**
 * 收付款统计的一行：在DTStatResult之上加收付款单的票号、金额、类型、方式和单据类型。
 */
public class PayRecevieStatResult extends DTStatResult {

	private static final long serialVersionUID = 20100213L;

	public PayRecevieStatResult() {
		super();
	}

	private String tpayreceive_series_no; // 票号
	private Amount tpayreceive_amount; // 收款金额
	private String tpay_type; // 收款类型
	private String tpayway; // 收款方式
	private String tpayreceive_order_type; // 单据类型

	public String getTpayreceive_series_no() {
		return tpayreceive_series_no;
	}

	public void setTpayreceive_series_no(String tpayreceive_series_no) {
		this.tpayreceive_series_no = tpayreceive_series_no;
	}

	/**
	 * A missing amount reads as zero.
	 */
	public Amount getTpayreceive_amount() {
		// A new zero Amount is made on each call while the field is null, so changing the returned
		// object stores nothing in this row.
		if (tpayreceive_amount == null) {
			return new Amount(0F);
		}
		return tpayreceive_amount;
	}

	public void setTpayreceive_amount(float tpayreceive_amount) {
		// The float is always wrapped in a new Amount, so once this setter runs the field is never
		// null again and the getter's zero default no longer applies.
		this.tpayreceive_amount = new Amount(tpayreceive_amount);
	}

	public String getTpay_type() {
		return tpay_type;
	}

	public void setTpay_type(String tpay_type) {
		this.tpay_type = tpay_type;
	}

	public String getTpayway() {
		return tpayway;
	}

	public void setTpayway(String tpayway) {
		this.tpayway = tpayway;
	}

	public String getTpayreceive_order_type() {
		return tpayreceive_order_type;
	}

	public void setTpayreceive_order_type(String tpayreceive_order_type) {
		this.tpayreceive_order_type = tpayreceive_order_type;
	}
}
