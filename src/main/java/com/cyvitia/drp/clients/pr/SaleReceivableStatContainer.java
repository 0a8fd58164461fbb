/*
 * Statistics container for sale receivables. It plugs the sale stat object, condition panel and
 * result panel into the inherited stat flow, together with the stat action string and report type
 * 0. It also uses the ReceivableOrderStat function group to decide whether it may be shown. One
 * instance is kept in a static field, and reset clears that field so the next getTheInstance
 * builds a fresh container.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.report.SaleReceivableStatObject;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;

public class SaleReceivableStatContainer extends PayReceiveStatContainer {

	private static final long serialVersionUID = 20090104L;

	private static SaleReceivableStatContainer theInstance;
    
    public static SaleReceivableStatContainer getTheInstance() {
        if(theInstance == null){
            // The container is built with a null main page pane.
            theInstance = new SaleReceivableStatContainer(null);
        }
        return theInstance;
    }
    private SaleReceivableStatContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
    }
	@Override
	public String getStatTypeName() {
		return "应收统计";
	}

	@Override
	protected String getActionStr() {
		return "18059&mode=saleReceivableStat";
	}

	@Override
	public boolean canShow() {
		// Showing the container depends on the ReceivableOrderStat permission checked with
		// argument 0.
		return SBTCtapi.getFuncPermission(FunctionGroup.ReceivableOrderStat, 0);
	}
	
	@Override
	protected StatObject createNewStatObject() {
		// The new stat object starts from the default column identifiers of the current stat
		// table.
		return new SaleReceivableStatObject(getStatTable()
              .getDefaultTableColumnIdentifiers());
	}
	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new SaleReceivableStatResultPanel(this);
	}
	@Override
	protected void reset() {
		// Only the static reference is dropped, so the next getTheInstance call creates a new
		// container. The object being reset is left as it is.
		theInstance = null;
	}
	@Override
	protected int getReportType() {
		return 0;
	}
	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.ReceivableOrderStat;
	}
	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		return new SaleReceivableStatHeadPanel(this);
	}

}
