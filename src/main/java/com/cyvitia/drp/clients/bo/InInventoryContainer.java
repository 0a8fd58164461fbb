/*
 * Inbound-order screen: a container of order type 10 that supplies inbound condition, result,
 * detail and history-list panels and titles, plus a function group chosen by whether the client
 * runs as a retail system.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

public class InInventoryContainer extends InventoryContainer {
	
	private static final long serialVersionUID = 20070202L;

	private InInventoryOrderPanel theResultPanel;
	
    public static InInventoryContainer getTheInstance() {
    	// Returns the instance that OrderContainer.getInstance keeps for this class, not a new
    	// one.
    	return OrderContainer.getInstance( InInventoryContainer.class );
	}
	
	public InInventoryContainer() {
		this( null );
	}
	
	protected InInventoryContainer( JXCMainPagePane mainPagePane ) {
		 super( mainPagePane );
		 // Assigned after the superclass constructor has run, so it replaces any value set there.
		 orderType = 10;
		 this.setName("入 库 单");
	 }
	
	public OrderInvIn getNewDyData() {
		return OrderInvIn.getNewInvInOrder();
	}
	
	public void setToolBarProperty(){
	}

	protected InventoryConditionPanel makeConditionPanel() {
		return new InInventoryConditionPanel( this );
	}
	
	public InventoryOrderPanel getResultPanel(){
		// Built once and reused, so repeated calls reach the same table, such as the toolbar
		// search fetching the panel before and after its server call.
		if( theResultPanel == null ) {
			theResultPanel = new InInventoryOrderPanel( this );
		}
		return theResultPanel;
	}
	
	public OrderDetailPanel getDetailPanel() {
        if( theDetailPanel == null) {
            theDetailPanel = new InInventoryDetailPanel( this );
        }
        return theDetailPanel;
    }
	
	protected OrderListTable createHistListTable(){
		OrderListTable theRecentTable = OrderListTable.getOrdersListTable("我 的 入 库 单", OrderInvIn.getDUMMY(), this );
		return theRecentTable;
	}
	
	protected Integer getFunctionGroupID() {
	 	if ( SBTCtapi.isRetailSystem() ) {
        	return RtlFunctionGroup.InInventoryManager;
        }
		return FunctionGroup.InInventoryManager;
	}

	public String getActionName() {
		return "入库单";
	}
	
	public String getBorderTitle() {
		return "入 库 单 查 询";
	}

}
