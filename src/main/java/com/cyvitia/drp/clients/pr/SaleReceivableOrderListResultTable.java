/*
 * Result table of the sale receivable search, keyed on DySaleReceivable and bound to the single
 * search container. It gives the customer, amount, pay type and pay way column titles.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.dydata.OrderKey;

public class SaleReceivableOrderListResultTable extends
        ReceivableOrderListResultTable {
    private static final String TABLE_NAME = "销售应收单查询结果表";
	private static final long serialVersionUID = 20090113L;

    public SaleReceivableOrderListResultTable() {
        super(TABLE_NAME, DySaleReceivable.DUMMY,
                SaleReceivableOrderListContainer.getTheInstance());
    }

    public String getCompanyNameTitle() {
        return "客户";
    }

    public String getTotalAmountTitle() {
        return "收款金额";
    }

    public String getPaytypeTitle() {
        return "收款类型";
    }

    public String getPaywayTitle() {
        return "收款方式";
    }

    /**
     * Finds the order by casting the selected row's key to OrderKey. A key of any other type makes
     * the cast throw ClassCastException.
     */
    public DySaleReceivable getOrderSelected() {
        return DySaleReceivable
                .findByKey((OrderKey) getKeyValueOfSelectedRow());
    }

}
