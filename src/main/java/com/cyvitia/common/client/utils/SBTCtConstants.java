/*
 * Collects the shared constant values that request handling and screens compare against: integer
 * action codes, string keys for request fields, parameters and XML elements, and integer codes for
 * order types, statuses, combobox sources and base-data kinds. There are no methods, no mutable
 * state and no required call order; every value is fixed when the interface is initialized. A
 * class that implements this interface sees all top-level constants by simple name, and those of
 * CSConstants too. The nested interfaces group related codes, which are reached by qualified names
 * such as SBTCtConstants.orderType.ATTEMPER. Several groups reuse the same number or string for
 * different meanings, so a value only means something together with the group it came from.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.transport.CSConstants;

/**
 * Because this is an interface, every field below is implicitly public, static and final, and
 * every nested type is implicitly public and static, so the repeated modifiers change nothing. An
 * implementing class inherits these constants alongside those declared in CSConstants.
 */
public interface SBTCtConstants extends CSConstants
{
	
	//	订购、调拨、退货Order导入类型
	public static final String IMPORT_TYPE_CHECK_ORDER = "CheckOrderImport";

	// 产品资料Order导入类型
	public static final String IMPORT_TYPE_PRODUCT = "ProductImport";

	/**
	 * The value 1,800,000 fits easily in an int, but multiplying it by more than 1193 in int
	 * arithmetic overflows past 2,147,483,647, so widen it to long before scaling it.
	 */
	public static final int BACKGROUND_LAPSE = 1800000;

	/**
	 * Key strings whose exact text, case included, is what any reader or writer of these fields
	 * must match; under String.equals "xmlText" and "xmltext" are different keys.
	 */
	public static final String ACTION = "action";
	public static final String XMLTEXT = "xmlText";
	/**
	 * Range starts for the action codes below, where each code is its base plus a small offset:
	 * ACTION_getTheVisitorHistory is 2000 + 1 = 2001, ACTION_findUser is 4000 + 1 = 4001 and
	 * ACTION_SEARCH_PRODUCT is 18000 + 4 = 18004. The codes are written as literals rather than
	 * computed from these bases, so changing a base moves none of them.
	 */
	public static final int WEBSTATBASE = 2000;
	public static final int USERMANAGEBASE = 4000;
	public static final int ORDERBASE = 18000;//订单类Action搜索起始ID为1w8

	/**
	 * PING at -1 lies below every positive code, and codes 1 to 3 lie below every range base, so
	 * none of these four can equal a ranged code.
	 */
	public static final int PING = -1;
	public static final int ACTION_Login = 1;
	public static final int ACTION_CHANGE_PWD = 2;
	public static final int ACTION_PUBLIC = 3; // 公共信息类的Action均从4000开始

	public static final int ACTION_findUser = 4001;

	public static final int ACTION_getTheVisitorHistory = 2001;

	/**
	 * From here the order-range codes run 18001, 18002 and upward with no gap through 18072. A new
	 * order action should take a number above the highest one in use, because reusing a number
	 * leaves any code that switches on it unable to tell the two actions apart.
	 */
	public static final int ACTION_GetCompletedOrder = 18001;

	public static final int ACTION_NEW_RETURN_ORDER = 18002;

	public static final int ACTION_GETDISTMESG = 18003;

	public static final int ACTION_SEARCH_PRODUCT = 18004;
	public static final int ACTION_SEARCH_PRODUCT_INVENTORY = 18005;
	public static final int ACTION_GETCOMBOBOXMESG = 18006;
	public static final int ACTION_SALES_ORDER = 18007;
	public static final int ACTION_ADJUST_ORDER = 18008;
	public static final int ACTION_PURCHASE_ORDER = 18009;
	public static final int ACTION_ORDERS = 18010;
	public static final int ACTION_INVENTORY = 18011;
	public static final int ACTION_CLIENTSAlES_ORDER = 18012;
	public static final int ACTION_EMPLOYEE = 18013;
	public static final int ACTION_STAT = 18014;
	public static final int ACTION_DXSTAT = 18015;
	public static final int ACTION_ORDERSHOW = 18016;// 预定/入馆/撤馆/销售订单/客户退货/调拨/退库/盘点/零售单
	public static final int ACTION_ORDERSHOW_ORDER = 18017;// 预定/入馆/撤馆/销售订单/客户退货/调拨/退库/盘点/零售单
	public static final int ACTION_OUTANDIN_INVENTORY = 18018;// 其它出入库订单
	public static final int ACTION_ATTEMPER_ORDER = 18019;
	public static final int ACTION_REMOVE_ORDER = 18020;
	public static final int ACTION_CHECK_ORDER = 18021;
	public static final int ACTION_SALESRETURN_ORDER = 18022;
	public static final int ACTION_PURCHASERETURN_ORDER = 18023;
	public static final int ACTION_BASIC_MANAGER = 18024;
	public static final int ACTION_PRING_ORDER = 18025;
	public static final int ACTION_CLIENT_REPORT = 18026;

//	 基础资料管理处理
	public static final int ACTION_BASEMNG_PRIORITY = 18027;
	public static final int ACTION_BASEMNG_CODE = 18028;
	public static final int ACTION_BASEMNG_POSTORDERSET = 18029;
	public static final int ACTION_BASEMNG_RUNTIMEENV = 18030;
	public static final int ACTION_BASEMNG_COMPANYINF = 18031;
	public static final int ACTION_BASEMNG_EMPLOYEE = 18032;
	public static final int ACTION_BASEMNG_SPPR = 18033;
	public static final int ACTION_BASEMNG_CUSTOMER =18034;
	
	public static final int ACTION_PRODUCT = 18035;
	public static final int ACTION_PRODUCT_BASE = 18036;
	public static final int ACTION_TURNOVER = 18037;

//	System config
	public static final int ACTION_SYSTEM_CONFIG = 18038;
	
	public static final int ACTION_PRICINGMNGREQUEST =18039;
	public static final int ACTION_DOWNLOAD_LIST = 18040;
	public static final int ACTION_CARDTYPE_MGR = 18041;
	public static final int ACTION_MEMBER_MGR = 18042;
	public static final int ACTION_MEMBER_POINT = 18043;
	public static final int ACTION_ASK_STAT = 18044;
	public static final int ACTION_LOG_OFF = 18045;

