/*
 * Shows the item lines of one supply order in a read-only table, framed by a titled border inside
 * a decorated ShapedPanel. The table is built once, lazily, and bound to the shared
 * CheckSupplyContainer data. The order table's click listener later calls setOrder and retitles
 * the border, and refresh rebuilds the scroll view around the same table.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;

import java.awt.BorderLayout;

import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

public class CheckSupplyDetailPanel extends SBTClientPanel {
	private static final long serialVersionUID = 20080315L;
	
	private JOrderItemSupplyTable theQueryResultTable ;
	private SBTTitledBorder theBorder_;
	private SBTClientPanel mainPanel ;
	
	protected void initComponents() {
		setLayout(new BorderLayout());
		// ShapedPanel receives the lazily built main panel, so running initComponents also creates
		// the item table and the border.
		ShapedPanel shapedPanel = new ShapedPanel(getMainPanel(),
			GF.TOP_IMAGE.upLeftIcon,GF.TOP_IMAGE.upRightIcon,GF.TOP_IMAGE.upCenterIcon,
			GF.TOP_IMAGE.downLeftIcon,GF.TOP_IMAGE.downRightIcon,GF.TOP_IMAGE.downCenterIcon,
			GF.TOP_IMAGE.centerLeftIcon,GF.TOP_IMAGE.centerRightIcon);
		shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN,GF.UI.COLOR_TOP_END);
		add(shapedPanel,BorderLayout.CENTER);
	}
	
	protected SBTClientPanel getMainPanel() {		
		if(mainPanel == null ){
			mainPanel = new SBTClientPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getSupplyItemTable().getTableView(),BorderLayout.CENTER);
			mainPanel.setBorder(getTheBorder_() ); 
		}
		return mainPanel ;		
	}

	private SBTTitledBorder getTheBorder_() {
		if(theBorder_ == null ){
			// Placeholder title with an empty order number. A row click in CheckSupplyOrderTable
			// replaces the main panel's border with one that appends the order's user number, and
			// this field keeps the old border.
			theBorder_ = new SBTTitledBorder("补 货 单 明 细 表,"+ "单据号：");
			theBorder_.setTitleJustification(2);
		}
		return theBorder_;
	}

	public void setOrder(OrderFashion theOrder_) {
		JOrderItemTable tbl_ = getSupplyItemTable();
		// An order that is not an OrderSupply is only logged; it is still handed to the table
		// below.
		if(!(theOrder_ instanceof OrderSupply)){
			Exception e = new Exception("theOrder is not OrderSupply instance!!!!");
			GF.logMesg(e);
		}
		tbl_.setOrder(theOrder_);
		// validate re-lays out the panel so the newly loaded rows show.
		validate();		
	}
	
	private JOrderItemSupplyTable getSupplyItemTable(){
		// Created once and reused, so every setOrder call fills the same table.
		if( theQueryResultTable == null ){
			theQueryResultTable = new JOrderItemSupplyTable();			
			CheckSupplyContainer checkSupplyContainer = CheckSupplyContainer.getTheInstance();
			theQueryResultTable.initProperty(checkSupplyContainer.getDyData(), checkSupplyContainer );		
			
			theQueryResultTable.setEditable(false);
			theQueryResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Starts with an empty data vector, so the view shows no rows until an order is set.
			theQueryResultTable.setDataVector(new DefaultTableDataVector());
		}
		return theQueryResultTable ;
	}
	
	public void refresh(){
		// Needs the table already built by getSupplyItemTable, as initComponents does. A fresh
		// viewport is installed and the same table is put back as its view.
		SBTScrollPane theComp = theQueryResultTable.getTableView();
		theComp.setViewport(new JViewport() );
		theComp.getViewport().setView(theQueryResultTable);
	}
	
}
