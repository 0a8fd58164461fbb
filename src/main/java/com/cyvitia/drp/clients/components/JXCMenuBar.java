/*
 * Builds the main menu bar of the purchase, sales and inventory client. initMenuItems creates the
 * shared document items first, then createMenu runs once: it installs a UI that paints a
 * background image and calls implMenus. implMenus appends the menus left to right, followed by a
 * panel of function buttons. Several menu builders add some items only when SBTCtapi reports a
 * self-company, admin, Taobao, non-desktop or non-cobrand login, so the bar reflects the login at
 * build time. The protected getters and empty hooks such as addDbManagerMenu and
 * setOrderMenuPermission let subclasses change entries.
 */
package com.cyvitia.drp.clients.components;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTMenuBar;
import com.cyvitia.drp.clients.constants.FunctionGroup;
import com.cyvitia.drp.clients.constants.JXCMenuConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * 进销存系统主菜单
 */
public class JXCMenuBar extends SBTMenuBar implements JXCMenuConstants {

	private static final long serialVersionUID = 20070127L;

	/**
	 * Set only after implMenus returns, so createMenu builds the bar at most once; if building
	 * throws, the flag stays false and a later call tries again.
	 */
	private boolean initStatus = false;	//是否初始化完成

	/**
	 * Created once with the bar and filled by getOrderMenu, so every call of that method appends
	 * to this same menu rather than to a new one.
	 */
	protected final JXCMenu menu_order = new JXCMenu("采购批发");

	//下面为各子菜单项
	protected JXCMenuItem menuitem_purchase_new;    //新建采购单
    protected JXCMenuItem menuitem_sales_new;       //新建销售单
	protected JXCMenuItem menuitem_adjust_new;       //新建调整单
	protected JXCMenuItem menuitem_attemper_new;    //新建调拨单

    protected JXCMenuItem menuitem_purchase_return_new;  //采购退货单
    protected JXCMenuItem menuitem_sales_return_new;	    //批发退货单

	/**
	 * getOrderShowMenu adds these four items in a different order from these fields: settings,
	 * order, summary, then statistics.
	 */
	protected JXCMenuItem menuitem_ordershow_new;			//订货会订单
	protected JXCMenuItem menuitem_ordershow_manager;	//订货会设置
	protected JXCMenuItem menuitem_ordershow_collect;		//订单汇总
	protected JXCMenuItem menuitem_ordershow_stat;		//订货会统计

	protected JXCMenuItem menuitem_supply_new;           //补货单

	protected SBTButton changingSystemMenuButton;	//切换实体店/淘宝店

	/**
	 * Loaded from the classpath once per bar instance and read by MenuBarUI.paint on every
	 * repaint.
	 */
	private Image image = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/menuBackground.jpg")).getImage();

	/**
	 * 将某些UI设置放到这里，并在createMenu时调用，以便重载此方法自定义UI
	 */
	protected void customerizeUI(){
		// An override that skips this call leaves the bar with its default UI and no background
		// image.
		setUI(new MenuBarUI());			//以背景图描画菜单栏
	    setFont(GF.UI.SBT_CLIENT_FONT_12_BOLD);
	}

	/**
	 * 初始化菜单项，以便描画时从外部获取
	 */
	public void initMenuItems(){
	    // Must run before createMenu: getOrderMenu and getOrderShowMenu add these fields directly,
	    // and getOrderMenu calls a method on menuitem_attemper_new, which throws a
	    // NullPointerException while the field is still null.
	    menuitem_purchase_new = makeMenuItem("采购单", FunctionGroup.PurchaseManager);
        menuitem_sales_new =   makeMenuItem("批发单",  FunctionGroup.SalesManager);
		menuitem_adjust_new =   makeMenuItem("调整单",  FunctionGroup.AdjustManager);
		menuitem_attemper_new = makeMenuItem("调拨单", FunctionGroup.AttemperManager);

		menuitem_purchase_return_new = makeMenuItem("采购退货单", FunctionGroup.ReturnOrderManager);
		menuitem_sales_return_new = makeMenuItem("批发退货单", FunctionGroup.SalesReturnOrderManager);

		menuitem_ordershow_new = makeMenuItem("订货会订单", FunctionGroup.OrderShowOrder);
		menuitem_ordershow_manager = makeMenuItem("订货会设置", FunctionGroup.OrderShowManager);

		menuitem_ordershow_collect = makeMenuItem("订单汇总", FunctionGroup.OrderShowSum);
		menuitem_ordershow_stat = makeMenuItem("订货会统计", FunctionGroup.ORDERSHOWSTAT);

		menuitem_supply_new = makeMenuItem("补货单", FunctionGroup.SupplyOrderManager);
	}

