/*
 * Builds the filter panel for the transfer statistics report, with a sender box and a receiver box
 * whose contents depend on whether the client runs as a retail system. Both boxes are created
 * lazily by their getters and cached in fields, so the layout, the query building and the value
 * getters all share the same instances. When the logged-in company differs from its parent
 * company, choosing the parent as sender locks the receiver to the logged-in company. The selected
 * keys become the customer and sales attributes written into the query element.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CompanyRetailComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import org.jdom.Element;

public class AttemperStatConditionPanel extends StatConditionPanel{
	/**
	 * Both company IDs are read once when the panel is built, and the boxes and the sender
	 * listener compare against these cached values.
	 */
	private final int myFatherCompanyUserID = SBTCtapi.getMyFatherCompanyUserID();
	private final int loginCompanyUserID = SBTCtapi.getLoginCompanyUserID();
	
	public AttemperStatConditionPanel(StatContainer statContainer) {
		super(statContainer);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
		super.setValueChangeNotifierComponents(editingComponents);
		editingComponents.add(getCbSpprCombox());
	}

	@Override
	protected String getDistributorTitle() {
		return "收货方";
	}

	private SBTComboBox cbDist;
	@Override
	protected SBTComboBox getCbDist() {
		// Created on the first call and reused after that; retail systems list companies under the
		// parent company, while other systems use the distributor list.
		if(cbDist == null){
			if(SBTCtapi.isRetailSystem()){
				cbDist = CompanyRetailComboBox.getCompanyRetailComboBox(myFatherCompanyUserID);
			}
			else{
				cbDist = DistCompanyRetailComboBox.getDistCompanyRetailComboBox();
			}
			cbDist.addActionListener(getDefaultActionListener());
			cbDist.setName(getDistributorTitle());
			cbDist.setSelectAll("所有收货方");
		}
		return cbDist;
	}
	
	@Override
    protected void addCustomerAndSalesID(Element destElement){
    	// A key equal to Integer.MAX_VALUE is treated as no selection and set to null, so that
    	// number is never sent as an ID.
    	String sales_id = getSalesID();
		if(String.valueOf(Integer.MAX_VALUE).equals(sales_id)){
			sales_id = null;
		}
		
		String customerID = getCustomerID();
		if(String.valueOf(Integer.MAX_VALUE).equals(customerID)){
			customerID = null;
		}
		
    	// Each attribute is added only when its ID parses to a positive number, e.g. customer "25"
    	// is written while "0" or "-1" is left out.
    	if(GF.parseInt(customerID)>0)
    		destElement.addAttribute("customerID",customerID);
    	if(GF.parseInt(sales_id)>0)
    		destElement.addAttribute("salesID", sales_id);
    }
	
	private SBTComboBox cbSppr;
	protected SBTComboBox getCbSpprCombox(){
		// In retail mode the box holds just two entries, the logged-in company and its parent, and
		// the logged-in company is selected first.
		if(SBTCtapi.isRetailSystem()){
			if(cbSppr == null){
				cbSppr = new SBTComboBox();
				cbSppr.InsertItemAt(loginCompanyUserID, SBTCtapi.getLoginCompanyName());
				cbSppr.InsertItemAt(myFatherCompanyUserID,SBTCtapi.getMyFatherCompanyName());
				cbSppr.setSelectedItemByKey(Integer.valueOf(loginCompanyUserID));
			}
		}else{
			if(cbSppr == null) {
				// The local variable shadows the field while the distributor box is set up, and it
				// is stored in the field only after configuration.
				CacheDataCombobox cbSppr = SBTCtapi.getDistCombox();	
				// The parent company becomes an extra default entry only when it is not the
				// logged-in company itself.
				if(loginCompanyUserID!=myFatherCompanyUserID)
					cbSppr.addDefaultItem(myFatherCompanyUserID,SBTCtapi.getMyFatherCompanyName());
				cbSppr.setAddNewActionCommand("分支机构");
				cbSppr.setSelectAll("所有发货方");
				this.cbSppr = cbSppr;
			}
		}
		// Choosing the parent company as sender sets the receiver to the logged-in company and
		// disables it, and any other choice enables it again; a parent ID of -1 never triggers the
		// lock.
		if(loginCompanyUserID!=myFatherCompanyUserID){
			cbSppr.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					int selectUserID = GF.parseInt(cbSppr.getSelectedItemKey());
					if(selectUserID==myFatherCompanyUserID && myFatherCompanyUserID!=-1){
						getCbDist().setSelectedItemByKeyInit(loginCompanyUserID);
						getCbDist().setEnabled(false);
					}else{
						getCbDist().setEnabled(true);
					}
				}
			});
		}
		cbSppr.setName("发货方"); //$NON-NLS-1$
		return cbSppr;
	}
	
	/**
	 * This override has no body, so nothing is created here; the sender and receiver boxes come
	 * from their lazy getters.
	 */
	@Override
	protected void createDistOrSppr(){
	}
	
	@Override
	protected SBTSimplePanel getMainConditionPanel() {
		GridBagLayout gridbag = new GridBagLayout();
		SBTSimplePanel searchConditionPanel = new SBTSimplePanel();
		searchConditionPanel.setLayout(gridbag);
		// Lays out three rows of three labeled fields, each closed by an empty label: dates and
		// product code; sender, receiver and product name; product type, the item-back box and
		// order number.
		makeLabeledField(searchConditionPanel, getBeginDate(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getEndDateField(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getCbProduct(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag,
				0);
		
		if(SBTCtapi.isRetailSystem()){
			getCbSpprCombox().setEditable(false);
		}
		makeLabeledField(searchConditionPanel, getCbSpprCombox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getCbDist(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtProductName(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag,
				0);
		makeLabeledField(searchConditionPanel, getPrdTypeComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getItemBackComBox(), gridbag, 1);
		makeLabeledField(searchConditionPanel, getTxtTorderNo(), gridbag, 1);
		makeField(searchConditionPanel, new SBTLabel(), gridbag,
				0);
		setTabbedPaneSize(searchConditionPanel, getQueryPaneDim());
		return searchConditionPanel;
	}

	@Override
	public String getSalesID() {
		// In retail mode, choosing the same company as sender and receiver gives an empty sales
		// ID, e.g. both keys 100 give "" while sender 100 with receiver 200 gives "100".
		if(SBTCtapi.isRetailSystem() && GF.encodeToStr(getCbSpprCombox().getSelectedItemKey()).equals(GF.encodeToStr(getCbDist().getSelectedItemKey()))){
			return "";
		}
		else
			return GF.encodeToStr(getCbSpprCombox().getSelectedItemKey());
	}

	@Override
	public String getCustomerID() {
		return GF.encodeToStr(getCbDist().getSelectedItemKey());
	}

	@Override
	public void setDist(String customerID_) {
		// A blank ID resets the receiver to its select-all entry; any other text must parse as an
		// integer, or new Integer throws NumberFormatException.
		if(GF.isBlank(customerID_)){
			getCbDist().setSelectAll("所有收货方");
			return;
		}
		getCbDist().setSelectedItemByKey(new Integer(customerID_));
	}

	@Override
	public void setSppr(String salesID_) {
		// A blank ID leaves the current sender selection as it is, unlike setDist, which resets to
		// select-all.
		if(GF.isBlank(salesID_)){
			return;
		}
		getCbSpprCombox().setSelectedItemByKey(new Integer(salesID_));
	}

	@Override
	public String getCustomerName() {
		return GF.encodeToStr(getCbDist().getSelectedItem());
	}

	@Override
	public int getPer() {
		// A negative period count falls back to 1, e.g. "-3" gives 1 and "5" stays 5; zero is
		// returned as it is.
		int per = GF.parseInt(getTxtTimeSect().getText());
		if (per < 0)
			return 1;
		else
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
	public String getSalesName() {
		return getCbSpprCombox().getSelectedItem().toString();
	}

	private static final long serialVersionUID = 20070811L;
}
