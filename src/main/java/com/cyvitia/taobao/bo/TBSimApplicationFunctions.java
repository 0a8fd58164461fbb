/*
 * Adapts the SIM application functions to the Taobao store. It supplies the Taobao main panel and
 * store type, and installs the Taobao order and container factories. It picks a retail order
 * container by SBTTBapi.isAliUser and adds the Taobao listener registration after the inherited
 * ones.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.ListenerRegMng;
import com.cyvitia.common.client.utils.ClientApplication;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.OrderBean;
import com.cyvitia.common.dydata.TBOrderFactory;
import com.cyvitia.drp.clients.bo.BORetailOrderContainer;
import com.cyvitia.drp.clients.bo.InventoryFashionBean;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;
import com.cyvitia.drp.clients.bosim.SIMApplicationFunctions;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;
import com.cyvitia.taobao.ui.inventory.TBPurchaseListContainer;
import com.cyvitia.taobao.ui.inventory.TBRetailOrderContainer;
import com.cyvitia.taobao.utils.SBTTBapi;

public class TBSimApplicationFunctions extends SIMApplicationFunctions {

	public TBSimApplicationFunctions(ClientApplication client_class) {
		super(client_class);
	}

	@Override
	public JXCMainPanel getMainPanel() {
		return TaobaoMainPanel.INSTANCE;
	}

	@Override
	public String getStoreType() {
		return "淘宝店";
	}

	@Override
	public PurchaseListContainer getPurchaseListContainer() {
		// The first call stores the shared TBPurchaseListContainer instance in the inherited
		// field, and later calls return that cached value.
		if(thePurchaseListContainer == null){
			thePurchaseListContainer = TBPurchaseListContainer.getTheInstance();
		}
		return thePurchaseListContainer;
	}

	@Override
	protected void setOrderFactory() {
		// Both factories are static, so installing them here changes how OrderBean and
		// OrderContainer objects are built from then on, process-wide.
		OrderBean.setOrderFactoryInterface(TBOrderFactory.Instance);
		OrderContainer.orderContainerFactory = OrderContainerFactoryTaobaoImpl.Instance;
	}

	@Override
	public final RetailOrderContainer getNewRetailOrderContainer(JXCMainPagePane mainPagePane) {
		// The static flag is read on each call, so the type follows its current value: true gives
		// a plain RetailOrderContainer and false a BORetailOrderContainer.
		if(SBTTBapi.isAliUser){
			return new RetailOrderContainer(mainPagePane);
		} else{
			return new BORetailOrderContainer(mainPagePane);
		}
	}

	/**
	 * Each call builds a new container, and none is cached.
	 */
	public final TBRetailOrderContainer getTBRetailOrderContainer(JXCMainPagePane mainPagePane){
		return new TBRetailOrderContainer(mainPagePane);
	}
	
	@Override
	protected void setProductAndInventoryBeanDummy() {
		ProductJxc.setProductBeanDummy(new ProductFashion(JxcProductKey.NULL_PRODUCT_KEY));
		InventoryBean.setDUMMY(new InventoryFashionBean(JxcProductKey.NULL_INV_KEY));		
	}

	@Override
	protected void registerListeners() {
		// Inherited listeners are registered first, then the Taobao registration is appended.
		super.registerListeners();
		ListenerRegMng.addListenerRegistration(ListenerRegTaobaoImpl.Instance);
	}	
}
