/*
 * Opens the express print window for an order, filled with sender and receiver. The receiver comes
 * from the order container and the sender is the logged-in company's user, both looked up in the
 * background step. The window opens afterwards only if both were found.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintWindow;

import java.awt.event.ActionEvent;

public class AsynShowPrintExpressWindowListener extends AsynActionListener {
	/**
	 * The two user fields carry results from doActionInBackground to doneBackgroundJob and are
	 * overwritten on each run.
	 */
	protected OrderContainer orderContainer;
	protected DyUsers receiverUser;
	protected DyUsers deliverUser;
	public AsynShowPrintExpressWindowListener(OrderContainer orderContainer) {
		this.orderContainer = orderContainer;
	}
	@Override
	public boolean prepareAction(ActionEvent e) {
		// Returns true, and its work is in the two background methods below.
		return true;
	}
	@Override
	public void doActionInBackground(ActionEvent e) {
		this.receiverUser = orderContainer.getExpressReceiverUser();
		// With no receiver the sender lookup is skipped; the null receiver then makes
		// doneBackgroundJob return without opening the window.
		if(receiverUser == null)
			return;
		int deliver_id = SBTCtapi.getLoginCompanyUserID();
		this.deliverUser = DyUsers.find(new DyUsersKey(deliver_id));
	}
	@Override
	public void doneBackgroundJob(ActionEvent e) {
		if(this.receiverUser == null || this.deliverUser == null)
			return;
		
		ExpressPrintWindow theWindow = ExpressPrintWindow.getTheInstance();
		theWindow.setDeliverUser(deliverUser);
		theWindow.setReceiverUser(receiverUser);
		theWindow.show();
	}

}
