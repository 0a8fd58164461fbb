/*
 * Detail panel of the sale receivable search that sets its border title and supplies the result
 * table.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableOrderListDetailPanel extends
        ReceivableOrderListDetailPanel {
	private static final long serialVersionUID = 20090113L;

    protected SaleReceivableOrderListDetailPanel(
            SaleReceivableOrderListContainer parentContainer) {
        super(parentContainer);
    }

    protected String getBorderTitle() {
        return "销售应收单查询结果列表";
    }

    /**
     * Each call builds a new result table. That table binds itself to the single
     * SaleReceivableOrderListContainer instance, not to the panel's parent argument.
     */
    protected ReceivableOrderListResultTable makeNewOrderListResultTable() {
        return new SaleReceivableOrderListResultTable();
    }

}
