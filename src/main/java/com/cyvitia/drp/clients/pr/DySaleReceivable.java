/*
 * Sale-side receivable record that mirrors the purchase payable: it supplies receipt-facing column
 * titles, type code 2, its own key class and container, and its own static counters for new
 * records. The roles are swapped. The logged-in company user is the customer, and the bargainer
 * passed in is stored as the sales party, which getCompanyID and getBargainer_id read back through
 * getSalesID.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;

public class DySaleReceivable extends OrderReceivable {
	
	public static final DySaleReceivable DUMMY;
	
	private static DySaleReceivable lastNewSaleReceivable;

	/**
	 * Static, so it is shared by every sale receivable and kept apart from the purchase-side
	 * counter.
	 */
	private static int newStockReceivableCount = 0;
	
	private static final Class<DySaleReceivable> dummyClass = DySaleReceivable.class;	
	
	private static final long serialVersionUID = 20081216L;
	
	static {
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		DUMMY = (DySaleReceivable) ofif.getDUMMY(dummyClass,  SaleReceivableKey.class);
	}
	
	public static DySaleReceivable getNewSaleReceivable() {
		return (DySaleReceivable) getDUMMY().getNewPayReceive();
	}


	/**
	 * @return the DUMMY
	 */
	public static DySaleReceivable getDUMMY() {
		return DUMMY;
	}
	
	/**
	 * @param key
	 */
	public DySaleReceivable(SaleReceivableKey key) {
		super(key);
	
	}


	public SaleReceivableKey makeNewKey(long key) {
		return new SaleReceivableKey(key);
	}

	protected Object readResolve(){
		return super.readResolve();
	}
	public PayReceiveColumnIdentifier.SaleReceivableColumnIdentifier getOrderColumnIdentifier() {
		PayReceiveColumnIdentifier.SaleReceivableColumnIdentifier rtn = PayReceiveColumnIdentifier.TheSaleReceivableColumnIdentifier;
		return rtn;
	}
	
	public String getExpirationTitleName() {
		return "收款期限";
	}

	public String getFinishedAmountTitleName() {
		return "已收金额";
	}

	public String getOrderNoTitleName() {
		return "销售单据号";
	}

	public String getRemainedAmountTitleName() {
		return "未收金额";
	}

	public String getThisAmountTitleName() {
		return "本次收款";
	}

	public int getPayReceiveType() {
		return 2;
	}
	
    /**
     * Same rule as on the payable side: only a non-null object that differs from the last one is
     * recorded and counted. Example: A, A, null raises the count by one.
     */
    protected void setLastNewPayReceive(OrderReceivable newPayReceive){
    	//仅当newPayReceive非空且与最后一个不同时才记录并计数
    	if( (lastNewSaleReceivable!=null && newPayReceive != null && 
    			lastNewSaleReceivable!=newPayReceive)
    			|| (newPayReceive!=null&&lastNewSaleReceivable==null)){
    		lastNewSaleReceivable = (DySaleReceivable) newPayReceive;
    		newStockReceivableCount++;
    	}
    }
    
    protected DySaleReceivable getLastNewPayReceive(){
    	return lastNewSaleReceivable;
    }    
    protected int getTotalNewPayReceiveNumber(){
    	return newStockReceivableCount;
    }
	
	public int getBargainer_id() {
		return this.getSalesID();
	}
	
	
	/**
	 * The customer is always the logged-in user, and the given id goes to the sales party, which
	 * getBargainer_id then returns.
	 */
	public void setBargainer_id(int bargainer_id) {
		setCustomer(SBTCtapi.getLoginCompanyUserID());
		setSales(bargainer_id);
	}
	
	public SaleReceivableContainer getPayReceiveContainer() {
		return SaleReceivableContainer.getTheInstance();
	}
	
	public int getCompanyID() {
		return this.getSalesID();
	}
	
	/**
	 * Ignores any stored customer value and reports the logged-in company user.
	 */
	public int getCustomerID() {
		return SBTCtapi.getLoginCompanyUserID();
	}
	
	protected String hasNoNullData(String qtyName_){
		return null;
	}
	
	public static DySaleReceivable findByKey(Key theOrderKey_) {
		return (DySaleReceivable) getDUMMY().findObject(theOrderKey_);
	}	
	
}
