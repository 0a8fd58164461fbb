/*
 * Inventory-in order built on OrderAdjust. It is never editable, posts through action 18018 in
 * DealWithInventory mode, and refuses posting once finished. Its static factories obtain new
 * orders and the shared dummy through the class that the application functions register for
 * inventory-in orders.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.QueryBuilder;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;
import com.cyvitia.common.transport.OrderColumnIdentifier;

public class OrderInvIn extends OrderAdjust {
	public static OrderInvIn getNewInvInOrder() {
		return (OrderInvIn) getNewOrder(dummyClass);
	}

	public static OrderInvIn getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderInvIn) ofif.getDUMMY(dummyClass);
	}

	public OrderInvIn(OrderKey orderid_) {
		super(orderid_);
	}

	@Override
	public String getInventoryOperationCode() {
		return "XSCK";
	}

	/**
	 * 单据编号显示
	 * 
	 * @return String
	 */
	@Override
	public String getOrderNoDisplay() {
		return getOrderNoClean();
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public OrderColumnIdentifier getOrderColumnIdentifier() {
		return OrderColumnIdentifier.InOutOrderCloumnindentfierInstance;
	}

	@Override
	protected QueryBuilder getPostActionString(@SuppressWarnings("unused") String mode) {
		// The mode argument is ignored; the request always carries this order's type code,
		// wasteWare=-1 and the encoded key.
		QueryBuilder actionStr = new QueryBuilder(18018).append("&mode=DealWithInventory&orderType=").append(Integer.valueOf(getOrderType()))
				.append("&wasteWare=-1&orderID=").append(GF.encodeToStr(getKey()));
		return actionStr;
	}

	@Override
	public String getOrderActionTypeString() {
		return ACTION_BASE;
	}

	@Override
	public String validatePost() {
		String errMsg;
		// A finished order cannot be posted and gets a message naming its user number; null means
		// posting may go ahead.
		if (getIsFinished()) {
			errMsg = "订单" + getUserNo() + "不能过账.";
			return errMsg;
		}
		return null;
	}

	@Override
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		return new Fashion2DTableManagerInvIn(getKey(), product_id_);
	}

	/**
	 * 序列化
	 * 
	 * @return Object
	 */
	@Override
	protected Object readResolve() {
		// 由父类完成还原序列化
		return super.readResolve();
	}

	/**
	 * Evaluated when the class initialises, so the application functions must already be available
	 * when OrderInvIn is first used.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderInvInDummy();
	private static final int MY_ORDER_TYPE = 10;
	private static final long serialVersionUID = 20060805L;
	/**
	 * Same action number as the one used in getPostActionString.
	 */
	private static final String ACTION_BASE = Integer.toString(18018);

}
