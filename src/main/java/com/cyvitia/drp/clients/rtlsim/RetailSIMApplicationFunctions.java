/*
 * Application functions of the quick retail edition. The main panel is
 * RetailSIMMainPanel.INSTANCE, and each order-kind getter returns the matching quick-edition order
 * class from the bosim package. The class stays abstract, so a concrete subclass such as
 * RtlSimApplicationFunctions is needed to use it.
 */
package com.cyvitia.drp.clients.rtlsim;

import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.RetailSIMMainPanel;
import com.cyvitia.drp.clients.bosim.SIMOrderAdjust;
import com.cyvitia.drp.clients.bosim.SIMOrderAttemper;
import com.cyvitia.drp.clients.bosim.SIMOrderCheck;
import com.cyvitia.drp.clients.bosim.SIMOrderPurchase;
import com.cyvitia.drp.clients.bosim.SIMOrderPurchaseReturn;
import com.cyvitia.drp.clients.bosim.SIMOrderRemove;
import com.cyvitia.drp.clients.bosim.SIMOrderSales;
import com.cyvitia.drp.clients.bosim.SIMOrderSalesReturn;
import com.cyvitia.drp.clients.bosim.SIMOrderShow;
import com.cyvitia.drp.clients.rtl.RetailApplicationFunctions;

/**
 * 零售快速版的应用功能：零售的主面板(快速版菜单)及快速版的各类单据
 */
public abstract class RetailSIMApplicationFunctions extends RetailApplicationFunctions {

	public RetailSIMApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	@Override
	public JXCMainPanel getMainPanel() {
		// The same shared panel instance is returned on every call.
		return RetailSIMMainPanel.INSTANCE;
	}

	/**
	 * These getters return classes rather than instances, one for each order kind. For example,
	 * the sales kind gives SIMOrderSales and the return kind gives SIMOrderSalesReturn.
	 */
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

	public Class getOrderPurchaseReturnDummy() {
		return SIMOrderPurchaseReturn.class;
	}

	public Class getOrderSalesReturnDummy() {
		return SIMOrderSalesReturn.class;
	}

	public Class getOrderRemoveDummy() {
		return SIMOrderRemove.class;
	}
}
