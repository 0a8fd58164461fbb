/*
 * Collects the menu entry texts of the purchase, sale and inventory client as string constants;
 * each value is the Chinese text shown for the entry. The interface extends MenuConstants, so
 * implementers also see the constants declared there. Every field is implicitly public static
 * final, so the explicit modifiers change nothing. Several names share one value, which matters to
 * any code that compares these strings.
 */
package com.cyvitia.drp.clients.constants;

import com.cyvitia.common.component.MenuConstants;

public interface JXCMenuConstants extends MenuConstants {

	/**
	 * Same string as ACTION_TBSTORE_MNG, so code comparing these texts cannot tell the two apart.
	 */
	public static final String TAOBAOLIST = "淘宝店管理";
	
	public static final String ACTION_INTRODUCE = "介绍客户";
	
	/**
	 * BACK_TO_JXC and BACK_TO_TAOBAO are the pair of entries for switching between the
	 * physical-store side and the Taobao-store side.
	 */
	public static final String BACK_TO_JXC = "进入实体店";
	
	public static final String BACK_TO_TAOBAO = "进入淘宝店";
	
	/**
	 * 进销存菜单常量
	 */
	public static final String ACTION_PURCHASE_MNG = "采购单";//新增采购单
	
	/**
	 * Each document type has one constant for creating a document and one ending in _LIST for its
	 * list view, as with the purchase and wholesale entries here.
	 */
	public static final String ACTION_PURCHASE_LIST = "采购单列表";//采购单列表

	public static final String ACTION_SALES_MNG ="批发单";//新增批发单
	
	public static final String ACTION_SALES_LIST ="批发单列表";//批发单列表
	
	public static final String ACTION_ADJUST_MNG ="调整单";
	
	public static final String ACTION_ADJUST_LIST ="调整单列表";
	
	public static final String ACTION_OUT_INVENTORY = "出库单";//新增出库单
	
	public static final String ACTION_IN_INVENTORY = "入库单";//新增入库单
	
	public static final String ACTION_REMOVE_INVENTORY = "移库单";//新增移库单
	
	public static final String ACTION_INVMNG = "库存";//库存查询入口

	public static final String ACTION_NUMBER_CHECK = "盘点单";	//新增盘点单
	
	public static final String ACTION_NUMBER_CHECK_IMPORT = "盘点单导入";	//导入盘点单	
	
	public static final String ACTION_REMOVE_LIST = "移库单列表";//移库单列表
	
	/**
	 * The next four constants cover the order fair's query, orders, order summary and statistics
	 * entries.
	 */
	public static final String ACTION_ORDERSHOW = "订货会";
	
	public static final String ACTION_ORDERSHOW_QUERY = "订货会查询";
	
	public static final String ACTION_ORDERSHOW_ORDER = "订货会订单";
	
	public static final String ACTION_ORDERSHOW_COLLECT = "订单汇总";
	
	public static final String ACTION_ORDERSHOW_STAT = "订货会统计";
	
	public static final String ACTION_INVENTORY_HIST = "历史帐查询";
	 
	
	/**
	 * Written as final static rather than static final; for an interface field both mean the same.
	 */
	public final static String ACTION_INVENTORY_QUERY = "库存查询";

	/*****************************************************************************************************************************************************************************************************************************************************************************
	 * 会员相关
	 */
	/**会员卡管理入口**/
	public static final String ACTION_CARD_TYPE_MANAGER = "会员卡类型";
	/**会员管理入口**/
	public static final String ACTION_MEMBER_MANAGER = "会员";
	/**会员中心**/
	public static final String ACTION_MEMBER_CENTER="会员中心";

	/**
	 * 产品资料中操作
	 */
	public static final String ACTION_DATA_REFRESH = "数据刷新";//数据刷新
	
	/**
	 * 进销存统计菜单常量
	 */
	public static final String ACTION_STAT_REPORT = "统计";//统计
	
	/**
	 * Report entries for wholesale, purchase, purchase-versus-wholesale, transfer, inventory,
	 * sell-through and retail statistics.
	 */
	public static final String ACTION_SALES_STAT_REPORT ="批发统计";//批发统计
	
	public static final String ACTION_STOCK_STAT_REPORT="采购统计";//采购统计

