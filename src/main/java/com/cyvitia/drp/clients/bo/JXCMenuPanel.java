/*
 * Tool tree panel for the inventory client menu. The constants name the target screens, and the
 * constructor stores a tree selection listener that getTreeSelectionListener hands to the
 * superclass. initTree then fills the root node with the menu entries. Some entries are screen
 * container objects and others are plain name strings, and they are added in the order the tree
 * code lists them. Selection handling lives in the listener the caller supplies, not in this
 * panel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.SBTTitledBorder;
import com.cyvitia.common.component.TreeToolPanel;
import com.cyvitia.drp.clients.constants.JXCMenuConstants;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 进销存软件的菜单面板容器类
 */
public class JXCMenuPanel extends TreeToolPanel implements JXCMenuConstants{

	//在进销存软件中，需要增加的目标面板成员常量
	/** 目标面板：采购单管理 **/
	public static final String TARGET_NEW_PURCHASE = "采购单管理";
	/** 目标面板：采购单列表 **/
	public static final String TARGET_PURCHASE_LIST = "采购单列表";
	/** 目标面板：销售单管理 **/
	public static String TARGET_NEW_SALES = "销售单管理";
	/** 目标面板：销售单列表 **/
	public static String TARGET_SALES_LIST = "销售单列表";
	
	/** 目标面板：进出帐历史查询 **/
	public static final String TARGET_INVENTORY_HIST = "历史帐查询";
	/** 目标面板：库存盘点管理 **/
	public static final String TARGET_INVENTORY_CHECK = "库存盘点表";	
	
	/** 目标面板：调整单管理 **/
	public static final String TARGET_NEW_ADJUST = "调整单管理";
	/** 目标面板：调整单列表 **/
	public static final String TARGET_ADJUST_LIST = "调整单列表";
	
	/** 目标面板：显示订货会订单 **/
	public static final String ORDER_SHOW_ORDER = "订货会订单";
	
	/** 目标面板：库存查询 **/
	public static final String TARGET_INVENTORY_QUERY = "库存查询";

	/** 目标面板：库存预警 **/
	public static final String TARGET_STOCK_WARNING = "库存预警";
	
	/**销售统计**/
	public static final String TARGET_SALES_STAT_REPORT = "产品销售统计";
	
	/**刷新数据缓存**/
	public static final String TARGET_REFRESH_DATA = "刷新数据";

	/**清除所有缓存菜单项名**/
	public static final String CLEAR_ALL_CACHEDATA = "清除缓存";
	
	
	/** 目标面板：入库单 **/
	public static final String TARGET_IN_INVENTORY = "入库单";
	
	/** 目标面板：出库单 **/
	public static final String TARGET_OUT_INVENTORY = "出库单";
	
	/** 目标面板：库房移库单 **/
	public static final String TARGET_REMOVE_INVENTORY = "移库单";
	
	/** 目标面板：移库单列表 **/
	public static final String TARGET_REMOVE_LIST = "移库单列表";
	
	/** 目标面板：盘点单 **/
	public static final String TARGET_NUMBER_CHECK = "盘点单";
	
	/** 目标面板：盘点单列表 **/
	public static final String TARGET_CHECK_INVENTORY = "盘点单列表";
	
	/** 目标面板：调拨单 **/
	public static final String TARGET_NEW_ATTEMPER = "调拨单";
	
	/** 目标面板：调拨单列表 **/
	public static final String TARGET_ATTEMPER_LIST = "调拨单列表";
	
	/** 目标面板：退货单 **/
	public static final String TARGET_NEW_RETURN = "退货单";
	
	/** 目标面板：退货单列表 **/
	public static final String TARGET_RETURN_LIST = "退货单列表";
	
	/** 目标面板：补货单管理 **/
	public static final String TARGET_NEW_SUPPLY = "补货单管理";
	
	/** 目标面板：补货单列表 **/
	public static final String TARGET_SUPPLY_LIST = "补货单列表";
	

	/** 目标面板：代码管理 **/
	public static final String TARGET_MGR_CODE = "代码管理";
	
	/** 目标面板：权限列表 **/
	public static final String TARGET_PRIORITY_LIST = "权限列表";
	
	/** 目标面板：权限用户 **/
	public static final String TARGET_PRIORITY_USER = "权限用户";
	
	/** 目标面板：添加用户 **/
	public static final String TARGET_PRIORITY_ADDUSER = "添加用户";
	
	/** 目标面板：权限更新 **/
	public static final String TARGET_PRIORITY_MODIFY = "权限更新";
	
	/** 目标面板：订单过帐设置 **/
	public static final String TARGET_POSTORDER_SET = "订单过帐设置";
	
	/** 目标面板：员工列表 **/
	public static final String TARGET_EMPLOYEE_LIST = "员工列表";
	
	/** 目标面板：新增员工 **/
	public static final String TARGET_NEW_EMPLOYEE = "新增员工";
	
	/** 目标面板：供应商列表 **/
	public static final String TARGET_SPPR_LIST = "供应商列表";
	
