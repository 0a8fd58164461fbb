/*
 * Adjustment table manager whose doPost ignores the passed map and always calls doSimplePost with
 * a factor of 1 and no item list.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.FashionItemData;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>Description: 时装表单项处理的基类的基础上实现调整功能</p>
 */
public class FAdjust2DTableManager
	extends Fashion2DTableManager{

	/**
	 * 构造本调整类
	 * @param orderID
	 * @param productID
	 */
	public FAdjust2DTableManager(OrderKey orderID, ProductKey<?> productID) {
		super(orderID, productID);
	}
	
	/**
	 * 对数据执行提交操作
	 */
	@Override
	public void doPost(Map<String, ArrayList<FashionItemData>> ht) {
		//直接提交,不做任何其它动作
		doSimplePost(1, null);
	}
	
	private static final long serialVersionUID = 20060805L;
}
