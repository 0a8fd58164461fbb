/*
 * Purchase-order table manager for the simple edition, which posts through the simple path and
 * checks completion with isFinishedSimple.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.drp.clients.bo.FPurchase2DTableManager;

import java.util.ArrayList;
import java.util.Map;

public class FSIMPurchase2DTableManager extends FPurchase2DTableManager {
	
	private static final long serialVersionUID = 20060805L;
	
	public FSIMPurchase2DTableManager(OrderKey orderID
			,ProductKey<?> productID){
		super(orderID,productID);
	}

	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		// Only the "inInv" list is posted, with sign 1. The sales manager posts "outInv" with -1
		// instead.
		ArrayList<FashionItemData> productColorSize=postResult_.get("inInv");
		this.doSimplePost(1,productColorSize);
	}
	
	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
}
