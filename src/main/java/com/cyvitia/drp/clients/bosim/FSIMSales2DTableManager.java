/*
 * Sales-order table manager for the simple edition. Its posting also updates the customer's cached
 * inventory, and completion is checked with isFinishedSimple.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.FashionItemData;
import com.cyvitia.drp.clients.bo.FSales2DTableManager;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;

import java.util.ArrayList;
import java.util.Map;

public class FSIMSales2DTableManager extends FSales2DTableManager {
	
	private static final long serialVersionUID = 20060805L;
	
	public FSIMSales2DTableManager(OrderKey orderID
			,ProductKey<?> productID){
		super(orderID,productID);
	}

	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		// Orders tied to an order show (show id above zero) first get the show-specific posting,
		// then the normal one below.
		if(getOrder().getShow_id()>0){
			this.doPostIfOrderShow();
		}
		ArrayList<FashionItemData> outProductColorSize = postResult_.get("outInv");
		// Posts the "outInv" items with sign -1, the opposite of the purchase manager's 1 for
		// "inInv".
		this.doSimplePost(-1, outProductColorSize);
		// The customer's inventory bean is looked up with the customer ID as a string. If one
		// exists, the received data is added to it and the bean is written back to the cache;
		// otherwise nothing more happens.
		InventoryFashionBean theCustomerInventoryBean = (InventoryFashionBean)this.getProduct().getInventoryBean(String.valueOf(this.getOrder().getCustomerID()));
		if(theCustomerInventoryBean != null){
			
			Fashion2DData dataInv = theCustomerInventoryBean.getData();
			dataInv.add(this.getReceivedData());
			theCustomerInventoryBean.addToCache();
		}
		
	}

	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
}
