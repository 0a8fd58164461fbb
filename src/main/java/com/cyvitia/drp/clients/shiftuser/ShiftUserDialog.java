/*
 * The modal user-switch dialog, reused through a static instance. getShiftUserDialog picks either
 * this dialog or the admin-password one, records the outgoing user ID, and resets the form. After
 * a successful login, resetData clears per-user panels, caches and menus for the new user.
 * doSucceedLoginInEDT then clears navigation history and retitles the main window.
 */
package com.cyvitia.drp.clients.shiftuser;

import com.pack.utils.cache.CacheManager;
import com.cyvitia.common.client.DeskTopApplication;
import com.cyvitia.common.client.DeskTopApplicationFunctions;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.LoginMainPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTTopContainer;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.RoleComboboxBean;
import com.cyvitia.common.dydata.TableData;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.drp.clients.bo.JXCLoginWindow;
import com.cyvitia.drp.clients.bo.JXCMainNavigationPanel;
import com.cyvitia.drp.clients.bo.JXCMainPanel;
import com.cyvitia.drp.clients.bo.OrderSearchPanel;
import com.cyvitia.drp.clients.report.ReportMainPanel;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.rtl.RetailListContainer;
import com.cyvitia.drp.clients.utils.SelectConfig;

import javax.swing.MenuElement;

public class ShiftUserDialog extends JXCLoginWindow {
	private static final long serialVersionUID = 20080916L;
	
	/**
	 * A single shared instance, created on first use and reused for every later switch.
	 */
	private static ShiftUserDialog dialog = null;	
	
	/**
	 * -1 means no previous user is known. Tab serialization in resetData only runs for an ID
	 * greater than 0.
	 */
	private int old_loginuser_id = -1;

	private static ShiftUserDialog getCommonShiftUserDialog() {
		if(dialog == null){
			dialog = new ShiftUserDialog();
			dialog.setIsExit(false);
		}
		return dialog;
	}
	
	/**
	 * Called each time the dialog is opened. It stamps the current login user as the outgoing one
	 * and resets the form, so stale input from the last switch is not shown.
	 */
	public static ShiftUserDialog getShiftUserDialog(){
		ShiftUserDialog rtn = null;
		if(isFirstShift())
			rtn = ShiftAdminDialog.getShiftAdminDialog();
		else
			rtn = getCommonShiftUserDialog();
		rtn.setOldLoginUserID(SBTCtapi.getLoginUserID());
		rtn.getLoginMainPanel().resetLogin();
		return rtn;
	}
	
	public void setOldLoginUserID(int id){
		old_loginuser_id = id;
	}
	
	/**
	 * True when the admin password is blank or equals "admin" in any case. For example, "ADMIN"
	 * still forces the admin-password dialog.
	 */
	protected static boolean isFirstShift(){
		int adminUserID = TenantConstants.getInstance().getAdminUser_id();
		DyUsers adminUser =  DyUsers.find(new DyUsersKey(adminUserID));
		String adminPwd = adminUser.getPwd();
		return GF.isBlank(adminPwd) || "admin".equalsIgnoreCase(adminPwd);
	}
	
	protected ShiftUserDialog(){
		super();
		init();
	}
	
	private void init(){
		setModal(true);
		setBounds(400, 270, 300 , 240);
		super.setIsExit(false);
	}
	
	protected LoginMainPanel createLoginMainPanel(){
		return new ShiftUserDialogMainPanel(this);
	}
	
	protected String getLoginTitle(){
		return "切换用户";
	}
	
	public boolean isExitSystemWhenClose(){
		return false;
	}
	
	/**
	 * After a successful login, all data tied to the previous user is rebuilt here.
	 */
	public void doSucceedLoginInBackground() {
		// 重新加载主菜单
		resetData();
	}
	
	/**
	 * Runs the base success handling first, then drops the navigation back-history so it cannot
	 * lead to the previous user's screens.
	 */
	public void doSucceedLoginInEDT(){
		super.doSucceedLoginInEDT();
		SBTTopContainer topWindow = SBTUIManager.getTopContainer();
		topWindow.getNavigationer().clearBackHistory(); 
		
		//设置系统名称为当前应用的名称
		DeskTopApplication desktopApplication = DeskTopApplication.getCurrentInstance();
		DeskTopApplicationFunctions theAF = desktopApplication.getDeskTopApplicationFunctions(LoginInfo.TheInstance);
		String windowTitle = theAF.getTopContainerTitle();
		topWindow.setTitle(windowTitle);
	}
	
	/**
	 * The open tabs are serialized under old_loginuser_id, the outgoing user, before the caches
	 * are destroyed and the login user is reset.
	 */
	protected void resetData(){
		// (1)导航面板
		JXCMainNavigationPanel.reset();
		
		// (5) 报表统计界面
		ReportMainPanel.reset();
		
		// (6, 10) 进销存的数据新增和修改面板
		DyDataContainer.saveAndResetAllDyDataContainer();
		
		// (7)  单据查询面板
		OrderSearchPanel.resetSearchPanel();
		
		// (8)  零售
		RetailListContainer.resetListContainer();
		
		// (9)  历史表格
		HistListTable.resetAllHistList();
		
		// (11) 统计
		StatContainer.resetAllStatContainer();
	
		// (12) 标签页序列化
		if (old_loginuser_id > 0) {
			JXCMainPanel jpanel = ((JXCMainPanel) SBTUIManager.getTopContainer().getMainPanel());
			jpanel.serializeTabbedPane(old_loginuser_id);
		}
		
		CacheManager.TheInstance.destroyMemoryCache();
		SelectConfig.refreshDataRelateTCurrentUser(); //使表支持多用户
		RoleComboboxBean.DefaultRoleComboboxBean.reset(); // 选择用户的角色复选框的缓存
		SBTUIManager.getTopContainer().reset(); //还原退出按钮
		JTableObject.resetTableCache();
		TableData.DUMMY.destoryClassCache(); //还原菜单缓存
		
		// The search panel is reset a second time after the caches are cleared.
		OrderSearchPanel.resetSearchPanel(); //将上一次选择的状态去掉
		SBTCtapi.resetLoginUser(); //还原登录用户
		
		// (13) 菜单项按新用户的权限启用
		resetMenuItems(SBTUIManager.getTopContainer().getTopMenuBar());
	}
	
	/**
	 * Walks the whole menu tree depth-first. It reassigns each JXCMenuItem its own function ID, so
	 * anything the setter derives from that ID is computed again for the user now logged in.
	 */
	private static void resetMenuItems(MenuElement menu) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JXCMenuItem) {
				((JXCMenuItem) e).setFunction_ID(((JXCMenuItem) e).getFunction_ID());
			}
			resetMenuItems(e);
		}
	}
	
}
