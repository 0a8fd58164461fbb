/*
 * Table manager for the simple edition's attemper orders. Posting passes the whole result map to
 * doQuickPost, and the finished check uses isFinishedSimple, each in place of the parent's
 * version.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.drp.clients.bo.FAttemper2DTableManager;

import java.util.ArrayList;
import java.util.Map;

public class FSIMAttemper2DTableManager extends FAttemper2DTableManager {
	
	private static final long serialVersionUID = 20060805L;
	
	public FSIMAttemper2DTableManager(OrderKey orderID
			,ProductKey<?> productID){
		super(orderID,productID);
	}
	
	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		
		doQuickPost(postResult_);
	}
	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
}
