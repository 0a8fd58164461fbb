/*
 * Supplies the inventory-transfer variant of OrderContainer. Factory methods hand the inherited
 * order code a transfer order record, a transfer item table and a NewRemoveHeadPanel header.
 * getSmallTitleVector turns that header's order number, source and target warehouses and display
 * values into title lines. The tool bar shows order search and hides express print, and the
 * function group depends on whether a retail system is running.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

import java.util.Vector;

public class NewRemoveContainer extends com.cyvitia.drp.clients.bo.OrderContainer {


	private static final long serialVersionUID = 20070123L;

	public NewRemoveContainer(){
		// The public constructor passes a null main page pane to the private one.
		this(null);
	}
	private NewRemoveContainer(com.cyvitia.drp.clients.bo.JXCMainPagePane mainPagePane ){
		super(mainPagePane);
	}

	public static NewRemoveContainer getTheInstance(){
		// Obtained through the inherited getInstance, keyed by this class.
		return getInstance( NewRemoveContainer.class ) ;
	}
    public OrderRemove getNewDyData(){
    	return OrderRemove.getNewRemoveOrder();
    }
    public com.cyvitia.drp.clients.bo.JOrderItemTable makeNewOrderItemTable(){
    	return  new com.cyvitia.drp.clients.bo.JOrderItemRemoveTable();
    }
 	public void setToolBarProperty(){
 		com.cyvitia.drp.clients.bo.OrderContainerToolPanel theToolBar_ = (com.cyvitia.drp.clients.bo.OrderContainerToolPanel)this.getToolBarPanel();
		theToolBar_.setOrderSearchVisible(true);
		theToolBar_.setExpressPrintVisible(false);
	}
	public  NewRemoveHeadPanel makeOrderHeaderPanel(){
		return new NewRemoveHeadPanel( this);
	}
 	/**
 	 * Element name handed to the inherited code for the posted quantity of this order type.
 	 */
 	protected String getPostQtyElementName(){ return "allOutQty";}

 	protected OrderListTable createHistListTable(){

		 OrderListTable theRecentable
		 	=OrderListTable.getOrdersListTable("我 的  移 库 单",
		 							OrderRemove.getDUMMY(),
		 							this);
		 return theRecentable;

	}
    public Vector<String> getSmallTitleVector(){
     	// The cast holds because makeOrderHeaderPanel here builds a NewRemoveHeadPanel.
     	NewRemoveHeadPanel headerPanel = (NewRemoveHeadPanel)getHeaderPanel();
     	Vector<String> vec_ = new Vector<String>();
 		String str_ = "－－";
 		// An empty order number shows as "所有"; for example, with no number and nothing selected,
 		// the first three lines each end in "所有".
 		if(!headerPanel.getOrderNo().equals("")){
 			vec_.add (str_ + headerPanel.getOrderNoLabelTitle() + headerPanel.getOrderNo());
 		}else{
 			vec_.add (str_ + headerPanel.getOrderNoLabelTitle() + "所有");
 		}
 		//移出仓库名
 		if(headerPanel.getoutInventoryCombox().getSelectedItem() != null && !headerPanel.getoutInventoryCombox().getSelectedItem().equals("")){
 			vec_.add (str_ + "移出仓库:" + headerPanel.getoutInventoryCombox().getSelectedItem());
 		}else{
 			vec_.add (str_ + "移出仓库:" + "所有");
 		}
 		//移入仓库名
 		SBTComboBox inInvCombox = headerPanel.getinInventoryCombox();
 		Object selectItem = inInvCombox.getSelectedItem();
 		String invComBoxName = inInvCombox.getName();
 		if(selectItem!= null){
 			if(!selectItem.toString().equals("")){
 				vec_.add (str_ + "移入仓库: " + selectItem);
 			}else{
 				vec_.add (str_ + "移入仓库: " + "所有");
 			}
 		}else{
			vec_.add (str_ + "移入仓库: " + "所有");
 		}
 		// The last three lines use the target combo's name as prefix ahead of operator, order time
 		// and total quantity.
 		vec_.add ( str_ + invComBoxName + headerPanel.getDisplayOperator());
 		vec_.add (str_ + invComBoxName + headerPanel.getDisplayOrderTime());
 		vec_.add (str_ + invComBoxName + headerPanel.getDisplayTotalQty());

 		return vec_;

     }
     public String getName(){
     	return "移库单";
     }
     public String getActionName() {
         return "移库单";
     }
     protected Integer getFunctionGroupID() {
     	// Retail systems use the retail function group, and all others use the general one.
     	if( SBTCtapi.isRetailSystem() ){
            return RtlFunctionGroup.RemoveInventoryManager;
     	}else{
     		return FunctionGroup.RemoveInventoryManager;
     	}
     }
     public String getBorderTitle(){
    	return " 移 库 单";
    }
}
