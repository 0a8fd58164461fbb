/*
 * Detail panel for the check-order list that supplies a CheckListOrderTable and the Excel export
 * heading.
 */
package com.cyvitia.drp.clients.bo;

public class CheckListDetailPanel extends OrderListDetailPanel
{

	private static final long serialVersionUID = 20090618L;

	protected CheckListDetailPanel( OrderListContainer listContainer)
	{
		super(listContainer);
	}	
	@Override
	protected OrderResultTable initTableObject()
	{
		return new CheckListOrderTable(getOrderListContainer());
	}
	@Override
	protected String getExcelTopTitle()
	{
		return "盘点单查询结果列表";
	}
}
