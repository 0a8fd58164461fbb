/*
 * Search condition panel for the purchase return report that fixes the distributor side to the
 * logged-in company and builds the supplier combobox lazily. In a retail system the supplier is
 * locked to the parent company. Otherwise the panel uses the combobox from SBTCtapi.getSpprCombox
 * and registers itself as its item listener. getSalesID and getCustomerName both come from the
 * login company, and setDist ignores its argument.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.ValueChangedComponent;

import java.awt.GridBagLayout;
import java.util.ArrayList;

public class PurchaseReturnStatConditionPanel extends ReturnStatConditionPanel
{



	private SBTComboBox cbSpprComBox;
	private SBTComboBox cbDistComBox;
	private static final long serialVersionUID = 20090625L;


	public PurchaseReturnStatConditionPanel(StatContainer statContainer)
	{
		super(statContainer);

	}
	
	@Override
	public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents)
	{
		super.setValueChangeNotifierComponents(editingComponents);
		// The supplier combobox is added after the parent's components, and this call creates it
		// if it does not exist yet.
		editingComponents.add(this.getCbSppr());
	}

	/**
	 * Has no body; the supplier combobox is built on the first call to getCbSppr instead.
	 */
	@Override
	protected void initSpprCombox()
	{
		
	}
	
	@Override
	protected SBTComboBox getCbSppr()
	{        
		if (cbSpprComBox==null)
		{
			// Retail branch: a new, disabled combobox that holds only the parent company,
			// preselected by its key.
			if(SBTCtapi.isRetailSystem()){	
				//如果是零售系统，销售单位不可以修改
				cbSpprComBox = new SBTComboBox();
				Integer companyKey = SBTCtapi.getMyFatherCompanyUserID();
				cbSpprComBox.InsertItemAt( companyKey, SBTCtapi.getMyFatherCompanyName());
				cbSpprComBox.setSelectedItemByKeyInit(companyKey);
				cbSpprComBox.setEnabled(false);
			}
			else{
				
				cbSpprComBox = SBTCtapi.getSpprCombox();
		
				// Only a headquarters login gets the add-new action; the cast requires
				// getSpprCombox to return a CacheDataCombobox.
				if (SBTCtapi.getLoginCompanyUserID() == TenantConstants.getInstance().getHeadQuarterCompany_id()) {
					((CacheDataCombobox) cbSpprComBox).setAddNewActionCommand("供应商");
				}		
				cbSpprComBox.addItemListener(this);
				cbSpprComBox.setSelectAll("");
				
			}
			// The name is set in both branches.
			cbSpprComBox.setName("收货方");
		}
		return cbSpprComBox;
	}
	   @Override
	   protected SBTComboBox getCbDist()  
     {        
         if (cbDistComBox==null)
         {
        	 // Holds only the login company, so its selected key is that company's user ID.
        	 cbDistComBox = new SBTComboBox();
        	 cbDistComBox.addActionListener(getDefaultActionListener());
        	 this.cbDistComBox.InsertItemAt(SBTCtapi.getLoginCompanyUserID(),SBTCtapi.getLoginCompanyName());
        	 this.cbDistComBox.setName(getDistributorTitle());
         }
         return this.cbDistComBox;
     }
	   @Override
	   protected void makeDistField(SBTSimplePanel searchConditionPanel, GridBagLayout gridbag, int gridwidth)
		{
		   makeLabeledField(searchConditionPanel, this.getCbDist(), gridbag, gridwidth);
		}
	@Override
	public String getSalesID() {
		// Encodes the key of the combobox's sole item, which is the login company's user ID.
		return GF.encodeToStr(this.getCbDist().getSelectedItemKey());
	}
	   /**
	    * Does nothing, so the distributor stays the login company.
	    */
	   @Override
	    public void setDist(String customerID_)
	    {
			
	    }
@Override
	public String getCustomerName() {
	// Returns the login company name whatever the comboboxes show.
	return SBTCtapi.getLoginCompanyName();
}
}
