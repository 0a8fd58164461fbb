/*
 * Extends a statistics row with retail-only fields: type, pay method, salesperson, time, member
 * card, discount rate and saving. The no-argument constructor leaves every added field null until
 * its setter runs. The two money-like fields take a plain float and store it wrapped in a dydata
 * object.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Percent;

import java.util.Date;

/**
 * 零售统计的一行：在DTStatResult之上加零售类型、付款方式、导购员、零售时间、会员卡和优惠。
 */
public class DTRetailStatResult extends DTStatResult {

	private static final long serialVersionUID = 20100213L;

	public DTRetailStatResult() {
		super();
	}

	/**
	 * 零售类型代码（代码表124），或"default"
	 */
	private String retailType;
	/**
	 * 付款方式代码
	 */
	private String payway;
	private String leadman; // 导购员
	private Date retailTime; // 零售时间
	private String card_name; // 会员名称
	private String card_no; // 会员卡号
	private Percent discountRate; // 折扣率
	private Amount saveAmount; // 优惠金额

	public String getRetailType() {
		return retailType;
	}

	public void setRetailType(String retailType) {
		this.retailType = retailType;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public String getLeadman() {
		return leadman;
	}

	public void setLeadman(String leadman) {
		this.leadman = leadman;
	}

	public Date getRetailTime() {
		return retailTime;
	}

	public void setRetailTime(Date retailTime) {
		this.retailTime = retailTime;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getCard_no() {
		return card_no;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public Percent getDiscountRate() {
		return discountRate;
	}

	/**
	 * Accepts a raw float but stores a new Percent on each call, so the getter's type differs from
	 * the setter's. The earlier Percent object is replaced, not updated in place.
	 */
	public void setDiscountRate(float discountRate) {
		this.discountRate = new Percent(discountRate);
	}

	public Amount getSaveAmount() {
		return saveAmount;
	}

	/**
	 * Works the same way for the saving: a float comes in and a new Amount is stored.
	 */
	public void setSaveAmount(float saveAmount) {
		this.saveAmount = new Amount(saveAmount);
	}
}