	/**
	 * Inner class rather than static so that paint can reach the enclosing bar's image field.
	 */
	class MenuBarUI extends BasicMenuBarUI{

		public MenuBarUI(){
			super();
		}

		@Override
		public void paint(Graphics g, JComponent c) {
            // The image is drawn after the default painting and stretched to the area inside the
            // insets; Swing paints the menus afterwards as child components, so they stay on top
            // of it.
            super.paint(g, c);
            Insets insets = c.getInsets();
            g.drawImage(JXCMenuBar.this.image, insets.left, insets.top, c.getWidth() - insets.left - insets.right, c.getHeight() - insets.top - insets.bottom, c);
        }
	}

	/**
	 * 创建顶级菜单，及菜单项
	 */
	public void createMenu(){
		// Repeat calls return here, because rerunning implMenus would append a second set of menus
		// to the bar and more entries to menu_order.
		if(initStatus)
			return;

		customerizeUI();

		implMenus();

		initStatus = true;
	}

	protected void implMenus() {
		// The order of these add calls is the left-to-right order on the bar: retail, orders,
		// order shows, inventory, discounts, finance, statistics, basic data and system.
		add(getRetailMenu());
		JXCMenu menu_ = getOrderMenu();
        add(menu_);
        JXCMenu ordershowmenu_ = getOrderShowMenu();
        add(ordershowmenu_);
        menu_ = getInventoryMenu();
        add(menu_);

        menu_ = getPriceMenu();//每次都依赖当前的权限来动态判断菜单是否生效
        add(menu_);
        menu_ = getFinanceMenu();
        add(menu_);
        if(SBTCtapi.hasAdminAuthority()){
        }
        menu_ = getReportMenu();
        add(menu_);
        menu_ = getBasicDataMenu();
        add(menu_);
        menu_ = getSystemMenu();
        add(menu_);
		// Hook that adds nothing here; an override places its menu right after the system menu and
		// before help.
		addDbManagerMenu();

		// Cobranded clients get no help menu.
		if(!SBTCtapi.isCobrandClient()){
			menu_ = getSystemHelpMenu();
	        add(menu_);
		}
		
		// Added last so the function buttons sit after every menu.
		SBTSimplePanel navigPanel_ = getFuncPanel();
		if(navigPanel_ != null)
		add(navigPanel_);
	}
	
	/**
	 * 获取功能按钮列表。顺序由前向后排列
	 */
	protected ArrayList<SBTButton> getFuncBtnList(){
		ArrayList<SBTButton> rtn = new ArrayList<SBTButton>();
		
		// With the default true, the list holds one 切换用户 button whose action command equals its
		// label; an override returning false yields an empty list and so an empty panel.
		if(addShiftUserFuncBtn()){
			SBTButton shiftUserBtn = new SBTButton("切换用户");
			shiftUserBtn.setActionCommand("切换用户");
			rtn.add(shiftUserBtn);
		}
		
		return rtn;		
	}
	
	/**
	 * 是否增加切换用户功能按钮
	 */
	protected boolean addShiftUserFuncBtn(){
		return true;
	}
	
