/*
 * Condition panel for purchase statistics. It puts a supplier combo box in the distributor slot
 * and sends the logged-in company user as the customer. In a retail system the supplier ID and
 * name come from the combo box; otherwise they come from the company selection window.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.SBTComboBox;

import org.jdom.Element;

/**
 * 进销存：采购统计条件面板
 */
public class StockStatConditionPanel extends StatConditionPanel {

	private SBTComboBox cbDist;
	private static final long serialVersionUID = 20070811L;

	
	public StockStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}


	@Override
	protected SBTComboBox getCbDist() {
		// Built on the first call with a select-all entry and the panel's default listener, then
		// reused.
		if (cbDist == null) {
			cbDist = new SBTComboBox();
			cbDist = SBTCtapi.getSpprCombox();
			cbDist.setSelectAll("所有供应商");
			cbDist.addActionListener(getDefaultActionListener());
			cbDist.setName(getDistributorTitle());
		}
		return cbDist;
	}
	
	

	@Override
	protected String getDistributorTitle() {
		return "供应商";
	}

	@Override
	protected void createDistOrSppr() {
	}
	
	@Override
	public String getSalesID () { 
		if (SBTCtapi.isRetailSystem()) {
			return GF.encodeToStr((getCbDist().getSelectedItemKey()));
		} else {
			return GF.encodeToStr(getSelectCompanyWindow().getValue().getKeyValue());
		}
	}
	
	@Override
	public String getCustomerID () { 
		return String.valueOf(SBTCtapi.getLoginCompanyUserID());
	}
	

	@Override
	protected boolean isSelectSppr() {
		return true;
	}

	
	
	@Override
	public String getCustomerName () {
		if (SBTCtapi.isRetailSystem()) {
			return GF.encodeToStr(getCbDist().getSelectedItem());
		} else {
			return GF.encodeToStr(getSelectCompanyWindow().getCompanyValues());
		}
	}

	
	@Override
	public int getPer() {
		
		// Negative input becomes 1: "-3" gives 1, while "0" stays 0.
		int per = GF.parseInt(getTxtTimeSect().getText());
		if(per <0)
			per =1 ;
		return per;
	}
	

	@Override
	public String getProductType() {
		return getPrdTypeComBox().getSelectedItem().toString();
	}

	@Override
	public String getProductNo() {
		return getCbProduct().getText();
	}

	@Override
	public String getProductName() {
		return getTxtProductName().getText();
	}
	
	@Override
	protected void addCustomerAndSalesID(Element destElement) {
		String sales_id = getSalesID();
		String customerID = getCustomerID();
		
		// Each ID becomes an attribute only if it parses above zero. For example, a sales ID of
		// "0" adds only customerID.
		if (GF.parseInt(customerID) > 0) {
			destElement.addAttribute("customerID", customerID);
		}
		
		if (GF.parseInt(sales_id) > 0) {
			destElement.addAttribute("salesID", sales_id);
		}
	}
	
}
