/*
 * Shows one role's permissions as a grid of function-group rows and permission columns whose cells
 * hold toggle values. Rows come from the DyRolePerms record found for the current role ID. When a
 * cell edit finishes, the toggle state goes back into the row's calculatePermissions and the table
 * is marked edited. setRoleID clears the loaded data before switching roles, and a negative role
 * ID counts as edited.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.FunctionGroupPermissions;
import com.cyvitia.common.component.ToggleButtonValue;
import com.cyvitia.common.dydata.DefaultTableDataVector;
import com.cyvitia.common.dydata.DyRolePerms;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.DyRolePermsColumnIdentifier;

import java.awt.Container;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.table.TableCellRenderer;

public class RolePermissionTable extends JTableObject {

	/**
	 * Raised by every finished cell edit and changed otherwise only through setPermissionEdited;
	 * isPermissionEdited ignores it while the role ID is negative.
	 */
	private boolean isPermissionEdited;

	/** 角色ID */
	private int roleID;

	private static final long serialVersionUID = 20070131L;

	public RolePermissionTable() {
		this("角色权限表");
	}

	public RolePermissionTable(String name) {
		super(name);
	}

	@Override
	protected boolean isColumnVisibleByDefault(JTableColumn col) {
		if (DyRolePermsColumnIdentifier.INSTANCE
				.getNotVisiableColumnIdentifiers()
				.contains(col.getColumnName())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public Container getTableContainer() {
		return this.getParent();
	}

	@Override
	protected List<String> getUserDefinedColumnTitles() {
		return DyRolePermsColumnIdentifier.INSTANCE.getColumnTitles();
	}

	@Override
	public void processCellEditorStopEditingEvent(CellValueChangedEvent event) {

		// The event carries view indices, so both are converted to model indices before the row
		// data is read.
		int editingColModelIndex = this.convertColumnIndexToModel(event
				.getColumn());
		int editingRowModelIndex = this.convertRowIndexToModel(event.getRow());

		FunctionGroupPermissions row = (FunctionGroupPermissions) this
				.getDataVector().get(editingRowModelIndex);
		Object value = row.get(editingColModelIndex);

		boolean status;
		if (value instanceof ToggleButtonValue) {

			status = ((ToggleButtonValue) value).isSelected();

			// The model column index selects the permission name, and calculatePermissions updates
			// the row from that name and the new state; the row is then repainted.
			String permission_name = DyRolePermsColumnIdentifier.INSTANCE
					.getColumnName(editingColModelIndex);

			row.calculatePermissions(permission_name, status);

			this.fireTableRowsUpdated(event.getRow());
		}
		// The flag is raised even when the edited cell does not hold a toggle value.
		isPermissionEdited = true;
	}

	public boolean isPermissionEdited() {

		// resetTableData leaves -1 here, so a reset or never-set role reports edited whatever the
		// flag says.
		if (roleID < 0) {
			return true;
		}

		return isPermissionEdited;
	}

	public void setPermissionEdited(boolean isPermissionEdited_) {
		this.isPermissionEdited = isPermissionEdited_;
	}

	public boolean isFunctionGroupTitle(int rowViewIndex) {

		int rowModelIndex = this.convertRowIndexToModel(rowViewIndex);
		FunctionGroupPermissions row = (FunctionGroupPermissions) this
				.getDataVector().getRow(rowModelIndex);
		return row.isFunctionGroupTitle();
	}

	@Override
	protected void setColumnProperty(JTableColumn theColumn_) {
		String columnName_ = theColumn_.getColumnName();

        List<String> notVisiable_column_names = DyRolePermsColumnIdentifier.INSTANCE.getNotVisiableColumnIdentifiers();

        boolean isVisible = true;

        if (notVisiable_column_names.indexOf(columnName_) >= 0) {
            isVisible = false;
        }

        theColumn_.setVisible(isVisible);

		// The function-module column is matched with its surrounding spaces; every other column
		// gets a narrow preferred width of 30.
		if (!columnName_.equals(" 功能模块 ")) {
			theColumn_.setPreferredWidth(30);
		}
	}

	private void init() {

		this.setTitle(this.getAllColumns());
		this.resetTableProperty();

	}

	private void resetTableProperty() {
		this.setRowSortable(false);
	}

	@Override
	protected void setColumnRender(JTableColumn theColumn_) {
		TableCellRenderer render = new RolePermCheckBoxCellEditor.RolePermCheckBoxCellRender();

		theColumn_.setCellRenderer(render);
	}

	@Override
	public boolean isCellEditable(int rowViewIndex, int columnViewIndex) {

		// Title rows are wholly read-only. In other rows the function-module column is read-only,
		// and each permission cell is editable exactly when its toggle value is enabled; the cast
		// expects a ToggleButtonValue in every such cell.
		if (this.isFunctionGroupTitle(rowViewIndex)) {
			return false;
		}

		int rowModelIndex = this.convertRowIndexToModel(rowViewIndex);
		int colModelIndex = this.convertColumnIndexToModel(columnViewIndex);

		boolean rtn;

		if (colModelIndex == (this.getColumnIndexByModel(" 功能模块 ")))
			rtn = false;
		else {

			FunctionGroupPermissions row = (FunctionGroupPermissions) this
					.getDataVector().get(rowModelIndex);
			ToggleButtonValue theValue = (ToggleButtonValue) row
					.get(colModelIndex);

			rtn = theValue.isEnabled();

		}
		return rtn;
	}

	@Override
	protected void setEditor(JTableColumn theColumn_) {

		DefaultCellEditor editor = null;

		String columnName_ = theColumn_.getColumnName();

		// The six permission columns compared here each get a RolePermCheckBoxCellEditor bound to
		// this table; any other column keeps the inherited editor.
		if (columnName_.compareTo("读取") == 0) {
			editor = new RolePermCheckBoxCellEditor(this);
			theColumn_.setCellEditor(editor);
		}

		else if ((columnName_.compareTo("添加") == 0)
				|| (columnName_.compareTo("删除") == 0)
				|| (columnName_.compareTo("更新") == 0)
				|| (columnName_.compareTo("运行") == 0)
				|| (columnName_.compareTo("过帐") == 0)) {
			editor = new RolePermCheckBoxCellEditor(this);
			theColumn_.setCellEditor(editor);
		} else {
			super.setEditor(theColumn_);
		}
	}

	@Override
	public TableDataInterface getTableData() {
		return null;
	}

	@Override
	protected boolean isAlwaysCacheTableData() {
		return false;
	}

	@Override
	protected void setNoDataPrompt() {

		this.setNoDataPrompt("新增的角色保存后，才能查看权限。请先保存新增的角色。");
	}

	@Override
	public TableDataVector<?> getDefaultInitDataVector() {

		int role_id = this.getRoleID();
		DyRolePerms rolePerm = DyRolePerms.find(role_id);
        DefaultTableDataVector rtn = rolePerm.getRolePermVector();

		return rtn;
	}

	public int getRoleID() {
		return roleID;
	}

	public void setRoleID(int roleID_) {
		
		// Repeating the current ID keeps the loaded data. A new ID first clears the table, which
		// writes -1 into roleID, and only then stores the new value, so the two lines cannot be
		// swapped.
		if (roleID_ == this.roleID) {
			return;
		}
		this.resetTableData();
		this.roleID = roleID_;
	}

	@Override
	public void resetTableData() {
		// Resetting also forgets the role, so isPermissionEdited reports true until setRoleID runs
		// again.
		this.roleID = -1;
		super.resetTableData();
	}

}
