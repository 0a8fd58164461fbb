/*
 * Result panel for inbound searches, giving its own title and an InInventoryOrderTable tied to the
 * owning container.
 */
package com.cyvitia.drp.clients.bo;

public class InInventoryOrderPanel extends InventoryOrderPanel {

	private static final long serialVersionUID = 20070202L;
	
	private InInventoryOrderTable theInventOrderTable;
	
	public InInventoryOrderPanel(InventoryContainer invContainer_ ){
		super( invContainer_ );
	}

	public InventoryOrderTable getInventoryOrderTable() {
		// Created on the first call and reused afterwards, so all callers share one table.
		if( theInventOrderTable == null  ) {
			theInventOrderTable = new InInventoryOrderTable( getOrderContainer() );
		}//End if
		
		return theInventOrderTable;
	}

	protected String getTableTitle() {
		return " 入 库 单 查 询 结 果 ";
	}

}