	public static final int ACTION_ORDER_SUPPLY = 18046;
	
	public static final int ACTION_TAOBAO_ORDER = 18047;
	public static final int ACTION_TAOBAO_ORDERRELATION_MNG = 18048;
	public static final int ACTION_VALIDATE_HOST = 18049;
	public static final int ACTION_TAOBAO_PRODUCT = 18050;
	
	public static final int ACTION_FAVORITE = 18051;
	public static final int ACTION_ADDRESS = 18052;
	/**
	 * The annotation makes the compiler warn at each use of the next constant from outside this
	 * interface, while the constant itself still occupies 18053 in the order range.
	 */
	@Deprecated
	public static final int ACTION_TAOBAO_EXPRESS_PRINT = 18053;
	public static final int ACTION_TAOBAO_USER = 18054;
	public static final int ACTION_TAOBAO_GET_SBTTIME = 18055;
	public static final int ACTION_TAOBAO_HIT_STAT =18056;
	public static final int ACTION_BARCODE = 18057;
	public static final int   ACTION_TESTDATA = 18058;
	public static final int   ACTION_PAY_RECEIVE = 18059;
	public static final int ACTION_GROSSPROFIT_STAT = 18060;
	public static final int ACTION_EXPRESS_SET = 18061;
	public static final int ACTION_DISCOUNT_PRICE = 18062;
	public static final int ACTION_ANNOUNCE = 18063;
	public static final int ACTION_PRODUCT_DYNA_PROP = 18064;
	public static final int ACTION_REFRESH_SERVER = 18065;
	public static final int   ACTION_ORDER_RECYCLER = 18066;
	public static final int ACTION_PRODUCT_PROMOTION_TYPE = 18067;
	
	public static final int ACTION_ELEC_COMM = 18068;  // 电子商务报表
	public static final int ACTION_ONLINE_ORDER = 18069;  // 电子商务订单
	public static final int ACTION_SPLIT_ORDER = 18070;
	
	public static final int ACTION_VERSIONS_UPGRADE = 18071;
	public final static int TBACTIVITYNOTIFY= 18072;
	public static final int TBREFRESHPUSHPERMIT = 18072;
	/**
	 * COMMENTS holds the same text as OrderCommonProperties.COMMENT, so the two names give the
	 * same key string.
	 */
	public static final String COMMENTS = "comment";
	public static final  String TENANT_CODE = "tenant_code";
	public static final String TENANT_ID = "tenant_id";
	/**
	 * Unlike the ASCII keys above, these five hold Chinese display text, so matching them with
	 * equals depends on the exact characters.
	 */
	public static final String TBNAVIGEPAGE = "淘宝导航";
	public static final String INVALID_SESSION_MESSAGE  = "登录已过期，客户端需要关闭。请重新登录！";
	public static final String AUTO_DOWNLOAD_TAOBAO_SKU = "自动下载淘宝SKU";
	/**
	 * These two are captions paired with the keys of the same names in parameterName. Inside
	 * parameterName those simple names refer to its own key fields, so code there must write
	 * SBTCtConstants.ISALLINVENTORY to reach this caption.
	 */
	public static final String ISALLINVENTORY = "是否选定全部库存";
	public static final String ISZEROSOLDOUT = "零库存是否自动下架";
	// 引用控件要预先声明key
	public static interface comboboxKey
	{
		/**
		 * Each key is one shared ComboBoxBeanKey object created when the interface is initialized.
		 * Most numbers fall in 1001 to 1023 and 1101 to 1111, but CAUSECODECOMBOX uses 111 and
		 * PAYMENTWAYCOMBOX uses 110, the same numbers as Fashiontype.REASON and
		 * Fashiontype.PAYMENT. Numbers 1006, 1007 and 1104 are not used here; a new key needs a
		 * number that is not already listed.
		 */
		public static final ComboBoxBeanKey EMPLOYEE = new ComboBoxBeanKey(1001);
		public static final ComboBoxBeanKey WAREHOUSE = new ComboBoxBeanKey(1002);
		public static final ComboBoxBeanKey LCTNCMBX = new ComboBoxBeanKey(1003);
		public static final ComboBoxBeanKey SPPRCOMBOX = new ComboBoxBeanKey(1004);
		public static final ComboBoxBeanKey DISTCOMBOX = new ComboBoxBeanKey(1005);
		public static final ComboBoxBeanKey CAUSECODECOMBOX = new ComboBoxBeanKey(111);
		public static final ComboBoxBeanKey PAYMENTWAYCOMBOX = new ComboBoxBeanKey(110);
		public static final ComboBoxBeanKey TRANSPORTCOMBOX = new ComboBoxBeanKey(1008);
		public static final ComboBoxBeanKey ITEMBACKCOMBOX = new ComboBoxBeanKey(1009);
		public static final ComboBoxBeanKey PRDTYPECOMBOX = new ComboBoxBeanKey(1010);
		public static final ComboBoxBeanKey DISTTYPECOMBOX = new ComboBoxBeanKey(1011);
		public static final ComboBoxBeanKey CARDTYPECOMBOX = new ComboBoxBeanKey(1012);
		public static final ComboBoxBeanKey RETAILTYPECOMBOX = new ComboBoxBeanKey(1013);
		public static final ComboBoxBeanKey TRANSPORTMANCOMBOX = new ComboBoxBeanKey(1014);
		public static final ComboBoxBeanKey DISCOUNTCOMBOX = new ComboBoxBeanKey(1015);
		public static final ComboBoxBeanKey ORDERSHOWCOMBOX = new ComboBoxBeanKey(1016);
		public static final ComboBoxBeanKey DISTADDRCOMBOX = new ComboBoxBeanKey(1017);
		public static final ComboBoxBeanKey DIST_COMPANY_RETAILCOMBOX = new ComboBoxBeanKey(1018);
		public static final ComboBoxBeanKey DISTORRETAILCOMBOX = new ComboBoxBeanKey(1019);
		public static final ComboBoxBeanKey COMPANY_RETAILCOMBOX = new ComboBoxBeanKey(1020);
		public static final ComboBoxBeanKey FAVORITECOMBOX = new ComboBoxBeanKey(1021);
		public static final ComboBoxBeanKey ROLECOMBOX = new ComboBoxBeanKey(1022);
		public static final ComboBoxBeanKey PRODUCTNOCOMBOX = new ComboBoxBeanKey(1023);
		public static final ComboBoxBeanKey TBITEMCATSCOMBOBOX = new ComboBoxBeanKey(1101);
		public static final ComboBoxBeanKey EXPRESSCOMAPNYCOMBOBOX = new ComboBoxBeanKey(1102);
		public static final ComboBoxBeanKey TBORDERIMPORTHISTORY = new ComboBoxBeanKey(1103);
		public static final ComboBoxBeanKey BANKACCOUNTCOMBOX = new ComboBoxBeanKey(1105);
		public static final ComboBoxBeanKey COMPANY_RETAIL_ACCEPTCOMBOX = new ComboBoxBeanKey(1106);
		public static final ComboBoxBeanKey TBORDER_RELATION_COMBOX = new ComboBoxBeanKey(1107);
		public static final ComboBoxBeanKey SHEET_SPEC_COMBOX = new ComboBoxBeanKey(1108);
		public static final ComboBoxBeanKey PRINTSET_PROGRAM_COMBOX = new ComboBoxBeanKey(1109);
		public static final ComboBoxBeanKey RETAIL_PRINTSET_PROGRAM_COMBOX = new ComboBoxBeanKey(1110);
		public static final ComboBoxBeanKey TAOBAO_PRINTSET_PROGRAM_COMBOX = new ComboBoxBeanKey(1111);
	}
	