	/**
	 * 获取添加到菜单栏右侧的功能按钮面板
	 */
	protected final SBTSimplePanel getFuncPanel(){
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		SBTSimplePanel p = new SBTSimplePanel();
		p.setOpaque(false);
		p.setLayout(gbl);
		// All buttons share one constraints object; GridBagLayout.setConstraints stores a copy,
		// and the default relative gridx places each button to the right of the previous one with
		// a 10-pixel left gap.
		gbc.gridwidth = 1;
		gbc.insets = new Insets(0, 10, 0, 0);
		ArrayList<SBTButton> btnList = getFuncBtnList();
		for(int i = 0; i < btnList.size(); i ++){
			SBTButton button = btnList.get(i);
			// Buttons are drawn as plain blue bold text with no border or fill, and the panel is
			// transparent, so the bar's background image shows behind them.
			button.setBorder(null);
			button.setForeground(Color.BLUE);
			button.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
			button.setOpaque(false);
			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
			// Each button is wired here, so subclasses adding buttons through getFuncBtnList need
			// not register listeners themselves.
			button.addActionListener(getActionListener());
			gbl.setConstraints(button, gbc);
			p.add(button);
		}
		
		return p;		
	}
	
	/**
	 * 报表菜单
	 * @return JXCMenu
	 */
	protected JXCMenu getReportMenu(){
		JXCMenu menu_=new JXCMenu("统计");
	    JXCMenuItem item_ = null;

	    item_ = makeMenuItem("按产品统计单据", FunctionGroup.ProductReport);
		menu_.add(item_);

		item_ = makeMenuItem("零售统计", FunctionGroup.RetailReport);
		menu_.add(item_);

		item_ = makeMenuItem("调拨统计", FunctionGroup.AttemperReport);
		menu_.add(item_);

		// For a self-company login the menu gains purchase and purchase-return statistics here,
		// and gross profit, payable and receivable statistics further down.
		if(SBTCtapi.isSelfCompanyLogin()){
			item_ = makeMenuItem("采购统计", FunctionGroup.PurchaseReport);
			menu_.add(item_);
		}

		if(SBTCtapi.isSelfCompanyLogin()){
			item_ = makeMenuItem("采购退货统计", FunctionGroup.ReturnReport);
			menu_.add(item_);
		}

		item_ = makeMenuItem("批发统计", FunctionGroup.SalesReport);
		menu_.add(item_);

		item_ = makeMenuItem("批发退货统计", FunctionGroup.ReturnReport);
		menu_.add(item_);

		//调整单统计
		item_ = makeMenuItem("库存调整统计", FunctionGroup.ADJUSTREPORT);
		menu_.add(item_);

		item_ = makeMenuItem("库存统计", FunctionGroup.InventoryReport);
		menu_.add(item_);

		menu_.addSeparator();

		item_ = makeMenuItem("进销存总表",FunctionGroup.BaseReport);
		menu_.add(item_);

		if(SBTCtapi.isSelfCompanyLogin()){
			item_ = makeMenuItem("毛利率统计", FunctionGroup.GrossProfitStat);
			menu_.add(item_);

			menu_.addSeparator();
			item_ = makeMenuItem("应付统计", FunctionGroup.PayableOrderStat);menu_.add(item_);

			item_ = makeMenuItem("应收统计", FunctionGroup.ReceivableOrderStat);menu_.add(item_);
		}

		return menu_;
	}

	/**
	 * Empty hook called by implMenus after the system menu has been added.
	 */
	protected void addDbManagerMenu() {

    }

	/**
	 * 库存管理菜单
	 */
	protected JXCMenu getInventoryMenu(){
		JXCMenu menu_          = new JXCMenu("库存");
		JXCMenuItem item_ = makeMenuItem("入库单", FunctionGroup.InInventoryManager);
        menu_.add(item_);

        item_ = makeMenuItem("出库单", FunctionGroup.OutInventoryManager);
        menu_.add(item_);

        item_ = makeMenuItem("移库单", FunctionGroup.RemoveInventoryManager);
        menu_.add(item_);

        item_ = makeMenuItem("调整单", FunctionGroup.AdjustManager);
        menu_.add(item_);

        menu_.addSeparator();
        item_ = makeMenuItem("盘点单", FunctionGroup.NumberCheckManager);
        menu_.add(item_);

        item_ = makeMenuItem("盘点单平账", FunctionGroup.CHECKORDERBALANCE);
        menu_.add(item_);

		menu_.addSeparator();
		item_ = makeMenuItem("历史帐查询", FunctionGroup.HistoryManager);
		menu_.add(item_);

        item_ = makeMenuItem("库存查询", FunctionGroup.InventorySearch);
        menu_.add(item_);

        menu_.addSeparator();
        item_ = makeMenuItem("建议补货", FunctionGroup.ASKSUPPLYMANAGER);
        menu_.add(item_);

        item_ = makeMenuItem("补货确认", FunctionGroup.CheckSupplyManager);
        menu_.add(item_);

	    menu_.addSeparator();
	    item_ = makeMenuItem("盘点单导入", FunctionGroup.CHECKORDERIMPORT);
	    menu_.add(item_);

		// setOrderMenuPermission therefore runs twice per build, once at the end of getOrderMenu
		// and once through this call.
		setMenuPermission();
        return menu_;
	}


