/*
 * Retail menu bar that keeps the parent's buttons and menus, appends a button labelled 进入淘宝店
 * handled by StoreTypeChangingListener.Instance, adds a TBShortCutMenuItem to the system menu and
 * returns false from addShiftUserFuncBtn.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.rtl.RetailMenuBar;

import java.util.ArrayList;

/**
 * 零售菜单栏。
 * DESCRIPTION: <br>
 *         包含了 单据管理、单据查询、系统工具以及帮助等标准菜单。 <BR>
 *         并设立了快捷方式按钮。 <br>
 */
public class TaobaoRtlMenuBar extends RetailMenuBar{

	private static final long serialVersionUID = 20080925L;

	@Override
	protected ArrayList<SBTButton> getFuncBtnList() {
		// The parent's list is built first, so the new button is always the last function button.
		ArrayList<SBTButton> rtn= super.getFuncBtnList();
		// Every call creates a new button and stores it in the inherited changingSystemMenuButton
		// field, replacing any earlier one.
		changingSystemMenuButton = new SBTButton("进入淘宝店");
        changingSystemMenuButton.addActionListener(StoreTypeChangingListener.Instance);
        rtn.add(changingSystemMenuButton);
        return rtn;
	}

	@Override
	protected JXCMenu getSystemMenu() {
		// The shortcut item goes after all of the parent's system menu entries.
		JXCMenu rtn= super.getSystemMenu();//系统菜单
	    rtn.add(new TBShortCutMenuItem());
	    return rtn;
	}

	@Override
	protected boolean addShiftUserFuncBtn(){
		return false;
	}
	
}
