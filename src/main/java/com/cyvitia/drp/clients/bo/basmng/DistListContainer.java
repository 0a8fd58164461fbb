/*
 * Singleton search-and-edit container for branch (DyDist) records. It plugs a DistAddNewContainer
 * editing page, DistListTable worksheet and search tables, a toolbar and a search panel into
 * DyDataSearchContainer. Record data moves into the editing page through putDataToContainer and
 * back out through putInformationToData. It also opens ExpressPrintWindow for a record, with the
 * login company's user as sender, and exports search results to Excel.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.utils.expressprint.ExpressPrintWindow;

public class DistListContainer extends DyDataSearchContainer<DyDist> {

	private static DistListContainer theInstance = null;

	private static final long serialVersionUID = 20070329L;

	public static DistListContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new DistListContainer();
		}
		return theInstance;
	}

	protected void reset() {
		// Dropping the static reference makes the next getTheInstance call build a fresh
		// container.
		theInstance = null;
	}

	private DistListContainer() {
		super("分支机构分类管理");
	}

	public void printExpress() {

		DyDist customer = getDyDataEditingPage().getDyData();
		printExpress(customer);

	}

	public void printExpress(DyDist customer) {
		// A null record, or one whose key value is zero or less, gets the "请选择客户！" warning instead
		// of a print window.
		if (customer != null && customer.getKey().getValue() > 0) {
			ExpressPrintWindow theWindow = ExpressPrintWindow.getTheInstance();

			// The sender is the user record looked up by the login company user ID.
			theWindow.setDeliverUser((DyUsers.find(new DyUsersKey(SBTCtapi
					.getLoginCompanyUserID()))));

			theWindow.setReceiverUser(customer);

			theWindow.show();
		} else {
			FunctionWindow.displayWarningMesg("请选择客户！");
		}

	}

	protected void saveCustomer() {
		// beforeSaveData reports problems as a message; only a blank message lets the save
		// proceed.
		String errMsg_ = beforeSaveData();
		if (GF.isBlank(errMsg_)) {
			saveData(false);
		} else {
			FunctionWindow.displayErrorMesg(errMsg_);
		}
	}

	/**
	 * 使用 DistAddNewContainer 为编辑页面
	 */
	public DistAddNewContainer makeDyDataEditingPage() {
		return new DistAddNewContainer(this);
	}

	protected DistListTable createSearchResultTable() {
		return DistListTable.getSearchResultTable(this);
	}

	public DyDist getNewDyData() {
		return DyDist.getNewInstance();
	}

	protected DistToolBarPanel makeToolBarPanel() {
		DistToolBarPanel customerBarPanel = new DistToolBarPanel(this);
		customerBarPanel.setDefaultImageBackground();
		return customerBarPanel;
	}

	/**
	 * The cast relies on the editing page being the DistAddNewContainer made by
	 * makeDyDataEditingPage.
	 */
	protected void putDataToContainer() {
		((DistAddNewContainer) getDyDataEditingPage())
				.putDataToEditingPage(getDyData());
	}

	public void putInformationToData() {
		((DistAddNewContainer) getDyDataEditingPage())
				.saveEditingPageToData(getDyData());
	}

	public void setToolBarProperty() {
	}

	public String getActionName() {
		return "分支机构";
	}

	protected String getDyDataListName() {
		return "分支机构编辑";
	}

	protected JXCSearchInfoPanel<DyDist> createJXCSearchInfoPanel() {
		return new SearchDistInfoPanel(getSearchResultTable());
	}

	protected DistListTable makeNewHistListTable() {
		// getListTable reuses a worksheet already registered under its name and creates one only
		// when none exists.
		DistListTable listTable = DistListTable.getListTable(this);
		return listTable;
	}

	protected String getSearchTabName() {
		return "分支机构查询";
	}

	protected Integer getFunctionGroupID() {
		return FunctionGroup.CustomerManager;
	}

	public void export() {
		// Export works on the search result table, not the worksheet. The same text serves as both
		// the file name and the sheet's top title.
		ShowSearchableHistListTable<DyDist> searchResult = getSearchResultTable();
		searchResult.setExcelFileName("分支机构导出表");
		searchResult.setExcelTopTitle("分支机构导出表");
		searchResult.exportDataToExcel();
	}
}
