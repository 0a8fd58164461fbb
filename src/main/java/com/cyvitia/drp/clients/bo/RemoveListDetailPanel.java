/*
 * Result panel for stock-transfer order searches that shows rows in a JRemoveOrderListTable bound
 * to the owning container, with a fixed Excel export title.
 */
package com.cyvitia.drp.clients.bo;

public class RemoveListDetailPanel extends OrderListDetailPanel{
	private static final long serialVersionUID = 20080416L;
	public RemoveListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}
	@Override
	protected JRemoveOrderListTable initTableObject() {
		return new JRemoveOrderListTable( getOrderListContainer() ) ;
	}
	@Override
	protected String getExcelTopTitle() {
		return "移库单查询结果列表" ;
	}
}
