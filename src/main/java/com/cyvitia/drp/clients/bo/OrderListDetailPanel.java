/*
 * Abstract list panel for orders whose subclasses provide the result table and which exposes its
 * owner as an OrderListContainer.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 订单列表显示
 * 
 */

public abstract class OrderListDetailPanel extends ListDetailPanel {

	private static final long serialVersionUID = 20110112L;

	@Override
	abstract protected OrderResultTable<?> initTableObject();

	/**
	 * 构造函数
	 * 
	 * @param listContainer
	 *            the owning order list container
	 */
	protected OrderListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	public OrderListContainer getOrderListContainer() {
		// The cast relies on the constructor having received an OrderListContainer.
		return (OrderListContainer) getListContainer();
	}

}
