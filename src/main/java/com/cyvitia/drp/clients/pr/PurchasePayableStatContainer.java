/*
 * Purchase payable statistics screen, kept as a lazily created singleton built with a null main
 * page pane. It wires in the payable condition panel, result panel and stat object, and reports
 * the action string, report type 0 and the PayableOrderStat function group. canShow gates the
 * screen on that group's permission.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.report.PurchasePayableStatObject;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatObject;
import com.cyvitia.drp.clients.report.StatResultPanel;

/**
 * 采购应付统计
 * <p>
 * 本类用于管理采购应付款的统计信息
 */
public class PurchasePayableStatContainer extends PayReceiveStatContainer{
	private static final long serialVersionUID = 20090104L;
	
	private static PurchasePayableStatContainer theInstance;
    
    public static PurchasePayableStatContainer getTheInstance() {
    	if(theInstance == null) {
    		theInstance = new PurchasePayableStatContainer(null);
    	}
        return theInstance;
    }

	private PurchasePayableStatContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}
	
	
	public String getStatTypeName(){
		return "应付统计";
	}
	
	public boolean canShow() {
		return SBTCtapi.getFuncPermission(FunctionGroup.PayableOrderStat, 0);
	}

	protected StatObject createNewStatObject() {
		// Seeds the new stat object with the current stat table's default column identifiers, so
		// object and table describe the same columns.
		return new PurchasePayableStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}

	protected StatResultPanel makeNewStatResultPanel() {
		return new PurchasePayableStatResultPanel(this);
	}

	protected void reset() {
    	theInstance = null;
    }

	protected int getReportType() {
		return 0;
	}

	protected StatConditionPanel makeNewStatConditionPanel() {
		return new PurchasePayableStatHeadPanel(this);
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.PayableOrderStat;
	}

	protected String getActionStr() {
		return "18059&mode=purchasePayableStat";
	}

}
