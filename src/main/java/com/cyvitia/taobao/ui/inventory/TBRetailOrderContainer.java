/*
 * Order container for manual retail orders: it supplies its own header panel, toolbar panel, item
 * table and empty order record to the retail order container it extends. The header panel made
 * here holds the consignee and address fields that the toolbar's express print action reads back
 * through getHeaderPanel. makeNewInstance picks which application functions object supplies the
 * container.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.dydata.TBOrderRetail;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderContainer;
import com.cyvitia.drp.clients.rtl.RetailOrderHeadPanel;
import com.cyvitia.taobao.bo.TBApplicationFunctions;
import com.cyvitia.taobao.bo.TBFashionSimApplicationFunctions;
import com.cyvitia.taobao.bo.TBSimApplicationFunctions;
import com.cyvitia.taobao.ui.order.TBRetailOrderItemTable;

public class TBRetailOrderContainer extends RetailOrderContainer {
	private static final long serialVersionUID = 20121016L;
    
    /**
     * Holds the header panel created by makeOrderHeaderPanel; getTheRetailOrderHeadPanel instead
     * casts whatever getHeaderPanel returns.
     */
    private TBRetailOrderHeadPanel orderHeadPanel;

    public TBRetailOrderContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
    }

    

    protected void initComponents() {
		super.initComponents();
		// Runs after the parent has built its components, so the divider location of 150 replaces
		// any position the parent set.
		this.setDividerLocation(150);
	}



	/**
	 * The name and the action name are both the label for a manual order.
	 */
	@Override
    public String getName(){
        return "手工单";
    }

    @Override
    public String getActionName(){
        return "手工单";
    }

    @Override
    public RetailOrderHeadPanel makeOrderHeaderPanel() {
        orderHeadPanel = new TBRetailOrderHeadPanel(this);
        return orderHeadPanel;
    }

    @Override
    public TBOrderRetail getNewDyData() {
        return TBOrderRetail.getNewRetailOrder();
    }

    @Override
    public JOrderItemTable makeNewOrderItemTable() {
        return new TBRetailOrderItemTable();
    }

    public static TBRetailOrderContainer getTheInstance(){
        return getInstance(TBRetailOrderContainer.class);
    }

    /**
     * Chooses the supplier in this order: a TBApplicationFunctions instance comes first, then a
     * DRP system uses TBSimApplicationFunctions, and anything else uses
     * TBFashionSimApplicationFunctions. Each cast throws ClassCastException if the functions
     * object is not of that type, and every branch passes null to getTBRetailOrderContainer.
     */
    public static <T extends OrderContainer>OrderContainer makeNewInstance(){
    	// the JXC editions (TaobaoClient, TaobaoJXCClient) run TBApplicationFunctions, which has it too
    	if (JXCApplication.getTheApplicationFunctions() instanceof TBApplicationFunctions){
    		return ((TBApplicationFunctions)JXCApplication.getTheApplicationFunctions()).getTBRetailOrderContainer(null);
    	}
    	if (SBTCtapi.isDrpSystem()){
    		return ((TBSimApplicationFunctions)JXCApplication.getTheApplicationFunctions()).getTBRetailOrderContainer(null);
    	}

    	return ((TBFashionSimApplicationFunctions)JXCApplication.getTheApplicationFunctions()).getTBRetailOrderContainer(null);
    }
    
    public TBRetailOrderHeadPanel getTheRetailOrderHeadPanel(){
    	return (TBRetailOrderHeadPanel)this.getHeaderPanel();
    }



	@Override
	protected TBRetailOrderContainerToolPanel makeToolBarPanel() {
		return new TBRetailOrderContainerToolPanel(this);
	}



	public void putDataToOrder(){
		super.putDataToOrder();
	}


}