	/**
	 * new Integer(56) builds a distinct object instead of the cached instance returned by
	 * Integer.valueOf(56), so comparing ADD_PURCHASE with == against another boxed 56 yields
	 * false. Compare it with equals, or unbox it to int.
	 */
	public static interface funcID{
		public static final Integer ADD_PURCHASE = new Integer(56);
	}

	/**
	 * The two values have ordinals 0 and 1. Switching on the constants or using name() keeps
	 * working if a value is inserted before CONFLICT, whereas a stored ordinal would then point at
	 * a different value.
	 */
	public static enum ERROREASON
	{
		NO_ERROR, CONFLICT;

	};

	/**
	 * Chinese product-configuration labels; equality tests against them depend on every character,
	 * spaces included.
	 */
	public static interface CONFIGTYPE
	{
		public static final String DRP = "分销管理系统";
		public static final String FASHION = "服装鞋服分销管理系统";
		public static final String CRM = "客户关系";
	};

	/**
	 * Each numeric ID pairs with the DESC constant of the same suffix, for example
	 * PROPERTY_DATE_ID 5 with PROPERTY_DATE_DESC. The IDs run 1 to 5, so a new property type needs
	 * both an unused ID and its own DESC.
	 */
	public static interface PropertyType
	{
		public static final int PROPERTY_NUMBER_ID = 1;
		public static final int PROPERTY_STRING_ID = 2;
		public static final int PROPERTY_TEXT_ID = 3;
		public static final int PROPERTY_REAL_ID = 4;
		public static final int PROPERTY_DATE_ID = 5;
		
		public static final String PROPERTY_NUMBER_DESC = "整数型";
		public static final String PROPERTY_STRING_DESC = "字符型";
		public static final String PROPERTY_TEXT_DESC = "文本型";
		public static final String PROPERTY_REAL_DESC = "浮点型";
		public static final String PROPERTY_DATE_DESC = "时间型";
	};

	/**
	 * Every value here also appears in Fashiontype: 112, 113, 122 and 123 are SIZEGRP, COLORGRP,
	 * MATERIALGRP and TTYPLNK there as well. NEWSGROUP 124 has the same number as
	 * Fashiontype.RETAILTYPE, so a 124 cannot be interpreted without knowing which of the two
	 * groups it came from.
	 */
	public static interface Grouptype
	{
		public static final int SIZEGRP = 112;
		public static final int COLORGRP = 113;
		public static final int MATERIALGRP = 122;
		public static final int TTYPLNK = 123;
		public static final int NEWSGROUP = 124;
	}

	/**
	 * Base-data kind codes run 101 through 124 with no gap, 24 in all. SIZEGRP, COLORGRP,
	 * MATERIALGRP and TTYPLNK repeat the Grouptype values, and most of these names also appear as
	 * element groups in selfCompXML.
	 */
	public static interface Fashiontype
	{
		public static final int SIZE = 101;
		public static final int COLOR = 102;
		public static final int YEAR = 103;
		public static final int SEASON = 104;
		public static final int BANK = 105;
		public static final int ADJUST = 106;
		public static final int ITEMBACK = 107;
		public static final int MATERIAL = 108;
		public static final int ORDERPOSTSET = 109;
		public static final int PAYMENT = 110;
		public static final int REASON = 111;
		public static final int SIZEGRP = 112;
		public static final int COLORGRP = 113;
		public static final int STATSET = 114;
		public static final int STYLE = 115;
		public static final int STYLIST = 116;
		public static final int TAXRATE = 117;
		public static final int TRADEMARK = 118;
		public static final int TRANSPORTMAN = 119;
		public static final int TRANSPORT = 120;
		public static final int UNIT = 121;
		public static final int MATERIALGRP = 122;
		public static final int TTYPLNK = 123;
		public static final int RETAILTYPE = 124;
	};

	/**
	 * STAT_INVENTORY is the string "1001", the same text as ORDER_POST_SET.ORDER_PURCHASE, so the
	 * two can be told apart only by the context that reads them.
	 */
	public static interface STAT_SET
	{
		public static final String STAT_INVENTORY = "1001";
	}