	/** 目标面板：新增供应商 **/
	public static final String TARGET_NEW_SPPR = "新增供应商";
	
	/** 目标面板：客户列表 **/
	public static final String TARGET_CUSTOMER_LIST = "客户列表";
	
	/** 目标面板：新增客户 **/
	public static final String TARGET_NEW_CUSTOMER = "新增客户";
	
	/** 目标面板：客户分类 **/
	public static final String TARGET_CUSTOMER_CATEGORY = "客户分类";
	
	/** 目标面板：客户联系人 **/
	public static final String TARGET_CUSTOMER_CONTACTOR = "联系人管理";
	

	/** 目标面板：产品属性 **/
	public static final String TARGET_PRODUCT_BASEMGR = "产品属性";
	
	/** 目标面板：产品列表 **/
	public static final String TARGET_PRODUCT_LIST = "产品管理";
	
	/** 目标面板：条形码管理 **/
	public static final String TARGET_PRODUCT_BARCODE = "条形码管理";
	
	/** 目标面板：产品分类 **/
	public static final String TARGET_PRODUCT_CATEGORY = "产品分类";
	
	/** 目标面板：系统设置 **/
	public static final String TARGET_SYSTEM_SETUP = "系统设置";
	
	/** 目标面板：运行环境 **/
	public static final String TARGET_RUNTIME_ENV = "运行环境";
	
	/** 目标面板：数据下载 **/
	public static final String TARGET_DOWNLOAD = "数据下载";
	
	/**
	 * Supplied by the caller. The superclass obtains it through getTreeSelectionListener to
	 * receive the tree's selection events.
	 */
	private TreeSelectionListener tsl;
	
	/** 序列化UID	 **/
	private static final long serialVersionUID = 20070123L;

	public JXCMenuPanel(TreeSelectionListener tsl) {
		super(0,0);
		// Stored before init runs. init only sets an empty border.
		this.tsl = tsl;
		init();
	}
	
	@Override
	protected TreeSelectionListener getTreeSelectionListener() {
		return tsl;
	}
	
	/**
	 * Sets a titled border, takes its insets for the tool tree and sets their left and top to 10.
	 * It then adds the menu nodes, and only after that runs the superclass component setup.
	 */
	protected void initComponents() {
		TitledBorder theTitleBorder_ = new SBTTitledBorder(" 工具栏 ");
        setBorder(theTitleBorder_);        
        Insets theInsets_ = theTitleBorder_.getBorderInsets(getToolTree());
        theInsets_.left = 10;
        theInsets_.top = 10;
		initTree();
		super.initComponents();
	}

	/**
	 * 采用树形结构初始化导航菜单面板
	 */
	public void initTree(){
		// Every call passes the root node as the parent. The first four entries pass container
		// objects for the purchase and sales screens, and the remaining thirteen pass name
		// constants, for seventeen entries in all.
		DefaultMutableTreeNode theRootNode_ = getRootNode();
        	
			// The purchase and sales entries are given through each container's getTheInstance
			// result rather than a name string.
			addNode(theRootNode_, NewPurchaseContainer.getTheInstance());							//采购单据
			addNode(theRootNode_, PurchaseListContainer.getTheInstance());							//采购单列表
			addNode(theRootNode_, NewSalesContainer.getTheInstance());								//销售单据
			addNode(theRootNode_, SalesListContainer.getTheInstance());								//销售单列表
			// From here on each entry passes only a name constant. These cover history, stock
			// check, adjustment, stock query, refresh, cache clearing, transfer, move and return
			// entries.
			addNode(theRootNode_, TARGET_INVENTORY_HIST);											//历史帐查询
			addNode(theRootNode_, TARGET_INVENTORY_CHECK);											//库存盘点表
			addNode(theRootNode_, TARGET_NEW_ADJUST);												//调整单管理
			addNode(theRootNode_, TARGET_ADJUST_LIST);												//调整单列表
			addNode(theRootNode_, TARGET_INVENTORY_QUERY);											//库存查询
			addNode(theRootNode_, TARGET_REFRESH_DATA);												//刷新数据
			addNode(theRootNode_, CLEAR_ALL_CACHEDATA);												//清除缓存数据
			addNode(theRootNode_, TARGET_NEW_ATTEMPER);												//调拨单
			addNode(theRootNode_, TARGET_ATTEMPER_LIST);											//调拨单列表
			addNode(theRootNode_, TARGET_REMOVE_INVENTORY);											//移库单
			addNode(theRootNode_, TARGET_REMOVE_LIST);												//移库单列表
			addNode(theRootNode_, TARGET_NEW_RETURN);												//退货单
			addNode(theRootNode_, TARGET_RETURN_LIST);												//退货单列表
	}
	
	/**
	 * 初始化函数。主要完成了界面初始化，用户自定义面板初始化等工作
	 */
	private void init() {
		// Sets an empty border at construction. The titled border is set in initComponents.
		this.setBorder(BorderFactory.createEmptyBorder());
	}
}
