/*
 * One row of a role-permission table: a vector sized to the column count of
 * DyRolePermsColumnIdentifier.INSTANCE. Each slot is found by column name and holds the group ID,
 * the name, the description or a ToggleButtonValue for one permission (read, insert, delete,
 * update, run or post). parseValue fills a row from a server XML element, and setToAlwaysTrue
 * builds a fully granted, locked row. calculatePermissions keeps edit rights consistent with read
 * when one toggle changes.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ToggleButtonValue;
import com.cyvitia.common.transport.DyRolePermsColumnIdentifier;

import java.io.Serializable;

import org.jdom.Element;

public class FunctionGroupPermissions extends SBTVector<Serializable> implements
		Serializable {
	/**
	 * Marks a title row rather than a real group; see isFunctionGroupTitle.
	 */
	public static final int ID_TITLE = Integer.MIN_VALUE;
	/**
	 * getIntegerValue also returns -1 for an empty ID slot.
	 */
	public static final int ID_ALWAYS_TRUE = -1;

	public static final int CANREAD = 1;
	public static final int CANUPDATE = 2;
	public static final int CANDELETE = 3;
	public static final int CANINSERT = 4;
	public static final int CANRUN = 5;
	public static final int CANPOST = 6;
	public static final int CAN_SHOW_MENU_ITEM = 0;

	private static final long serialVersionUID = 201010062L;

	public FunctionGroupPermissions() {
		super();
		// Slots start null, and the getters treat a null toggle as false and a null ID as -1.
		this.setSize(DyRolePermsColumnIdentifier.INSTANCE.size());
	}

	/**
	 * Selects and locks all six permission toggles, leaving the name and description as they were.
	 */
	public void setToAlwaysTrue() {
		this.setFountionGroupID(ID_ALWAYS_TRUE);
		this.setToggleButtonValue("yes", "disabled", "读取");
		this.setToggleButtonValue("yes", "disabled", "添加");
		this.setToggleButtonValue("yes", "disabled", "删除");
		this.setToggleButtonValue("yes", "disabled", "更新");
		this.setToggleButtonValue("yes", "disabled", "运行");
		this.setToggleButtonValue("yes", "disabled", "过帐");
	}

	public void parseValue(Element elementReturnedFromServer) {
		String func_id = elementReturnedFromServer.getAttributeValue("funcid");
		String name_ = elementReturnedFromServer.getAttributeValue("name");
		String run_ = elementReturnedFromServer.getAttributeValue("run");
		String runable = elementReturnedFromServer.getAttributeValue("runable");
		String insert_ = elementReturnedFromServer.getAttributeValue("insert");
		String insertable = elementReturnedFromServer
				.getAttributeValue("insertable");
		String read_ = elementReturnedFromServer.getAttributeValue("readonly");
		String readable = elementReturnedFromServer
				.getAttributeValue("readable");
		String delete_ = elementReturnedFromServer.getAttributeValue("delete");
		String deletable = elementReturnedFromServer
				.getAttributeValue("deletable");
		String update_ = elementReturnedFromServer.getAttributeValue("update");
		String updatable = elementReturnedFromServer
				.getAttributeValue("updatable");
		String post_ = elementReturnedFromServer.getAttributeValue("post");
		String postable = elementReturnedFromServer.getAttributeValue("postable");

		String desc_ = elementReturnedFromServer.getAttributeValue("desc");
		
		// For this one description, read is forced on and locked whatever the attributes say.
		if("会员:卡类型".equals(desc_)) {
			read_ = "yes";
			readable = "disabled";
		}

		// Throws NumberFormatException when funcid is missing or not numeric, before any slot is
		// written.
		setFountionGroupID(Integer.parseInt(func_id));
		setDesc(desc_);
		setName(name_);
		// The edit toggles are built first because their state decides read: any selected edit
		// right forces read on. For example, insert=yes with readonly=no still gives a selected
		// read toggle.
		ToggleButtonValue insertValue = setToggleButtonValue(insert_,
				insertable, "添加");
		ToggleButtonValue deleteValue = setToggleButtonValue(delete_,
				deletable, "删除");
		ToggleButtonValue updateValue = setToggleButtonValue(update_,
				updatable, "更新");
		if (insertValue.isSelected() || deleteValue.isSelected()
				|| updateValue.isSelected())
			read_ = "yes";
		setToggleButtonValue(read_, readable, "读取");

		setToggleButtonValue(run_, runable, "运行");
		setToggleButtonValue(post_, postable, "过帐");
	}

	public void calculatePermissions(String permission_name, boolean status) {
		// Keeps the rule that edit rights imply read. Clearing read clears update, insert and
		// delete, while granting any of those grants read; run and post are never touched.
		if (permission_name.equals("读取") && status == false) {
			this.setUpdatable(false);
			this.setInsertable(false);
			this.setDeletable(false);
		} else if (isEditingPermission(permission_name) && status == true) {
			this.setReadable(true);
		}
	}

	private boolean isEditingPermission(String permission_name) {
		if (permission_name.equals("更新") || permission_name.equals("删除")
				|| permission_name.equals("添加"))
			return true;
		return false;
	}

	private ToggleButtonValue setToggleButtonValue(String selected,
			String status, String column_name) {
		ToggleButtonValue rtn = new ToggleButtonValue();
		// Only the exact strings yes and disabled count; null or any other value leaves the toggle
		// unselected and changeable.
		if ("yes".equals(selected))
			rtn.setSelected(true);
		else
			rtn.setSelected(false);
		if ("disabled".equals(status)) {
			rtn.setEnabled(false);
			rtn.setChangable(false);
		} else {
			rtn.setEnabled(true);
			rtn.setChangable(true);
		}
		int index_ = getIndex(column_name);
		// Replaces the slot with a new toggle, dropping any earlier one.
		this.setElementAt(rtn, index_);
		return rtn;
	}

	public boolean isFunctionGroupTitle() {
		if (getFountionGroupID() == ID_TITLE)
			return true;
		return false;
	}

	public int getFountionGroupID() {

		int rtn = getIntegerValue("编号");
		return rtn;
	}

	public void setFountionGroupID(int fg_group_id) {
		int index_ = getIndex("编号");
		this.setElementAt(Integer.valueOf(fg_group_id), index_);
	}

	public String getName() {
		return getStringValue("功能组");
	}

	public void setName(String name) {
		setValue(name, "功能组");
	}

	public String getDesc() {
		return getStringValue(" 功能模块 ");
	}

	public void setDesc(String desc) {
		setValue(desc, " 功能模块 ");
	}

	public boolean getPostable() {

		return getBooleanValue("过帐");
	}

	public void setPostable(boolean b) {
		setBooleanValue(b, "过帐");
	}

	public boolean getRunnable() {
		return getBooleanValue("运行");
	}

	public void setRunnable(boolean b) {
		setBooleanValue(b, "运行");
	}

	public boolean getUpdatable() {
		return getBooleanValue("更新");
	}

	public void setUpdatable(boolean b) {
		setBooleanValue(b, "更新");
	}

	public boolean getDeletable() {

		return getBooleanValue("删除");
	}

	public void setDeletable(boolean b) {
		setBooleanValue(b, "删除");
	}

	public boolean getInsertable() {

		return getBooleanValue("添加");
	}

	public void setInsertable(boolean b) {
		setBooleanValue(b, "添加");
	}

	public boolean getReadable() {

		return getBooleanValue("读取");
	}

	public void setReadable(boolean b) {
		setBooleanValue(b, "读取");
	}

	private void setValue(Serializable o, String column_name) {
		if (o instanceof Boolean) {
			setBooleanValue(((Boolean) o).booleanValue(), column_name);
		} else {
			int index_ = getIndex(column_name);
			this.setElementAt(o, index_);
		}

	}

	private void setBooleanValue(boolean b, String column_name) {
		int index_ = getIndex(column_name);
		ToggleButtonValue rtn = (ToggleButtonValue) get(index_);
		// An existing toggle is reused so its enabled and changeable flags survive; only an empty
		// slot gets a new toggle.
		if (rtn == null) {
			rtn = new ToggleButtonValue();
			setElementAt(rtn, getIndex(column_name));
		}
		rtn.setSelected(b);
	}

	private boolean getBooleanValue(String column_name) {
		int index_ = getIndex(column_name);
		// The cast fails with ClassCastException if the named column holds something other than a
		// toggle.
		ToggleButtonValue rtn = (ToggleButtonValue) get(index_);
		if (rtn == null)
			return false;
		else
			return rtn.isSelected();
	}

	private int getIntegerValue(String column_name) {
		int index_ = getIndex(column_name);
		Integer rtn = (Integer) get(index_);
		if (rtn == null)
			return -1;
		else
			return rtn.intValue();
	}

	private String getStringValue(String column_name) {
		int index_ = getIndex(column_name);
		String rtn = (String) get(index_);
		return rtn;
	}

	private int getIndex(String column_name) {
		// Positions come from DyRolePermsColumnIdentifier, so every name used here must match its
		// column names exactly, including the spaces around the description column.
		return DyRolePermsColumnIdentifier.INSTANCE
				.getColumnIndex(column_name);
	}

}
