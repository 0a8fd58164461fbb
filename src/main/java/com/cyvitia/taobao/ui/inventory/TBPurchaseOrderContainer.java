/*
 * Purchase-order container. New orders get the purchase-order type string, the header is a
 * TBPurchaseHeadPanel, the toolbar is a TBorderContainerToolPanel, and the history list is a
 * TBOrdersRecentTable over the OrderPurchase dummy. Searching switches the top container to the
 * panel whose name matches TBPurchaseListContainer's action name. Every permission check returns
 * true.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.LeftNavigatable;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.NewPurchaseContainer;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.drp.clients.bo.OrderPurchase;
import com.cyvitia.taobao.ui.component.LeftNavigationPanel;
import com.cyvitia.taobao.ui.component.TBOrdersRecentTable;

import java.awt.Component;
import java.util.HashMap;

public class TBPurchaseOrderContainer extends NewPurchaseContainer implements LeftNavigatable {
    /**
     * Built during field initialization with this container passed in; getLeftNavigationer always
     * returns this same panel.
     */
    private InventoryLeftNavPanel leftPanel=new InventoryLeftNavPanel(this);
    
	private static final long serialVersionUID = 20080725L;

	/**
	 * The shared instance comes from the inherited getInstance keyed on this class;
	 * TBPurchaseOrderListTable uses it to show a selected order.
	 */
	public static TBPurchaseOrderContainer getTheInstance() {
		return getInstance(TBPurchaseOrderContainer.class);		
	}
	
	public TBPurchaseOrderContainer() {
		this((JXCMainPagePane)null);
		
	}

	private TBPurchaseOrderContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	public void setToolBarProperty() {
		
	}
	/**
     * 初始化生成一个进货单的方法
     */
    public OrderPurchase getNewDyData() {
        OrderPurchase rtn = super.getNewDyData();
        // The type string is set on the order the parent builds before it is returned, so every
        // new order from this container carries it.
        rtn.setOrderTypeString("\u8fdb\u8d27\u5355");
        return rtn;
    } 
    protected OrderListTable createHistListTable() {
        OrderListTable theRecentable = TBOrdersRecentTable.getTBOrdersRecentTable("\u5b9d\u8d1d\u91c7\u8d2d\u5217\u8868",OrderPurchase.getDUMMY(), this);
        return theRecentable;
    }
    
	public TBPurchaseHeadPanel makeOrderHeaderPanel() {
		return new TBPurchaseHeadPanel(this);
	}
	protected TBorderContainerToolPanel makeToolBarPanel() {
		return new TBorderContainerToolPanel(this);
	}
	public String getActionName() {
		return "\u8fdb\u8d27\u5355";
	}

	/**
	 * The fixed head height of 220 is handed to the parent layout.
	 */
	protected int getHeadHeight() {
		return 220;
	}
	
	protected void actionSearchOrder() {		
		SBTUIManager.getTopContainer().actionChangePanel("\u8fdb\u8d27\u5355\u67e5\u8be2");
	}

	public boolean getActionNewPermission() {
		return true;
	}
	public boolean getActionEditPermission() {
		return true;
	}
	public boolean getActionDelPermission() {
		return true;
	}
	public boolean getActionPostPermission() {
		return true;
	}
	public boolean getActionSearchPermission() {
		return true;
	}
	public HashMap<String, Component> getListInfoPanels() {
		HashMap<String, Component> rtn = super.getListInfoPanels();
		return rtn;
	}
    public LeftNavigationPanel getLeftNavigationer() {
        return leftPanel;
    }
    public boolean hasTargetZoomBoxPanel() {
        return true;
    }
}
