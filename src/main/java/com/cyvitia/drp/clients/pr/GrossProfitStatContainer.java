/*
 * Lazily created single split pane for the gross-profit-rate statistics view, with a head panel of
 * controls on top and a result panel below, split at 170 by a zero-width divider. Both panels are
 * created on first request and receive this container. F5, F6 and F9 click the head panel's
 * search, chart and export buttons. showChart feeds the result table into one shared ChartWindow,
 * and exportReport asks for confirmation before exporting the same table under a title. Whether
 * the view can be shown depends on the GrossProfitStat function permission.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ChartWindow;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

public class GrossProfitStatContainer extends SBTSplitPane implements
		SplitableToolBarContainer, HorizontalLayoutable {


	/**
	 * Static, so a single chart window is reused across calls and each call only swaps its table.
	 */
	public static ChartWindow chartWin;


	public GrossProfitStatHeadPanel theHeadPanel;

	public GrossProfitStatResultPanel theResultPanel;
	
	private static GrossProfitStatContainer theInstance;

	private static final long serialVersionUID = 200890107L;

	
	public static GrossProfitStatContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new GrossProfitStatContainer();
		}
		return theInstance;
	}	
		
	private GrossProfitStatContainer() {

		
	}

	/**
	 * The panels exist only after this runs, and shortcut handling and export read them directly.
	 */
	protected void initComponents(){
		layoutComponent();
	}	

	private void layoutComponent() {
			setOrientation(JSplitPane.VERTICAL_SPLIT);
			// Setting the divider size to zero removes the visible bar, so the top panel keeps the
			// default 170 height.
			setDividerLocation(getDefaultDividerLocation());	
			setDividerSize(0);
			setTopComponent(getHeadPanel());
			setBottomComponent(getResultPanel());
	}

	public final JDesktopPane getDesktopPane() {
		JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
		return rtn;
	}	
	
	public void doSplitAction(int action) {
		
	}

	/**
	 * Requires initComponents to have run, because theHeadPanel is null until then; keys other
	 * than F5, F6 and F9 are ignored.
	 */
	public void executeShortcutCommand(KeyEvent e) {

		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_F5) {
			this.theHeadPanel.searchButton.doClick();
		} else if (keyCode == KeyEvent.VK_F6) {
			this.theHeadPanel.chartAnalyseBtn.doClick();
		} else if (keyCode == KeyEvent.VK_F9) {
			this.theHeadPanel.exportButton.doClick();
		}
	}
	
	protected void showChart(){
    	if(theResultPanel == null ){
    		return;
    	}

	     // Created on first use only; later calls reuse the window and just replace its table.
	     if(chartWin == null){
	    	 chartWin = new ChartWindow();
	     } 
	     
	     chartWin.setTableObject(theResultPanel.getStatResultTable());				
	     chartWin.showChart();	    
	}

	protected void exportReport(){
		
		// 0 is YES_OPTION, so choosing no or closing the prompt skips the export.
		if(JOptionPane.showConfirmDialog(this, "确定要导出吗?", "提示", JOptionPane.YES_NO_OPTION) == 0) {
			

				GrossProfitStatResultTable theViewTable = this.theResultPanel.getStatResultTable();
				
				// Titles must be set before exportDataToExcel, which is the call that writes them
				// out.
				theViewTable.setExcelTopTitle("毛利率统计");
				theViewTable.setExcelSmallTitle(getStatContainerVecForExcel());
				theViewTable.exportDataToExcel();
	
		}
	}
	
	private Vector<String> getStatContainerVecForExcel() {
		Vector<String> rtn = new Vector<String>();
		
		return rtn;
	}

	private GrossProfitStatResultPanel getResultPanel() {
		if (theResultPanel == null) {
			theResultPanel = new GrossProfitStatResultPanel(this);
		}
		return theResultPanel;
	}

	private GrossProfitStatHeadPanel getHeadPanel() {
		if (theHeadPanel == null) {
			theHeadPanel = new GrossProfitStatHeadPanel(this);
		}
		return theHeadPanel;
	}

	public ImageToolBarPanel getToolBarPanel() {
		return null;
	}

	public void setToolBarProperty() {
		
	}

	public void showContainer() {
		
	}

	public String getActionName() {
		return "毛利率统计";
	}

	public Component getDefaultBottomComponent() {
		return getResultPanel();
	}

	public int getDefaultDividerLocation() {
		return 170;
	}

	public Component getDefaultTopComponent() {
		return getHeadPanel();
	}

	public int getHorizontalLayoutType() {
		return 3;
	}

	/**
	 * The view is offered only when the permission lookup for the GrossProfitStat group returns
	 * true.
	 */
	public boolean canShow() {
		return SBTCtapi.getFuncPermission(FunctionGroup.GrossProfitStat, 0);
	}
	
}
