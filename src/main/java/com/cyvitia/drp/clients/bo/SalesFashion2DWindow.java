/*
 * Sole sales 2D window, created and registered with DyDataTransmittingEventManager when the class
 * loads. It adds two extra tables, the shown-total and shown-finished views, to the parent's
 * tabbed pane. Refresh, save and data loading each call the parent step first and then apply the
 * same step to those two tables.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.DyDataTransmittingEventManager;
import com.cyvitia.common.transport.ErrorMessage;

public class SalesFashion2DWindow extends Fashion2DWindow
{
	private static final long serialVersionUID = 20090708L;
	
    /**
     * Static initializers run in textual order, so this instance exists before the block below
     * registers it.
     */
    private static final SalesFashion2DWindow theOnlyWindow = new SalesFashion2DWindow() ;

    static
    {
        DyDataTransmittingEventManager.register(theOnlyWindow);
    }
    
    public static SalesFashion2DWindow getWindow() { return theOnlyWindow; }
    
	protected SalesFashion2DWindow()
	{
        init() ;
	}
    
    private void init()
    {
        // The extra tables are created in the constructor, before any refresh, save or layout call
        // can reach them.
        theShowFinished = new Fashion2DOrderShowFinished(this);
        theShowTotal = new Fashion2DOrderShowTotal(this);
    }
    
    public void refresh2DData()
    {
        super.refresh2DData();
        
        if (theShowTotal != null)
        {
        	// A non-null ErrorMessage from building the total table is shown through
        	// FunctionWindow.displayErrorMesg.
        	ErrorMessage err_ = theShowTotal.construct2DTable();
        	if (err_ != null) FunctionWindow.displayErrorMesg(err_.message);
        }
        if (theShowFinished != null)
            theShowFinished.construct2DTable();
    }
    
    protected void saveTableContentsToTheManager(Fashion2DTableManager theManager_)
    {
        super.saveTableContentsToTheManager(theManager_);
        OrderFashion theOrder = getOrder();
        // The extra tables are saved only when an order is loaded and its show id is above 0.
        // Otherwise only the parent's tables are saved.
        if (theOrder != null && theOrder.getShow_id() > 0)
        {
            if (theShowFinished != null)
                theShowFinished.saveTableContentsToManager(theManager_);
            if (theShowTotal != null)
                theShowTotal.saveTableContentsToManager(theManager_);
        }
    }
    
    protected Fashion2DTable theShowTotal;
    protected Fashion2DTable theShowFinished;
    
    protected void construct2DTabbedPane()
    {
        super.construct2DTabbedPane();
        
        // Look out: RemainTableIsActive !
        boolean RTIA_ = (viewType & Fashion2DWindow.REMAINED_VIEW) == Fashion2DWindow.REMAINED_VIEW
            && theRemained != null;
        if (RTIA_) the2DTabbedPane.remove(theRemained.getTableView());
        
        if ((viewType & Fashion2DWindow.SHOW_TOTAL_VIEW) == Fashion2DWindow.SHOW_TOTAL_VIEW
           && theShowTotal != null)
            add2DTableToPane(theShowTotal);
        if ((viewType & Fashion2DWindow.SHOW_FINISHED_VIEW) == Fashion2DWindow.SHOW_FINISHED_VIEW
                && theShowFinished != null)
            add2DTableToPane(theShowFinished);
        
        // Look out: RemainTableShallBeTheLast !
        if (RTIA_) add2DTableToPane(theRemained);
    }
    
    public void put2DDataToCurrentTables()
    {
        // Returns before the parent call when no manager is set, so neither the parent tables nor
        // the extra tables get data.
        if (theCurrentManager == null) return ;
        super.put2DDataToCurrentTables() ;
        if (theShowFinished != null) theShowFinished.setData(theCurrentManager);
        if (theShowTotal != null) theShowTotal.setData(theCurrentManager);
    }
    
}
