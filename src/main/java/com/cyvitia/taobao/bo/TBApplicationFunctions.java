/*
 * Taobao-specific application functions: they supply the Taobao main panel and containers, install
 * the Taobao order and container factories, and add the Taobao listener registration to the
 * inherited ones. setOrderFactory points OrderContainer at OrderContainerFactoryTaobaoImpl, which
 * falls back to the DRP factory for non-Taobao order classes.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBOrderFactory;
import com.cyvitia.drp.clients.bo.BORetailOrderContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBApplicationFunctions extends ApplicationFunctions {

	public TBApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	@Override
	public JXCMainPanel getMainPanel() {
		return TaobaoMainPanel.INSTANCE;
	}

	@Override
	public TBPurchaseListContainer getPurchaseListContainer() {
		// Cached in the inherited field on first call; the cast holds only while that field
		// contains the TBPurchaseListContainer set here.
		if (this.thePurchaseListContainer == null) {
			this.thePurchaseListContainer = TBPurchaseListContainer.getTheInstance();
		}
		return (TBPurchaseListContainer) this.thePurchaseListContainer;
	}
	
	@Override
	public final RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane) {
		// Final, and builds a new container on each call: Ali users get a plain
		// RetailOrderContainer and all others a BORetailOrderContainer.
		if (SBTTBapi.isAliUser) {
			return new RetailOrderContainer(mainPagePane);
		} else {
			return new BORetailOrderContainer(mainPagePane);
		}
	}
	
	public final TBRetailOrderContainer getTBRetailOrderContainer(JXCMainPagePane mainPagePane) {
		// Builds a fresh retail container per call; nothing is cached.
		return new TBRetailOrderContainer(mainPagePane);
	}
	
	@Override
	protected void setOrderFactory() {
		OrderBean.setOrderFactoryInterface(TBOrderFactory.Instance);
		// A static assignment, so the Taobao factory replaces the container factory for all
		// OrderContainer lookups.
		OrderContainer.orderContainerFactory = OrderContainerFactoryTaobaoImpl.Instance;

	}

	@Override
	protected void registerListeners() {
		// The inherited registrations are kept first, then the Taobao store-switching entries are
		// added.
		super.registerListeners();
		ListenerRegMng.Instance.addListenerRegistration(ListenerRegTaobaoImpl.Instance);
	}

}
