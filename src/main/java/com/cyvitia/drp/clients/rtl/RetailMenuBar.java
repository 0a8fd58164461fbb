/*
 * Builds the retail client's menu bar and sets which entries can be used. createMenu creates every
 * menu and item, then addRetailMenu fills the menus, attaches them and an optional function panel,
 * and setMenuPermission disables items according to the login user's permission level. A nested UI
 * delegate paints a background image across the bar. createMenu has to run before
 * setMenuBarEnabled or setMenuPermission, because both dereference the menu and item fields that
 * createMenu and addRetailMenu assign. setMenuBarEnabled separately switches whole menus on or off
 * depending on whether the login is online.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.LoginInfo;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.JXCMenu;
import com.cyvitia.common.component.JXCMenuItem;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.drp.clients.components.JXCMenuBar;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;
import com.cyvitia.drp.clients.constants.RtlFunctionGroup;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * <p>Description: 零售菜单栏</p>
 * 
 */
public class RetailMenuBar extends JXCMenuBar implements RetailMenuConstants{
	private static final long serialVersionUID = 20080421L;
	private boolean initStatus = false;
	/**
	 * Loaded from the classpath once per instance when the bar is constructed, and drawn by
	 * MenuBarUI on every paint.
	 */
	private Image image = new ImageIcon(getClass().getResource("/com/cyvitia/common/images/newFace/menuBackground.jpg")).getImage();
    protected JXCMenuItem miMember;
    protected JXCMenu menuRetail, menuBasic, menuStat, menuSystem, menuOrder,
            menuInventory, menuHelp,menuMember;

    protected JXCMenuItem miRetail, miEmployee, miShift ,miMemberPoint,
    	  member,miRetailSearch, 
    	  miDownLoadData,miReckoning,miSalesStatReport, miAdjustStatReport,
            miInventoryStatReport, miExit, miSystem,
            miPriority,
            miAttemperStatReport, miByProductStatReport,
            miLoading, miHelp, miShowConsole, miVersionHistory ,baseReportitem;