	/**
	 * Order save, post, delete and sync messages, with queued and running forms in pairs such as
	 * IN_SAVING_QUEUE and BEING_SAVING, plus success and failure results.
	 */
	public static interface OrderProcessMessage
	{
		public static final String SAVE_SUCCESS = "保存成功";
		public static final String SAVE_FAILED = "保存失败";
		public static final String ALREADY_FINISHED = "此订单已过账";
		/**
		 * The leading space belongs to the keyword. POST_FAILED_BY_INVENTORY ends in ", 库存数量不足!",
		 * which contains this text, so contains(INSUFFICIENT_INV_KEYWORD) is true for it and false
		 * for POST_FAILED. The mark here is the ASCII "!", unlike the full-width mark in
		 * POST_FAILED, so text built with the full-width form would not match.
		 */
		public static final String INSUFFICIENT_INV_KEYWORD = " 库存数量不足!";
		public static final String POST_FAILED_BY_INVENTORY = "过帐失败 , 库存数量不足!";
		public static final String POST_FAILED = "过帐失败！";
		public static final String DELETE_FAILED = "删除失败！";
		public static final String POST_SUCCESS = "过帐成功！";
		public static final String DELET_SUCCESS = "删除成功！";
		public static final String BEING_SAVING = "正在保存...";
		public static final String BEING_SYNC = "正在同步...";
		public static final String BEING_POSTING = "正在过帐...";
		public static final String BEING_DELETING = "正在删除数据...";
		public static final String IN_POSTING_QUEUE = "等待过帐...";
		public static final String IN_SAVING_QUEUE = "等待保存...";
		public static final String IN_DELETING_QUEUE = "等待删除...";
		public static final String IN_SYNC_QUEUE = "等待同步...";

	}

	/**
	 * Each value repeats its own constant's name, so a stored value leads straight back to the
	 * field it came from.
	 */
	public static interface AgentConstants
	{
		public static final String COBRAND_NAME = "COBRAND_NAME";
		public static final String COBRAND_CHECK = "COBRAND_CHECK";
	}

	/**
	 * Codes 1 to 3. SystemType below gives one letter per kind with the same comments, but nothing
	 * here converts a number to a letter; that mapping has to be written wherever it is needed.
	 */
	public static interface UserType
	{
		public static final int RETAILER = 1; // 零售商
		public static final int DISTRIBUTOR = 2; // 分销商
		public static final int SELFCOMPANY = 3; // 自己公司
	}

	/**
	 * Single upper-case letters held as Strings, so compare them with equals; "r" would not match
	 * RETAIL_SYSTEM.
	 */
	public static interface SystemType
	{
		public static final String RETAIL_SYSTEM = "R"; // 零售系统
		public static final String DIST_SYSTEM = "D"; // 分销系统
		public static final String SELF_SYSTEM = "S"; // 自己公司
	}

	/**
	 * Numbers shared with orderStatus do not carry the same meaning. 3 and 4 have the names
	 * FINISHED and PENDING there too, but 5 is CANCELLED and 6 is RESERVATION in orderStatus, and
	 * deletion is 17 there rather than 6. A pay-receive status must therefore never be tested
	 * against orderStatus constants.
	 */
	public static interface PayReceiveStatus
	{
		public static final int FINISHED = 3;// 过账
		public static final int PENDING = 4;// 挂账
		public static final int PAYED = 5;// 已收付款
		public static final int DELETED = 6;// 已删除
	}

	/**
	 * Each _KEY string is paired by name with a _TEXT caption. PARAMETER holds the same text as
	 * the interface's own simple name.
	 */
	public static interface WholeSalePriceSetting
	{
		public static final String PARAMETER = "WholeSalePriceSetting";
		public static final String BY_TAGGED_WHOLESALE_PRICE_KEY = "BY_TAGGED_WHOLESALE_PRICE";
		public static final String BY_TAGGED_WHOLESALE_PRICE_TEXT = "批发价(产品管理中设置)";
		public static final String BY_TAGGED_RETAIL_PRICE_KEY = "BY_TAGGED_RETAIL_PRICE";
		public static final String BY_TAGGED_RETAIL_PRICE_TEXT = "建议零售价(产品管理中设置)";
	}

	/**
	 * Account kinds 1 to 4 overlap the numbers used by PayReceiveType and UserType, so the kind
	 * must be known from the field that holds it.
	 */
	public static interface PayType
	{
		public static final int ACCOUNT_RECEIVABLE = 1;// 应收款
		public static final int ACCOUNT_ADVANCES = 2;// 预付款
		public static final int ACCOUNT_OFFSET = 3;// 抵扣款
		public static final int ACCOUNT_SPARE = 4;// 备用金
	}

	/**
	 * Only 1 and 2 are defined here; orderType has same-named constants PurchasePayable and
	 * DySaleReceivable numbered 1000 and 1001.
	 */
	public static interface PayReceiveType
	{
		public static final int PURCHASE_PAYABLE = 1; // 采购订单应付款
		public static final int SALE_RECEIVABLE = 2; // 销售订单应收款
	}

	/**
	 * Status codes run 0 through 17 with no gap. Because 0 is PAYMENT, an int field left at its
	 * default of 0 reads as that status, not as unset.
	 */
	public static interface orderStatus
	{
		public static final int PAYMENT = 0; // 已付款
		public static final int NON_PAYMENT = 1;// 未付款
		public static final int DELIVERED = 2;// 已发货
		public static final int FINISHED = 3;// 已过账
		public static final int PENDING = 4;// 已保存
		public static final int CANCELLED = 5;// 已作废
		public static final int RESERVATION = 6;// 预定
		public static final int REJECTED = 7;// 已拒绝
		public static final int RECONCILE = 8;// 已对账
		public static final int UNRECONCILE = 9;// 未对账
		public static final int TRANSIT = 10;// 运输途中(用于调拨)
		public static final int INFORMALITY = 11;// 比上期溢
		public static final int OUTOFSTOCK = 12;// 比上期缺(用于客户退货)
		public static final int ARRIVIAL = 13;// 已到货
		public static final int CORRECT = 14;// 准确(用于客户退货)
		public static final int MISTAKE = 15;// 不准(用于客户退货)
		public static final int IDLE = 16;// 闲置(用于客户退货)
		public static final int DELETED = 17;// 已删除
	}

	/**
	 * These are Strings "1001" to "1011", all eleven used, but declared out of numeric order:
	 * 1006, 1008 and 1011 are grouped at the end. Compare them with equals, not ==.
	 */
	public static interface ORDER_POST_SET
	{
		public static final String ORDER_PURCHASE = "1001"; // 入馆订单
		public static final String ORDER_ATTEMPER = "1002"; // 调拨订单

