/*
 * Singleton management container for wholesale (customer) discount schemes, built around the
 * CUSTOMERDISCOUNT_DUMMY prototype. It plugs in the customer header panel, the customer detail
 * panel and a non-client assign window through factory methods the parent class calls.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.drp.clients.constants.FunctionGroup;

public class CustomerPriceMngContainer extends DiscountPriceMngContainer{	
	private static final String CONTAINER_NAME = "批发折扣方案";
	private static CustomerPriceMngContainer theInstance = null;
	/**
	 * Created on the first call and reused after that; reset() clears it so the next call builds a
	 * fresh container.
	 */
	public static CustomerPriceMngContainer getTheInstance() {
		if(theInstance== null){
			theInstance = new CustomerPriceMngContainer();
		}
		return theInstance;
	}
	
	private CustomerPriceMngContainer(){
		super(CustomerDiscountPrice.CUSTOMERDISCOUNT_DUMMY);
	}
	private static final long serialVersionUID = 20090314L;	
	public CustomerDiscountPriceItemTable getItemTable(){
		return (CustomerDiscountPriceItemTable)getDetailPanel().getItemTable();
		}	
	

	protected void reset(){
		theInstance = null;
	}	

	public String getActionName() {
		return "批发折扣";
	}
	protected String getContainerName() {
		return CONTAINER_NAME;
	}
	protected DiscountPriceAssignWindow createCustomerPriceAssignWindow() {
		// Passing false selects wholesale mode, which sets the window title and help text for
		// customer assignment.
		return new DiscountPriceAssignWindow(false);
	}
	protected DiscountPriceHeaderPanel makeDyDataEditingPage() {
		return new CustomerPriceHeaderPanel(this);	
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.CustomerPriceManager;
	}
	public DiscountPrice getNewDyData(){
		return CustomerDiscountPrice.CUSTOMERDISCOUNT_DUMMY.getNewDiscountPrice();
	}

	protected DiscountPriceDetailPanel createDiscountPriceDetailPanel() {
		CustomerPriceDetailPanel discountPriceDetailPanel = new CustomerPriceDetailPanel(this);
		return discountPriceDetailPanel;
	}

	


	
}
