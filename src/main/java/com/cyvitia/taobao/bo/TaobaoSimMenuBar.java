/*
 * Sales menu bar for the sim client. It appends a 进入淘宝店 button handled by
 * StoreTypeChangingListener.Instance to the parent's function buttons, adds a TBShortCutMenuItem
 * to the system menu and returns false from addShiftUserFuncBtn.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.bosim.JXCSimMenuBar;

import java.util.ArrayList;

/**
 * 销售菜单栏。 DESCRIPTION: <br>
 * 包含了 单据管理、单据查询、系统工具以及帮助等标准菜单。 <BR>
 * 并设立了快捷方式按钮。 <br>
 */
public class TaobaoSimMenuBar extends JXCSimMenuBar {

	private static final long serialVersionUID = 20080510L;

	@Override
	protected ArrayList<SBTButton> getFuncBtnList() {
		ArrayList<SBTButton> rtn = super.getFuncBtnList();
		// A new button is made on each call and stored in the inherited changingSystemMenuButton
		// field, after all of the parent's buttons.
		changingSystemMenuButton = new SBTButton("进入淘宝店");
		changingSystemMenuButton.addActionListener(StoreTypeChangingListener.Instance);
		rtn.add(changingSystemMenuButton);
		return rtn;
	}

	@Override
	protected JXCMenu getSystemMenu() {
		JXCMenu rtn = super.getSystemMenu();// 系统菜单
		if (SBTCtapi.getLoginUserID() == TenantConstants.getInstance().getAdminUser_id()) {
		}
		// The shortcut item is appended for every login user, after the parent's system menu
		// entries.
		rtn.add(new TBShortCutMenuItem());
		return rtn;
	}

	@Override
	public boolean addShiftUserFuncBtn() {
		return false;
	}

}
