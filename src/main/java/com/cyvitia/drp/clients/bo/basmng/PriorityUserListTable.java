/*
 * Employee table that serves both as the permission work table and as the search-result table;
 * each is looked up by title in a table registry before a new one is built. It installs custom
 * cell editors for the role, status and company columns. It keeps rows without a name out of the
 * saving queue and sorts rows by name. After a row is processed or deleted, it calls
 * PriorityListTable.update so the role table follows the employee change.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.CompanyRetailComboBox;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.LocalHistTableChangedEvent;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.PriorityUserColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SortOrder;

public class PriorityUserListTable extends DyUsersListTable<PriorityUser> {
	private static final long serialVersionUID = 20100910L;

	/**
	 * The work table is registered under PriorityUser.DUMMY with its title; a new table is built
	 * only when the lookup returns null.
	 */
	public static PriorityUserListTable getTheInstance(PriorityUserContainer l) {
		PriorityUserListTable rtn = (PriorityUserListTable) HistListTable
						.getHistListTableByName(PriorityUser.DUMMY, "员 工 工 作 表");
		if (rtn == null)
			rtn = new PriorityUserListTable("员 工 工 作 表", l);
		return rtn;
	}

	public static PriorityUserListTable getSearchInstance(
					DyDataContainer<PriorityUser> l) {
		PriorityUserListTable rtn = (PriorityUserListTable) HistListTable
						.getHistListTableByName(PriorityUser.DUMMY, "员 工 表");
		if (rtn == null) {
			// Only a newly built table is flagged as a search-result table; a table found by the
			// lookup keeps whatever flag it already has.
			rtn = new PriorityUserListTable("员 工 表", l);
			rtn.setIsSearchResultTable(true);
		}
		return rtn;
	}

	private PriorityUserListTable(String title,
					DyDataContainer<PriorityUser> l) {
		super(title, PriorityUser.DUMMY, l);
		// Column reordering is turned off, so the columns stay in the order the column identifier
		// gives them.
		this.getTableHeader().setReorderingAllowed(false);
	}

	@Override
	protected TableDataVector<?> getDefaultInitDataVector() {
		// Default rows come from PriorityUser.DUMMY's default table object; its return object is
		// cast to a raw SBTVector and turned into table data by getSearchResultData.
		CSTObject resultObj = PriorityUser.DUMMY.getDefaultTableCSTObject();
		SBTVector<Serializable> result = (SBTVector) resultObj.getReturnObject();
		HistTableDataVector<PriorityUser> rtn = this.getSearchResultData(result);
		return rtn;
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// Columns are matched by exact title through compareTo returning 0; any other title falls
		// through to the inherited editor.
		if (columnName_.compareTo("权限角色") == 0) {
			// The shared role-editing window is pointed at this table before the label that opens
			// it is made, so it edits rows of whichever table set it up last.
			EmployeeRolesEdingWindow.getTheInstance().setTable(this);
			CellFiredLabel userRolesLabel = new CellFiredLabel("", EmployeeRolesEdingWindow
							.getTheInstance());
			JTableUserRolesEditor editor = new JTableUserRolesEditor(this,
							userRolesLabel);
			theColumn_.setCellEditor(editor);
		} else if (columnName_.compareTo("状态") == 0) {
			SBTComboBox statuComboBox = new SBTComboBox();
			// Only Enabled and Disabled are offered, in that order.
			Vector<KeyAccessed.KeyAccessedInterface> allStatus = new Vector<KeyAccessed.KeyAccessedInterface>(2);
			allStatus.add(PriorityUser.UserStatus.Enabled);
			allStatus.add(PriorityUser.UserStatus.Disabled);
			statuComboBox.setDefaultComboBoxModel(allStatus);
			JTableCellComboBoxEditor editor = new JTableCellComboBoxEditor(this,
							statuComboBox);
			theColumn_.setCellEditor(editor);

		} else if (columnName_.compareTo(PriorityUserColumnIdentifier.INSTANCE
						.getCompanyNameTitle()) == 0) {
			CacheDataCombobox companynames = CompanyRetailComboBox
							.getCompanyRetailComboBox();
			DyUsersKey theUserKey = new DyUsersKey(SBTCtapi
							.getLoginCompanyUserID());
			// The login company's key is put at index 0 and also made the default selection, so
			// the list starts with the login company.
			companynames.insertItemAt(theUserKey, 0);
			companynames.setAddNewActionCommand("分支机构");
			companynames.setDefaultSelectedItemKey(SBTCtapi
							.getLoginCompanyUserID());
			JTableCellEditor companyNamesEditor = new JTableCellComboBoxEditor(
							this, companynames);
			theColumn_.setCellEditor(companyNamesEditor);
		} else
			super.setEditor(theColumn_);
	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// Action cells get only a row save button and a close button.
		this.addRowSaveButtonToActionRender(render);
		this.addCloseButtonToActionRender(render);
	}

	@Override
	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		PriorityUser pu = (PriorityUser) theData_;
		// A user with a blank name is never queued for saving, whatever the inherited check would
		// decide; non-blank names go on to the inherited check.
		if (GF.isBlank(pu.getName()))
			return false;
		return super.checkDataAddToSavingQueue(theData_);
	}

	@Override
	protected void sortHistTableDataVector(HistTableDataVector<PriorityUser> rtn) {
		// Rows are sorted ascending by the name column alone; the key column index is also handed
		// to the sort.
		int nameIndex = this.getRowDataTypeClass().getTableRowDataColumnIdentifier()
						.getColumnIndex("姓名");
		int keyColumnIndex = this.getKeyColumnIndex();
		ArrayList<Integer> sortColumns = new ArrayList<Integer>(1);
		sortColumns.add(nameIndex);
		rtn.sort(sortColumns, SortOrder.ASCENDING, keyColumnIndex);
	}

	@Override
	protected void finishProcessDyData(DataProcessedEvent e_, PriorityUser theData_,
					boolean rtnStatus_) {
		super.finishProcessDyData(e_, theData_, rtnStatus_);
		// The role table is refreshed only after the inherited processing of the row has finished.
		PriorityListTable.update();
	}

	@Override
	public void firePropertyChanged(TableRowData theDataSelected_,
					LocalHistTableChangedEvent.RowChangedType changeType_) {
		super.firePropertyChanged(theDataSelected_, changeType_);
		// Only deletions trigger a role-table refresh here; other change types get just the
		// inherited notification.
		if (changeType_ == LocalHistTableChangedEvent.RowChangedType.DELETE)
			PriorityListTable.update();
	}

}
