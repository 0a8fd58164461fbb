/*
 * Result panel for outbound inventory queries: it lazily builds one OutInventoryOrderTable bound
 * to the owning container and supplies the spaced-out title shown above that table.
 */
package com.cyvitia.drp.clients.bo;

public class OutInventoryOrderPanel extends InventoryOrderPanel {

	private static final long serialVersionUID = 20070202L;

	public  OutInventoryOrderPanel (InventoryContainer invContainer_) {
		super(invContainer_);
	}
	private OutInventoryOrderTable theInventOrderTable;
	@Override
	public InventoryOrderTable getInventoryOrderTable() {
		if(theInventOrderTable==null)
			theInventOrderTable = new OutInventoryOrderTable(getOrderContainer());
		return theInventOrderTable;
	}
	
	@Override
	protected String getTableTitle(){
		return " 出 库 单 查 询 结 果 " ;
	}
	

}
