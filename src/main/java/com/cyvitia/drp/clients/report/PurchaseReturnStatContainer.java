/*
 * Purchase return report container kept as a lazily created shared instance. getTheInstance builds
 * it with a null main page pane on the first call, and reset clears the reference so the next call
 * builds a new one. It names the report, returns fixed report and return-stat type codes, and
 * creates a PurchaseReturnStatConditionPanel bound to itself.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;

public class PurchaseReturnStatContainer extends ReturnStatContainer
{

	private static PurchaseReturnStatContainer theInstance;

	private static final long serialVersionUID = 20090624L;
    public static PurchaseReturnStatContainer getTheInstance()
    {
    	if(theInstance == null)
    	{
    		theInstance = new PurchaseReturnStatContainer(null);
    	}

        return theInstance;
    }

    public PurchaseReturnStatContainer(JXCMainPagePane mainPagePane)
    {
        super(mainPagePane);      
    }

    @Override
    protected void reset()
    {
    	theInstance = null;
    }


    @Override
    public String getStatTypeName()
	{
		return "采购退货统计";
	}

    @Override
    protected int getReportType()
    {
    	return 10005;
    }
    
    @Override
    protected StatConditionPanel makeNewStatConditionPanel()
	{
		StatConditionPanel theTopPanel = new PurchaseReturnStatConditionPanel(this);
		
		return theTopPanel;
	}
    






	@Override
	protected int getReturnStatType() {
		return 22;
	}
}
