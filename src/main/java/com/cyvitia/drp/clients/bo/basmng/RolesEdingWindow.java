/*
 * Cell-editor window for changing a user's roles, backed by the shared role-selection container.
 * After editing, it marks the user's key row as not empty. For a key value of 0 or more, it then
 * recalculates the global role-user map from the user's roles. Any error text is shown to the
 * user; with no errors, the role table is refreshed.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyUserRoles;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.sbttable.MemberSelectionCellEdingWindow;

/**
 * <p>
 * 修改用户角色时作为cell editor的窗口
 * </p>
 * 
 */
public class RolesEdingWindow extends MemberSelectionCellEdingWindow<KeyedValue<Integer>> {

	private static final long serialVersionUID = 20100908L;

	protected RolesEdingWindow(String title) {
		super(title);
		this.setPopupCellEditor(UserRolesSelectionContainer.getTheInstance());
		this.init();
	}

	private void init() {
	}

	public int getUserID() {
		return this.getDyDataID();
	}

	public DyUsers getCurrentUser() {
		return (DyUsers) this.getDyData();
	}

	@Override
	protected void updateUIAfterFinished() {
		DyUsers theCurrentUser = this.getCurrentUser();
		theCurrentUser.getKey().setTableRowEmpty(false);
		//更新成功则更新choice列表
		if(theCurrentUser != null && theCurrentUser.getKey().getValue() >= 0L){
			DyUserRoles userRoles = theCurrentUser.getMyRoles();
			// The recalculation writes problems into this buffer, and a non-empty buffer after the
			// call is treated as an error.
			StringBuffer errMsg_ = new StringBuffer();
			DyAllRoleUserMap theAllRoleUserMap = DyAllRoleUserMap.findInstance();
			theAllRoleUserMap.reCaculateByUserRoles(userRoles, (byte) 0, errMsg_);
			if(errMsg_.length() > 0){
				FunctionWindow.displayErrorMesg(errMsg_.toString()); 
			} else {
				PriorityListTable.update();
			}
		}
	}
}
