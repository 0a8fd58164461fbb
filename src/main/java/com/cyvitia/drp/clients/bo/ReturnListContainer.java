/*
 * Abstract list container for return orders. It fixes the list name; init does nothing.
 */
package com.cyvitia.drp.clients.bo;

public abstract class ReturnListContainer extends OrderListContainer
{
	public ReturnListContainer()
	{
		init();
	}

	public String getName()
	{
		return "退货单列表";
	}

	private void init()
	{
	}

	private static final long serialVersionUID = 20070123L;
}
