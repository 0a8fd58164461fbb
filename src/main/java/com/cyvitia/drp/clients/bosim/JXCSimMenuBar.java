/*
 * Builds the menu bar for the simple edition. createMenu adds the top-level menus in a fixed
 * order, then the optional help menu, register button and function panel, and finally records that
 * it is done, so a repeated call adds nothing. The order and inventory menus combine inherited
 * menu items with items made by makeMenuItem, and each calls setMenuPermission once its items are
 * in place. The register button and its listener are each created on first use and reused
 * afterwards; the listener opens a web page when the button is pressed.
 */
package com.cyvitia.drp.clients.bosim;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.drp.clients.components.JXCMenuBar;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * 
 * 进销存系统Simple 版的菜单栏
 */
public class JXCSimMenuBar extends JXCMenuBar {

	private static final long serialVersionUID = 20070624L;
	private SBTButton registerBtn;

	@Override
	public void createMenu() {
		// initStatus is set at the end of this method, so a second call returns here without
		// adding the menus again.
		if(initStatus)
			return;
		this.setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
		this.customerizeUI();             
		// Menus appear on the bar in the order they are added below, so moving a line moves its
		// menu.
		JXCMenu menu_;
		// ============= 零售=============
		this.add(this.getRetailMenu());

		// ==================================订单
		menu_ = this.getOrderMenu();
		this.add(menu_);
		JXCMenu ordershowmenu_= this.getOrderShowMenu();
		this.add(ordershowmenu_);

		// =========================================库存
		menu_ = this.getInventoryMenu();
		this.add(menu_);

		// =========================================价格
		menu_ = this.getPriceMenu();
		this.add(menu_);

		// ==========财务管理
		menu_ = this.getFinanceMenu();
		this.add(menu_);
		
		if (SBTCtapi.hasAdminAuthority()) {
		}

		// ================================== 报表
		menu_ = this.getReportMenu();
		this.add(menu_);

		// ================================= 基础设置
		menu_ = this.getBasicDataMenu();
		this.add(menu_);

		// ================================ 会员
		menu_ = this.getMemberMenu();
		this.add(menu_);

		// ================================== 系统
		menu_ = this.getSystemMenu();
		this.add(menu_);
		this.addDbManagerMenu();

		// The help menu and the function panel are optional, and a null from their getters leaves
		// them off the bar.
		menu_ = this.getSystemHelpMenu();
		if (menu_ != null){
			this.add(menu_);
		}

		// The register button is shown only when SBTCtapi.isDemotyCode() is true.
		if (SBTCtapi.isDemotyCode()) {
			this.add(this.getRegisterBtn());
		}

		SBTSimplePanel navigPanel_ = this.getFuncPanel();
		if (navigPanel_ != null)
			this.add(navigPanel_);
		//初始菜单完成
		initStatus = true;
	}
	
	/**
	 * 获取注册按钮，首次调用时创建
	 *
	 * @return SBTButton
	 */
	protected SBTButton getRegisterBtn() {
		if (registerBtn == null) {
			registerBtn = new SBTImageButton("注册");
			registerBtn.addActionListener(this.getDefaultActionListener());
		}
		return registerBtn;

	}

