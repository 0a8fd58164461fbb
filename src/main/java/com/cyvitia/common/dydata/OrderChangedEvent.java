/*
 * A value-changed event for an OrderBean that also carries a flag telling listeners whether to set
 * the order's head data.
 */
package com.cyvitia.common.dydata;

public class OrderChangedEvent extends DyDataValueChangedEvent{
	private static final long serialVersionUID = 20081015;
	public OrderChangedEvent(OrderBean source_) {
		super(source_);
	}
	/**
	 * False unless a caller sets it.
	 */
	private boolean toSetHeadData;
	public void setToSetHeadData(boolean b) {
		this.toSetHeadData = b;
	}
	public boolean getToSetHeadData() {
		return toSetHeadData;
	}
}
