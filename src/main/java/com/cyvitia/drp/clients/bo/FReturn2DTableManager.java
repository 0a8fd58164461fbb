/*
 * Return table manager. doPost posts the "outInv" items with a factor of -1, then adds the
 * received data to the customer's inventory bean and re-caches it. isFinished uses the simple
 * check.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>Description:退货实现类</p>
 */
public class FReturn2DTableManager
	extends Fashion2DTableManager{

	/**
	 * 构造本退货 类,默认
	 * @param orderID
	 * @param productID
	 */
	public FReturn2DTableManager(OrderKey orderID, ProductKey<?> productID) {
		super(orderID, productID);
	}
	/**
	 * 提交数据，并将收到的数据加入客户库存
	 * @param postResult_ 提交后待调出的数据
	 */
	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {		
		// If the map has no "outInv" entry, null is passed on to doSimplePost.
		ArrayList<FashionItemData> outProductColorSize= postResult_.get("outInv");
		doSimplePost(-1, outProductColorSize);
		// The bean is looked up by the order's customer id as a string; when none is found, the
		// customer's inventory is left unchanged.
		InventoryFashionBean theCustomerInventoryBean = (InventoryFashionBean)getProduct().getInventoryBean(String.valueOf(getOrder().getCustomerID()));
		if(theCustomerInventoryBean != null){
			Fashion2DData dataInv = theCustomerInventoryBean.getData();
			dataInv.add(getReceivedData());
			//重新计算当前客户的合计数
			theCustomerInventoryBean.addToCache();
		}
		
	}
	@Override
	public boolean isFinished() {
		return isFinishedSimple();
	}
	
	private static final long serialVersionUID = 20060805L;
}
