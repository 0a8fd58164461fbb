/*
 * Inbound result table: an InventoryOrderTable built with the inbound result title and the given
 * container.
 */
package com.cyvitia.drp.clients.bo;

public class InInventoryOrderTable extends InventoryOrderTable {

	private static final long serialVersionUID = 20070202L;

	public InInventoryOrderTable( OrderContainer myOrderContainer_ ) {
		super("入库单查询结果", myOrderContainer_ );
   }
}
