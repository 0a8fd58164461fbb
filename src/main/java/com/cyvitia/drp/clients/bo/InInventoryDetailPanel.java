/*
 * Inbound detail panel that adds nothing to InventoryDetailPanel beyond its own type.
 */
package com.cyvitia.drp.clients.bo;

public class InInventoryDetailPanel extends InventoryDetailPanel {

	private static final long serialVersionUID = 20070131L;

	public InInventoryDetailPanel(OrderContainer myParentContainer_) {
		super( myParentContainer_ );
	}
}
