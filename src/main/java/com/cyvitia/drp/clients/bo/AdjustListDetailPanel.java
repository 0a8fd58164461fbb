/*
 * Shows adjustment-order search results in a JAdjustOrderListTable tied to the owning list
 * container, and gives exported spreadsheets an adjustment-query results title.
 */
package com.cyvitia.drp.clients.bo;

public class AdjustListDetailPanel extends OrderListDetailPanel
{
	 
	private static final long serialVersionUID = 20070202L;

	public AdjustListDetailPanel(OrderListContainer listContainer)
	{
		super(listContainer);
	 
	}
 
	protected JAdjustOrderListTable initTableObject()
	{
		return new JAdjustOrderListTable(getOrderListContainer());
	}
 

	protected String getExcelTopTitle() {
		return "调整单查询结果列表";
	}
 
}
