/*
 * Adapts the client statistics condition panel for retail: the distributor choice is fixed to the
 * parent company, and the store choice is a combo box seeded with the login company. When a
 * distributor changes, fireDistItemChanged refills the store combo from that distributor's retail
 * list. getRetailCompanyValue and getSalesName then read the selection back as strings for the
 * query.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.drp.clients.report.ClientStatConditionPanel;
import com.cyvitia.drp.clients.report.StatContainer;

import java.awt.GridBagLayout;
import java.util.Vector;

public class RetailStatConditionPanel extends ClientStatConditionPanel {
	public RetailStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	/**
	 * Built once with a single entry, the parent company, and disabled so the user cannot change
	 * it; the inherited default listener is still attached to it.
	 */
	protected SBTComboBox getCbDist() {
		if (cbDist == null) {
			cbDist = new SBTComboBox();
			cbDist.addActionListener(getDefaultActionListener());
			cbDist.InsertItemAt(SBTCtapi.getMyFatherCompanyUserID(), SBTCtapi.getMyFatherCompanyName());
			cbDist.setEnabled(false);
		}
		return cbDist;
	}

	protected ValueChangedComponent getCompanySelectionComponent() {
		ValueChangedComponent rtn;

		// Outside a retail system a company picker window is used; inside one, the store combo
		// box.
		if (!SBTCtapi.isRetailSystem()) {
			rtn = getSelectCompanyWindow();
		} else {
			rtn = getCbRetailCompany();
		}
		return rtn;
	}

	private SBTComboBox getCbRetailCompany() {
		if (cbRetailCompany == null) {
			cbRetailCompany = new SBTComboBox();
			cbRetailCompany.setName("零售店");
			cbRetailCompany.InsertItemAt(SBTCtapi.getLoginCompanyUserID(), SBTCtapi.getLoginCompanyName());
			cbRetailCompany.setSelectedItemByKey(SBTCtapi.getLoginCompanyUserID());

		}
		cbRetailCompany.setEditable(false);
		return cbRetailCompany;
	}

	protected void createRetailCompanys() {

		return;

	}

	public String getRetailCompanyValue() {
		DyUsers theLoginUser = DyUsers.find(new DyUsersKey(SBTCtapi.getLoginCompanyUserID()));
		IntegerKeyedValue tfx_id = theLoginUser.getTfx_id();
		// When the login company's tfx_id key is 122 and the store combo has no entries, the
		// distributor key is returned instead, so the distributor key stands in when there is no
		// store to read.
		if (null != tfx_id && tfx_id.getKeyValue().intValue() == 122 && getCbRetailCompany().getItemCount() < 1) {
			return GF.encodeToStr(getCbDist().getSelectedItemKey());
		} else {
			return GF.encodeToStr(getCbRetailCompany().getSelectedItemKey());
		}
	}

	public void setRetailCompany(String retailCompany) {
		if (GF.isBlank(retailCompany)) {
			return;
		}
		// A non-blank, non-numeric string makes the Integer constructor throw
		// NumberFormatException.
		getCbRetailCompany().setSelectedItemByKey(new Integer(retailCompany));
	}

	protected void layoutRetailCompanys(SBTSimplePanel searchConditionPanel, GridBagLayout gridbag, int gridwidth) {
		makeLabeledField(searchConditionPanel, getCbRetailCompany(), gridbag, gridwidth);
	}

	protected void fireDistItemChanged(int dist_id) {

		SBTComboBox theTempcb = SBTCtapi.getDistCompanyRetailCombox(dist_id);

		// Clearing first leaves the combo with exactly the distributor's stores; when more than
		// one is loaded, a select-all entry labeled 所有门店 is also set.
		getCbRetailCompany().removeAllItems();

		Vector<KeyAccessed.KeyAccessedInterface> allItems = theTempcb.getAllSelections();

		for (int i = 0; i < allItems.size(); i++) {
			getCbRetailCompany().addItem(allItems.get(i));
		}
		if (getCbRetailCompany().getItemCount() > 1) {
			getCbRetailCompany().setSelectAll("所有门店");
		}
	}

	public String getSalesName() {
		return GF.encodeToStr(getCbRetailCompany().getSelectedItem());
	}

	private SBTComboBox cbRetailCompany;

	private SBTComboBox cbDist;

	private static final long serialVersionUID = 20090520L;
}