    /**
     * Called while the inventory menu is built; it delegates to setOrderMenuPermission.
     */
    public void setMenuPermission(){
        setOrderMenuPermission();

    	if(!LoginInfo.TheInstance.isOnline){

    	}
    }

    /**
     * Does nothing here; an override runs at the end of getOrderMenu and again from
     * setMenuPermission, so it must tolerate being called twice.
     */
    public void setOrderMenuPermission(){
    	return;
    }


	/**
	 * 进销存-单据管理
	 * @return JXCMenu
	 */
	protected JXCMenu getOrderMenu(){

		// Only the transfer item gets the bar's listener and command here; addActionListener
		// accepts duplicates, so calling getOrderMenu again would make one click fire the listener
		// twice.
		menuitem_attemper_new.addActionListener(getActionListener());
		menuitem_attemper_new.setActionCommand("调拨单");
		menu_order.add(menuitem_attemper_new);

		// For a self-company login the purchase items are added and the supply item is disabled
		// and hidden; it is still added below, so it keeps its slot without being shown.
		if(SBTCtapi.isSelfCompanyLogin()){
			menu_order.add(menuitem_purchase_new);
			menu_order.add(menuitem_purchase_return_new);

			menuitem_supply_new.setEnabled(false);
			menuitem_supply_new.setVisible(false);
		}
    	// Example: for a login that is neither self-company nor admin the menu reads transfer,
    	// separator, sales, sales return, separator, supply, document query.
    	menu_order.addSeparator();
    	menu_order.add(menuitem_sales_new);
    	menu_order.add(menuitem_sales_return_new);
    	menu_order.addSeparator();
    	menu_order.add(menuitem_supply_new);
        JXCMenuItem item4 = makeMenuItem("单据查询", FunctionGroup.ORDERSEARCH);
        menu_order.add(item4);

        // Only admin users get the document recycle bin.
        if(SBTCtapi.isAdminUserLogin()){
	        item4 = makeMenuItem("单据回收站", FunctionGroup.ORDERRECYCLE);
	        menu_order.add(item4);
        }

		setOrderMenuPermission();

		return menu_order;
	}

	/**
	 * 订货会菜单
	 */
	protected JXCMenu getOrderShowMenu(){
		// Adds the items made by initMenuItems instead of new ones, so code holding those fields
		// reaches the same items shown here.
		JXCMenu menu = new JXCMenu("订货会");
		menu.add(menuitem_ordershow_manager);
		menu.add(menuitem_ordershow_new);
		menu.add(menuitem_ordershow_collect);
		menu.add(menuitem_ordershow_stat);
		return menu;
	}

	protected JXCMenu getElecCommerceMenu(){
		JXCMenu menu = new JXCMenu("电子商务");
		JXCMenuItem item = makeMenuItem("站点设置",-1);
		menu.add(item);
		JXCMenuItem item2 = makeMenuItem("产品促销",-1);
		menu.add(item2);
		JXCMenuItem item3 = makeMenuItem("网购单",-1);
		menu.add(item3);
		return  menu;
	}

