/*
 * Holds the one shared container for wholesale-return statistics. getTheInstance creates it lazily
 * with no main page pane, and reset clears it so the next call builds a new one. It also gives the
 * report type, the return-statistics type and the condition panel to use.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.drp.clients.bo.JXCMainPagePane;

public class SalesReturnStatContainer extends ReturnStatContainer {

	private static final long serialVersionUID = 20090624L;

	private static SalesReturnStatContainer theInstance;
	public static SalesReturnStatContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new SalesReturnStatContainer(null);
		}
		return theInstance;
	}

	public SalesReturnStatContainer(JXCMainPagePane mainPagePane) {
		super(mainPagePane);
	}

	@Override
	protected void reset() {
		// Drops only the shared reference; the next getTheInstance call creates a new container.
		theInstance = null;
	}

	@Override
	public String getStatTypeName() {
		return "批发退货统计";
	}

	@Override
	protected int getReportType() {
		return 10009;
	}

	@Override
	protected StatConditionPanel makeNewStatConditionPanel() {
		StatConditionPanel theTopPanel = new SalesReturnStatConditionPanel(this);
		return theTopPanel;
	}

	@Override
	protected int getReturnStatType() {
		return 11;
	}
}