		public static final String ORDER_ADJUST = "1003"; // 撤馆订单
		public static final String ORDER_SALES = "1004"; // 销售订单
		public static final String ORDER_SHOW = "1005"; // 展会订单
		public static final String ORDER_RETURN = "1007"; // 退货订单
		public static final String ORDER_RETAIL = "1009"; // 零售订单
		public static final String ORDER_OUTINVENTORY = "1010"; // 其它出库

		public static final String ORDER_CHECKORDER = "1006"; // 盘点单
		public static final String ORDER_REMOVE = "1008"; // 溢缺单
		public static final String ORDER_STOCKRETURN = "1011"; // 窜货退服退货单
	}

	/**
	 * Order types run 0 through 35 with no gap, then jump to 1000 and 1001 for the payable and
	 * receivable kinds, so new order types can be added below 1000 without touching those two.
	 */
	public static interface orderType
	{
		public static final int COMMON = 0;// 默认
		public static final int SHOPPINGCART = 1; // 购物车
		public static final int CLIENTRETURN = 2; // 客户退货
		public static final int BOOKING = 3; // 订购
		public static final int CLIENTSAlES = 4; // 包销
		public static final int STOCK = 5;
		public static final int ATTEMPER = 6; // 调拨
		public static final int CHECKIN = 7; // 挂号入馆
		public static final int WASTAGE = 8; // 残损单
		public static final int OUTINVENTORY = 9;
		public static final int ININVENTORY = 10;
		public static final int RETURN = 11; // 采购退货
		public static final int CHECKOUT = 12; // 挂号撤馆
		public static final int OTHEROUTINVENTORY = 13;
		public static final int OTHERININVENTORY = 14;
		public static final int BACKGROUND = 15; // 盘点的单子
		public static final int MOVEFROMINVENTORY = 16;
		public static final int MOVETOINVENTORY = 17;
		public static final int SHOW = 18; // 展会
		public static final int WHOLESALE = 19;// 批发订单
		public static final int MONEYCHECK = 20;// 资金盘点
		public static final int RECEIVE = 21;// 实收款
		public static final int STOCKRETURN = 22;// 窜货退货
		public static final int ADJUST = 23;// 完全对账
		public static final int DIFFADJUST = 24;// 带差异的完全对账
		public static final int APPLYREMOTION = 25;// 申请铺货(不参与订单搜索)
		public static final int REMOVESTORAGE = 26; // 撤仓单
		public static final int NUMBERCHECK = 27;// 数值盘点
		public static final int INHREFRETURN = 28;// 下级退货
		public static final int DIFFERENCE = 29;// 差异单
		public static final int SUPPLY = 30; // 配货单
		public static final int SPLIT = 31; // 拆分
		public static final int DXSTAT = 32;// 订销存
		public static final int TBORDER = 33; //淘宝订单,未拆分
		public static final int TBORDERRETAIL = 34;//淘宝订单, 己拆分
		public static final int CANCELLED = 35;//已确认作废
		public static final int PurchasePayable = 1000;// 采购应收款:公司应该付给某机构的款
		public static final int DySaleReceivable = 1001;// 销售应收款:公司应该收到某机构的款
	}

	/**
	 * Codes 1 to 4, one per arithmetic operator, in the order plus, minus, multiply, divide.
	 */
	public static interface formulaType
	{
		public static final int PLUS = 1; // 加
		public static final int SUBTRACT = 2; // 减
		public static final int MULTIPLY = 3; // 乘
		public static final int DIVIDE = 4; // 除

	}

	/**
	 * Each flag's value is the same text as its constant name, for example CANPOST is "CANPOST".
	 */
	public static interface rightFlag
	{
		public static final String CANREAD = "CANREAD"; // 读
		public static final String CANUPDATE = "CANUPDATE"; // 更新
		public static final String CANDELETE = "CANDELETE"; // 删除
		public static final String CANINSERT = "CANINSERT"; // 插入
		public static final String CANRUN = "CANRUN"; // 可运行
		public static final String CANPOST = "CANPOST"; // 可过账

	}

	/**
	 * Mostly ASCII names, but DIST holds a Chinese label equal to
	 * dynaPropertyConstants.RECEIVEMAN. SIZE and COLOR hold the same strings as selfCompXML.SIZE
	 * and selfCompXML.COLOR, so changing one of these texts breaks their equality with the other
	 * group.
	 */
	public static interface initDataName
	{
		public static final String RIGHT = "right";
		public static final String DEPLOY = "deploy";
		public static final String SELFCOMPANY = "selfcompany";
		public static final String SPPR = "sppr";
		public static final String DIST = "收货人";
		public static final String DISTBYCOMPANY = "distbycompany";
		public static final String TFXTYPE = "tfxtype";
		public static final String PRODUCT_CATEGORY = "prdCty";
		public static final String DIST_CATEGORY = "distCty";
		public static final String ORDER_SHOW = "show";
		public static final String WAREHOUSE = "warehouse";// 库存地点
		public static final String CARD_TYPE = "cardType";// 会员卡种类
		public static final String DISCOUNT_PACKAGE_DESC = "discountPackageDesc";// 折扣描述信息
		public static final String STYLE = "style";// 设计款式
		public static final String TRADEMARK = "trademark";// trademark
		public static final String SEASON = "season";// season
		public static final String UNIT = "unit";// unit
		public static final String STYLIST = "stylist";// stylist
		public static final String MATERIAL = "material";// material
		public static final String SIZE = "fashionSize";// 产品尺码
		public static final String COLOR = "fashionClr";// 产品颜色
	}

	/**
	 * Two general types at 1 and 2, then report and list types numbered 101 to 111 with no gap.
	 */
	public static interface FavoriteType
	{
		public static final int TYPE_USER = 1;
		public static final int TYPE_PRODUCT = 2;
		public static final int TYPE_SEARCHCLIENTREPORT = 101; // 客流用的
		public static final int TYPE_SEARCHTSALESLEADREPORT = 102; // 销售用的
		public static final int TYPE_SALESREPORT = 103; // 销售报表用的
		public static final int TYPE_INVENTORY = 104; // 零售库存级别用的
		public static final int TYPE_DISTSALESREPORT = 105;
		public static final int TYPE_DETAILSALESREPORT = 106;
		public static final int TYPE_STORAGEVELOCITY = 107;
		public static final int TYPE_SERVERATE = 108;
		public static final int TYPE_RESORTRATE = 109;
		public static final int TYPE_TAOBAO_PRODUCT = 110;
		public static final int TYPE_TAOBAO_ORDER = 111;

	}

