/*
 * Purchase-side payable record: a subclass of OrderReceivable that supplies payment-facing column
 * titles, type code 1, its own key class and container, and static counters for newly created
 * records. A static block gets a DUMMY prototype from the order factory when the class loads, and
 * both getNewPurchasePayable and findByKey go through that prototype. The counterpart company is
 * read from the company-name property, while the sales side is always the logged-in company user.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.OrderFactoryInterface;
import com.cyvitia.common.transport.PayReceiveColumnIdentifier;

public class DyPurchasePayable extends OrderReceivable {
	
	/**
	 * Prototype obtained from the order factory; the static creation and lookup helpers delegate
	 * to it.
	 */
	public static final DyPurchasePayable DUMMY;
	
	private static final Class<DyPurchasePayable> dummyClass = DyPurchasePayable.class;
	
	private static DyPurchasePayable lastNewPurchasePayable;
	
	private static int newPurchasePayableCount;
	
	private static final long serialVersionUID = 20081218L;
	
	static{
		OrderFactoryInterface ofif = OrderBean.getOrderFactoryInterface();
		DUMMY = (DyPurchasePayable) ofif.getDUMMY(dummyClass, PurchasePayableKey.class);
	}	

	
	public static DyPurchasePayable getNewPurchasePayable(){
		return (DyPurchasePayable) getDUMMY().getNewPayReceive();
	}
	
	/**
	 * @return the DUMMY
	 */
	public static DyPurchasePayable getDUMMY() {
		return DUMMY;
	}

	/**
	 * @param key
	 */
	public DyPurchasePayable(PurchasePayableKey key) {
		super(key);

	}

	public PurchasePayableKey makeNewKey(long key) {
		return new PurchasePayableKey(key);
	}
	
	protected Object readResolve(){
		return super.readResolve();
	}

	public String getExpirationTitleName() {
		return "收货日期";
	}

	public String getFinishedAmountTitleName() {
		return "已付金额";
	}

	public String getOrderNoTitleName() {
		return "采购单据号";
	}
	
	public String getRemainedAmountTitleName() {
		return "未付金额";
	}

	public String getThisAmountTitleName() {
		return "本次付款";
	}

	/**
	 * 1 marks payables; the sale-side class returns 2.
	 */
	public int getPayReceiveType() {
		return 1;
	}
	
    /**
     * The condition reduces to this: newPayReceive is non-null and differs by identity from the
     * last one recorded, and a null last counts as different. Example: passing A, A, B, A raises
     * the count by 3.
     */
    protected void setLastNewPayReceive(OrderReceivable newPayReceive){
    	//仅当newPayReceive非空且与最后一个不同时才记录并计数
    	if( (lastNewPurchasePayable!=null && newPayReceive != null && 
    			lastNewPurchasePayable!=newPayReceive)
    			|| (newPayReceive!=null&&lastNewPurchasePayable==null)){
    		lastNewPurchasePayable = (DyPurchasePayable) newPayReceive;
    		newPurchasePayableCount++;
    	}
    }
    
    protected DyPurchasePayable getLastNewPayReceive(){
    	return lastNewPurchasePayable;
    }    
    protected int getTotalNewPayReceiveNumber(){
    	return newPurchasePayableCount;
    }
	
	
	
	/**
	 * The bargainer here is the supplier company, so this reads the same value as getCustomerID.
	 */
	public int getBargainer_id() {
		return this.getCustomerID();
	}
	

	
	public PayReceiveColumnIdentifier.PurchasePayableColumnIdentifier getOrderColumnIdentifier() {
		return PayReceiveColumnIdentifier.ThePurchasePayableColumnIdentifier;
	}
	/**
	 * The roles are the reverse of the sale side: the logged-in user becomes sales and the given
	 * id becomes the customer.
	 */
	public void setBargainer_id(int bargainer_id) {
		
		setSales(SBTCtapi.getLoginCompanyUserID());
		setCustomer(bargainer_id);		
	}
	
	public PurchasePayableContainer getPayReceiveContainer() {
		return PurchasePayableContainer.getTheInstance();
	}	

	public int getCompanyID() {
		return this.getCustomerID();
	}

	/**
	 * Returns the key of a selection item, or -1 when that key is null. Any other non-blank value
	 * is parsed as an int, and a blank value gives -1. Example: a string "17" returns 17, while a
	 * non-numeric string throws NumberFormatException.
	 */
	public int getCustomerID() {
		Object value = this.getPropertyValue(PayReceiveColumnIdentifier.ThePurchasePayableColumnIdentifier.getCompanyNameTitle());
		
		if(value instanceof SBTSelectionItem){
			SBTSelectionItem rtn = (SBTSelectionItem)value;
			Integer companyId = (Integer)rtn.getKeyValue();
			if(companyId == null){
				return -1;
			}else{
				return companyId;
			}
		}else if(!GF.isBlank(value)){
			return Integer.parseInt(String.valueOf(value));
		}else{
			return -1;
		}			
	}

	public int getSalesID() {
		return SBTCtapi.getLoginCompanyUserID();
	}

	protected String hasNoNullData(String qtyName_){
		return null;
	}
	
	
	
	public static DyPurchasePayable findByKey(Key theOrderKey_) {
		return (DyPurchasePayable) getDUMMY().findObject(theOrderKey_);
	} 	
}
