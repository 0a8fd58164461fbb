/*
 * Single, lazily created container for searching sale receivable orders. It feeds the inherited
 * order-list logic with the sale head panel, the sale detail panel, the action name, the screen
 * name and the search action string.
 */
package com.cyvitia.drp.clients.pr;

public class SaleReceivableOrderListContainer extends
        ReceivableOrderListContainer {

    public static final String SALERECEIVABLE_LIST = "销售应收单查询";
    private static SaleReceivableOrderListContainer theInstance = null;
	private static final long serialVersionUID = 20090113L;

    public static SaleReceivableOrderListContainer getTheInstance() {
        // The instance is created on the first call and reused afterwards. Because the constructor
        // is private, no other class can make a second one.
        if (theInstance == null) {
            theInstance = new SaleReceivableOrderListContainer();
        }
        return theInstance;
    }

    private SaleReceivableOrderListContainer() {
    }

    protected SaleReceivableOrderListDetailPanel createNewDetailPanel() {
        return new SaleReceivableOrderListDetailPanel(this);
    }

    protected SaleReceivableOrderListHeadPanel createNewHeadPanel() {
        return new SaleReceivableOrderListHeadPanel(this);
    }

    public String getActionName() {
        return SALERECEIVABLE_LIST;
    }

    protected String getPayReceiveContainerScreenName() {
        return "销售应收单";
    }

    /**
     * The mode value in this string selects the sale receivable search for the inherited search
     * call.
     */
    protected String getSearchActionString() {
        return "18059&mode=searchSaleReceivable";
    }

}
