/*
 * Table of DyDist records that serves as both the recent worksheet and the search result list,
 * each under its own title. It swaps in custom editors for the roles and warehouse columns.
 * Warehouse visibility and editing are gated by settings and role permissions. Rows without a
 * customer name are never queued for saving, and every company selection window is refreshed after
 * a save. A per-row print button looks up that row's record and passes it to
 * DistListContainer.printExpress.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SelectCompanyWindow;
import com.cyvitia.common.component.CellFiredLabel;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDist;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.utils.AllDistWareHouseComboBox;

import java.awt.event.ActionEvent;

public class DistListTable extends DyUsersListTable<DyDist> {

	public final static String HistListTableName = "分 支 机 构";

	private AsynActionListener printActionListener;

	private final static String RecentListName = "分 支 机 构 工 作 表";

	private final static String SearchListName = "分 支 机 构 查 询 结 果";

	private static DistListTable distSearchResultTable;

	private static final long serialVersionUID = 20070131L;

	public static DistListTable getListTable(DyDataContainer<DyDist> l) {
		// The worksheet is found in HistListTable's registry by record type and name. A new table
		// is created only when none is registered.
		DistListTable rtn = (DistListTable) HistListTable.getHistListTableByName(
				DyDist.DUMMY, RecentListName);
		if (rtn == null) {
			rtn = new DistListTable(RecentListName, l);
		}
		return rtn;
	}

	public static DistListTable getSearchResultTable(
			DyDataContainer<DyDist> l) {
		// The search table lives in a static field and is created once. Later calls ignore the
		// container argument.
		if (distSearchResultTable == null) {
			distSearchResultTable = new DistListTable(
					SearchListName, l);
		}
		return distSearchResultTable;
	}

	protected boolean isColumnEditable(JTableColumn theColumn_) {
		boolean rtn;
		String columnName_ = theColumn_.getColumnName();
		// compareTo(...) == 0 is an exact name match. The warehouse column is editable only with
		// the warehouse-edit role permission.
		if (columnName_.compareTo("仓库") == 0) {
			rtn = DyRolePerms.hasPermToEditWarehouse();
		} else {
			rtn = super.isColumnEditable(theColumn_);
		}
		return rtn;
	}

	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		if (columnName_.compareTo("权限角色") == 0) {
			// The shared roles window is pointed at this table before the label that opens it is
			// created.
			DistRolesEdingWindow.getTheInstance().setTable(this);			
			CellFiredLabel userRolesLabel = new CellFiredLabel("", DistRolesEdingWindow
					.getTheInstance());
			JTableUserRolesEditor editor = new JTableUserRolesEditor(this,
					userRolesLabel);
			theColumn_.setCellEditor(editor);
		} else if (columnName_.equals("仓库")) {
			// Every warehouse editor uses the shared combo box from AllDistWareHouseComboBox.
			SBTComboBox allDistWareHouseCombox = AllDistWareHouseComboBox
					.getAllDistWhareHouseComboBox();
			JTableCellEditor backEditor = new JTableCellComboBoxEditor(this,
					allDistWareHouseCombox);
			theColumn_.setCellEditor(backEditor);
		} else {
			super.setEditor(theColumn_);
		}
	}

	protected void addButtonsToActionCellRender(ActionCellRender render) {
		addShowMoreButtonToActionRender(render);
		addRowSaveButtonToActionRender(render);
		addCloseButtonToActionRender(render);

		// Classpath path of the print button's icon.
		String imgUrl = "/com/cyvitia/common/images/newUI/table/print.gif";
		render.addRenderButton("打印",
				this.getSimpleName(), getPrintActionListener(), "打印这个客户的邮寄单",
				imgUrl);
	}

	private DistListTable(String title, DyDataContainer<DyDist> l) {
		super(title, DyDist.DUMMY, l);
		// Users cannot drag columns into a new order.
		getTableHeader().setReorderingAllowed(false);
	}

	protected boolean checkDataAddToSavingQueue(DyData theData_) {
		DyDist ct = (DyDist) theData_;
		// A blank customer name always blocks queuing. Otherwise the superclass decides.
		if (GF.isBlank(ct.getCustomerName())) {
			return false;
		}
		return super.checkDataAddToSavingQueue(theData_);
	}

	public boolean isColumnVisibleByDefault(JTableColumn column) {
		if ("仓库".equals(column.getColumnName())) {
			// Shown by default only when warehouse choice is allowed; other columns follow the
			// superclass.
			if (SBTCtapi.isAllowChooseWareHouse()) {
				return true;
			} else {
				return false;
			}
		}
		return super.isColumnVisibleByDefault(column);
	}

	protected void doEventAfterSaving(boolean processStatus, DyDist theData_) {
		super.doEventAfterSaving(processStatus, theData_);
		// The refresh runs whatever processStatus says, after the superclass has handled the
		// result.
		SelectCompanyWindow.freshAllselectCompanyWindows();
	}

	private AsynActionListener getPrintActionListener() {
		// One listener is created lazily and shared by every row; the clicked row is read from the
		// event itself.
		if (printActionListener == null) {
			final DistListTable customerListTable = this;
			printActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					int rowSelected = SBTUIManager.getRowOfActionEvent(e);
					// The view index from the event is converted to the record key, which then
					// locates the DyDist. printExpress warns if no record is found.
					Key theKey = (Key) customerListTable
							.getKeyValueByViewIndex(rowSelected);
					DyDist theCustomer = (DyDist) DyDist.DUMMY
							.findObject(theKey);

					((DistListContainer) DistListTable.this.getTableContainer())
							.printExpress(theCustomer);
					// Returning false ends the action here, so no background step follows.
					return false;
				}
			};
		}
		return printActionListener;
	}
}
