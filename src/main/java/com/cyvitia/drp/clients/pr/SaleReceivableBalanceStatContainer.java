/*
 * Single receivable balance ledger screen. getTheInstance creates the container on its first call
 * and returns that same object afterwards, and the container builds its head panel and result
 * panel through the parent's factory hooks. Searches use request string 18059 in
 * saleReceivableBalanceStat mode. canShow returns the user's permission for the
 * ReceivableBalanceStat function group.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class SaleReceivableBalanceStatContainer extends PayReceiveBalanceStatContainer{

	private static final long serialVersionUID = 20080105L;
	
	private static SaleReceivableBalanceStatContainer theInstance;
	
	public static SaleReceivableBalanceStatContainer getTheInstance(){
		// The private constructor makes this lazy getter the only way to obtain the container.
		if (theInstance == null){
			theInstance = new SaleReceivableBalanceStatContainer();
		}
		return theInstance;
	}
	
	private SaleReceivableBalanceStatContainer(){
		super();
	}

	@Override
	public String getActionName() {
		return "应收款账簿";
	}

	@Override
	protected PayReceiveBalanceStatHeadPanel createNewHeadPanel() {
		return new SaleReceivableBalanceStatHeadPanel(this);
	}

	@Override
	protected PayReceiveBalanceStatResultPanel createNewResultPanel() {
		return new SaleReceivableBalanceStatResultPanel(this);
	}

	@Override
	protected String getSearchActionString() {
		return "18059&mode=saleReceivableBalanceStat";
	}
	
	@Override
	public boolean canShow(){
		return SBTCtapi.getFuncPermission(FunctionGroup.ReceivableBalanceStat, 0);
	}
}
