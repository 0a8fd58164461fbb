/*
 * Shared constants for client and transport code: keys for URL, session and sync values,
 * one-letter user and order codes, tenant types, message texts, and nested groups for numeric
 * order statuses, communication results, print settings and the Taobao store link. Interface
 * fields are implicitly public static final, so implementing classes use them unqualified, and
 * String or primitive values are compile-time constants copied into callers. ORDERSTATUS also
 * holds a lookup table that its static initializer fills.
 */
package com.cyvitia.common.transport;

import java.util.Hashtable;

/**
 * define the commonly used constant values
 *
 */
public interface CSConstants {
	
	/*
	 * common constants
	 */
	public static final String DEFAULT_TENANT_CODE_LABEL = "单位代码";
	/**
	 * As a plain string it adds no compile-time link to that class, so renaming the class is not
	 * caught by the compiler.
	 */
	public static final String JNLP_MAIN_CLASS = "com.cyvitia.common.client.DeskTopSingletonApplication";
	/*
	 * parameters in the url
	 */
	
	public static final String SILENT_MODE = "SILENT_MODE";
	public static final String PENDING_BINDING_MAIN_TENANT_ID = "PENDING_BINDING_MAIN_TENANT_ID";
	public static final String URL_PARAM = "URL_PARAM";
	public static final String CHECK_LOGIN_MODE = "checklogin";
	public static final String SESSION_ID = "session_id";
	public static final String USERID = "userId";
	public static final String LOGINUSERID = "LoginUserID";
	public static final String TENANT_CODE_KEY = "tenant_code";
	public static final String DB_NAME_KEY = "db_name";
	public static final String TENANT_ID_KEY = "tenantID";
	public static final String REQUESTED_TIME_STAMPS = "REQUESTED_TIME_STAMPS";
	public static final String TENANT_APP_KEY = "tenant_app";
	public static final String TENANT_VALIDATE_HOST_KEY = "validate_host";
	public static final String TENANT_HOST_KEY = "tenant_host";
	public static final String NEW_TENANT_HOST_KEY = "new_tenant_host";
	public static final String NEW_TENANT_APP_KEY = "new_tenant_app";
	public static final String IS_NEW_TENANT_KEY = "is_new_tenant";
	public static final String NEW_TENANT_MEDIA_KEY= "new_tenant_media";
	/**
	 * Unlike its neighbours, the value has no new_ prefix: it is tenant_name.
	 */
	public static final String NEW_TENANT_NAME_KEY = "tenant_name";
	public static final String LOGIN_USER_NAME = "LOGIN_USER_NAME";
	public static final String LOGIN_PASSWORD = "LOGIN_PASSWORD";
	public static final String MULTI_APPS = "multi_apps";
	
	/*
	 * user status
	 */
	public static final String VALIDATED="V";
	public static final String INVALIDATED="I";
	
	public static final String INTERNAL_USER = "I";
	public static final String SELLER = "S";
	public static final String DIST ="R";
	public static final String BUYER ="B";
	public static final String MANUALCUSTOMER ="M";
	public static final String ONLINESUBSCRIBER ="E";
	public static final String MANUALSUBSCRIBER ="U";
	public static final String TRANSPORT = "T";
	public static final String LOCATION = "L";
	/**
	 * DELETEUSER and DROP_SHIPPER both hold D, so comparing a stored code with either constant
	 * matches both.
	 */
	public static final String DELETEUSER = "D";
	public static final String ADMIN = "A";
	public static final String DROP_SHIPPER = "D";
	public static final String DISTLOGINUSER = "G";
	
	public static final int MANAGEMENT_GROUP = 0;
	public static final int CLIENT_GROUP = 1;
	
	/*
	 * order status
	 */
	public static final String ACCOUNTAVAIL="Y";
	public static final String ACCOUNTNOTAVAIL="S";
	public static final String RESERVED = "R";
	public static final String ORDERINV = "I";
	public static final String OFFLINEORDER = "O";
	public static final String CANCELLED="X";
	public static final String PROCESSING="P";
	public static final String COMPLETE="C";

	
	public static final String TEMP_PASSWORD_KEY = "sbt";

	//tenant type
	public static final String SIM = "JXCSIM";
	public static final String JXC = "JXC";
	public static final String RETAIL = "RETAIL";
	public static final String RETAILSIM = "RETAILSIM";

	

	public static final String STATE_NAME_TITLE = "STATENAME";
	
	public static final int MAX_RECORD_SIZE = 65536; 
	
