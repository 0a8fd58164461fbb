/*
 * Order result table for supply orders, built from OrderSupply's dummy instance and the list
 * container, with its titles taken from all its columns.
 */
package com.cyvitia.drp.clients.bo;

@SuppressWarnings("serial")
public class JSupplyOrderListTable extends OrderResultTable <OrderSupply>  {
	private static final String TABLE_NAME = "补货单查询结果";
	private static final long serialVersionUID = 20080315L;
	
	public JSupplyOrderListTable(OrderListContainer listContainer){
		super(TABLE_NAME, OrderSupply.getDUMMY(),listContainer);
        init();
    }

    private void init(){
        setTitle(getAllColumns());
    }
}
