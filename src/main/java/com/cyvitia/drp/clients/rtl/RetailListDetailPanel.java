/*
 * Supplies the retail order-list detail panel: the inherited panel builds its table through
 * initTableObject over the shared list container and takes the heading for exported sheets from
 * getExcelTopTitle.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.bo.OrderListContainer;
import com.cyvitia.drp.clients.bo.OrderListDetailPanel;


public class RetailListDetailPanel extends OrderListDetailPanel {
	
	private static final long serialVersionUID = 20070630L;
	

	
	public RetailListDetailPanel(OrderListContainer listContainer){
		super(listContainer);
	}
	
    protected JRetailOrderListTable initTableObject() {
        return new JRetailOrderListTable( getOrderListContainer() );
	}
	
	protected String getExcelTopTitle() {
		return "零售单查询结果列表";
	}
}