	/**
	 * Case matters here: EMPLOYEE and WAREHOUSE are upper case while LCTNCMBX is lower case, and
	 * String.equals treats "lctncmbx" and "LCTNCMBX" as different keys.
	 */
	public static interface comboxType
	{
		public static final String EMPLOYEE = "EMPLOYEE";// 业务员客户端缓存用这个类型
		public static final String WAREHOUSE = "WAREHOUSE";// 库存地点
		public static final String LCTNCMBX = "lctncmbx";// 库位
	}

	public static interface JSPConstantsSdKey
	{
		public static final String PRODUCTCLICK = "PRODUCTCLICK";
	}

	/**
	 * Most values equal their constant names, but RETAIL_STAT_ALL is "STAT_SET_TABLE", UPERCASE is
	 * "UPER_CASE", ALLOW_CHOOSE_WAREHOSE is spelled "ALLOW_CHOOSE_WAREHOUSE" and
	 * EXPRESS_PRINT_PAGE is "ExpressPrintPage". Read a key from its value, never from its constant
	 * name.
	 */
	public static interface parameterName
	{
		public static final String RETAIL_SIMPLE_COMPLITAED = "RETAIL_SIMPLE_COMPLITAED";// 訂單簡化
		public static final String USE_2D_TABLE = "USE_2D_TABLE";// 使用二維表
		public static final String RETAIL_STAT_ALL = "STAT_SET_TABLE";// 所有分隔的哪些报表和统计能看到
		public static final String RETAIL_STAT_HEADQUARTERS = "RETAIL_STAT_HEADQUARTERS";// 总部零售商看到什么
		public static final String SIZE_DISPLAY_MODE = "SIZE_DISPLAY_MODE";// 尺码二维表展示形式：竖为颜色，横为尺码(0)或竖为尺码，横为颜色(1)
		public static final String PRODUCT_INFO_EXPORT_PATH = "PRODUCT_INFO_EXPORT_PATH";// 产品信息导出存放路径
		public static final String PRINT_ORDER_MODE = "PRINT_ORDER_MODE";// 打印订单
		public static final String QUICK_ATTEMPER = "QUICK_ATTEMPER";// 快速调拨
		public final static String DEAL_INVENTORY = "DEAL_INVENTORY";
		public final static String TIMEOUT_INVENTORY = "TIMEOUT_INVENTORY";
		public static final String UPERCASE = "UPER_CASE";

		public static final String ORDERDEC = "ORDERDEC";
		public static final String MEMBER_POINT_PER = "MEMBER_POINT_PER";
		public static final String RETAIL_ATTEMPER = "RETAIL_ATTEMPER";
		public static final String COMPANY_ONLY_CHILDREN = "COMPANY_ONLY_CHILDREN";

		public static final String ATTEMPER_ONLY_DIRECT = "ATTEMPER_ONLY_DIRECT";
		public static final String ALLOW_CHOOSE_WAREHOSE = "ALLOW_CHOOSE_WAREHOUSE";

		public static final String MODIFY_INVENTORY_METHOD = "MODIFY_INVENTORY_METHOD";
		public static final String MODIFY_INVENTORY_METHOD_NUM = "MODIFY_INVENTORY_METHOD_NUM";

		public static final String TB_INVSYN_METHOD = "TB_INVSYN_METHOD";
		public static final String TB_INVSYN_METHOD_NUM = "TB_INVSYN_METHOD_NUM";
		public static final String TB_AUTO_DOWNLOAD = "TB_AUTO_DOWNLOAD";
		public static final String QTY_IS_ALLOW_DECIMAL = "QTY_IS_ALLOW_DECIMAL";
		public static final String QTY_DECIMAL_DIGIT = "QTY_DECIMAL_DIGIT";
		public static final String PRODUCT_NO_MAKE_TYPE = "PRODUCT_NO_MAKE_TYPE";

		public static final String TBORDER_TIME_SET = "TBORDER_TIME_SET";
		public static final String INV_STATUS_SET = "INV_STATUS_SET";

		public static final String CONSIGN_ADDR_ID = "CONSIGN_ADDR_ID";
		
		public static final String EXPRESS_PRINT_PAGE = "ExpressPrintPage";		
		/**
		 * Within this interface these two fields shadow the top-level ISALLINVENTORY and
		 * ISZEROSOLDOUT. Here they are ASCII keys, while the top-level fields are Chinese
		 * captions.
		 */
		public static final String ISALLINVENTORY = "ISALLINVENTORY";
		public static final String ISZEROSOLDOUT = "ISZEROSOLDOUT";
	}

	/**
	 * Role codes 3, 4, 8 and 16 are not consecutive, so a role must be tested for equality with
	 * these exact numbers, not by range.
	 */
	public static interface ConstantTRole
	{
		public static final int ROLE_LEAD = 3;
		public static final int ROLE_SALES = 4;
		public static final int ROLE_ADMIN = 8;
		public static final int ROLE_SUPER_ADMIN = 16;
	}

	/**
	 * 企业版用到的一些常量
	 */
	public static interface AppletConstants
	{
		/**
		 * The doubled backslashes are Java string escapes; the String itself holds single
		 * backslashes, forming a Windows-style absolute path prefix.
		 */
		public static final String db_file_name_prefix = "C:\\SBT\\database\\fashion_db";
	}

	/**
	 * Element names grouped by base-data kind, mostly a base name followed by CODE, DESC and MEMO
	 * variants. COLOR, COLORGRP, SIZEGRP and MATERIALGRP have no MEMO, and BANK uses ACCOUNT and
	 * NAME where the others use CODE and DESC.
	 */
	public static interface selfCompXML
	{
		public static final String TRANSPORT = "trans";
		public static final String TRANSPORTCODE = "transcode";
		public static final String TRANSPORTDESC = "transdesc";
		public static final String TRANSPORTMEMO = "transmemo";

