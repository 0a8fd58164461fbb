/*
 * Lists retail order search results in a table whose columns the user can define. Opening a row
 * loads that order into the shared retail-order container and switches the top-level view to the
 * retail order panel.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.bo.OrderResultTable;

public class JRetailOrderListTable extends OrderResultTable<OrderRetail> {
    
    
    public JRetailOrderListTable(OrderListContainer listContainer){
    	super(TABLE_NAME, OrderRetail.getDUMMY(),listContainer);
    	setColumnDefinable(true);
    	init();
    }

    private void init(){
    	setTitle(getAllColumns()); 
    }
    
    
	@Override
	protected void showOrder() {
		OrderRetail theOrder_;

		int row_ = getSelectedRow();
		// A negative row means nothing is selected, so nothing happens; if no order is found for
		// the id, the method also returns quietly.
		if (row_ >= 0) {
			
			theOrder_ = OrderRetail
                    .findByOrderID((Key) getKeyValueOfSelectedRow());
			if (theOrder_ == null)
				return;
			
			RetailOrderContainer.getTheInstance().setOrder(theOrder_);
			SBTUIManager.getTopContainer().actionChangePanel("零售单");
			
		}
	}

	protected void setNoDataPrompt() {
		setNoDataPrompt("请重新选择查询条件,进行查询");
	}

	@Override

	public OrderRetail getOrderSelected() {
		// Looks the order up by key, whereas showOrder uses findByOrderID.
		return OrderRetail.findByKey((Key) getKeyValueOfSelectedRow());
	}
	
	private static final long serialVersionUID = 20070126L;
	static private final String TABLE_NAME = "零售单查询结果";

}
