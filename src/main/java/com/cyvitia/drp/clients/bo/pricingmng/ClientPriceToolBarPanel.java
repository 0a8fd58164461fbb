/*
 * Supplies the customer-specific settings of the generic price tool bar: the message texts, column
 * names and type codes that PriceToolBarPanel asks for. It also passes tool bar state to the
 * customer price editing page and right panel. Each hook reaches those through the
 * CustomerPriceContainer given to the constructor, cast from getPriceContainer().
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.event.ActionEvent;

/**
 * Tool bar panel for customer prices; forwards button states and
 * agree/refuse values to the customer price editing page.
 */
public class ClientPriceToolBarPanel extends PriceToolBarPanel<DyCustomerPrice>{

	private static final long serialVersionUID = 20090908L;

    public ClientPriceToolBarPanel(CustomerPriceContainer priceContainer) {
    	super(priceContainer);
    }

    @Override
    public AsynActionListener getSaaActionListener() {
        // Built once and cached in the inherited field, so every caller gets the same listener,
        // and every button it is registered on shares it.
        if (saaActionListener == null) {
            saaActionListener = new AsynActionListener(){
                // Runs before the background job: switches the top container to the panel named by
                // the string and returns true unconditionally.
                public boolean prepareAction(ActionEvent e) {
                	SBTUIManager.getTopContainer().actionChangePanel( "产品定价");
                    return true;
                }
                // After the job finishes, re-syncs the editing page's Save and Assign buttons with
                // the tool bar's current states.
                public void doneBackgroundJob(ActionEvent e){
                	resetEditingPageButtons();
                }
            };
        }
        return saaActionListener;
    }
    
	@Override
	protected void resetEditingPageButtons() {
    	// The editing page is cast to CustomerPriceAddNewContainer, so a container holding any
    	// other page type throws ClassCastException here.
    	CustomerPriceContainer priceContainer = (CustomerPriceContainer)getPriceContainer();
		((CustomerPriceAddNewContainer)priceContainer.getDyDataEditingPage()).setBtnSave(getBtnSaveState());
		((CustomerPriceAddNewContainer)priceContainer.getDyDataEditingPage()).setBtnAssign(getBtnAssignState());
	}

	@Override
	protected void setEditStatusBackToPriceContainer() {
    	CustomerPriceContainer priceContainer = (CustomerPriceContainer)getPriceContainer();
		// Unlocks the right panel's fields first, then lets the container switch into editing.
		priceContainer.rightPanel.setCustomerPriceEdit();
		priceContainer.editCustomerPrice();
	}

	@Override
	protected void setAgreeValueToRightPanel(boolean b) {
    	CustomerPriceContainer priceContainer = (CustomerPriceContainer)getPriceContainer();
		priceContainer.rightPanel.setAgreeValue(b);
	}
	
	@Override
	protected void setRefuseValueToRightPanel(boolean b) {
    	CustomerPriceContainer priceContainer = (CustomerPriceContainer)getPriceContainer();
		priceContainer.rightPanel.setRefuseValue(b);
	}

	@Override
	protected String getCustomerType() {
		// getDiscountType returns the same code.
		return "customer";
	}

	@Override
	protected String getKeyColumnName() {
		return "KEY_COLUMN_NAME";
	}

	@Override
	protected String getDisapprovalString() {
		return "批准客户折扣价格失败!";
	}

	@Override
	protected String getFailToRefuseString() {
		return "拒绝客户折扣价格失败!";
	}

	@Override
	protected String getDiscountType() {
		return "customer";
	}

	@Override
	protected String getPriceNameColumnName() {
		return "名称";
	}
}