		public static final String REASON = "reason";
		public static final String REASONCODE = "reasoncode";
		public static final String REASONDESC = "reasondesc";
		public static final String REASONMEMO = "reasonmemo";

		public static final String PAYMENT = "pymnt";
		public static final String PAYMENTCODE = "pymntcode";
		public static final String PAYMENTDESC = "pymntdesc";
		public static final String PAYMENTMEMO = "pymntmemo";

		public static final String TAXRATE = "txrt";
		public static final String TAXRATECODE = "txrtcode";
		public static final String TAXRATEDESC = "txrtdesc";
		public static final String TAXRATEMEMO = "txrtmemo";

		public static final String ADJUST = "adjust";
		public static final String ADJUSTCODE = "adjustcode";
		public static final String ADJUSTDESC = "adjustdesc";
		public static final String ADJUSTMEMO = "adjustmemo";

		public static final String TRANSPORTMAN = "transman";
		public static final String TRANSMANCODE = "transmancode";
		public static final String TRANSMANDESC = "transmandesc";
		public static final String TRANSMANMEMO = "transmanmemo";

		public static final String UNIT = "unit";
		public static final String UNITCODE = "unitcode";
		/**
		 * UNITDESC holds "unitname", not the "unitdesc" the surrounding pattern would suggest.
		 */
		public static final String UNITDESC = "unitname";
		public static final String UNITMEMO = "unitmemo";

		public static final String TRADEMARK = "trademark";
		public static final String TRADEMARKCODE = "trademarkcode";
		public static final String TRADEMARKDESC = "trademarkdesc";
		/**
		 * TRADEMARKMEMO holds the bare "memo", without the trademark prefix the other groups use.
		 */
		public static final String TRADEMARKMEMO = "memo";

		public static final String STYLE = "style";
		public static final String STYLECODE = "stylecode";
		public static final String STYLEDESC = "styledesc";
		public static final String STYLEMEMO = "stylememo";

		public static final String SEASON = "season";
		public static final String SEASONCODE = "seasoncode";
		public static final String SEASONDESC = "seasondesc";
		public static final String SEASONMEMO = "seasonmemo";

		public static final String MATERIAL = "material";
		public static final String MATERIALCODE = "materialcode";
		public static final String MATERIALDESC = "materialdesc";
		public static final String MATERIALMEMO = "materialmemo";

		public static final String MATERIALGRP = "fashionMaterialGrp";
		public static final String MATERIALGRPCODE = "materialGrpCode";
		public static final String MATERIALGRPDESC = "materialGrpName";

		public static final String STYLIST = "stylist";
		public static final String STYLISTCODE = "stylistcode";
		public static final String STYLISTDESC = "stylistdesc";
		public static final String STYLISTMEMO = "stylistmemo";

		public static final String BANK = "bank";
		public static final String BANKACCOUNT = "bankAccount";
		public static final String BANKNAME = "bankName";
		public static final String BANKMEMO = "bankmemo";

		public static final String COLOR = "fashionClr";
		public static final String COLORCODE = "clrCode";
		public static final String COLORDESC = "clrName";

		public static final String COLORGRP = "fashionClrGrp";
		public static final String COLORGRPCODE = "clrGrpCode";
		public static final String COLORGRPDESC = "clrGrpName";

		public static final String SIZE = "fashionSize";
		public static final String SIZECODE = "sizeCode";
		public static final String SIZEDESC = "sizeName";
		public static final String SIZEMEMO = "sizeMemo";

		public static final String ITEMBACK = "itemBack";
		public static final String ITEMBACKCODE = "itemBackCode";
		public static final String ITEMBACKNAME = "itemBackName";
		/**
		 * The value is "itemBackNameMemo", so element names must come from this constant rather
		 * than be built from the group pattern.
		 */
		public static final String ITEMBACKMEMO = "itemBackNameMemo";

		public static final String SIZEGRP = "fashionSizeGrp";
		public static final String SIZEGRPCODE = "sizeGrpCode";
		public static final String SIZEGRPDESC = "sizeGrpName";

		public static final String RETAILTYPE = "retailType";
		public static final String RETAILTYPECODE = "retailTypeCode";
		public static final String RETAILTYPEDESC = "retailTypeDesc";
		public static final String RETAILTYPEMEMO = "retailTypeMemo";

		public static final String ORDERPOSTSET = "orderPostSet";
		public static final String ORDERPOSTSETCODE = "orderPostSetCode";
		public static final String ORDERPOSTSETDESC = "orderPostSetDESC";
		public static final String ORDERPOSTSETMEMO = "orderPostSetMemo";

		public static final String STATSET = "statSet";
		public static final String STATSETCODE = "statSetCode";
		public static final String STATSETDESC = "statSetDESC";
		public static final String STATSETMEMO = "statSetMemo";

	}

	/**
	 * Lower-case property keys. Each one except REASON has a same-named constant in
	 * dynaPropertyConstants holding its Chinese label, for example SEASON "season" beside
	 * dynaPropertyConstants.SEASON.
	 */
	public static interface propertyNameConstants
	{
		public static final String PRDUNIT = "unit";
		public static final String TRADEMARK = "trademark";
		public static final String PARTICULAR_YEAR = "year";
		public static final String SEASON = "season";
		public static final String STAND_COST = "stand_cost";
		public static final String LAST_COST = "last_cost";
		public static final String DISCOUNTABLE = "discountable";
		public static final String STYLE = "style";
		public static final String STYLIST = "stylist";
		public static final String REASON = "reason";

	}

	/**
	 * Chinese labels for user, order, product, alert, handover and retail properties. Nearly every
	 * value is Chinese text, so lookups by these strings depend on exact characters.
	 */
	public static interface dynaPropertyConstants
	{
		// 用户
			public static final String USER_CODE = "编码";
			public static final String USER_DEPOSIT_BANK = "开户银行";
			public static final String USER_ACCOUNT = "开户帐号";
			public static final String USER_BILL_ADDR = "发票地址";
			public static final String USER_CREDIT_LEVEL = "信用等级";
			public static final String USER_CREDIT_LINE = "信用额度";
			public static final String USER_SEND_ADDR = "发货地址";
			// 订单 包括入馆 撤馆 盘点 配货 包销 订购 客户退货 调拨出入库 退库出库
			public static final String RECEIVEADDR = "收货地址";
			/**
			 * RECEIVEMAN holds the same text as initDataName.DIST.
			 */
			public static final String RECEIVEMAN = "收货人";
			public static final String POSTMAN = "过账人";
			public static final String POSTDATE = "过账日期";
			public static final String TRANSPORT = "运输方式";
			public static final String PRDUNIT = "单位";
			public static final String BOOKINGDATE = "订货日期";
			public static final String PAYMENTWAY = "付款方式";
			public static final String TRANSPORTMAN = "运输商";

