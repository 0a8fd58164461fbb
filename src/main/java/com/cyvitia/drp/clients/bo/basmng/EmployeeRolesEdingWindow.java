/*
 * Keeps a single employee roles window, created on first request, that gives its popup editor the
 * ID of the record being edited before editing starts.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.MemberSelectionCellModifier;
import com.cyvitia.common.transport.ErrorMessage;

/**
 * 员工权限和角色编辑窗口
 */
public class EmployeeRolesEdingWindow extends RolesEdingWindow{
	/** 默认的实例 */
	private static EmployeeRolesEdingWindow INSTANCE = null;

	private static final long serialVersionUID = 20100908L;


	public static EmployeeRolesEdingWindow getTheInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EmployeeRolesEdingWindow();
		}
		return INSTANCE;
	}
	
	public static void refreshWindow() {
		if (INSTANCE != null) {
			INSTANCE.refresh();
		}
	}

	private EmployeeRolesEdingWindow() {
		super("员工权限角色管理");
	}

	
	/**
	 * The popup editor must be a MemberSelectionCellModifier or the cast fails. It receives the ID
	 * before super.prepareEditing runs, so the popup opens on the right record.
	 */
	@Override
	public ErrorMessage prepareEditing() {
		//设置编辑器
		MemberSelectionCellModifier
			<?> popupCellEditor =
			(MemberSelectionCellModifier
			<?>)getPopupCellEditor();
		//设置编辑数据的ID
		int dyDataID_ = getDyDataID();
		popupCellEditor.setDyDataID(dyDataID_);
		//弹出窗口
		return super.prepareEditing();
	}

}
