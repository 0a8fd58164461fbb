/*
 * Counterpart of TaobaoRtlMenuBar built on JXCRetailSimMenuBar. It appends the same 进入淘宝店 button,
 * wired to StoreTypeChangingListener.Instance, adds a TBShortCutMenuItem to the system menu and
 * returns false from addShiftUserFuncBtn.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.rtlsim.JXCRetailSimMenuBar;

import java.util.ArrayList;

/**
 * disconnected version 零售菜单栏。
 * */
public class TaobaoRtlSimMenuBar  extends JXCRetailSimMenuBar {

	private static final long serialVersionUID = 20080925L;

	@Override
	protected ArrayList<SBTButton> getFuncBtnList() {
		// Built on the parent's list, so the button comes last; each call stores a new button in
		// the inherited changingSystemMenuButton field.
		ArrayList<SBTButton> rtn= super.getFuncBtnList();
		changingSystemMenuButton = new SBTButton("进入淘宝店");
        changingSystemMenuButton.addActionListener(StoreTypeChangingListener.Instance);
        rtn.add(changingSystemMenuButton);
        return rtn;
	}
	@Override
	protected JXCMenu getSystemMenu() {
		JXCMenu rtn = super.getSystemMenu();// 系统菜单
		rtn.add(new TBShortCutMenuItem());
		return rtn;
	}

	@Override
	protected boolean addShiftUserFuncBtn(){
		return false ;
	}
	
}
