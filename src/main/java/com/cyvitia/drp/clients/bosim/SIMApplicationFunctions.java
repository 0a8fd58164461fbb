/*
 * Supplies the simple edition's parts: the main panel is the shared JXCSIMMainPanel instance, and
 * each order-type getter returns the SIM subclass for that type, such as SIMOrderSales for sales
 * orders. The class is abstract, so a subclass such as BOSimApplicationFunctions is the one
 * instantiated.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.JXCSIMMainPanel;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;

/**
 * 
 * 快速版的应用功能，提供主面板及各类单据的具体类
 */
public abstract class SIMApplicationFunctions extends ApplicationFunctions {

	public SIMApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}
	
	public JXCMainPanel getMainPanel(){
		return JXCSIMMainPanel.INSTANCE;
	}

	public Class getOrderSalesDummy() {
		return SIMOrderSales.class;
	}

	public Class getOrderAdjustDummy() {
		return SIMOrderAdjust.class;
	}

	public Class getOrderAttemperDummy() {
		return SIMOrderAttemper.class;
	}

	public Class getOrderCheckDummy() {
		return SIMOrderCheck.class;
	}

	public Class getOrderShowDummy() {
		return SIMOrderShow.class;
	}

	public Class getOrderPurchaseDummy() {
		return SIMOrderPurchase.class;
	}
	
	public Class getOrderPurchaseReturnDummy(){
		return SIMOrderPurchaseReturn.class;
	}
	
	public Class getOrderSalesReturnDummy(){
		return SIMOrderSalesReturn.class;
	}
	
	public Class getOrderRemoveDummy(){
		return SIMOrderRemove.class;
	}			
	
	/**
	 * Edition code for the simple client.
	 */
	public String getApplicationType(){
		return "JXCSIM";
	}
}