	public static final String PRODUCT_SYNC_START_TIME = "PRODUCT_SYNC_START_TIME";
	public static final String STARTING_TPRODUCT_ID = "STARTING_TPRODUCT_ID";
	public static final String NEXT_STARTING_TPRODUCT_ID = "NEXT_STARTING_TPRODUCT_ID";
	public static final String TOTAL_PRODUCT_NUMBER = "TOTAL_PRODUCT_NUMBER";
	public static final String MAX_RETURN_PRODUCT_NUMBERS = "MAX_RETURN_PRODUCT_NUMBERS";
	

	public static final String CLIENT_APP_CLASS_NAME = "CLIENT_APP_CLASS_NAME";
	
	/* J2SE/JRE version */
	public static final String REQUIRED_J2SEVERSION = "1.7.0_45+";
	
	/**
	 * UI debug key
	 */
	public static final String UI_DEBUG_KEY = "UI_DEBUG_KEY";
	public static final String LAST_SYNC_TIME_KEY="LAST_SYNC_TIME_KEY";

	public static final String CURRENT_TENANT_ID = "CURRENT_TENANT_ID";//tenant ID of the current session
	
	/*
	 * CST Object time stamp for sync up
	 */
	public static final String CST_OBJECT_TIME_STAMP = "CST_OBJECT_TIME_STAMP";
	
	public static final String ORDER_LAYOUT_SETTING_KEY_TITLE = "SETTING_KEY";
	public static final String ORDER_LAYOUT_SETTING_NAME_TITLE = "SETTING_NAME";
	
	public static final String ORDER_LAYOUT_LOGINUSER_ID = "LOGIN_USER_ID";
	
	/**
	 * Charset name in the form accepted by String.getBytes and URLEncoder.encode.
	 */
	public final static String LOCALE_ENCODER = "utf-8"; 
	
	public static final String DIFFERENT_COLOR_SIZE_WORD = "颜色尺寸不一致";
	
	public static final String UNION = "UNION";
	public static final String COVER = "COVER";
	public static final String BECOVERED = "BECOVERED";
	public static final String UNUNINON = "UNUNION";
	
	/**
	 * Each entry carries its own 1-based number, so index i shows i+1, for example index 2 is
	 * 3)发货时间. The field is final, but the array's elements can still be replaced.
	 */
	public static final String[] ORDER_TIME_CONDITION ={
		"1)付款时间(默认)"
		,"2)交易时间"
		,"3)发货时间"
		,"4)结束时间"
		,"5)人工设置"
	};
	//httpcomm <-> api
	public static final String TO_ADD_LOGIN_KEY ="TOADDLOGIN";
	
	/**
	 * Nested in an interface, this class is implicitly public and static; being abstract, it
	 * cannot be instantiated and serves only as a namespace. Its int codes run from 0 to 21
	 * without gaps.
	 */
	public abstract class ORDERSTATUS{
		public static final int PAYMENT = 0 ;
		public static final int NON_PAYMENT = 1;
		public static final int DELIVERED = 2;
		public static final int FINISHED = 3;
		public static final int PENDING = 4;
		public static final int CANCELLED = 5;
		public static final int RESERVATION = 6;
		public static final int REJECTED = 7;
		public static final int RECONCILE=8;
		public static final int UNRECONCILE=9;
		public static final int TRANSIT = 10;
		public static final int INFORMALITY = 11;
		public static final int OUTOFSTOCK = 12;
		public static final int ARRIVIAL = 13 ;
		public static final int CORRECT = 14;//无差异
		public static final int MISTAKE = 15;//有差异
		public static final int IDLE = 16;
		public static final int DELETED = 17;
		public static final int PREPARED = 18;
		public static final int MERGED = 19;//已合并
		public static final int SPLITED = 20;//被拆分过
		public static final int MODIFIED = 21;//被修改过的单据
		
		/**
		 * Keyed by the decimal string of a status: DELIVERED 2 gives the key 2 and the text 已保存.
		 * The key -1 has no named constant, and SPLITED and MODIFIED have no entry, so get returns
		 * null for 20 and 21. Hashtable rejects null keys. The static block runs when ORDERSTATUS
		 * is initialized, which reading this field triggers and reading an inlined int constant
		 * does not.
		 */
		public static final Hashtable<String,String> statusDescription = new Hashtable<String,String>();
		
