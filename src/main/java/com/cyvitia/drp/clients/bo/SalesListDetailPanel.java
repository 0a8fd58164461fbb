/*
 * Detail panel for sales order lists. It builds a JSalesOrderListTable bound to its container and
 * gives the title used for Excel export.
 */
package com.cyvitia.drp.clients.bo;

public class SalesListDetailPanel extends OrderListDetailPanel 
{	
	private static final long serialVersionUID = 20070202L;

    public SalesListDetailPanel(OrderListContainer listContainer) {
        super(listContainer);
    }

    protected JSalesOrderListTable initTableObject() {
        JSalesOrderListTable rtn = new JSalesOrderListTable(getOrderListContainer());
        return rtn;
    }

    protected String getExcelTopTitle() {
        return "销售单查询结果列表";
    }
}