	/**
	 * 获得订单的菜单
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	protected JXCMenu getOrderMenu() {
		// Fills the inherited menu_order field rather than building a new menu, and returns that
		// field.
		menu_order.add(menuitem_attemper_new);
		// Purchase and purchase-return entries are offered only for an own-company login. In that
		// case the supply entry is disabled and hidden, though it is still added further down.
		if (SBTCtapi.isSelfCompanyLogin()) {
			menu_order.addSeparator();
			menu_order.add(menuitem_purchase_new);
			menu_order.add(menuitem_purchase_return_new);
			menuitem_supply_new.setEnabled(false);
			menuitem_supply_new.setVisible(false);
		}
		menu_order.addSeparator();
		menu_order.add(menuitem_sales_new);
		menu_order.add(menuitem_sales_return_new);
		menu_order.addSeparator();
		menu_order.add(this.menuitem_supply_new);
		
		JXCMenuItem item4 = this.makeMenuItem("单据查询", FunctionGroup.ORDERSEARCH);
		menu_order.add(item4);
		// The order recycle bin is listed only for admin users.
		if(SBTCtapi.isAdminUserLogin()){
			item4 = this.makeMenuItem("单据回收站", FunctionGroup.ORDERRECYCLE);
			menu_order.add(item4);
		}		
		// Permissions are applied once all items are in the menu.
		this.setMenuPermission();
		return menu_order;
	}

	/**
	 * 获得库存的菜单
	 * @return
	 */
	protected JXCMenu getInventoryMenu(){
		// Unlike the order menu, this menu is created anew on each call.
		JXCMenu menu_ = new JXCMenu("库存");
		menu_.add(this.menuitem_adjust_new);
		menu_.addSeparator();
		JXCMenuItem item_ = this.makeMenuItem("移库单",FunctionGroup.RemoveInventoryManager);
		menu_.add(item_);
		menu_.addSeparator();
		item_ = this.makeMenuItem("盘点单",FunctionGroup.NumberCheckManager);
		menu_.add(item_);
		item_ = this.makeMenuItem("盘点单导入",FunctionGroup.CHECKORDERIMPORT);
		menu_.add(item_);
		item_ = this.makeMenuItem("盘点单平账",FunctionGroup.CHECKORDERBALANCE);
		menu_.add(item_);
		menu_.addSeparator();
		item_ = this.makeMenuItem("历史帐查询",FunctionGroup.HistoryManager);
		menu_.add(item_);
		item_ = this.makeMenuItem("库存查询",FunctionGroup.InventorySearch);
		menu_.add(item_);
		menu_.addSeparator();
		item_ = this.makeMenuItem("建议补货",FunctionGroup.ASKSUPPLYMANAGER);
		menu_.add(item_);
		item_ = this.makeMenuItem("补货确认",FunctionGroup.CheckSupplyManager);
		menu_.add(item_);
		item_ = this.makeMenuItem("库存预警",FunctionGroup.StockWarning);
		menu_.add(item_);

		this.setMenuPermission();
		
		return menu_;
	}
	
	
	/**
	 *  更改密码
	 */
	@Override
	protected JXCMenuItem getChangePwdMenuItem(){
		// Passes -1 rather than a FunctionGroup constant as the function group.
		return this.makeMenuItem("更改密码", -1);
	}
	
	
	private AsynActionListener defaultActionListener;

	/**
	 * 默认的ActionListener
	 */
	protected AsynActionListener getDefaultActionListener() {
		// Created once and reused, so every component given this listener shares the same
		// instance.
		if (defaultActionListener == null) {
			defaultActionListener = new AsynActionListener() {
				public boolean prepareAction(ActionEvent e) {
					// Only clicks on the register button are handled. Both client kinds open the
					// same page through the Windows rundll32 URL handler, and they differ only in
					// the contact number shown in the warning if that fails.
					if (e.getSource() == getRegisterBtn()) {
						if (!SBTCtapi.isCobrandClient()) {
							try {
								Runtime rt = Runtime.getRuntime();
								rt.exec("rundll32 url.dll,FileProtocolHandler  http://www.vendor.example");
							} catch (Exception link) {
								JOptionPane
										.showMessageDialog(
												null,"出现链接异常，请联系000-5550100","网络问题", JOptionPane.WARNING_MESSAGE);
							}
						} else {
							try {
								Runtime rt = Runtime.getRuntime();
								rt.exec("rundll32 url.dll,FileProtocolHandler  http://www.vendor.example");
							} catch (Exception link) {
								JOptionPane.showMessageDialog(null,"出现链接异常，请联系000-5550199","网络问题", JOptionPane.WARNING_MESSAGE);

							}
						}

					}
					// Returns false for every event.
					return false;
				}
			};
		}
		return defaultActionListener;
	}
	/**
	 * Set once createMenu has finished, and checked when it starts.
	 */
	private boolean initStatus= false;
	
}
