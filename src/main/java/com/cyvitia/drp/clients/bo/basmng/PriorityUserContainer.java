/*
 * Shared search container for employees under role permission management; getTheInstance creates
 * it on first use. It wires in the employee work table, a separate search-result table, a search
 * info panel and its own toolbar. It also holds a role ID and a selected user ID as plain state
 * behind setters and getters. Its reset, display and data-transfer hooks are empty, and it returns
 * no editing page.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.PriorityUser;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 这个类是对一般角色相应的权限管理
 * 
 */

public class PriorityUserContainer extends
				DyDataSearchContainer<PriorityUser> {
	private static final long serialVersionUID = 20070301L;

	/**
	 * Created on the first call to getTheInstance and reused by every later call.
	 */
	private static PriorityUserContainer theInstance;
	private String roleID;

	public static PriorityUserContainer getTheInstance() {
		if (theInstance == null)
			theInstance = new PriorityUserContainer();
		return theInstance;
	}

	@Override
	protected void reset() {
	}

	// 指定这个类为单例模式
	private PriorityUserContainer() {
		super("权限管理");
	}

	// 为每个组建指定名字
	@Override
	protected String getDyDataListName() {
		return "员工编辑";
	}

	@Override
	protected String getSearchTabName() {
		return "员工表";
	}

	@Override
	public String getActionName() {
		return "员工";
	}

	// 创建存储用户信息的表格
	@Override
	protected PriorityUserListTable makeNewHistListTable() {
		// The work table is itself looked up by title before one is built, so repeated calls hand
		// back the same table.
		PriorityUserListTable listTable = PriorityUserListTable
						.getTheInstance(this);
		return listTable;
	}

	@Override
	public UserInfoPanel makeDyDataEditingPage() {
		return null;
	}

	// 当数据的内容被显示到界面上的时候需要做的一些处理。便于完全重写本函数。
	@Override
	protected void putDataToContainer() {
	}

	@Override
	protected priorityUserToolBarPanel makeToolBarPanel() {
		// Unlike the tables, a fresh toolbar is built on every call and is not cached here.
		priorityUserToolBarPanel toolBarPanel = new priorityUserToolBarPanel(
						this);
		toolBarPanel.setDefaultImageBackground();
		return toolBarPanel;
	}

	@Override
	protected Integer getFunctionGroupID() {
		return FunctionGroup.WorkerManager;
	}

	@Override
	public void putInformationToData() {

	}

	@Override
	public void setToolBarProperty() {
	}

	@Override
	public PriorityUser getNewDyData() {
		return PriorityUser.getNewInstance();
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleID() {
		return roleID;
	}

	private String selectUserID;

	public void setSelectUserID(String selectUserID) {
		this.selectUserID = selectUserID;
	}

	public String getSelectUserID() {
		return selectUserID;
	}

	private PriorityUserListTable theListSearchTable;

	@Override
	protected PriorityUserListTable createSearchResultTable() {
		// The field keeps one search-result table per container; getSearchInstance also reuses an
		// existing table registered under the same title.
		if (this.theListSearchTable == null) {
			this.theListSearchTable = PriorityUserListTable
							.getSearchInstance(this);
		}
		return theListSearchTable;
	}

	@Override
	protected JXCSearchInfoPanel<PriorityUser> createJXCSearchInfoPanel() {
		return new SearchPriorityUserInfoPanel(this.getSearchResultTable());
	}
}
