/*
 * Binds a tool bar to a DyDataSearch and supplies the listeners behind its add, delete, search and
 * refresh buttons. Add checks the search's new-data permission before showing a new record; search
 * hands the button's action command to the search; delete and refresh delegate to
 * DeleteDataInContainer and to a refresh of the list table. The add-all and remove-all listener
 * hooks are final no-ops, so subclasses cannot attach listeners through them.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataSearch;
import com.cyvitia.common.sbttable.AsynActionRefreshHistListTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tool bar for a DyDataSearch, providing add new, delete, search and refresh actions.
 */
@SuppressWarnings("rawtypes")
public abstract class DyDataSearchToolBar<T extends DyData> extends BoImageToolBarPanel<T> {

	private static final long serialVersionUID = 20090906L;

	public DyDataSearchToolBar(DyDataSearch<T> search_) {
		super(search_);
	}

	@SuppressWarnings("unchecked")
	public DyDataSearch<T> getDyDataSearch()
	{
		// The cast holds only if the container given to the constructor is a DyDataSearch.
		return (DyDataSearch<T>)getDyDataContainerInterface();
	}
	
	@Override
	protected final void addAllActionListener(ActionListener al) {
	}
	
	@Override
	protected final void removeAllActionListener(ActionListener al) {
	}
	
	@Override
	protected AsynActionListener getAddNewActionListener() {
		// The search is fetched once, when the listener is built, whereas the search listener
		// looks it up again on every event.
		final DyDataSearch<T> searchContainerInterface = getDyDataSearch();
    	AsynActionListener rtn = new AsynActionListener(){
    		@Override
			public boolean prepareAction(java.awt.event.ActionEvent e) {
    			showContainerNewData(searchContainerInterface);
				return false;
			}
    	};
		
		return rtn;
	}
	
	protected void showContainerNewData(DyDataSearch<T> searchContainerInterface) {
		// Without the new-data permission, only a warning naming the data's description is shown
		// and no new record is opened.
		if (!searchContainerInterface.getActionNewPermission())
		{
			FunctionWindow.displayWarningMesg("您没有权限新增 " + searchContainerInterface.getDyData().getDataDescription());
		}
		else
		{
			searchContainerInterface.showNewData();
		}
	}

	@Override
	protected AsynActionListener getDeleteActionListener() {
		DyDataContainerInterface<T> searchContainerInterface = getDyDataContainerInterface();
		return new DeleteDataInContainer<T>(searchContainerInterface);
	}

	@Override
	protected AsynActionListener getSearchActionListener() {
		AsynActionListener rtn = new AsynActionListener(){
    		@Override
			public boolean prepareAction(java.awt.event.ActionEvent e) {
    			DyDataSearch<T> searchContainerInterface = getDyDataSearch();
    			// The button's action command tells actionShiftBtn which search action to run.
    			String command = e.getActionCommand();
    			searchContainerInterface.actionShiftBtn(command);
				return false;
			}
    	};
		
		return rtn;
	}
	
	@Override
	protected AsynActionListener getSyncActionListener() {
		// Each call builds a new refresh listener bound to the list table current at that moment.
		return new AsynActionRefreshHistListTable(getHistListTable());
	}

	@Override
	public void setDefaultProperties() {
	}

}
