/*
 * Provides the list table for discount price documents, which a DiscountPriceMngContainer uses
 * both as its recent-history list and as its search result list. getListTable reuses a table
 * already registered under the same name for the container's dummy type. Otherwise it builds a new
 * one whose columns come from getAllColumns and which cannot be edited in place. After a save or
 * post finishes, the table acts only if the finished document is still the one the container
 * shows. It then updates the toolbar buttons, and after a save it also reselects the row and
 * refreshes every listening DiscountPriceMngContainer.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

import java.util.ArrayList;

public class DiscountPriceListTable extends ShowSearchableHistListTable<DiscountPrice> implements Searchable {
    private static final long serialVersionUID = 20090413L;

	/**
	 * Looks up an existing table by the dummy's type and the given name first, so repeated calls
	 * with the same name return one shared table instead of a new instance. The cast expects any
	 * table registered under that name to be a DiscountPriceListTable.
	 */
	public static DiscountPriceListTable getListTable(DiscountPriceMngContainer container, String name) {
    	DiscountPrice theClassType = container.getDUMMY();
		DiscountPriceListTable rtn = (DiscountPriceListTable) HistListTable.<DiscountPrice>getHistListTableByName(theClassType, name);
		if (rtn == null)
			rtn = new DiscountPriceListTable(container, name);
		return rtn;		  
		}
    
	protected DiscountPriceListTable(DiscountPriceMngContainer container, String name) {
		super(name, container.getDUMMY(), container);
		init();
	}
	  
	private void init() {
		setTitle(getAllColumns());
		setEditable(false);
	}

	

	@Override
	public String getTableWelcomePrompt() {
		return null;
	}

	@Override
	protected void setTablePropertys() {
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// Only the start-time and end-time columns get the time renderer; every other column falls
		// back to the parent's renderer.
		if (columnName_.compareTo("开始时间") == 0 || columnName_.compareTo("结束时间") == 0)
			setTimeRender(theColumn_);
		else
			super.setColumnRender(theColumn_);
	}
	  
	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);
		addDeleteButtonToActionRender(render);
	}

	@Override
	protected void doEventAfterSaving(boolean processStatus, DiscountPrice theData_) {
		DiscountPriceMngContainer theContainer = (DiscountPriceMngContainer) getTableContainer();
		DyData theCurrentData = theContainer.getDyData();
		// Nothing is updated when the container shows no document, or shows a different object
		// than the row just saved. The comparison is by identity, so an equal but distinct copy is
		// also skipped.
		if (theCurrentData == null)
			return;
		if (theCurrentData != theData_)
			return;

		if (processStatus)
			theContainer.setToolBarButtonStatus(theData_);
		// Synchronizing on the displayed document keeps the reselect and listener refresh from
		// interleaving with other code that locks the same document.
		synchronized (theCurrentData) {
			selectData(theData_);
			ArrayList<DyDataContainer<DiscountPrice>> listeners = getListeners();
			if (listeners != null)
				for (int i = 0; i < listeners.size(); i++) {
					DyDataContainer<DiscountPrice> theL_ = listeners.get(i);
					if (theL_ instanceof DiscountPriceMngContainer) {
						DiscountPriceMngContainer theContainer_ = (DiscountPriceMngContainer) theL_;
						// After a successful save, the listening editors follow the document's
						// editable flag; after a failed save they are left enabled.
						if (processStatus) {
							theContainer_.setEnabled(theCurrentData.isEditable());
						} else {
							theContainer_.setEnabled(true);
						}
						theContainer_.getHeaderPanel().putDataToEditingPage(theData_);
						}
					}
				}
			}

	@Override
	protected void doEventAfterPosting(boolean processStatus, DiscountPrice theData_) {
		DiscountPriceMngContainer theContainer = (DiscountPriceMngContainer) getTableContainer();
		DyData theCurrentData = theContainer.getDyData();
		// Posting only refreshes the toolbar, and only when the posted document is the very object
		// on display.
		if (theCurrentData != theData_)
			return;
		if (processStatus)
			theContainer.setToolBarButtonStatus(theData_);
		}

		  
}
