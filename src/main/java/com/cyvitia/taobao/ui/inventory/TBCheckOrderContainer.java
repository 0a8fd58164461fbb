/*
 * Check-order container for the Taobao edition. makeNewInstance builds a fresh container that
 * already holds a new check order. Its left navigation is an InventoryLeftNavPanel created
 * together with each container.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.drp.clients.bo.CheckOrderContainer;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderCheck;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;

/**
 * 淘宝网店版的盘点单，也用于创建期初库存(TBInitInvDialog)；左侧为库存单据的导航
 */
public class TBCheckOrderContainer extends CheckOrderContainer implements LeftNavigatable {
	private static final long serialVersionUID = 20081022L;

	public TBCheckOrderContainer() {
		this((JXCMainPagePane) null);
	}

	protected TBCheckOrderContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	public static CheckOrderContainer getTheInstance() {
		// The lookup is keyed by the base class CheckOrderContainer, not by this subclass.
		return getInstance(CheckOrderContainer.class);
	}

	public static <T extends OrderContainer> TBCheckOrderContainer makeNewInstance() {
		// The page pane is null here, as in the public constructor.
		TBCheckOrderContainer rtn = new TBCheckOrderContainer((JXCMainPagePane) null);
		rtn.setOrder(OrderCheck.getNewCheckOrder());
		return rtn;
	}

	public String getActionName() {
		return "盘点单";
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
