/*
 * Shows a 400x300 frame with a read-only list of customer price names and prices. The table is
 * built at construction with a null text and stays empty until setAllDiscount passes it the
 * encoded price text to parse.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTFrame;
import com.cyvitia.common.component.SBTTitledBorder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

public class AllCustomerPriceContainer extends SBTFrame {

	private static final long serialVersionUID = 20071212L;

	private String allDiscount;

	private AllDiscountListTable listTable;

	public AllCustomerPriceContainer() {
		super("所有客户价格");
		layoutComponents();
	}

	private void layoutComponents() {
		Dimension d = new Dimension(400, 300);
		setSize(d);
		Container con = getContentPane();
		con.removeAll();
		con.setLayout(new java.awt.BorderLayout());
		SBTClientPanel northPanel = getALLDiscountListTable();

		con.add(northPanel, java.awt.BorderLayout.CENTER);

	}

	/**
	 * Created lazily. The constructor's layout call creates the table before any setter can run.
	 */
	public AllDiscountListTable getPlanListTable() {
		if (listTable == null) {
			listTable = new AllDiscountListTable(allDiscount);
		}
		return listTable;
	}

	private SBTClientPanel getALLDiscountListTable() {

		SBTTitledBorder theTitleBorder = new SBTTitledBorder("所有客户价格列表");
		SBTClientPanel mainPanel = new SBTClientPanel();
		mainPanel.setBorder(theTitleBorder);
		mainPanel.setLayout(new java.awt.BorderLayout());
		mainPanel.add(getPlanListTable().getTableView(),
				java.awt.BorderLayout.CENTER);

		return mainPanel;
	}

	/**
	 * Relies on listTable already existing, which the constructor guarantees. The table re-parses
	 * the given text on every call.
	 */
	public void setAllDiscount(String allDiscount) {
		this.allDiscount = allDiscount;
		listTable.setDiscount(allDiscount);
	}

}
