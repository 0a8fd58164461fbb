/*
 * Stock shortage check screen for shipping: a split pane with the under-stock order header on top
 * and a detail table below, shown only to users with inventory search permission. init creates
 * both panels before initComponents places them. F1 also fires the header's submit button, and
 * export writes the detail table to an Excel file.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.JXCVPane;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.bo.UnderStockQueryDetailPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.taobao.bo.UnderStockOrderHeaderPanel;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;

public class UnderStockQueryContainer extends JXCVPane implements SplitableToolBarContainer {
	
	public static final int HEAD_HEIGHT = 180;
	
	public UnderStockOrderHeaderPanel underStockOrderHeaderPanel = null;
	public UnderStockQueryDetailPanel underStockQueryDetailPanel = null;
	
	/**
	 * Created lazily by getTheInstance and then reused, though the public constructor can still
	 * make other instances.
	 */
	private static UnderStockQueryContainer theOnlyInstance = null;
	
	private static final long serialVersionUID = 20140120L;
	
	public UnderStockQueryContainer(){
		init();
	}
	
	public static UnderStockQueryContainer getTheInstance(){
		if (theOnlyInstance ==null){
			theOnlyInstance = new UnderStockQueryContainer();
		}
		
		return theOnlyInstance;
	}

	@Override
	public JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}
	
	protected int getCompanyID(){
		return SBTCtapi.getLoginCompanyUserID();
	}
	

	@Override
	public void setToolBarProperty() {
		
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}

	@Override
	public String getName() {
		return "sampleTest";
	}

	/**
	 * Uses the panels made in init. A divider size of 0 hides the divider, and the divider sits at
	 * HEAD_HEIGHT, 180.
	 */
	@Override
	protected void initComponents() {
		this.setDividerSize(0);
		this.setTopComponent(underStockOrderHeaderPanel);
		this.setBottomComponent(underStockQueryDetailPanel);
		setDividerLocation(getDefaultDividerLocation());
	}

	@Override
	public void showContainer() {
		
	}

	@Override
	public boolean canShow(){
		// Whether the screen shows depends on the inventory search function permission at index 0.
		return SBTCtapi.getFuncPermission(FunctionGroup.InventorySearch, 0);
	}

	@Override
	public void doSplitAction(int action) {
		
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		// F1 acts as a click on the header's submit button; other keys are ignored.
		if (e.getKeyCode()==KeyEvent.VK_F1){
			underStockOrderHeaderPanel.getBtnSubmit().doClick();
		}
	}

	@Override
	public String getActionName() {
		return "发货库存核对";
	}

	@Override
	public int getDefaultDividerLocation() {
		return HEAD_HEIGHT;
	}

	@Override
	public Component getDefaultTopComponent() {
		return this.underStockOrderHeaderPanel;
	}

	@Override
	public Component getDefaultBottomComponent() {
		return underStockQueryDetailPanel;
	}
	
	private void init(){
		underStockOrderHeaderPanel = new UnderStockOrderHeaderPanel(this);
		// Gives the detail table an empty data vector so it holds data before the first query.
		underStockQueryDetailPanel = new UnderStockQueryDetailPanel(0, 0);
		underStockQueryDetailPanel.getJTableObject().setDataVector(new DefaultTableDataVector());
	}
	
    public void export() {
        JTableObject theViewTable = underStockQueryDetailPanel.getJTableObject();
        // Sorts the data vector first, then sets the file name for the under-stock order export
        // and the top title before the Excel file is written.
        theViewTable.sortDataVectorToMatchModelIndex();
        theViewTable.setExcelFileName("库存不足订单导出表");
        theViewTable.setExcelTopTitle("库存不足订单出表");
        theViewTable.exportDataToExcel();
    }

}
