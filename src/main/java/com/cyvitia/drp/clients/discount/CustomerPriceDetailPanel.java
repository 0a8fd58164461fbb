/*
 * Wholesale variant of the discount detail panel that swaps in a customer-specific rule table.
 */
package com.cyvitia.drp.clients.discount;

public class CustomerPriceDetailPanel extends DiscountPriceDetailPanel {
	private static final long serialVersionUID = 20090430L;
	

	protected CustomerPriceDetailPanel(DiscountPriceMngContainer myParentContainer_) {
		super(myParentContainer_);
	}

	
	/**
	 * Built lazily on first call; the owning container must be a CustomerPriceMngContainer or the
	 * cast fails.
	 */
	protected CustomerDiscountPriceItemTable getItemTable() {
		if (theItemTable == null) {
			theItemTable = new CustomerDiscountPriceItemTable((CustomerPriceMngContainer)getDyDataContainer());
		}
		return (CustomerDiscountPriceItemTable) theItemTable;
	}

	
}