		static {
			//说明
			statusDescription.put(Integer.toString(CANCELLED)	, "被取消");
			statusDescription.put(Integer.toString(DELIVERED)	, "已保存");
			statusDescription.put(Integer.toString(FINISHED)	, "已结束");
			statusDescription.put(Integer.toString(INFORMALITY)	, "未确认");
			statusDescription.put(Integer.toString(NON_PAYMENT)	, "未付款");
			statusDescription.put(Integer.toString(PAYMENT)		, "已付款");
			statusDescription.put(Integer.toString(PENDING)		, "待批准");
			statusDescription.put(Integer.toString(RECONCILE)	, "已核对");
			statusDescription.put(Integer.toString(REJECTED)	, "已拒绝");
			statusDescription.put(Integer.toString(RESERVATION)	, "预定");
			statusDescription.put(Integer.toString(TRANSIT)		, "在途");
			statusDescription.put(Integer.toString(UNRECONCILE)	, "未核对");
			statusDescription.put(Integer.toString(OUTOFSTOCK)	, "缺货单");
			statusDescription.put(Integer.toString(ARRIVIAL)	, "待收货");
			statusDescription.put(Integer.toString(CORRECT)		, "无差异");
			statusDescription.put(Integer.toString(MISTAKE)		, "有差异");
			statusDescription.put(Integer.toString(IDLE)		, "已作废");
			statusDescription.put(Integer.toString(DELETED)		, "已删除");
			statusDescription.put(Integer.toString(PREPARED)	, "已配货");
			statusDescription.put(Integer.toString(MERGED)		, "合并");
			statusDescription.put(Integer.toString(-1)			, "待保存");
		}
	}
	
	/**
	 * Nested in an interface, the enum is implicitly static; it has five values for results of
	 * HTTP communication.
	 */
	public enum HttpCommReturnStatus {
		VALIDATE_SUCCESS,
		VALIDATE_WARNING,
		VALIDATE_FETALERR,
		INVALID_SESSION,
		INVALID_TENANT_APP
	}
	
	public static final String VALUE_NOT_CHANGED_PLACE_HOLDER = ". . .";
	
	/**
	 * A separate numbering whose values 0 to 2 are the same as ORDERSTATUS PAYMENT to DELIVERED,
	 * so a status int must be read with the scheme it belongs to.
	 */
	public interface ORDERSTATUS2 {
		public static final int UNCHECKED = 0;
		public static final int CHECKED = 1;
		public static final int CLOSS_OFF = 2;
	}
	
	public interface Language {
		public static final String CHN = "cn";
	}
	
	public static final String SAVE_SUCCEED_WORD = "保存成功";
	public static final String UPDATE_SUCCEED_WORD = "更新成功";
	public static final String DELETE_SUCCEED_WORD = "删除成功";
	public static final String INSERT_SUCCEED_WORD = "添加成功";
	public static final String MERGER_SUCCEED_WORD = "合并成功";
	public static final String DUP_COMPANY_NAME_WARNING = "该公司名已被分支机构注册";
	public static final String DUP_REG_ALIAS= "此登录帐号已被注册.";
	
	/**
	 * TAOBAO is written as an int literal and widened to long, so all three are long values from
	 * 101 to 103.
	 */
	public interface PRINT_SETTING_SPECIAL_KEY_VALUE {
		public static final long NORMAL = 101L;
		public static final long RETAIL = 102L;
		public static final long TAOBAO = 103;
	}
	
	public interface LOGIN_SYSTEM {
		public static final String TAOBAO_CLIENT = "WINDOW_TAOBAO";
		public static final String RETAIL_CLIENT = "WINDOW_RETAIL";
		public static final String DIST_CLIENT = "WINDOW_JXC";
	}
	
	public interface StoreType {
		public static final String ON_PREMISE = "实体店";
	}
	
	/**
	 * The field TAOBAO has the same name as this interface, which Java allows because types and
	 * fields use separate namespaces; callers write CSConstants.TAOBAO.TAOBAO.
	 */
	public interface TAOBAO {
		public static final String TAOBAO = "淘宝店";
		public static final String TITLE_LIMITED_VERSION = "创业版";
		public static final int TAOBAOOPERATIONTYPE = -1000;
		public static final String TAOBAOOPERATIONTYPESTRING = "淘宝订单";
		public static final String TAOBAO_ORDER_TIME = "交易时间";

		public static final int sbtOnLineJXC = 10000001;
		public static final int tb_app_secret = 10000002;
		public static final int tblimit_app_secret = 10000003;
		public static final String IS_TP_USER = "IS_TP_USER";
		public static final String TAOBAO_STORE_PROPERTIES = "TAOBAO_STORE_PROPERTIES";
		public static final String BUYER_FEEDBACK_HANDLER = "TTEXT_BUYER_FEEDBACK";
		public static final String SELLER_MEMO_HANDLER = "TTEXT_SELLER_MEMO";
		
		public static final String ORDER_MERGED_KEYWORD = "【合并】";
		public static final String ORDER_RETURN_KEYWORD = "r";
	}

}
