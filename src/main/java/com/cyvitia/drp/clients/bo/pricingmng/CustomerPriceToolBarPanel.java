/*
 * Toolbar for client prices that fills in the hooks of PriceToolBarPanel. The hooks that change
 * state cast the owning container to ClientPriceContainer and forward to the editing page held in
 * its rightPanel. The remaining hooks return the fixed type names, column names and failure
 * messages that the shared toolbar logic uses.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

public class CustomerPriceToolBarPanel extends PriceToolBarPanel<DyClientPrice> {
	private static final long serialVersionUID = 20090908L;
	
	public CustomerPriceToolBarPanel(ClientPriceContainer priceContainer) {
		super(priceContainer);
	}

    @Override
    protected void resetEditingPageButtons(){
    	// Mirrors the toolbar's save and assign states onto the editing page's buttons.
    	ClientPriceContainer priceContainer = (ClientPriceContainer)getPriceContainer();
		((ClientPriceAddNewContainer)(priceContainer.getDyDataEditingPage())).setBtnSave(getBtnSaveState());
		((ClientPriceAddNewContainer)(priceContainer.getDyDataEditingPage())).setBtnAssign(getBtnAssignState());
    }

	@Override
    protected void setEditStatusBackToPriceContainer() {
    	ClientPriceContainer priceContainer = (ClientPriceContainer)getPriceContainer();
		// Puts the editing page into edit mode before editCustomerPrice fills it from the selected
		// row.
		priceContainer.rightPanel.setClientPriceEdit();
		priceContainer.editCustomerPrice();
    }
    
	@Override
	protected void setAgreeValueToRightPanel(boolean b) {
    	ClientPriceContainer priceContainer = (ClientPriceContainer)getPriceContainer();
    	priceContainer.rightPanel.setAgreeValue(b);
	}

	@Override
	protected void setRefuseValueToRightPanel(boolean b) {
    	ClientPriceContainer priceContainer = (ClientPriceContainer)getPriceContainer();
    	priceContainer.rightPanel.setRefuseValue(b);
	}

	@Override
	protected String getCustomerType() {
		return "client";
	}
	
	@Override
	protected String getKeyColumnName() {
		// This literal matches the property name under which DyClientPrice stores its key.
		return "KEY_COLUMN_NAME";
	}

	@Override
	protected String getDisapprovalString() {
		return "批准零售折扣价格失败!";
	}

	@Override
	protected String getDiscountType() {
		return "client";
	}

	@Override
	protected String getPriceNameColumnName() {
		return DyClientPrice.InfoColumns.NAME;
	}

	@Override
	protected String getFailToRefuseString() {
		return "拒绝零售折扣价格失败!";
	}
}