			// 产品
			public static final String TRADEMARK = "品牌";
			public static final String PARTICULAR_YEAR = "年份";
			public static final String SEASON = "季节";
			public static final String STAND_COST = "标准成本";
			public static final String LAST_COST = "最后成本";
			public static final String DISCOUNTABLE = "准许打折";
			public static final String CUSTOMER_DISCOUNT = "客户折扣";
			// 尺码
			public static final String COLOR = "颜色";
			// 展会/订购/配货/入馆/撤馆/出入库
			public static final String SIZE = "尺寸";
			// 展会/订购/配货/入馆/撤馆
			public static final String STATUS = "状态";
			// 配货/入馆/撤馆/订购/客户退货/存货/零售单/出入库
			public static final String MATERIAL = "面料";
			public static final String STYLE = "款式";
			public static final String STYLIST = "设计师";
			public static final String ITEMBACK = "明细备注";

			// 警报
			public static final String WARNPRD = "产品";
			public static final String WARNWAREHOUSE = "仓库";
			public static final String WARNMIN = "最小值";
			public static final String WARNMAX = "最大值";
			public static final String WARNSECURITY = "安全值";
			
			public static final String SHIFT_USER = "交接人";
			public static final String SHIFT_TOTAl_AMOUNT = "帐面交接金额";
			public static final String SHIFT_REAL__AMOUNT = "实际交接金额";
			public static final String ISDIRECTDIST = "是否派出机构";
			
			public final static String DEFAULT_DISCOUNT_DESC = "客户默认采购折扣方案";
			
			// 零售
			public final static String GOODSAPPLY = "配货人";
			public final static String LEAD_MAN = "导购员";
			public final static String MEMBER_CARD_NO = "会员卡号";
			public final static String RECEIVED_AMOUNT = "支付金额";
			public final static String PAY_AMOUNT = "实收款";
			/**
			 * Unlike the Chinese labels around them, these two are ASCII camel-case keys.
			 */
			public final static String ACTUAL_AMOUNT = "accountActual";
			public final static String ADJUST_AMOUNT = "accountAdjust";
			public final static String CARD_MEMBER = "会员";
			public final static String BARCODE = "条形码";
			
			public final static String thisPayReceivable = "本次收付款";
			
	}

	/**
	 * A single element name, "queryValue", used for order-search conditions.
	 */
	public static interface orderSearch
	{
		public static final String QueryConditionElementName = "queryValue";
	}

	/**
	 * Chinese status captions, compared as text, so a caption must match character for character.
	 */
	public static interface tbOrderConstants
	{

		public static final String USER_PAYED = "已付款";
		public static final String USER_PREPARED = "已配货";
		public static final String USER_NEED_SAVE = "待保存";
		public static final String USER_IDLED = "已作废";
		public static final String USER_REJECTED = "已拒绝";
		public static final String USER_SAVED = "已保存";
		public static final String USER_FINISHED = "已结束";
	}

	/**
	 * USER_COLOR holds the same text as dynaPropertyConstants.COLOR, but USER_SIZE differs from
	 * dynaPropertyConstants.SIZE, so a size label taken from one group will not equal the other.
	 */
	public static interface tbCodeConstants
	{
		public static final String USER_COLOR = "颜色";
		public static final String USER_SIZE = "尺码";
	}

	/**
	 * Order field keys, mostly ASCII in lower or camel case. ADDR_ID holds Chinese text, TOTAL and
	 * ORDERTIME are upper case, and USERID is "LoginUserID", so each key must be copied exactly.
	 */
	public static interface OrderCommonProperties
	{

		public static final String SALES_ID = "tsales_id";
		public static final String CUSTOMER_ID = "tcustomer_id";
		public static final String ADDR_ID = "库位";
		public static final String LOCATION = "location";
		public static final String SUBTOTAL = "subTotal";
		public static final String ORIGIN_ORDER_ID = "torder_origin";
		public static final String TIMECREATEDEXACT = "timeCreatedExact";
		public static final String OPERATOR = "operatorName";
		
		/**
		 * The same text as the top-level COMMENTS constant.
		 */
		public static final String COMMENT = "comment";
		
		public static final String PRODUCTNO = "productNumber";
		/**
		 * SPPR and WAREHOUSE hold the same strings as initDataName.SPPR and
		 * initDataName.WAREHOUSE.
		 */
		public static final String SPPR = "sppr";
		public static final String WAREHOUSE = "warehouse";
		
		
		public static final String USERID = "LoginUserID";
		public static final String TOTAL = "TOTAL_AMOUNT";
		public static final String OPERATOR_ID = "operatorID";
		public static final String COMPANY_ID = "companyID";
		public static final String ORDER_STATUS = "torder_status";
		public static final String OPERATIONTYPE = "operationType";
		public static final String SENDCODE = "sendcode";
		public static final String ACCEPTCODE = "acceptcode";
		public static final String SENDCONTACTUSER = "sendcontactuser";
		public static final String ACCEPTCONTACTUSER = "acceptcontactuser";
		public static final String SENDCONTACTTEL = "sendcontacttel";
		public static final String ACCEPTCONTACTTEL = "acceptcontacttel";
		public static final String SENDDISTADDR = "senddistaddr";
		public static final String SENDDATE = "senddate";
		public static final String ACCEPTDATE = "acceptdate";
		public static final String AUDIT = "auditID";
		public static final String ORDERTIME = "ORDERTIME";
		
		/**
		 * Two shipping keys that differ only in their last letters, "shpcharges" and "shpcosts",
		 * so a mistyped suffix reads the other field.
		 */
		public static final String SHPCHARGES = "shpcharges";
		public static final String SHPCOSTS = "shpcosts";

	}
	
}