	public static final String ACTION_STOCK_SALES_STAT_REPORT="采购批发";//采购批发

	public static final String ACTION_ATTEMPER_STAT_REPORT="调拨统计";//调拨统计
	
	public static final String ACTION_INVETNORY_STAT_REPORT="库存统计";//库存统计

	public static final String ACTION_DX_STAT_REPORT="动销分析";

	public static final String ACTION_CLIENTSALES_STAT_RETORT="零售统计";

	/**
	 * 进销存统计自定表单
	 */
	public static final String ACTION_COMMON_USE_REPORT = "常用报表";//常用报表
	
	/**
	 * 进销存系统退出
	 */
	public static final String ACTION_SYSTEM_EXIT = "系统退出";//系统退出
	
	
	public static final String ACTION_ATTEMPER_MNG = "调拨单";//新增调拨单
	
	public static final String ACTION_ATTEMPER_LIST = "调拨单列表";//调拨单列表
	
	public static final String ACTION_BASE_REPORT = "进销存总表";//进销存总表
	
	public static final String ACTION_QUICK_ATTEMPER = "快速调拨";// 快速调拨
	
	/**
	 * Purchase returns and wholesale returns each have their own creation entry, but both use the
	 * single ACTION_RETURN_LIST list entry.
	 */
	public static final String ACTION_PURCHASE_RETURN_MNG = "采购退货单";// 新增采购退货单
	
	public static final String ACTION_SALES_RETURN_MNG = "批发退货单";// 新增批发退货单
	
	public static final String ACTION_RETURN_LIST = "退货单列表";// 退货单列表
	
	/**
	 * Same string as ACTION_CACHE_REF further down; both read 清除缓存 (clear cache).
	 */
	public static final String ACTION_CLEAR_CACHEDATA = "清除缓存";// 清除缓存

	public static final String ACTION_CHECK_INVENTORY="盘点单平账";
	
	/**
	 * Replenishment spans three texts: 补货单 here, and 建议补货 (suggested) and 补货确认 (confirmation)
	 * below. 建议补货 is also a column header in FshAskSupplyTableColumnIdentifiers.
	 */
	public static final String ACTION_SUPPLY_MNG = "补货单";
	
	public static final String ACTION_IMPORT_DATA = "数据导入";
	
	public static final String ACTION_BARCODE_MANAGER = "条形码";
	
	public static final String ACTION_PRODUCT_BASEMGR = "产品属性";
	
	public static final String ACTION_INVENTORY_TURNOVER = "库存周转率";// 库存周转率
	
	/**
	 * From here the entries are packed without blank lines: product, statistics, settings, help,
	 * base data, staff, roles, retail, discount and posting setup.
	 */
	public static final String ACTION_PRODUCT_LIST = "产品管理"; 
	public static final String ACTION_CLIENT_STOCK_STAT_REPORT="零售采购"; 
	public static final String ACTION_PRODUCT_STAT_REPORT="按产品统计单据";
	public static final String ACTION_ADJUST_STAT_REPORT="库存调整统计";
	public static final String ACTION_PURCHASERETURN_STAT_RETORT ="采购退货统计";
	public static final String ACTION_SALESRETURN_STAT_RETORT="批发退货统计";
	public static final String ACTION_ENVIRONMENT="环境设置";
	public static final String ACTION_JXC_REPORT="进存销分析总表";
	public static final String ACTION_JXC_HELPFILE="使用助手";
	public static final String ACTION_JXC_SHOWFILE="演示文档";
	public static final String ACTION_DOWNLOAD_DATA = "数据下载";
	public static final String ACTION_PROVIDER_MNG = "供应商";
	public static final String ACTION_EMPLOYEE_MNG = "员工";
	public static final String ACTION_PRIORITY_MNG = "角色";
	public static final String ACTION_BASEDATA_MNG = "基础数据";
	public static final String ACTION_RETAIL ="零售";
	public static final String ACTION_DISCOUNT ="折扣";
	public static final String ACTION_BASECODE_MNG = "基础代码";
	public static final String ACTION_POSTORDER_SET = "单据过帐设置";
	
	
	public static final String ACTION_BASIC_INF = "基本信息";

	public static final String ACTION_TBSTORE_MNG = "淘宝店管理";
	
	public static final String ACTION_PAYREC = "应收应付";
	
