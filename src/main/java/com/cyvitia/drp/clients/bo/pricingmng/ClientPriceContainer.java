/*
 * Singleton search container for client price records. It pairs a work list and a search result
 * table with a single ClientPriceAddNewContainer editing page. getInstance creates the container
 * on first use and shows a blank record from the editing page. putDataToContainer and
 * putInformationToData move data between the selected record and the form. reset drops the
 * singleton so that the next getInstance call builds a new one.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 维护客户对应的客户价格
 */
public class ClientPriceContainer extends DyDataSearchContainer<DyClientPrice> {

    private static ClientPriceContainer theInstance = null;
    /**
     * Set only by makeDyDataEditingPage; putDataToContainer, putInformationToData and
     * editCustomerPrice use it directly, so that method must have run first.
     */
    public ClientPriceAddNewContainer rightPanel;
    public static final String CUSTOMERTYPE="client";
    private static final long serialVersionUID = 20071126L;

    public static ClientPriceContainer getInstance() {
        if(theInstance == null) {
            theInstance = new ClientPriceContainer();
            // The editing page provides the blank record, so the first view is an empty, editable
            // form.
            theInstance.showDyData(((ClientPriceAddNewContainer)theInstance.getDyDataEditingPage()).getNewClientPrice());
        }
        return theInstance;
    }

    @Override
    protected void reset() { // NO_UCD
        theInstance = null;
    }

    private ClientPriceContainer() {
        super("零售价管理");
    }

    public int getDefaultSplit() { // NO_UCD
        return 0;
    }


    @Override
    public ClientPriceAddNewContainer makeDyDataEditingPage() {
        // Created once and cached, so every call returns the same page.
        if(rightPanel == null) {
            rightPanel = new ClientPriceAddNewContainer(this);
        }
        return rightPanel;
    }

    @Override
    protected ClientPriceListTable createSearchResultTable() {
        return ClientPriceListTable.getClientPriceSearchResultTable(this);
    }

    @Override
    public DyClientPrice getNewDyData() {
        return ((ClientPriceAddNewContainer)getDyDataEditingPage()).getNewClientPrice();
    }

    @Override
    protected CustomerPriceToolBarPanel makeToolBarPanel() {
        CustomerPriceToolBarPanel theBarPanel = new CustomerPriceToolBarPanel(this);
        theBarPanel.setDefaultImageBackground();
        return theBarPanel;
    }

    @Override
    protected void putDataToContainer() {
        // Shows the container's selected record in the form, with editability and button states
        // decided by setClientPrice.
        rightPanel.setClientPrice(getDyData());
    }

    @Override
    public void putInformationToData() {
        rightPanel.saveToClientPrice(this.getDyData());
    }

    @Override
    public void setToolBarProperty() {
    }

    @Override
    public void dataProcessed(DataProcessedEvent e_) {
        super.dataProcessed(e_);

        // When the event reports processing stage 2, the toolbar is reset with setButtonNever
        // first. Then the form's Save and Assign buttons copy the toolbar's resulting states.
        if(e_.getProcessingStage() == 2) {
            ((CustomerPriceToolBarPanel) this.getToolBarPanel()).setButtonNever();
            ((ClientPriceAddNewContainer)this.getDyDataEditingPage()).setBtnSave(((CustomerPriceToolBarPanel)this.getToolBarPanel()).getBtnSaveState());
            ((ClientPriceAddNewContainer)this.getDyDataEditingPage()).setBtnAssign(((CustomerPriceToolBarPanel)this.getToolBarPanel()).getBtnAssignState());
        }
    }

    public void editCustomerPrice() {
        String customerPriceName;
        String customerPriceDesc;
        String startTime;
        String endTime;
        // Each column is found by its model name, so the lookup still works after the view columns
        // are reordered.
        int row=this.getHistListTable().getSelectedRow();
        int column = this.getHistListTable().getColumnIndexByModel("名称") ;
        // String.valueOf turns a null cell into the text "null", which then appears in the form.
        customerPriceName=String.valueOf(this.getHistListTable().getValueAtColumnModelIndex(row,column));

        column = this.getHistListTable().getColumnIndexByModel("开始时间");
        startTime=String.valueOf(this.getHistListTable().getValueAtColumnModelIndex(row,column));

        column = this.getHistListTable().getColumnIndexByModel("结束时间");
        endTime=String.valueOf(this.getHistListTable().getValueAtColumnModelIndex(row,column));

        column = this.getHistListTable().getColumnIndexByModel("描述");
        customerPriceDesc=String.valueOf(this.getHistListTable().getValueAtColumnModelIndex(row,column));
        // Only the form fields change; the record held by the page is not updated here.
        rightPanel.setClientPriceDetail(customerPriceName,customerPriceDesc,
                startTime,endTime);
    }

    @Override
    public String getActionName() {
        return "零售折扣";
    }

    @Override
    protected String getDyDataListName() {
        return "零售折扣编辑";
    }

    @Override
    protected JXCSearchInfoPanel createJXCSearchInfoPanel() {
        return new SearchClientPriceInfoPanel(this.getSearchResultTable());
    }

    @Override
    protected ClientPriceListTable makeNewHistListTable() {
        ClientPriceListTable listTable =  ClientPriceListTable.getClientPriceListTable(this);
        return listTable;
    }

    @Override
    protected String getSearchTabName() {
        return "零售折扣查询";
    }

    @Override
    protected Integer getFunctionGroupID() {
        return FunctionGroup.DiscountManager;
    }

}
