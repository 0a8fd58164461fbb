/*
 * Supplies one lazily created purchase-list query container scoped to the Taobao store ID. It
 * creates a TBPurchaseListDetailPanel for the details and maps F1 to the head panel's submit
 * button. Its toolbar methods do nothing, getToolBarPanel returns null, and canShow returns true.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.drp.clients.bo.PurchaseListContainer;
import com.cyvitia.drp.clients.bo.PurchaseListDetailPanel;
import com.cyvitia.taobao.utils.SBTTBapi;

import java.awt.event.KeyEvent;

public class TBPurchaseListContainer extends PurchaseListContainer implements
		ToolBarContainer {

	private static final long serialVersionUID = 20080731L;

	private static TBPurchaseListContainer theInstance = null;

	public static TBPurchaseListContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new TBPurchaseListContainer();
		}
		return theInstance;
	}

	protected TBPurchaseListContainer() {
		super();
	}

	@Override
	protected int getCompanyID() {
		return SBTTBapi.getTaobaoStoreID();
	}

	/**
	 * 新生成一个协视详情类的面板
	 * 
	 * @return
	 */
	protected PurchaseListDetailPanel createNewDetailPanel() {
		return new TBPurchaseListDetailPanel(this);
	}

	/**
	 * 派生类重载这个函数以便处理快捷键#FOR SBTListContainer >
	 * WebShopListContainer
	 */
	public void executeShortcutCommand(KeyEvent e) {
		int keyCode_ = e.getKeyCode();
		// Only F1 is handled; every other key is ignored.
		if (keyCode_ == KeyEvent.VK_F1) {
			getHeadPanel().doClickSubmitButton();
		}
	}

	public String getActionName() {
		return "\u8fdb\u8d27\u5355\u67e5\u8be2";
	}

	public void setToolBarProperty() {

	}

	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}

	public void doSplitAction(int verticalDividerLocation_) {

	}

	public void showContainer() {

	}

	public boolean canShow() {
		return true;
	}
}
