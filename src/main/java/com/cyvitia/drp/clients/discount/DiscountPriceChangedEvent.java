/*
 * Value-change event raised for a discount scheme, carrying a toSetHeadData flag that stays false
 * until setToSetHeadData is called.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.dydata.DyDataValueChangedEvent;

/** 单据方案价格改变之后引发的事件
 */
public class DiscountPriceChangedEvent extends DyDataValueChangedEvent {
	private boolean	toSetHeadData;
	private static final long serialVersionUID = 20081015L;

	public DiscountPriceChangedEvent(DiscountPrice source_) {
		super(source_);
	}

	public void setToSetHeadData(boolean b) {
		toSetHeadData = b;
	}

	public boolean getToSetHeadData() {
		return toSetHeadData;
	}
}
