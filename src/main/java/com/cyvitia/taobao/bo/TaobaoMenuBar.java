/*
 * Builds the Taobao menu bar: createMenu adds product, order, inventory, statistics, basic data,
 * system and help menus in that order, then optionally an update menu and a register button, and
 * finally the function panel. Each item comes from makeMenuItem with a function group id, or -1
 * where none is passed. A cached asynchronous listener handles the register button by launching an
 * external page through the shell. The function button list gains a store-switching button only
 * for app type 1.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.constants.TaobaoConstants;
import com.cyvitia.constants.TaobaoFuncGrpIdDef;
import com.cyvitia.drp.clients.bo.JXCApplication;
import com.cyvitia.drp.clients.components.JXCMenuBar;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.JOptionPane;

public class TaobaoMenuBar extends JXCMenuBar implements TaobaoConstants {

	private static final long serialVersionUID = 20080510L;
	/**
	 * Created lazily by getRegisterBtn and then reused, so the event source comparison in the
	 * default listener always compares against the same object.
	 */
	private SBTButton registerBtn;
	private AsynActionListener defaultActionListener;
	/**
	 * Label constants; getSystemMenu uses them, while the other menus pass matching literal
	 * strings to makeMenuItem instead.
	 */
	public static final String OPERATEPRD = "宝贝操作";
	public static final String OPERATETRD = "交易操作";
	public static final String PURCHASEORDER = "进货单";
	public static final String CHECKORDERPOST = "盘点单平账";
	public static final String CHECKORDERPOSTIMPORT = "盘点单导入";
	public static final String ADJUSTMENTORDER = "调整单";
	public static final String INVSTAT = "库存统计";
	public static final String RETAILSTAT = "销售统计";
	public static final String PURCHASESTAT = "进货统计";
	public static final String ORDERSTAT = "淘宝单据统计";
	public static final String ADJUSTMENTSTATISTICS = "库存调整统计";
	public static final String HITRATE = "宝贝流量";
	public static final String HITSTATSET = "统计设置";
	public static final String TAOBAOBABY = "淘宝宝贝";
	public static final String UPDATEVERTION = "版本升级";
	public static final String TAOBAOORDER = "淘宝订单";
	public static final String HANDORDER = "手工单";
	public static final String UNDERSTOCK = "发货库存核对";
	public static final String BATCHpPRINTING = "批量打印";
	public static final String BASICINFORMATION = "基本信息";
	public static final String SUPPLIERMANAGEMENT = "供应商";
	public static final String EXPRESSPRINT = "快递单设置";
	public static final String DOCUMENTSET = "单据打印设置";
	public static final String TAOBAOSYSTEMSET = "网店版环境设置";
	public static final String BINDING = "用户绑定";
	public static final String UNBINDING = "删除网店";

	/**
	 * Public and mutable, filled once by the static block with a subset of labels; as a HashSet it
	 * holds each label only once.
	 */
	public static HashSet<String> menuItemSet = new HashSet<String>();

	static {
		menuItemSet.add("进货单");
		menuItemSet.add("盘点单");
		menuItemSet.add("盘点单平账");
		menuItemSet.add("库存统计");
		menuItemSet.add("销售统计");
		menuItemSet.add("进货统计");
		menuItemSet.add("淘宝单据统计");
		menuItemSet.add("宝贝流量");
		menuItemSet.add("统计设置");
	}
	/**
	 * Read when each menu bar is constructed, so JXCApplication must already have its application
	 * functions available; createMenu compares this name with fixed names.
	 */
	private String class_app_name = JXCApplication
			.getTheApplicationFunctions().getApplicationName();

	@Override
	protected final ArrayList<SBTButton> getFuncBtnList() {
		ArrayList<SBTButton> rtn = super.getFuncBtnList();
		int app_type_ = LoginInfo.TheInstance.getLoginUserAppType();
		if (app_type_ == 1) {

			// changingSystemMenuButton is inherited and is replaced on every call; its action
			// command is set to the same text as its label, and the shared
			// StoreTypeChangingListener.Instance handles the click.
			changingSystemMenuButton = new SBTButton("进入实体店");
			changingSystemMenuButton.setActionCommand("进入实体店");
			changingSystemMenuButton
					.addActionListener(StoreTypeChangingListener.Instance);
			rtn.add(changingSystemMenuButton);
		}
		return rtn;
	}

	protected JXCMenu getBabyManagementMenu() {
		JXCMenu menuBabyManagement = new JXCMenu("宝贝管理");
		JXCMenuItem taoBaoBaoBei = makeMenuItem("淘宝宝贝",
				TaobaoFuncGrpIdDef.TBProductManager);
		menuBabyManagement.add(taoBaoBaoBei);

		return menuBabyManagement;
	}

	protected JXCMenu getOrderManagementMenu() {
		JXCMenu menuOrderManagement = new JXCMenu("订单管理");

		JXCMenuItem operateTao = makeMenuItem("淘宝订单",
				TaobaoFuncGrpIdDef.TBOrderManager);
		JXCMenuItem operateShou = makeMenuItem("手工单",
				TaobaoFuncGrpIdDef.TBHandOrderManger);
		JXCMenuItem operateUnderStock = makeMenuItem("发货库存核对",
				TaobaoFuncGrpIdDef.TBHandOrderManger);
		menuOrderManagement.add(operateTao);
		menuOrderManagement.add(operateShou);
		menuOrderManagement.add(operateUnderStock);

		return menuOrderManagement;
	}

	protected JXCMenu getInvAdjustMenu() {
		JXCMenu menuInvAdjust = new JXCMenu("库存管理");

		JXCMenuItem purchaseOrderItem = makeMenuItem("进货单",
				TaobaoFuncGrpIdDef.TBPurchaseManager);
		// Inventory items mix Taobao and general function group ids; the order of add calls is the
		// order shown in the menu.
		JXCMenuItem checkOrderItem = makeMenuItem("盘点单",
				FunctionGroup.NumberCheckManager);
		JXCMenuItem checkPostImportItem = makeMenuItem("盘点单导入",
				FunctionGroup.CHECKORDERIMPORT);
		JXCMenuItem checkPostItem = makeMenuItem("盘点单平账",
				FunctionGroup.CHECKORDERBALANCE);
		JXCMenuItem checkAdjustItem = makeMenuItem("调整单",
				FunctionGroup.AdjustManager);
		menuInvAdjust.add(purchaseOrderItem);
		menuInvAdjust.add(checkOrderItem);
		menuInvAdjust.add(checkPostImportItem);
		menuInvAdjust.add(checkPostItem);
		menuInvAdjust.add(checkAdjustItem);

		return menuInvAdjust;
	}

	protected JXCMenu getTrdStatMenu() {
		JXCMenu menuTrdStat = new JXCMenu("统计分析");
		JXCMenuItem InvStatItem = makeMenuItem("库存统计",
				FunctionGroup.InventoryReport);
		JXCMenuItem retailStatItem = makeMenuItem("销售统计",
				TaobaoFuncGrpIdDef.TBRetailstatManger);
		JXCMenuItem purchaseStatItem = makeMenuItem("进货统计",
				TaobaoFuncGrpIdDef.TBPurchasesstatManger);
		JXCMenuItem orderStatItem = makeMenuItem("淘宝单据统计",
				TaobaoFuncGrpIdDef.TBOrderStatManger);
		JXCMenuItem orderAdjust = makeMenuItem("库存调整统计",
				FunctionGroup.ADJUSTREPORT);

		menuTrdStat.add(InvStatItem);
		menuTrdStat.add(retailStatItem);
		menuTrdStat.add(purchaseStatItem);
		menuTrdStat.add(orderStatItem);
		menuTrdStat.add(orderAdjust);

		return menuTrdStat;
	}

	protected JXCMenu getVisitedStatMenu() {
		JXCMenu menuVisitedStat = new JXCMenu("访客统计");
		JXCMenuItem visitedRateItem = makeMenuItem("宝贝流量", -1);
		JXCMenuItem statSetItem = makeMenuItem("统计设置", -1);
		menuVisitedStat.add(visitedRateItem);
		menuVisitedStat.add(statSetItem);

		return menuVisitedStat;
	}

	@Override
	public void createMenu() {
		// customerizeUI runs before the font is set and before any menu is added.
		customerizeUI();
		setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
		add(getBabyManagementMenu());
		add(getOrderManagementMenu());
		add(getInvAdjustMenu());
		add(getTrdStatMenu());
		add(getBasicDataMenu());
		add(getSystemMenu());
		add(getSystemHelpMenu());
		// The update menu is added only when the application name equals one of these literals;
		// any other name, or null, skips it because equals is called on the literal.
		if ("网店掌柜基础版".equals(class_app_name)
				|| "网店掌柜基础版(鞋服行业）".equals(class_app_name)
				|| "数宝进销存(单店多员工)".equals(class_app_name)
				|| "数宝进销存(单店多员工)".equals(class_app_name)) {
			add(getUpdateMenu());
		}
		// The register button appears only when SBTCtapi.isDemotyCode() returns true.
		if (SBTCtapi.isDemotyCode()) {
			add(getRegisterBtn());
		}
		// Added last, so the function panel sits after every menu and the optional register
		// button.
		add(getFuncPanel());
	}

	protected SBTButton getRegisterBtn() {
		if (registerBtn == null) {
			registerBtn = new SBTImageButton("注册");
			registerBtn.addActionListener(getDefaultActionListener());
		}
		return registerBtn;
	}

	@Override
	protected JXCMenu getSystemMenu() {
		JXCMenu rtn = new JXCMenu("系统设置");

		// Items pass -1 instead of a function group id; the runtime environment item is inserted
		// right after basic information.
		JXCMenuItem basicInformation = makeMenuItem(BASICINFORMATION, -1);
		JXCMenuItem supplierManagement = makeMenuItem(SUPPLIERMANAGEMENT, -1);
		JXCMenuItem expressPrint = makeMenuItem(EXPRESSPRINT, -1);
		JXCMenuItem documentSet = makeMenuItem(DOCUMENTSET, -1);

		rtn.add(basicInformation);
		rtn.add(getRunTimeEnv());
		rtn.add(supplierManagement);

		rtn.add(expressPrint);
		rtn.add(documentSet);
		// Role and employee items are left out when SBTCtapi.isLimitSystem() returns true.
		if (!SBTCtapi.isLimitSystem()) {
			JXCMenuItem priorityItem_ = makeMenuItem("角色",
					DrpFuncGrpIdDef.LimitManager);
			rtn.add(priorityItem_);
			JXCMenuItem employeeTtem = makeMenuItem("员工",
					DrpFuncGrpIdDef.WorkerManager);
			rtn.add(employeeTtem);
		}
		// The store manager item is shown only when the login user id equals the tenant's admin
		// user id.
		if (SBTCtapi.getLoginUserID() == TenantConstants.getInstance()
				.getAdminUser_id()) {
			JXCMenuItem tbStoreManager = makeMenuItem("淘宝店管理",
					TaobaoFuncGrpIdDef.TBStoreManager);
			rtn.add(tbStoreManager);
		}

		JXCMenuItem itemAction = makeMenuItem("清除缓存", -1);
		// The shortcut item always comes before the cache-clearing item at the end of the menu.
		rtn.add(new TBShortCutMenuItem());
		rtn.add(itemAction);
		return rtn;
	}

	@Override
	protected JXCMenuItem getChangePwdMenuItem() {
		// Replaces the parent's change-password item with one that has empty text and -1 as its
		// group id.
		return makeMenuItem("", -1);
	}

	protected JXCMenu getUpdateMenu() {
		JXCMenu updateManagement = new JXCMenu("版本升级");
		JXCMenuItem updateversion = makeMenuItem("版本升级", -1);
		updateManagement.add(updateversion);
		return updateManagement;
	}

	@Override
	protected boolean addShiftUserFuncBtn() {
		// The shift-user button is added only when the tenant is a trial tenant.
		return TenantConstants.getInstance().isTrial();
	}

	@Override
	protected JXCMenu getBasicDataMenu() {

		JXCMenu menu_ = new JXCMenu("基础数据");
		JXCMenuItem secItem_ = makeMenuItem("产品管理",
				DrpFuncGrpIdDef.ProductManager);
		menu_.add(secItem_);

		secItem_ = makeMenuItem("产品属性", DrpFuncGrpIdDef.ProductProperty);
		menu_.add(secItem_);

		// The test data submenu is appended after the two product items.
		menu_.add(getTestDataMenu());
		return menu_;
	}

	protected AsynActionListener getDefaultActionListener() {
		// Built once and cached; the anonymous listener calls getRegisterBtn on each event, which
		// returns the cached button.
		if (defaultActionListener == null) {

			defaultActionListener = new AsynActionListener() {
				@Override
				public boolean prepareAction(ActionEvent e) {
					// Only events whose source is the register button do anything; every other
					// source skips straight to the return.
					if (e.getSource() == getRegisterBtn()) {
						// Both branches run the same command and differ only in the contact text
						// shown when it fails.
						if (!SBTCtapi.isCobrandClient()) {

							try {
								// Runtime.exec starts rundll32 to open the page with the system's
								// default handler; if the program cannot be started it throws
								// IOException, which the catch below turns into a warning.
								Runtime rt = Runtime.getRuntime();
								rt
										.exec("rundll32 url.dll,FileProtocolHandler  http://www.vendor.example");

							} catch (Exception link) {
								// A null parent gives the dialog no owner frame, so Swing centres
								// it on the screen.
								JOptionPane.showMessageDialog(null,
										"出现链接异常，请联系000-00000000", "网络问题",
										JOptionPane.WARNING_MESSAGE);
							}

						} else {

							try {
								Runtime rt = Runtime.getRuntime();
								rt
										.exec("rundll32 url.dll,FileProtocolHandler  http://www.vendor.example");

							} catch (Exception link) {
								JOptionPane.showMessageDialog(null,
										"出现链接异常，请联系000-00000001","网络问题",
										JOptionPane.WARNING_MESSAGE);
							}
						}
					}
					// Returns false for every event, including those from the register button.
					return false;
				}
			};
		}
		return defaultActionListener;
	}
}
