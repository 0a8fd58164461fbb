/*
 * Colour-by-size quantity table for one product line of a retail order, identified by order and
 * product keys. Posting and completion both reuse the simple versions in Fashion2DTableManager.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>Description: 零售单(OrderRetail)货品的颜色尺码数量表。零售单过帐时从店面库存中扣减。</p>
 */
public class FRetail2DTableManager extends Fashion2DTableManager {

	private static final long serialVersionUID = 20111123L;

	public FRetail2DTableManager(OrderKey orderKey_, ProductKey<?> productKey_) {
		super(orderKey_, productKey_);
	}

	/**
	 * 过帐：按 "outInv" 中的颜色尺码从店面库存中扣减（方向 -1）。
	 */
	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		// Only the "outInv" list of the post result is used, and any other entries in the map are
		// ignored.
		ArrayList<FashionItemData> outProductColorSize = postResult_.get("outInv");
		doSimplePost(-1, outProductColorSize);
	}

	/**
	 * 已过帐或已终结的零售单视为完成。
	 */
	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
}
