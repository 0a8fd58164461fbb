/*
 * Extends the retail list header with a guide (employee) combobox and a company-selection window
 * as extra filters. setValueChangeNotifierComponents creates the guide combobox and registers it
 * and the company window as editing components. layoutThirdRow then places the company window's
 * show line, the operation combobox and the guide combobox in one row. getCustomer_id reads its id
 * from a separate, lazily built branch combobox.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.EmployeeCombox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.rtl.RetailListHeaderPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

public class BORetailListHeaderPanel extends RetailListHeaderPanel {
	private EmployeeCombox leadManCmb;
	// 导购员查询

	private CacheDataCombobox distCombox;

	private static final long serialVersionUID = 20070913L;
	private SelectCompanyWindow scWin;

	public BORetailListHeaderPanel(OrderListContainer listContainer) {
		super(listContainer);
	}

	@Override
	public void setValueChangeNotifierComponents(
			ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);

		// The guide combobox is created here, not in the constructor, so layoutThirdRow, which
		// places leadManCmb, needs this method to have run first.
		leadManCmb = EmployeeCombox
				.getEmployeeCombox(SBTCtapi.getLoginCompanyUserID());
		leadManCmb.setName("导购员");
		leadManCmb.setSelectAll("所有导购员");

		editingComponents.add(leadManCmb);

		// The company window itself is registered rather than its show line;
		// getSelectCompanyWindow creates it on first use.
		editingComponents.add(getSelectCompanyWindow());
	}

	@Override
	protected void layoutThirdRow(SBTClientPanel theRtnPanel_,
			GridBagLayout gridbag, GridBagConstraints c) {
		c.gridwidth = 1;

		TextInputLine shopName = getSelectCompanyWindow().getShowLine();
		getSelectCompanyWindow().setName("店面名称");
		shopName.setName("店面名称");
		makeLabeledField(theRtnPanel_, shopName, gridbag, c);
		getSelectCompanyWindow().setEnabled(true);

		makeLabeledField(theRtnPanel_, operateComboBox, gridbag, c);
		makeLabeledField(theRtnPanel_, leadManCmb, gridbag, c);

		// Each labelled field fills one grid cell; the blank label with REMAINDER closes the row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		makeField(theRtnPanel_, new SBTLabel(" "), gridbag, c);
	}

	private CacheDataCombobox getDistCombox() {
		if (this.distCombox == null) {
			distCombox = SBTCtapi.getDistCombox();
			distCombox.addDefaultItem(SBTCtapi.getLoginCompanyUserID(),
					SBTCtapi.getLoginCompanyName());
			distCombox.setSelectAll("选择全部");
			distCombox.setAddNewActionCommand("分支机构");
			distCombox.setName("店面名称");
		}
		return distCombox;
	}

	@Override
	public int getCustomer_id() {
		// The id comes from the distCombox key, which is not among the fields laid out here; a
		// null key would throw NullPointerException on unboxing.
		return (Integer) getDistCombox().getSelectedItemKey();
	}

	protected SelectCompanyWindow getSelectCompanyWindow() {
		if (scWin == null) {
			scWin = new SelectCompanyWindow(SBTCtapi.getLoginCompanyUserID());
		}
		// The name is set on every call, not only when the window is first created.
		scWin.setName("店面名称");
		return scWin;
	}
}
