/*
 * Keeps one shared customer price management screen: getInstance builds it on first use, and reset
 * clears the reference so that the next call builds a fresh one. The editing page held in
 * rightPanel is the target of putDataToContainer and the source for putInformationToData, so both
 * depend on makeDyDataEditingPage having run. When a record reaches processing stage 2,
 * dataProcessed sets the toolbar from the record's approval flag and then copies the toolbar's
 * save and assign states onto the editing page. editCustomerPrice fills the editing page from the
 * row selected in the working list table.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class CustomerPriceContainer extends DyDataSearchContainer<DyCustomerPrice> {
	public final static String CUSTOMERTYPE = "customer";
    public CustomerPriceAddNewContainer rightPanel;
    private static CustomerPriceContainer theInstance;
	private static final long serialVersionUID = 20071126L;
	
	public static CustomerPriceContainer getInstance(){
		if ( theInstance == null){
			theInstance = new CustomerPriceContainer();
			// The instance is stored before showDyData runs, so a call back into getInstance
			// during that step returns this same object instead of building another one; the
			// screen opens on a blank price taken from the editing page.
			theInstance.showDyData(((CustomerPriceAddNewContainer)theInstance.getDyDataEditingPage()).getNewCustomerPrice());
		}
		return theInstance;
	}

	@Override
	protected void reset(){
		theInstance = null;
	}
	
	private CustomerPriceContainer(){
		super("客户价格管理");
	}
	
	public int getDefaultSplit(){
		return 0;
	}
	
	@Override
	public CustomerPriceAddNewContainer makeDyDataEditingPage() {
		// Created once and then reused, so every caller shares the same editing page.
		if ( rightPanel == null ) {
	        rightPanel = new CustomerPriceAddNewContainer(this);
		}
		return rightPanel;
	}

	@Override
	protected CustomerPriceListTable createSearchResultTable(){
		return CustomerPriceListTable.getCustomerPriceListSearchTable(this);
	}
	
    @Override
	public DyCustomerPrice getNewDyData(){
		return ((CustomerPriceAddNewContainer) getDyDataEditingPage()).getNewCustomerPrice();
	}

    @Override
    protected ClientPriceToolBarPanel makeToolBarPanel() {
    	ClientPriceToolBarPanel theBarPanel = new ClientPriceToolBarPanel(this);
    	theBarPanel.setDefaultImageBackground();
        return theBarPanel;
    }

    @Override
	protected void putDataToContainer() {
    	// rightPanel is assigned only in makeDyDataEditingPage; if that has not run, this throws
    	// NullPointerException.
    	rightPanel.setCustomerPrice(getDyData());
	}
	
	@Override
	public void putInformationToData(){
		rightPanel.saveToCustomerPrice(getDyData());
	}

    @Override
	public void setToolBarProperty(){
    }

    @Override
	public void dataProcessed(DataProcessedEvent e_) {
    	super.dataProcessed(e_);
        // Only at processing stage 2 is the event source read as a CustomerPriceKey; other stages
        // get only the superclass handling.
        if (e_.getProcessingStage() == 2) {
        	CustomerPriceKey theKey = (CustomerPriceKey)e_.getSource();
        	DyCustomerPrice price = theKey.getDyData();
        	// The editing page copies the toolbar's button states afterwards, so the toolbar must
        	// be switched first.
        	if ( price.getIsAgree())
    			((ClientPriceToolBarPanel)getToolBarPanel()).setButtonIsAgree();
        	else
    			((ClientPriceToolBarPanel)getToolBarPanel()).setButtonNever();
    		((CustomerPriceAddNewContainer)getDyDataEditingPage()).setBtnSave(((ClientPriceToolBarPanel)getToolBarPanel()).getBtnSaveState());
    		((CustomerPriceAddNewContainer)getDyDataEditingPage()).setBtnAssign(((ClientPriceToolBarPanel)getToolBarPanel()).getBtnAssignState());
        } 
    }
    
    public void editCustomerPrice(){
    	int row = getHistListTable().getSelectedRow();
		int column = getHistListTable().getColumnIndexByModel("名称");
		// Nothing happens when no row is selected (row is -1) or the 名称 column is missing; a null
		// cell becomes the text "null" through String.valueOf.
		if (row >= 0 && column >= 0) {
			String customerPriceName = String.valueOf(getHistListTable().getValueAtColumnModelIndex(row, column));
			column = getHistListTable().getColumnIndexByModel("开始时间");
			String startTime = String.valueOf(getHistListTable().getValueAtColumnModelIndex(row, column));
			column = getHistListTable().getColumnIndexByModel("结束时间");	
			String endTime = String.valueOf(getHistListTable().getValueAtColumnModelIndex(row, column));
			column = getHistListTable().getColumnIndexByModel("描述");	
			String customerPriceDesc = String.valueOf(getHistListTable().getValueAtColumnModelIndex(row, column));
			// The arguments go in the order name, description, start, end, which is not the order
			// in which the cells are read.
			rightPanel.setCustomerPriceDetail(customerPriceName,customerPriceDesc,startTime,endTime);
		}
    }
    
	@Override
	public String getActionName() {
		return "批发折扣";
	}

	@Override
	protected String getDyDataListName() {
		return "客户价格编辑";
	}

	@Override
	protected String getSearchTabName() {
		return "客户价格查询";
	}

	@Override
	protected JXCSearchInfoPanel createJXCSearchInfoPanel() {
		return new SearchCustomerPriceInfoPanel(getSearchResultTable());
	}
	
	@Override
	protected CustomerPriceListTable makeNewHistListTable() {
		CustomerPriceListTable listTable = CustomerPriceListTable.getCustomerPriceListTable(this);
		return listTable;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.CustomerPriceManager;
	}
}
