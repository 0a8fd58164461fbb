/*
 * Inbound version of the inventory search conditions: it fills the inherited status and
 * operation-type combo boxes with inbound choices and gives the border title.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;

public class InInventoryConditionPanel extends InventoryConditionPanel {

	private static final long serialVersionUID = 20070203L;

	public  InInventoryConditionPanel(OrderContainer myParentContainer_ ) {
		super( myParentContainer_ );
    }
	
	/**
	 * Each InsertItemAt pairs a code with its display label. The status box offers stocked or not
	 * stocked, and the operation box lists five kinds of inbound order.
	 */
	protected void initComponyBox() {
		
		labInvStatus   = new SBTPrompt("入库状态");
		cbInvStatus  = new SBTComboBox(); 
		cbInvStatus.InsertItemAt( "a001" , "已入库" );
		cbInvStatus.InsertItemAt( "a002" , "未入库" );
		
		operationTypeCombox = new SBTComboBox(); 
		operationTypeCombox.InsertItemAt("CGRK" , "采购入库");
    	operationTypeCombox.InsertItemAt("DBRK" , "调拔入库");
    	operationTypeCombox.InsertItemAt("PYRK" , "盘盈入库");
    	operationTypeCombox.InsertItemAt("YKRK" , "移库入库");
    	operationTypeCombox.InsertItemAt("THRK" , "退货入库");
    	
	}
	
	protected String getConditionBorderTitle() {
		
		return "入 库 单 查 询";
	}
	
}