    public RetailMenuBar() {
    	// The matte border draws only a 1-pixel gray line along the bottom edge (top, left,
    	// bottom, right = 0, 0, 1, 0).
    	setUI(new MenuBarUI());
    	setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));
    }
    
    
    class MenuBarUI extends BasicMenuBarUI{

		public MenuBarUI() {
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			// The default background is painted first, so the image drawn afterwards covers it.
			super.paint(g, c);
			Insets insets=c.getInsets();
			// The image is stretched over the area inside the insets. For example, an 800x29 bar
			// whose border adds a bottom inset of 1 gets the image drawn at (0,0), 800 wide and 28
			// high.
			g.drawImage(image,insets.left,insets.top,c.getWidth()-insets.left-insets.right,c.getHeight()-insets.top-insets.bottom,c);
		}
    	
    }

    /*
     * (non-Javadoc)
     * @see com.cyvitia.drp.clients.components.JXCMenuBar#createMenu()
     */
    public void createMenu() {
        // createMenu returns at once while this flag is true.
        if (initStatus) {
            return;
        }
        menuRetail = new JXCMenu("零售");
        menuBasic = new JXCMenu("基础数据");
        menuOrder = new JXCMenu("单据");
        menuStat = new JXCMenu("统计");
        menuInventory = new JXCMenu("库存");
        menuSystem = new JXCMenu("系统设置");
        menuMember = new JXCMenu("会员中心");
        menuHelp = new JXCMenu("帮助");
        miRetail = makeMenuItem("零售单", RtlFunctionGroup.RetailOrderManager);
        miShift = makeMenuItem("交接班", -1);// 交接班
        miMemberPoint = makeMenuItem("会员积分", RtlFunctionGroup.MemberPointMgr);
        member = makeMenuItem("会员", DrpFuncGrpIdDef.VIPManager);
        miRetailSearch = makeMenuItem("零售查询", RtlFunctionGroup.RetailOrderManager);
        miDownLoadData = makeMenuItem("数据下载", -1);
        miReckoning = makeMenuItem("结 帐 ", -1);
        // Checkout is enabled only at permission level 16. setMenuPermission returns early for 16
        // and 8, so it never changes this setting.
        miReckoning.setEnabled(SBTCtapi.getLoginUserPermission() == 16);

        miEmployee = makeMenuItem("员工", DrpFuncGrpIdDef.RetailWorkerManager);// 销售员工
        miMember = makeMenuItem("会员", DrpFuncGrpIdDef.VIPManager);
        miSalesStatReport = makeMenuItem("零售统计", DrpFuncGrpIdDef.RetailReport);
        miInventoryStatReport = makeMenuItem("库存统计", DrpFuncGrpIdDef.InventoryReport);
        miAttemperStatReport = makeMenuItem("调拨统计", DrpFuncGrpIdDef.AttemperReport);
        miAdjustStatReport = makeMenuItem("库存调整统计", RtlFunctionGroup.AdjustReport);
        miByProductStatReport = makeMenuItem("按产品统计单据", DrpFuncGrpIdDef.ProductReport);
        baseReportitem = makeMenuItem("进销存总表", DrpFuncGrpIdDef.BaseReport);
        miExit = makeMenuItem("系统退出", -1);// 系统退出
        miLoading = makeMenuItem("打开...", -1);// 打开
        miHelp = makeMenuItem("使用助手", -1);// 使用助手
        miShowConsole = makeMenuItem("控制台信息", -1);// 控制台信息
        miVersionHistory = makeMenuItem("历史版本信息", -1);// 历史版本信息
        // addRetailMenu creates miPriority and miSystem, which setMenuPermission reads, so these
        // two calls cannot swap order.
        addRetailMenu();
        setMenuPermission();
    }

    protected void addRetailMenu() {
        menuRetail.add(miRetail);
        menuRetail.add(miRetailSearch);
        menuRetail.add(miMemberPoint);
        menuRetail.addSeparator();
        menuRetail.add(miShift);
        menuRetail.add(miReckoning);
        
        menuStat.add(miSalesStatReport);// 零售统计
        // The transfer report appears only when the retail client handles transfers;
        // addOrderMenuItems applies the same check to the transfer order item.
        if (SBTCtapi.isRetailDoAttemper()) {
            menuStat.add(miAttemperStatReport);// 调拨统计
        }
        menuStat.add(miAdjustStatReport);// 库存调整统计
        menuStat.add(miByProductStatReport);// 按产品统计单据
        menuStat.add(miInventoryStatReport);// 库存统计
        menuStat.add(baseReportitem);
        
        // These two items are created here rather than in createMenu, so they stay null until this
        // method has run.
        miPriority = makeMenuItem("角色", DrpFuncGrpIdDef.ROLE);// 权限设置
        miSystem = makeMenuItem("运行环境", DrpFuncGrpIdDef.RUNENV);// 系统设置
        menuSystem.add(miSystem);

        menuBasic.add(miEmployee);
        menuBasic.add(miPriority);
        menuBasic.add(miMember);
        addOrderMenuItems();
        addInventoryMenu();
        menuBasic.add(miDownLoadData);

        menuHelp.add(miShowConsole);
        menuHelp.add(miVersionHistory);

        // Top-level menus appear in the order they are added here.
        add(menuRetail);
        add(menuOrder);
        add(menuInventory);
        add(menuStat);
        add(menuBasic);
        add(menuSystem);
        menuMember.add(member);
        add(menuMember);

        // 品牌商客户端不显示帮助菜单
        if(!SBTCtapi.isCobrandClient()){
        	add(menuHelp);
        }

        // The function panel can be null; when it exists it is placed after all the menus.
        SBTSimplePanel navP = getFuncPanel();
        if(navP != null){
        	add(navP);
        }
        // Each call makes the bar 28 pixels taller than its current height.
        setSize(getWidth(), getHeight() + 28);
        validate();
    }

    /**
     * Each button's action command equals its label, so listeners can tell them apart by that
     * string. The content area is left unfilled so the bar's background shows through. Two buttons
     * are always added, and a third when addShiftUserFuncBtn returns true.
     */
    protected ArrayList<SBTButton> getFuncBtnList()
    {
		ArrayList<SBTButton> rtn = new ArrayList<SBTButton>();

		SBTButton pageHelpBtn = new SBTButton("页面帮助");
		pageHelpBtn.setContentAreaFilled(false);
		pageHelpBtn.setActionCommand("页面帮助");
		rtn.add(pageHelpBtn);

		SBTButton homePageBtn = new SBTButton(ACTION_HOME_PAGE);
		homePageBtn.setContentAreaFilled(false);
		homePageBtn.setActionCommand(ACTION_HOME_PAGE);
		rtn.add(homePageBtn);

        if(addShiftUserFuncBtn())
        {
            SBTButton shiftUserBtn = new SBTButton("切换用户");
            shiftUserBtn.setContentAreaFilled(false);
            shiftUserBtn.setActionCommand("切换用户");
            rtn.add(shiftUserBtn);
        }// end if

		return rtn;
	}
    
    /**
     * 是否显示切换用户按钮.
     * @return true
     */
    protected boolean addShiftUserFuncBtn(){
        // A protected hook; here it always returns true, so the switch-user button is always
        // included.
        return true;
    }

    protected void addOrderMenuItems() {
        // Order items are not kept in fields; a single local is reused, so they can be reached
        // only through menuOrder.
        JXCMenuItem item_ = null;
        item_ = makeMenuItem("补货单", RtlFunctionGroup.SupplyManager);
        menuOrder.add(item_);
        if (SBTCtapi.isRetailDoAttemper()) {
            item_ = makeMenuItem("调拨单", DrpFuncGrpIdDef.AttemperManager);
            menuOrder.add(item_);
        }
        item_ = makeMenuItem("批发退货单", DrpFuncGrpIdDef.SalesReturnOrderManager);
        menuOrder.add(item_);

        menuOrder.addSeparator();
        item_ = makeMenuItem("单据查询", -1);
        menuOrder.add(item_);
    }

    /**
     * Each inventory item is linked to its own function group and kept only in menuInventory.
     */
    protected void addInventoryMenu() {
        JXCMenuItem item_ = makeMenuItem("入库单", DrpFuncGrpIdDef.InInventoryManager);
        menuInventory.add(item_);
        item_ = makeMenuItem("出库单", DrpFuncGrpIdDef.OutInventoryManager);
        menuInventory.add(item_);
        item_ = makeMenuItem("移库单", DrpFuncGrpIdDef.RemoveInventoryManager);
		menuInventory.add(item_);
        item_ = makeMenuItem("调整单", DrpFuncGrpIdDef.AdjustManager);
        menuInventory.add(item_);

        item_ = makeMenuItem("盘点单", DrpFuncGrpIdDef.NumberCheckManager);
        menuInventory.add(item_);

        item_ = makeMenuItem("历史帐查询", DrpFuncGrpIdDef.HistoryManager);
        menuInventory.add(item_);

        item_ = makeMenuItem("库存查询", DrpFuncGrpIdDef.InventorySearch);
        menuInventory.add(item_);

        item_ = makeMenuItem("建议补货", DrpFuncGrpIdDef.ASKSUPPLYMANAGER);
        menuInventory.add(item_);
    }

    public void setMenuBarEnabled() {
        // Offline mode keeps only retail, documents and system settings usable.
        if (LoginInfo.TheInstance.isOnline) {
            menuRetail.setEnabled(true);
            menuBasic.setEnabled(true);
            menuOrder.setEnabled(true);
            menuInventory.setEnabled(true);
            menuStat.setEnabled(true);
            menuSystem.setEnabled(true);
            menuMember.setEnabled(true);
        } else {
            menuRetail.setEnabled(true);
            menuBasic.setEnabled(false);
            menuOrder.setEnabled(true);
            menuInventory.setEnabled(false);
            menuStat.setEnabled(false);
            menuSystem.setEnabled(true);
            menuMember.setEnabled(false);
        }
        // Disabled in both online and offline mode.
        miLoading.setEnabled(false);
        validate();
    }

    /**
     * 设置功能权限
     */
    public void setMenuPermission() {
        // Levels 16 and 8 keep every item as it was created. At level 4, miRetail and miShift are
        // enabled. At any other level, for example 2, miShift is disabled and miRetail follows the
        // RetailOrderManager function permission. Role, run-environment and adjustment-report
        // items depend on their function permissions at every level except 16 and 8.
        int loginPermission = SBTCtapi.getLoginUserPermission();
        if (loginPermission == 16 || loginPermission == 8) {
            return;
        } else {
            boolean isRoleSale = loginPermission == 4;
            miRetail.setEnabled(isRoleSale || SBTCtapi.getFuncPermission(RtlFunctionGroup.RetailOrderManager, 0));
            miShift.setEnabled(isRoleSale);

            // Gated on the LimitManager function group.
            miPriority.setEnabled(SBTCtapi.getFuncPermission(DrpFuncGrpIdDef.LimitManager, 0));
            miSystem.setEnabled(SBTCtapi.getFuncPermission(RtlFunctionGroup.ClientRunset, 0));
            miAdjustStatReport.setEnabled(SBTCtapi.getFuncPermission(RtlFunctionGroup.AdjustReport, 0));
        }
    }
}
