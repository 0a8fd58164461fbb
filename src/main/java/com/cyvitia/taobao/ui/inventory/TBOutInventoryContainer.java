/*
 * Outbound-inventory order container scoped to the Taobao store ID, with an inventory left
 * navigation panel and a target zoom box panel. makeNewInstance builds a container with no main
 * page pane and gives it a fresh out-inventory order. getTheInstance delegates to the inherited
 * getInstance keyed on OutInventoryContainer.class.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderInvOut;
import com.cyvitia.drp.clients.bo.OutInventoryContainer;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.Component;
import java.util.HashMap;

public class TBOutInventoryContainer extends OutInventoryContainer  implements
        LeftNavigatable {
	private static final long serialVersionUID = 20081022L;

	public TBOutInventoryContainer() {
		this((JXCMainPagePane) null);
	}

	protected TBOutInventoryContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	public static OutInventoryContainer getTheInstance() {
		return getInstance(OutInventoryContainer.class);
	}
    /**
     * 创建一个新的实例 并设置一个新的出库单
     * @param <T>
     * @return
     */
    public static <T extends OrderContainer> TBOutInventoryContainer makeNewInstance(){
        // Each call builds a separate container, unlike getTheInstance, and passes a null main
        // page pane just as the public constructor does.
        TBOutInventoryContainer rtn=new TBOutInventoryContainer((JXCMainPagePane) null);
        rtn.setOrder(OrderInvOut.getNewInvOutOrder());
        return rtn;
    }
	public String getActionName() {
		return "\u6dd8\u5b9d\u51fa\u5e93\u5355";
	}

	@Override
	protected int getCompanyID() {
		return SBTTBapi.getTaobaoStoreID();
	}

	/**
	 * 获得附加的面板
	 * 
	 * @return
	 */
	public HashMap<String, Component> getListInfoPanels() {
        HashMap<String, Component> rtn = super.getListInfoPanels();
        return rtn;
    }

    /**
     * Built during field initialization with this container passed in, so it exists before
     * getLeftNavigationer is called; every call returns the same panel.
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
