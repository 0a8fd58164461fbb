/*
 * Creates the payable balance ledger container once, on first request, and reuses that instance.
 * It supplies the supplier-side head and result panels, the action name and the search action
 * string. canShow lets it appear only when the user has the payable balance permission.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class PurchasePayableBalanceStatContainer extends PayReceiveBalanceStatContainer{
	private static final long serialVersionUID = 20080105L;
	private static PurchasePayableBalanceStatContainer theInstance;
	
	public static PurchasePayableBalanceStatContainer getTheInstance(){
		if(theInstance==null){
			theInstance = new PurchasePayableBalanceStatContainer();
		}
		return theInstance;
	}
	
	private PurchasePayableBalanceStatContainer(){
		
	}
	
	protected PayReceiveBalanceStatHeadPanel createNewHeadPanel(){
		return new PurchasePayableBalanceStatHeadPanel(this);
	}
	
	protected PayReceiveBalanceStatResultPanel createNewResultPanel(){
		return new PurchasePayableBalanceStatResultPanel(this);
	}
	
	public String getActionName() {
		return "应付款账簿";
	}

	@Override
	protected String getSearchActionString() {
		return "18059&mode=purchasePayableBalanceStat";
	}

	public boolean canShow(){
		// Visibility depends on the user's permission for FunctionGroup.PayableBalanceStat,
		// checked with argument 0.
		return SBTCtapi.getFuncPermission(FunctionGroup.PayableBalanceStat,0); 
	}
}
