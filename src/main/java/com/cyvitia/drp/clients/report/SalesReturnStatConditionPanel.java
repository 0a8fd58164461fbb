/*
 * Condition panel for wholesale-return statistics. The returning party is picked through a lazily
 * created company-selection window, which serves the form's display line, setDist and
 * getCustomerName alike. The supplier combo box is added to the value-change notifier list, and
 * its initialisation is suppressed.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;

public class SalesReturnStatConditionPanel extends ReturnStatConditionPanel {

	private static final long serialVersionUID = 20090625L;

	/**
	 * Created on first use and then reused, so every method here reads and writes the same
	 * selection.
	 */
	private SelectCompanyWindow scWin;
	public SalesReturnStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);
		// The supplier combo box is appended after the parent's components, so changes to it are
		// also reported.
		editingComponents.add(getCbSppr());
	}
	@Override
	protected void initSpprCombox(){}

	@Override
	protected SelectCompanyWindow getSelectCompanyWindow() {
		if (scWin == null) {
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		// The window name is set again on every call, not just when the window is created.
		scWin.setName(getDistributorTitle());
		return scWin;
	}

	@Override
	protected String getDistributorTitle() {
		return "退货方";
	}
	@Override
	protected void makeDistField(
			SBTSimplePanel searchConditionPanel,
			GridBagLayout gridbag, int gridwidth) {
		makeLabeledField(searchConditionPanel,
				getSelectCompanyWindow().getShowLine(),
				gridbag, gridwidth);
	}

	@Override
	public void setDist(String customerID_) {
		getSelectCompanyWindow().setValue(customerID_);
	}

	@Override
	public String getCustomerName(){
		// Combines all selected company values into one string with GF.encodeToStr.
		return GF.encodeToStr(this.getSelectCompanyWindow().getCompanyValues());
	}
}
