/*
 * Handles mouse events for a history list table that can open a row in the table's detail
 * container. A click in a control cell starts no editing. Tables set to jump to the detail page
 * record the clicked row and fetch its data in the background, and the double-click action then
 * shows it in the container. Search result tables skip the parent's completion step.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.dydata.DyData;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * @param <T>
 */
public class BoHistListTableMouseAndKeyEventListener<T extends DyData> extends HistListTableMouseAndKeyEventListener<T>{
	/**
	 * Set in prepareNonEditingAction and read in doActionInBackground, so the two must run in that
	 * order for the same event.
	 */
	private int rowSelected; // for detail viewing feature
	private T theDataSelected; // for detail viewing feature
	
	public BoHistListTableMouseAndKeyEventListener(HistListTable<T> table) {
		super(table);
	}
	
	
    @Override
	public boolean prepareEditingAction(MouseEvent e) {
		HistListTable<T> tableForView = getTableObject();
		Point cellLocation = SBTUIManager.getCellLocation(e, tableForView);
		// The returned point holds the row in x and the column in y.
		int point_at_row = cellLocation.x;
		int point_at_col = cellLocation.y;
        if (!tableForView.isControlCell(point_at_row, point_at_col))
        	return super.prepareEditingAction(e);
        else
        	return false;
	}

	@Override
    protected boolean prepareNonEditingAction(MouseEvent e) {
		HistListTable<T> jtableobject = getTableObject();
		if (jtableobject.toJumpToDetailPageUponDoubleClick){
			rowSelected = SBTUIManager.getRowOfMouseEvent(e, jtableobject);
			return true;
		}
		return super.prepareNonEditingAction(e);
	}
	@Override
	public void doActionInBackground(MouseEvent e) {
		HistListTable<T> jtableobject = getTableObject();
		if (jtableobject.isEditable() && !jtableobject.toJumpToDetailPageUponDoubleClick){
			super.doActionInBackground(e);
		}else{
			// Read-only tables, and tables that jump to the detail page, only fetch the clicked
			// row's data, and the double-click action shows it in the detail container.
			theDataSelected = jtableobject.getDyDataAt(rowSelected);
		}
	}

	@Override
    public void doneBackgroundJob(MouseEvent e){
		HistListTable<T> jtableobject = getTableObject();
		if (jtableobject.isSearchResultTable()) {
			mouseEventOnSearchResultTable(e);
		}else {
			super.doneBackgroundJob(e);
		}
	}
	
    @Override
	protected boolean doDoubleClickAction(MouseEvent e) {
		HistListTable<T> jtableobject = getTableObject();
		DyDataContainer<T> theContainer = jtableobject.getTableContainer();
		// The container is reset before the selected data is shown, and a search container also
		// opens its detail editing page.
		theContainer.resetDyData();
		theContainer.showDyData(theDataSelected, true);
		if (theContainer instanceof DyDataSearchContainer) {
			((DyDataSearchContainer)theContainer).showDataDetailEditingPage(null);
		}
		return true;
	}
	

	private void mouseEventOnSearchResultTable(MouseEvent e){
		HistListTable<T> tablePanel = getTableObject();

		if (!tablePanel.isDoubleClicked()) {
			Exception ee = new Exception("这里要执行单击查询结果表格的动作－－应该是打开详细页面 -- DEV@2010-08-31");
			ee.printStackTrace();
		}
	}


}