	/**
	 * ACTION_PRICE_MGR is the general pricing entry; the five ACTION_PRICE_ constants below cover
	 * wholesale discount, retail discount, product, series and default customer prices.
	 */
	public static final String ACTION_PRICE_MGR = "定价";
	
	public static final String ACTION_RUNTIME_ENV = "运行环境";
	
	public static final String ACTION_CACHE_REF = "清除缓存";
	
	/**
	 * Information and help entries: console, version history, about, help download and online
	 * help.
	 */
	public static final String ACTION_SHOW_CONSOLE = "控制台信息";
	
	public static final String ACTION_VERSION_HISTORY = "历史版本信息";
	
	public static final String ACTION_ABOUT = "关于";
	
	public static final String ACTION_HELPWORD = "下载帮助文档";
	public static final String ACTION_INTELIHELP = "在线帮助";
	
	public static final String ACTION_CHANGE_PWD = "更改密码";
	
	public static final String ACTION_ENTITYNAVIGHELP = "业务流程";
	
	public static final String ACTION_PAGE_HELP  = "页面帮助";
	
	public static final String ACTION_CUSTOMER_CATOGARY = "机构类别";
	
	public static final String ACTION_PRICE_CUSTOMER = "批发折扣";
	
	public static final String ACTION_PRICE_CLIENT = "零售折扣";
	
	public static final String ACTION_PRICE_PRODUCT = "产品定价";
	
	public static final String ACTION_PRICE_SERIES = "系列定价";
	
	public static final String ACTION_PRICE_DEFAULT = "默认客户价格设置";
	
	public static final String ACTION_ORDERS_DELETE = "删除历史数据";
	
	public static final String ACTION_DELETE_TEST_DATA = "删除测试数据";
	public static final String ACTION_CREATE_TEST_DATA = "生成测试数据";
	public static final String ACTION_ASK_SUPPLY = "建议补货";
	public static final String ACTION_CHECK_SUPPLY = "补货确认";
	
	
	/**
	 * Same string as ACTION_SHIFT below; either constant matches the same 切换用户 text.
	 */
	public static final String ACTION_SHIFT_USER = "切换用户";
	
	public static final String ACTION_SYSTEM_SETUP = "系统设置";
	
	public static final String ACTION_HOME_PAGE = "设为首页";
	
	/**
	 * Payable and receivable each have a document entry, an order statistics entry and a
	 * balance-ledger entry, in that order below.
	 */
	public static final String ACTION_PURCHASE_PAYABLE = "采购应付单";
	
	public static final String ACTION_SALE_RECEIVABLE = "销售应收单";
	
	public static final String ACTION_PAYABLE_ORDER_STAT = "应付统计";
	
	public static final String ACTION_RECEIVABLE_ORDER_STAT = "应收统计";
	
	public static final String ACTION_PAYABLE_BALANCE_STAT = "应付款账簿";
	
	public static final String ACTION_RECEIVABLE_BALANCE_STAT = "应收款账簿";
	
	public static final String ACTION_GROSSPROFIT_STAT = "毛利率统计";
	
	/**
	 * 零售单 (retail document) differs from ACTION_RETAIL's 零售, so the two are separate entries.
	 */
	public static final String ACTION_RETAIL_MAIN = "零售单";
	
	public static final String ACTION_EXPRESS_PRINT = "邮寄打印设置";
	
	public static final String ACTION_UPGRADE = "立即升级";
	
	public static final String ACTION_ANNOUNCE_LIST = "公告列表";
	
	public static final String ACTION_ANNOUNCE = "公告";
	
	public static final String ACTION_SHIFT = "切换用户";
	
	public static final String ACTION_HELP = "帮助";
	
	/**
	 * Refreshing the server cache has its own text, distinct from the two local 清除缓存 constants.
	 */
	public static final String ACTION_REFRESH_SERVER = "刷新服务器缓存";
	
	public static final String ACTION_ORDER_RECYCLER = "单据回收站";
	
	public static final String ACTION_PRODUCT_PROMOTION = "产品促销";
	
	public static final String ACTION_WEBSITE_SET = "站点设置";
	
	public static final String ACTION_ONLINEORDER_MGR = "网购单";
	
	public static final String ACTION_STOCK_WARNING = "库存预警";
	
	


}