	/**
	 * 系统菜单
	 * @return JXCMenu
	 */
	protected JXCMenu getSystemMenu(){
	JXCMenu menu_=new JXCMenu("系统设置");
		JXCMenuItem item_ = null;
		// Basic information, order posting and postal print settings appear only for a
		// self-company login; runtime environment, notices and cache clearing are always listed.
		if(SBTCtapi.isSelfCompanyLogin()){
			item_ = makeMenuItem("基本信息", FunctionGroup.BaseInformation);
			menu_.add(item_);
		}
		item_=getRunTimeEnv();
		menu_.add(item_);

		if(SBTCtapi.isSelfCompanyLogin()){
			item_ = makeMenuItem("单据过帐设置", FunctionGroup.OrderPostSet);
			menu_.add(item_);

			item_= makeMenuItem("邮寄打印设置", FunctionGroup.POSTPRINTSET);
			menu_.add(item_);
		}

		item_= makeMenuItem("公告列表", FunctionGroup.NOTICELIST);
		menu_.add(item_);

		item_= makeMenuItem("清除缓存",-1);
		menu_.add(item_);

	return menu_;
	}

	protected JXCMenuItem getRunTimeEnv(){
		// The label is 运行环境 but the action command is 环境设置, so a listener matching on the command
		// must test the latter.
		JXCMenuItem item_= makeMenuItem("运行环境", FunctionGroup.EnvSetting);
		item_.addActionListener(getActionListener());
		item_.setActionCommand("环境设置");
		return item_;
	}


	protected JXCMenu getSystemHelpMenu(){
		JXCMenu menu_=new JXCMenu("帮助");
		JXCMenuItem item_=makeMenuItem("控制台信息", -1);
		menu_.add(item_);
		item_=makeMenuItem("历史版本信息", -1);
		menu_.add(item_);
		// The third entry comes from getChangePwdMenuItem, so subclasses can replace only the
		// password item.
		menu_.add(getChangePwdMenuItem());
		item_=makeMenuItem("在线帮助", -1);
		menu_.add(item_);
		item_=makeMenuItem("下载帮助文档", -1);
		menu_.add(item_);
		item_=makeMenuItem("关于", -1);
		menu_.add(item_);
		return menu_;
	}

	protected JXCMenuItem getChangePwdMenuItem(){
		JXCMenuItem item_=makeMenuItem("更改密码", -1);
		return item_;
	}

	protected JXCMenu getShiftUserMenu(){
		JXCMenu menu_=new JXCMenu("切换用户");
		return menu_;
	}


	/**
	 * 应收应付管理
	 */
	protected JXCMenu getFinanceMenu(){
		// Three groups split by separators: payable and receivable documents, their account books,
		// then their statistics; the two statistics items use the same function groups as those in
		// the self-company part of getReportMenu.
		JXCMenu menu_=new JXCMenu("应收应付");
	    JXCMenuItem secItem_=null;

	    secItem_=makeMenuItem("采购应付单",FunctionGroup.PurchasePayableManager);
	    menu_.add(secItem_);

		secItem_=makeMenuItem("销售应收单",FunctionGroup.SalesReceivableManager);
		menu_.add(secItem_);

        menu_.addSeparator();
        secItem_=makeMenuItem("应付款账簿",FunctionGroup.PayableBalanceStat);
        menu_.add(secItem_);

        secItem_=makeMenuItem("应收款账簿",FunctionGroup.ReceivableBalanceStat);
        menu_.add(secItem_);

        menu_.addSeparator();
        secItem_=makeMenuItem("应付统计",FunctionGroup.PayableOrderStat);
        menu_.add(secItem_);

        secItem_=makeMenuItem("应收统计",FunctionGroup.ReceivableOrderStat);
        menu_.add(secItem_);
		return menu_;
	}

