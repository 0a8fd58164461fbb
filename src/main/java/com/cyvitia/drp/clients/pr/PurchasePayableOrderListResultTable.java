/*
 * Result table of the payable search, bound to the payable dummy and the search container
 * singleton, with supplier and payment captions; the selected order is found by casting the
 * selected row's key to OrderKey and looking it up.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.OrderKey;

/**
 * 采购应付款查询结果列表
 */
public class PurchasePayableOrderListResultTable extends ReceivableOrderListResultTable{
	private static final String TABLE_NAME = "采购应付单查询结果表";
	private static final long serialVersionUID = 20090113L;
	
	public PurchasePayableOrderListResultTable() {
		super(TABLE_NAME, DyPurchasePayable.DUMMY, PurchasePayableOrderListContainer.getTheInstance());
	}

	@Override
	public String getCompanyNameTitle() {
		return "供应商";
	}
	
	@Override
	public String getTotalAmountTitle() {
		return "付款金额";
	}
	
	@Override
	public String getPaytypeTitle(){
		return "付款类型";
	}
	
	@Override
	public String getPaywayTitle(){
		return "付款方式";
	}

	@Override
	public DyPurchasePayable getOrderSelected() {
		return DyPurchasePayable.findByKey((OrderKey)getKeyValueOfSelectedRow());
	}
   
}
