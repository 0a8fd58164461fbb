/*
 * Result panel of the purchase-return list that shows rows in a JPurchaseReturnOrderListTable
 * bound to the owning container and gives the Excel export title.
 */
package com.cyvitia.drp.clients.bo;

public class PurchaseReturnListDetailPanel extends ReturnListDetailPanel{
	private static final long serialVersionUID = 20100608L;
	public PurchaseReturnListDetailPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	@Override
	protected JReturnOrderListTable initTableObject() {
		return new JPurchaseReturnOrderListTable( getOrderListContainer() ) ;
	}
	@Override
	protected String getExcelTopTitle() {
		return "采购退货单查询结果列表" ;
	}

}
