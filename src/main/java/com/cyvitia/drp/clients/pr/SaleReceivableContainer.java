/*
 * Single editing screen for sale receivable orders. getTheInstance builds it once, passing null to
 * the parent constructor. reset clears the static reference, so the next getTheInstance call
 * builds a fresh container. The container plugs in its own header, detail, toolbar and history
 * list table and creates new records through DySaleReceivable, while it returns null for the
 * generic order header panel and order item table.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderHeaderPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 销售应收单编辑界面
 */
public class SaleReceivableContainer extends ReceivableContainer {

	private static SaleReceivableContainer theInstance;
	
	public static SaleReceivableContainer getTheInstance() {
		if (theInstance == null)
			theInstance = new SaleReceivableContainer();
		
		return theInstance;
	}
	
	private static final long serialVersionUID = 20081223L;

	private SaleReceivableContainer(){
		super(null);
	}
	
	@Override
	public SaleReceivableHeaderPanel makeDyDataEditingPage() {
		return new SaleReceivableHeaderPanel(this);
	}

	
	@Override
	protected SaleReceivableListTable createHistListTable() {
		return SaleReceivableListTable.getListTable(this);
	}

	@Override
	public void reset(){
		theInstance = null;	
	}
	
	@Override
	public String getActionName() {
		return "销售应收单";
	}
	
	@Override
	protected SaleReceivableDetailPanel makeNewDetailPanel(){
		return new SaleReceivableDetailPanel(this);
	}

	@Override
	protected SaleReceivableToolBarPanel makeToolBarPanel() {
		return new SaleReceivableToolBarPanel(this);
	}

	@Override
	protected String getSearchScreenName() {
		return "销售应收单查询";
	}

	@Override
	public String getBorderTitle() {
		return "销售应收单";
	}

	@Override
	protected String getDyDataListName() {
		return "销售应收单";
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.SalesReceivableManager;
	}

	@Override
	public DySaleReceivable getNewDyData() {
		return DySaleReceivable.getNewSaleReceivable();
	}
	
	@Override
	public OrderHeaderPanel makeOrderHeaderPanel() {
		return null;
	}

	@Override
	protected JOrderItemTable makeNewOrderItemTable() {
		return null;
	}

	
}
