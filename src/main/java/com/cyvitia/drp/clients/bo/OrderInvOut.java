/*
 * Inventory-out order that inherits posting, validation and read-only behaviour from OrderInvIn.
 * It changes only the table manager and the dummy class its static factories use. Those static
 * methods hide the parent's, and each reads its own class's private dummyClass.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ProductKey;

public class OrderInvOut extends OrderInvIn {

	public static OrderInvOut getNewInvOutOrder() {
		return (OrderInvOut) getNewOrder(dummyClass);
	}
	
	public static OrderInvOut getDUMMY() {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		return (OrderInvOut) ofif.getDUMMY(dummyClass);
	}

	public OrderInvOut(OrderKey orderid_) {
		super(orderid_);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	public Fashion2DTableManager getNewTableManagerInstance(ProductKey product_id_) {
		return new Fashion2DTableManagerInvOut(getKey(), product_id_);
	}

	/**
	 * Evaluated at class initialisation from the application functions, like the parent's field.
	 */
	private static final Class<? extends OrderBean> dummyClass = JXCApplication.getTheApplicationFunctions().getOrderInvOutDummy();
	private static final long serialVersionUID = 20060805L;

}
