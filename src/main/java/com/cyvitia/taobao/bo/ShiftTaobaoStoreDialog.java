/*
 * A single login dialog for switching into an online store, created on first request. On
 * successful login it copies the store id from its main panel into SBTTBapi and clears the panel's
 * id. It then hides itself and shows the Taobao default screen in the top container's main panel.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTTopMainPanel;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.drp.clients.shiftuser.ShiftUserDialog;
import com.cyvitia.taobao.utils.SBTTBapi;

public class ShiftTaobaoStoreDialog extends ShiftUserDialog {

	private static final long serialVersionUID = 20081015L;
	
	private static ShiftTaobaoStoreDialog dialogInstance;

	/**
	 * Constructor
	 */
	private ShiftTaobaoStoreDialog() {
		super();
	}

	@Override
	protected String getLoginTitle() {
		return "登陆到网店";
	}

	@Override
	protected LoginMainPanel createLoginMainPanel() {
		return new ShiftTaobaoStoreDialogMainPanel(this);
	}

	@Override
	protected void resetData() {
		// do nothing;
	}

	@Override
	public void doSucceedLoginInEDT() {
		
		// The cast relies on loginPanel being the ShiftTaobaoStoreDialogMainPanel built by
		// createLoginMainPanel.
		ShiftTaobaoStoreDialogMainPanel mainPanel = (ShiftTaobaoStoreDialogMainPanel) this.loginPanel;
		SBTTBapi.setTaobaoStoreID(mainPanel.getTaobaoStore_id());
		// Must follow the read above, because reset sets the panel's id back to -1.
		mainPanel.reset();
		
		this.setVisible(false);
		
		SBTTopContainer topContainer = SBTUIManager.getTopContainer();
		SBTTopMainPanel topMainPanel = topContainer.getMainPanel();
		topMainPanel.showIndexableScreen(
			TaobaoMainPanelDelegator.getDefaultScreen());
	}
	
	/**
	 * Created on first call and reused afterwards, so the panel keeps its state between openings.
	 */
	public static ShiftTaobaoStoreDialog getShiftDialog() {
		if (dialogInstance == null) {
			dialogInstance = new ShiftTaobaoStoreDialog();
		}
		return dialogInstance;
	}

}
