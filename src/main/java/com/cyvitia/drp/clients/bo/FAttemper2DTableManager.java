/*
 * Transfer table manager. For a "quick" operation, doPost posts the "outInv" items with a factor
 * of -1, then adds the received data to the customer's inventory bean and re-caches it. Any other
 * operation falls back to the parent post. isFinished uses the simple completion check.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>Description: 调拨 的表单项处理的管理类</p>
 */
public class FAttemper2DTableManager
	extends Fashion2DTableManager{

	/**
	 * 构造本调拨 类,默认
	 * @param orderID
	 * @param productID
	 */
	public FAttemper2DTableManager(OrderKey orderID, ProductKey<?> productID) {
		super(orderID, productID);
	}
	
	/**
	 * 快捷调拨，提交后调出仓库数据减少
	 * @param postResult_ 提交结果
	 */
	protected void doQuickPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		// If the map has no "outInv" entry, null is passed on to doSimplePost.
		ArrayList<FashionItemData> outProductColorSize= postResult_.get("outInv");
		doSimplePost(-1, outProductColorSize);
		/**
		 * 接收前的准备,将数据保存到客户库存中
		 */
		String inventory_user_id = String.valueOf(getOrder().getCustomerID());
		// The inventory bean is keyed by the order's customer id as a string; when no bean is
		// found, the customer's inventory is left unchanged.
		InventoryFashionBean theCustomerInventoryBean = (InventoryFashionBean)getProduct().getInventoryBean(inventory_user_id);
		if(theCustomerInventoryBean != null){
			Fashion2DData dataInv = theCustomerInventoryBean.getData();
			dataInv.add(getReceivedData());
			theCustomerInventoryBean.addToCache();				
		}
	}
	
	/**
	 * 快捷调拨时执行快捷提交，否则按默认方式提交
	 * @param postResult_ 提交后待调出的数据
	 */
	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> postResult_) {
		// The operate type must be non-null here, and only the exact string "quick" selects the
		// quick path.
		if (getOrder().getOperateType().equals("quick")) {
			doQuickPost(postResult_);
		} else {
			super.doPost(postResult_);
		}
	}
	
	@Override
	public boolean isFinished() {    
		return isFinishedSimple();		
	}
	
	private static final long serialVersionUID = 20060805L;
}
