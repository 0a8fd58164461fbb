/*
 * Transfer-order (调拨单) result panel that plugs a JAttemperOrderListTable, bound to the list
 * container, into OrderListDetailPanel and supplies its own export heading text.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 调拨单查询结果明细面板
 */
public class AttemperListDetailPanel extends OrderListDetailPanel
{
	private static final long serialVersionUID = 20080416L;

	public AttemperListDetailPanel(OrderListContainer listContainer)
	{
		super(listContainer);
	}

	@Override
	protected JAttemperOrderListTable initTableObject()
	{
		return new JAttemperOrderListTable(getOrderListContainer());
	}
	
	@Override
	protected String getExcelTopTitle()
	{
		return "调拨单查询结果列表";
	}
}
