/*
 * Holds the result of the last replenishment search and shows its data in the scrolling table. A
 * new result goes in through setSearchResult, which refreshes the table. The customer id the
 * container checks before making any order also comes from this panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.transport.AskSupplyResultObject;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class AskSupplyResultPanel extends SBTSimplePanel {
	private static final long serialVersionUID = 20071205L;

	protected SBTScrollPane detailScrollPane1;
	protected AskSupplyResultObject resultObj;
	protected AskSupplyResultTable listTable;
		
	public AskSupplyResultPanel() {
		setOpaque(false);
	}

	@Override
	protected void initialization() {
		super.initialization();
		setLayout(new BorderLayout());
		add(getSrollPanel(),BorderLayout.CENTER);
		setBorder(GF.UI.BOTTOMEMPTYBORDER);
		
		resetTableView();
	}

	/**
	 * The scroll pane is taken from the table itself and cached on first use.
	 */
	private JScrollPane getSrollPanel() {
		if (detailScrollPane1 == null)
			detailScrollPane1 = getListTable().getTableView();
		return detailScrollPane1;
	}

	public AskSupplyResultTable getListTable() {
		if (listTable == null)
			listTable = new AskSupplyResultTable();
		return listTable;
	}

	/**
	 * Returns -1 until a search result is set. The container treats any negative id as nothing to
	 * act on.
	 */
	public int getCustomerID() {
		if(resultObj != null)
			return resultObj.getCustomerID();
		return -1;
	}
	
	public void setSearchResult(AskSupplyResultObject rusultObject) {
		this.resultObj = rusultObject;
		resetTableView();
	}
	

	/**
	 * A null result loads an empty data vector, which clears rows left from an earlier search.
	 * Putting the table back into the viewport each time keeps the scroll pane showing it after
	 * new data is set.
	 */
	private void resetTableView() {
		listTable = getListTable();
		if(resultObj != null) {
			listTable.setDataVector(resultObj.getDataVector());
		} else {
			listTable.setDataVector(new DefaultTableDataVector());
		}
		listTable.getTableView().setViewportView(listTable);
	}
}
