/*
 * Colour-and-size quantity table for Taobao retail orders; it adds nothing to
 * FRetail2DTableManager and only passes the order and product keys to it.
 */
package com.cyvitia.taobao.utils;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.rtl.FRetail2DTableManager;

/**
 * 淘宝零售单(TBOrderRetail)货品的颜色尺码数量表。
 */
public class FTBRetail2DTableManager extends FRetail2DTableManager {

	private static final long serialVersionUID = 20121016L;

	public FTBRetail2DTableManager(OrderKey orderKey_, ProductKey<?> productKey_) {
		super(orderKey_, productKey_);
	}
}
