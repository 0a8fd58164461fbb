/*
 * Single shared panel for editing one role's permissions, with a role combo box above a
 * RolePermissionTable. Choosing a role parses its key as an integer, passes it to the table and
 * repopulates the table. The role choices are copied from DyAllRoleUserMap when the combo box is
 * first built. The toolbar is a lazily created CompanyConfigToolBarPanel given this container, and
 * keyboard shortcuts are forwarded to it.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole.DyRoleKey;
import com.cyvitia.common.sbttable.RolePermissionTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * 修改角色权限：选择一个角色，显示它的权限表；工具条的保存按钮把该角色的权限送到服务器
 * (18027&mode=updateRolePriority，见CompanyConfigToolBarPanel)。
 */
public class PriorityModifyContainer extends ToolBarClientPanel implements ToolBarContainer, ItemListener {

	private static final long serialVersionUID = 20080603L;

	private static PriorityModifyContainer theInstance;

	private SBTComboBox cbRole;
	private RolePermissionTable permissionTable;
	private CompanyConfigToolBarPanel theToolBarPanel;

	/**
	 * Created on the first call and reused afterwards; the check is not synchronized.
	 */
	public static PriorityModifyContainer getTheInstance() {
		if (theInstance == null) {
			theInstance = new PriorityModifyContainer();
		}
		return theInstance;
	}

	private PriorityModifyContainer() {
		super();
	}

	@Override
	protected void initComponents() {
		// removeAll makes repeated initialization rebuild the layout instead of adding components
		// twice.
		removeAll();
		setLayout(new BorderLayout());
		SBTClientPanel topPanel_ = new SBTClientPanel();
		topPanel_.setLayout(new FlowLayout(FlowLayout.LEFT));
		topPanel_.add(new SBTPrompt("角色"));
		topPanel_.add(getCbRole());
		add(topPanel_, BorderLayout.NORTH);
		add(getPermissionTable().getTableView(), BorderLayout.CENTER);
	}

	private SBTComboBox getCbRole() {
		if (cbRole == null) {
			cbRole = new SBTComboBox();
			cbRole.setName("角色");
			// The roles are copied into a new vector when the combo box is created, and a null
			// role list leaves it empty.
			Vector<KeyAccessed.KeyAccessedInterface> roles_ = new Vector<KeyAccessed.KeyAccessedInterface>();
			Vector<DyRoleKey> allRoles_ = DyAllRoleUserMap.findInstance().getRolesInSelectionItem();
			if (allRoles_ != null) {
				roles_.addAll(allRoles_);
			}
			cbRole.setDefaultComboBoxModel(roles_);
			cbRole.addItemListener(this);
		}
		return cbRole;
	}

	private RolePermissionTable getPermissionTable() {
		if (permissionTable == null) {
			permissionTable = new RolePermissionTable();
		}
		return permissionTable;
	}

	/**
	 * 选中的角色的ID，没有选择时返回""
	 */
	public String getRoleID() {
		// A null key means nothing is selected, so the caller gets "" and can test for length 0.
		Object key_ = getCbRole().getSelectedItemKey();
		if (key_ == null) {
			return "";
		}
		return key_.toString();
	}

	public void itemStateChanged(ItemEvent e) {
		// A change of choice fires a DESELECTED event for the old item and a SELECTED event for
		// the new one. Only the latter goes on, so the table loads once per change.
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			return;
		}
		String roleID_ = getRoleID();
		if (roleID_.length() == 0) {
			return;
		}
		// A key that is not an integer stops here, and the table keeps showing the previously
		// chosen role.
		try {
			getPermissionTable().setRoleID(Integer.parseInt(roleID_));
		} catch (NumberFormatException nfe_) {
			return;
		}
		// The table is repopulated only after setRoleID, so it loads the newly chosen role.
		getPermissionTable().populateTable(true);
	}

	@Override
	public ImageToolBarPanel getToolBarPanel() {
		if (theToolBarPanel == null) {
			// The toolbar is created once with this container, so the displayed toolbar and the
			// one receiving shortcuts are the same instance.
			theToolBarPanel = new CompanyConfigToolBarPanel(this);
		}
		return theToolBarPanel;
	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public void showContainer() {
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void doSplitAction(int splitType) {
	}

	@Override
	public void executeShortcutCommand(KeyEvent e) {
		// Shortcut keys are handled by the toolbar's own commands.
		ImageToolBarPanel toolBar_ = getToolBarPanel();
		if (toolBar_ != null) {
			toolBar_.executeShortcutCommand(e);
		}
	}

	@Override
	public String getActionName() {
		return "修改权限";
	}
}