	/**
	 * 基础数据菜单
	 */
	protected JXCMenu getBasicDataMenu(){
		// Example: a desktop login that is neither self-company nor admin gets product management,
		// product properties, a separator, branches, roles, employees and a final separator.
		JXCMenu menu_=new JXCMenu("基础数据");
	    JXCMenuItem secItem_ = makeMenuItem("产品管理", FunctionGroup.ProductManager);
	    menu_.add(secItem_);

	    secItem_ = makeMenuItem("产品属性", FunctionGroup.ProductProperty);
		menu_.add(secItem_);

		menu_.addSeparator();
		secItem_=makeMenuItem("分支机构", FunctionGroup.CustomerManager);
		menu_.add(secItem_);

		if(SBTCtapi.isSelfCompanyLogin()){
	        secItem_ = makeMenuItem("供应商", FunctionGroup.SpprManager);
			menu_.add(secItem_);

			menu_.addSeparator();
		}
		{
			secItem_ = makeMenuItem("角色", FunctionGroup.LimitManager);
			menu_.add(secItem_);
			secItem_ = makeMenuItem("员工", FunctionGroup.WorkerManager);
			menu_.add(secItem_);
		}

		menu_.addSeparator();
		if(SBTCtapi.isSelfCompanyLogin()){
			secItem_ = makeMenuItem("基础代码", FunctionGroup.BASECODEMNG);
			menu_.add(secItem_);

			menu_.addSeparator();
		}

		if(SBTCtapi.isAdminUserLogin()){	//管理员用户才能删除历史数据
			secItem_ = makeMenuItem("删除历史数据",FunctionGroup.HISTORYDELETE);
			menu_.add(secItem_);

			// The test-data submenu is added only for an admin on the Taobao system.
			if(SBTCtapi.isTaobaoSystem()){
				menu_.add(getTestDataMenu());
			}


			menu_.addSeparator();
		}

		// Data download is offered everywhere except on the desktop system.
		if(!SBTCtapi.isDeskTopSystem())
		{
	        secItem_ = makeMenuItem("数据下载", FunctionGroup.DATADOWNLOAD);
	        menu_.add(secItem_);
		}
		return menu_;
	}

	protected JXCMenu getTestDataMenu(){
        JXCMenu menu = new JXCMenu("测试数据 »");
        // Set apart from its sibling items by a larger bold font.
        menu.setFont(GF.UI.SBT_CLIENT_FONT_14_BOLD);
        JXCMenuItem item_ = makeMenuItem("生成测试数据",-1);
        menu.add(item_);

        item_ = makeMenuItem("删除测试数据",-1);
        menu.add(item_);
        return menu;
	}

	/**
	 * 零售菜单
	 */
	protected JXCMenu getRetailMenu(){
		// Always the first menu on the bar, with no login-dependent entries.
		JXCMenu menuRetail = new JXCMenu("零售");
		JXCMenuItem miRetail =makeMenuItem("零售单",FunctionGroup.RetailManager);
		JXCMenuItem miRetailSearch = makeMenuItem("零售查询", FunctionGroup.RETAILORDERSEARCH);
		menuRetail.add(miRetail);
		menuRetail.add(miRetailSearch);
		return menuRetail;
	}

	/**
	 * 打折菜单
	 */
	protected JXCMenu getPriceMenu(){
		JXCMenu menuPrice=new JXCMenu("折扣");
	    JXCMenuItem secItem_=null;

	    secItem_=makeMenuItem("批发折扣",FunctionGroup.CustomerPriceManager);
	    // Enablement is read once from SBTCtapi.getFuncPermission when the menu is built; since
	    // createMenu builds the bar only once, later permission changes do not reach these items.
	    secItem_.setEnabled(SBTCtapi.getFuncPermission(FunctionGroup.CustomerPriceManager,0));
		menuPrice.add(secItem_);

		secItem_=makeMenuItem("零售折扣",FunctionGroup.DiscountManager);
		secItem_.setEnabled(SBTCtapi.getFuncPermission(FunctionGroup.DiscountManager,0));
		menuPrice.add(secItem_);
		return menuPrice;
	}

    //会员管理菜单
	protected JXCMenu getMemberMenu(){
    	// Builds a three-item member menu: members, card types and member points.
    	JXCMenu menuMember = new JXCMenu("会员中心");
    	JXCMenuItem member=makeMenuItem("会员", FunctionGroup.VIPManager);
    	JXCMenuItem memberCardType=makeMenuItem("会员卡类型", FunctionGroup.CardTypeManager);
    	JXCMenuItem memberPoint=makeMenuItem("会员积分", FunctionGroup.MEMBERPOINT);
    	menuMember.add(member);
    	menuMember.add(memberCardType);
    	menuMember.add(memberPoint);
    	return menuMember;
    }

    /**
     * 在线操作菜单
     */
    public JXCMenuItem menuIsOnLine = new JXCMenuItem("连线操作");
}
