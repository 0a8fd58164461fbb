/*
 * Holds the one shared container for wholesale statistics. It creates the sales-specific condition
 * panel, result panel and stat object, and supplies the server action string, report type and
 * function group. It also builds the header lines for Excel export from the current conditions.
 * getTheInstance creates the container lazily with no main page pane, and reset clears it.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.util.Vector;

public class SalesStatContainer extends StatContainer {

	private static final long serialVersionUID = 20080603L;

	private static SalesStatContainer theInstance = null;
	public static SalesStatContainer getTheInstance(){
		if (theInstance == null) {
			theInstance = new SalesStatContainer(null);
		}
		return theInstance;
	}

	private SalesStatContainer(JXCMainPagePane mainPagePane) {
		super("批发统计", mainPagePane);
	}

	@Override
	protected String getActionStr() {
		// Request string that selects the sales-statistics search mode.
		return "18014&mode=salesStatSearch&orderType=0";
	}

	@Override
	protected int getReportType() {
			return 10000;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.SalesReport;
	}

	@Override
	public String getStatTypeName() {
		return "批发统计";
	}

	@Override
	public Vector<String> getStatContainerVecForExcel() {
		StatConditionPanel theTopPanel = this.getTopPanel();
		Vector<String> vec_ = new Vector<String>();
		String str_ = "———";
		if (!theTopPanel.getDateStringForSearch().equals(""))
			vec_.add(str_+theTopPanel.getDateStringForSearch());
		if (!theTopPanel.getCustomerName().equals(""))
			vec_.add(str_+"经销商："+theTopPanel.getCustomerName());
		else vec_.add(str_+"经销商：所有经销商");
		if (!theTopPanel.getProductType().equals(""))
			vec_.add(str_+"产品类别："+theTopPanel.getProductType());
		else vec_.add(str_+"产品类别：所有类别");
		if (!theTopPanel.getProductNo().equals(""))
			vec_.add(str_+"产品货号："+theTopPanel.getProductNo());
		if (!theTopPanel.getProductName().equals(""))
			vec_.add(str_+"产品名称："+theTopPanel.getProductName());
		if (!theTopPanel.getBeginDate().getValue().isValueBlank() && !theTopPanel.getEndDateField().getValue().isValueBlank()) {
			vec_.add(str_+"统计时间段为："+theTopPanel.getBeginDate().getDate()+"--"+theTopPanel.getEndDateField().getDate());
		}
		return vec_;
	}

	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new SalesStatConditionPanel(this);
		return theTopPanel;
	}

	@Override
	protected StatResultPanel makeNewStatResultPanel() {
		return new SalesStatResultPanel(this);
	}

	@Override
	protected StatObject createNewStatObject() {
		// Reads the table's default column identifiers, so the stat table must be reachable when
		// this is called.
		return new SalesStatObject(getStatTable().getDefaultTableColumnIdentifiers());
	}

	@Override
	protected void reset() {
		theInstance = null;
	}

}
