/*
 * Stock-in container for the current Taobao store. makeNewInstance attaches a fresh stock-in
 * order, getCompanyID supplies the store ID, and each container gets its own
 * InventoryLeftNavPanel.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.drp.clients.bo.InInventoryContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderInvIn;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.utils.SBTTBapi;

/**
 * 淘宝入库单：入库到当前淘宝店，左侧为库存单据的导航
 */
public class TBInInventoryContainer extends InInventoryContainer implements LeftNavigatable {
	private static final long serialVersionUID = 20081022L;

	public TBInInventoryContainer() {
		this((JXCMainPagePane) null);
	}

	protected TBInInventoryContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	public static InInventoryContainer getTheInstance() {
		// The lookup is keyed by the base class InInventoryContainer, not by this subclass.
		return getInstance(InInventoryContainer.class);
	}

	public static <T extends OrderContainer> TBInInventoryContainer makeNewInstance() {
		TBInInventoryContainer rtn = new TBInInventoryContainer((JXCMainPagePane) null);
		rtn.setOrder(OrderInvIn.getNewInvInOrder());
		return rtn;
	}

	public String getActionName() {
		return "淘宝入库单";
	}

	@Override
	protected int getCompanyID() {
		// The store ID is requested on every call rather than stored in the container.
		return SBTTBapi.getTaobaoStoreID();
	}

	/**
	 * Initialized after the superclass constructor returns, with this container as the navigation
	 * target.
	 */
	private InventoryLeftNavPanel leftPanel = new InventoryLeftNavPanel(this);

	public LeftNavigationPanel getLeftNavigationer() {
		return leftPanel;
	}

	@Override
	public boolean hasTargetZoomBoxPanel() {
		return true;
	}
}
