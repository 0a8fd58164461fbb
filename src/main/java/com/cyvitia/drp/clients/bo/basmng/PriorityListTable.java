/*
 * Role table whose rows come from the roles in the shared DyAllRoleUserMap, built by addAllRoles,
 * which PriorityListTableRefreshListener also uses. Each instance adds itself to a static list
 * when constructed. update() copies that list under its lock and reloads every table in the copy
 * on the Swing event thread. Members and permissions cells open popup editors. After a role's
 * members change, updatePriorityUserListTable can save them, redraws that role's row and repaints
 * two employee tables found by title.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyRole.DyRoleKey;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.sbttable.ActionCellRender;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTablePopupEditor;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.common.transport.DyRoleColumnIdentifier;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * 角色表：角色名称、角色成员、角色权限、备注。
 * 角色成员与角色权限在弹出窗口中编辑(RoleUsersEdingWindow、RolePermissionEdingWindow)。
 * 数据来自DyAllRoleUserMap(18027)，员工或角色变化后用update()刷新所有的角色表。
 */
public class PriorityListTable extends ShowSearchableHistListTable<DyRole> {

	private static final long serialVersionUID = 20100811L;

	/** 所有已建立的角色表，update()刷新它们 */
	private static final ArrayList<PriorityListTable> allPriorityListTables = new ArrayList<PriorityListTable>();

	public PriorityListTable(DyDataContainer<DyRole> container, String title) {
		super(title, DyRole.DUMMY, container);
		// Column reordering in the header is turned off, so the columns keep the order the table
		// defines.
		this.getTableHeader().setReorderingAllowed(false);
		// The list is locked here and in update(), so a table can be registered while another
		// thread is copying the list.
		synchronized (allPriorityListTables) {
			allPriorityListTables.add(this);
		}
	}

	/**
	 * 把所有的角色加入表格数据
	 */
	static void addAllRoles(HistTableDataVector<DyRole> tdv) {
		// The roles come from the shared map. A null list adds no rows and leaves the vector as
		// the caller passed it.
		Vector<DyRoleKey> roles_ = DyAllRoleUserMap.findInstance().getRolesInSelectionItem();
		if (roles_ == null) {
			return;
		}
		for (int i = 0; i < roles_.size(); i++) {
			DyRole theRole = roles_.get(i).getDyData();
			// A role key that gives no DyRole is skipped rather than adding an empty row.
			if (theRole == null) {
				continue;
			}
			// updateRowInfo refreshes the role's row values before its row vector is copied into
			// the table data.
			theRole.updateRowInfo();
			tdv.add(theRole.getRowDataVector());
		}
	}

	@Override
	protected TableDataVector<?> getDefaultInitDataVector() {
		// The table's own data vector is reused and cleared first, so a repeated initialization
		// does not duplicate rows.
		HistTableDataVector<DyRole> rtn = getHistListData().getDataVector();
		rtn.clear();
		addAllRoles(rtn);
		return rtn;
	}

	/**
	 * 按DyAllRoleUserMap重新填写表格
	 */
	public void resetTableData() {
		HistTableDataVector<DyRole> tdv = getHistListData().getDataVector();
		tdv.clear();
		addAllRoles(tdv);
		// modifyTable hands the rebuilt vector to the table so the view shows the new rows.
		modifyTable(tdv);
	}

	/**
	 * 员工或角色改变后，刷新所有的角色表
	 */
	public static void update() {
		final ArrayList<PriorityListTable> tables_;
		synchronized (allPriorityListTables) {
			// The copy is taken under the lock so the refresh loop runs without holding it. A
			// table registered after the copy is reloaded by the next update().
			tables_ = new ArrayList<PriorityListTable>(allPriorityListTables);
		}
		Runnable r = new Runnable() {
			public void run() {
				for (int i = 0; i < tables_.size(); i++) {
					tables_.get(i).resetTableData();
				}
			}
		};
		// Swing components are touched only on the event dispatch thread. If update() is already
		// on that thread the refresh runs at once and is finished on return; otherwise it is
		// queued with invokeLater.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	/**
	 * 角色成员改变后：更新本表中该角色的行，保存成员(toSaveMembers为true时)，并重画员工表
	 */
	public void updatePriorityUserListTable(DyRole theRoleChanged, boolean toSaveMembers) {
		if (theRoleChanged == null) {
			return;
		}
		// The members are saved before the row is redrawn.
		if (toSaveMembers) {
			theRoleChanged.saveMembers();
		}
		// A negative index means the role is not in the current view, so no row is updated; the
		// employee tables are still repainted.
		int viewRow_ = getRowIndexInTableView(theRoleChanged);
		if (viewRow_ >= 0) {
			updateRow(viewRow_, theRoleChanged);
		}
		// The employee tables are found by these exact titles among PriorityUser tables, and any
		// title with no table is skipped.
		String[] userTables_ = { "员 工 工 作 表", "员 工 表" };
		for (int i = 0; i < userTables_.length; i++) {
			HistListTable<?> userTable_ = HistListTable.getHistListTableByName(PriorityUser.DUMMY, userTables_[i]);
			if (userTable_ != null) {
				userTable_.repaint();
			}
		}
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();
		// compareTo returning 0 means an exact match of the column name; columns other than
		// members and permissions keep the default editor.
		if (columnName_.compareTo(DyRoleColumnIdentifier.InfoColumns.ROLE_MEMBERS) == 0) {
			RoleUsersEdingWindow window_ = RoleUsersEdingWindow.getTheInstance();
			theColumn_.setCellEditor(new JTablePopupEditor(this, window_, window_.getPopupCellEditor()));
		} else if (columnName_.compareTo(DyRoleColumnIdentifier.InfoColumns.ROLE_PERMISSIONS) == 0) {
			RolePermissionEdingWindow window_ = RolePermissionEdingWindow.INSTANCE;
			theColumn_.setCellEditor(new JTablePopupEditor(this, window_, window_.getPopupCellEditor()));
		} else {
			super.setEditor(theColumn_);
		}
	}

	@Override
	protected void addButtonsToActionCellRender(ActionCellRender render) {
		// The action cell gets a row save button and a close button.
		this.addRowSaveButtonToActionRender(render);
		this.addCloseButtonToActionRender(render);
	}
}
