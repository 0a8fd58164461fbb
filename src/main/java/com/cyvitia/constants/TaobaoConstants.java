/*
 * Collects the string keys, codes and limits used to build requests to the Taobao open platform
 * and to read its replies. These cover gateway addresses, request parameter names, reply field
 * names, status values, API method names and numeric error codes, grouped into nested interfaces
 * by subject such as products, orders, order lines, item properties, users, locations and
 * subscriptions. As interface members, every field is implicitly public, static and final, and
 * every nested interface is implicitly static. Callers either qualify a name, such as TBORDER.TID,
 * or implement the interface to use the top-level names bare. All fields except NULL_SKU_ID_STRING
 * are compile-time constants that the compiler copies into callers, so a changed value reaches
 * only code that is recompiled.
 */
package com.cyvitia.constants;

/**
 * Holds no methods and no state beyond its constants. An implementing class inherits the top-level
 * fields and the nested interfaces by name, but a nested field such as TID is still reached
 * through its interface, e.g. TBSUBORDER.TID, because several nested interfaces reuse the same
 * field names.
 */
public interface TaobaoConstants{

    /**
     * Host part alone; it repeats the host inside ALISOFT_URL and ALISOFT_POSTURL, so all three
     * must be changed together.
     */
    public static final String ALISOFT_HOST = "203.0.113.10";
    /**
     * Ends in '?', so a query string can be appended directly after it; ALISOFT_POSTURL holds
     * exactly the same text for POST use.
     */
    public static final String ALISOFT_URL = "http://203.0.113.10/accesstb?";
    /**
     * Gateway for direct REST calls; unlike the two addresses above, it has no trailing '?', so a
     * GET caller must add one before the parameters.
     */
    public static final String Taobao_URL = "http://gw.api.taobao.com/router/rest";
    public static final String ALISOFT_POSTURL = "http://203.0.113.10/accesstb?";
    /**
     * The server sees the string values, not the Java names: PARAMETER_SESSIONID sends session,
     * while SESSION_ID holds session_id and PARAMETER_APPKEY sends app_key.
     */
    public static final String PARAMETER_APPKEY = "app_key";
    public static final String SESSION_ID = "session_id";
    /**
     * Unlike the snake_case parameter names around it, this value is simply its own upper-case
     * field name.
     */
    public static final String URL_PARAM = "URL_PARAM";
    /**
     * The sip_ prefixed names form a family apart from the plain gateway parameters;
     * HEADER_SIPSTATUS and HTTP_SIP_STATUS below hold the identical text, so either one names the
     * same header.
     */
    public static final String PARAMETER_APPSECRET = "sip_appsecret";
    public static final String PARAMETER_APINAME = "method";
    public static final String PARAMETER_TIMESTAMP = "timestamp";
    public static final String PARAMETER_SIGN = "sign";
    public static final String PARAMETER_FORMAT = "format";
    public static final String PARAMETER_SESSIONID = "session";
    public static final String PARAMETER_USERNAME = "sip_username";
    public static final String PARAMETER_REDIRECTURL = "sip_redirecturl";
    public static final String HEADER_SIPSTATUS = "sip_status";

    /**
     * Security levels are the digit strings "0" to "3", not ints, so they must be compared with
     * equals against a string value; e.g. a level read as "2" matches API_SECURITY_TYPE_USER,
     * while the int 2 never matches it.
     */
    public static final String API_SECURITY_TYPE_NOTNEED = "0"; // 不需要SESSION
    public static final String API_SECURITY_TYPE_SIP = "1";
    public static final String API_SECURITY_TYPE_USER = "2"; // 用户接口：必须要传session
    public static final String API_SECURITY_TYPE_USERORNOT = "3"; // 用户接口，可传可不传session

    public static final String HTTP_SIP_STATUS = "sip_status";
    /**
     * Upper case on purpose, because HTTP method tokens are case-sensitive and "post" would not be
     * the same method.
     */
    public static final String HTTP_METHOD_POST = "POST";
    public static final String HTTP_METHOD_GET = "GET";
    public static final int ACCOUNTTIMEOUT = 30;
    /**
     * Reply keys: BACK_ERRER_RSP names the wrapper of an error reply, and the four keys below name
     * its code and message fields, each with a sub_ variant for a finer code and message.
     */
    public static final String BACK_RSP = "rsp";
    public static final String BACK_ERRER_RSP = "error_response";
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String SUB_MSG = "sub_msg";
    public static final String SUB_CODE = "sub_code";

    /**
     * The four-letter word null as text, not a Java null reference; BACK_NULL.equals(null) is
     * false, so a missing value and a value spelled null have to be checked separately.
     */
    public static final String BACK_NULL="null";
    /**
     * A per-tenant limit of 25 held as an int; since it is inlined at compile time, a new limit
     * reaches only callers that are rebuilt.
     */
    public static final int MAX_TITEM_NUMBER_PER_TENANT = 25;
    /**
     * These two are display titles rather than protocol keys, so they are matched or shown
     * character for character.
     */
    public static final String TITLE_LIMITED_VERSION = "创业版";
    public static final String TITLE_PRO_VERSION = "SBT鞋服分销管理系统2009";

    /**
     * The mode values mix styles: two equal their own field names, two are camelCase words, and
     * BIND_SUCCESS_INDICATOR is Chinese text meaning the binding succeeded. Each must therefore be
     * compared exactly as written, not derived from the field name.
     */
    public interface REQUEST_MODE {
        public static final String USER_CREATE_BINDING_MODE_CREATE = "USER_CREATE_BINDING_MODE_CREATE";
        public static final String USER_BINDING_MODE_BINDINGONLY = "bindUser";
        public static final String INVOKING_BINDING = "INVOKING_BINDING";
        public static final String LOOK4BINDINGMESG = "lookForBindingMessage";
        public static final String BIND_SUCCESS_INDICATOR = "绑定成功";
    }

    public interface StoreType {
        /**
         * A Chinese label rather than a code, so any match depends on the exact characters.
         */
        public static final String TaobaoType = "淘宝店";
    }

    /**
     * The value sent under the parameter type chooses how a stock number is applied: "1" replaces
     * the stock, "2" adds the number as a change. E.g. with stock 10 and quantity 3, type "1"
     * leaves 3 and type "2" leaves 13.
     */
    public static final String QTY_UPDATE_TYPE = "type";
    public static final String QTY_UPDATE_TYPE_WHOLE = "1";
    public static final String QTY_UPDATE_TYPE_INC = "2";
    // 三周
    public static final int TAOBAO_PUSH_MAX_IDLE_DAYS = 3 * 7;
    /**
     * Ends in cid=, so the category id is appended directly after it; with cid 16, the result is
     * this prefix followed by 16.
     */
    public static final String TAOBAO_CATE_KEY = "淘宝类别：cid=";
    public static final int TPRODUCT_CLSFD_FOR_BAOBEI = 0;
    public static final String DEFAUL_MAPPING_TPRODUCT_NO = "-";
    /**
     * The long 0 marks a SKU-less product. NULL_SKU_ID_STRING is String.valueOf(0L), i.e. "0";
     * because it comes from a method call, it is the one field here that is not a compile-time
     * constant, and it is set when the interface is first initialised.
     */
    public static final long NULL_SKU_ID = 0;
    public static final String NULL_SKU_ID_STRING = String.valueOf(NULL_SKU_ID);
    /**
     * ERR_CODE is the text "15" and is compared as a string, not a number. INSTOCK_ERROR is
     * literal message text saying the product for the given id does not exist, so any match
     * depends on the exact wording.
     */
    public static final String ERR_CODE = "15";
    public static final String INSTOCK_ERROR = "商品id对应的商品不存在";

    /**
     * Lower-case status words, compared exactly; ONSALE and INSTOCK are the only two values
     * defined.
     */
    public interface TBPRODUCT_APPROVE_STATUS {
        public static final String ONSALE = "onsale";
        public static final String INSTOCK = "instock";
    }

    /**
     * Lower-case item type words; the order line key type uses the same fixed and auction words.
     */
    public interface TBPRODUCT_TYPE {
        public static final String AUCTION = "auction";
        public static final String FIXED = "fixed";
        public static final String BULK = "bulk";
    }

    /**
     * Item condition words, lower case, compared exactly as text.
     */
    public interface TBPRODUCT_STUFF_STATUS {
        public static final String NEW = "new";
        public static final String UNUSED = "unused";
        public static final String SECOND = "second";
    }

    /**
     * Says which side pays freight; the values are plain lower-case words.
     */
    public interface TBPRODUCT_FREIGHT_PAYER {
        public static final String BUYER = "buyer";
        public static final String SELLER = "seller";
    }

    /**
     * Field and parameter names for items and their SKUs. Values such as num_iid, title and price
     * repeat in TBSUBORDER and TBORDER, so each nested interface is a vocabulary for one API area,
     * not a set of unique keys.
     */
    public interface TBPRODUCT {
        /**
         * IID holds num_iid, the numeric item id, while ITEM_ID is a different key, item_id.
         */
        public static final String IID = "num_iid";
        public static final String ITEM_ID = "item_id";
        public static final String TITLE = "title";
        public static final String NICK = "nick";
        public static final String NICKS = "nicks";
        public static final String TYPE = "type";
        public static final String CID = "cid";
        public static final String SELLER_CIDS = "seller_cids";
        public static final String PROPS = "props";
        public static final String DESC = "desc";
        /**
         * The Java name says path, but the value sent and read is pic_url.
         */
        public static final String PIC_PATH = "pic_url";
        public static final String NUM = "num";
        public static final String VALID_THRU = "valid_thru";
        public static final String LIST_TIME = "list_time";
        public static final String DELIST_TIME = "delist_time";
        public static final String STUFF_STATUS = "stuff_status";
        public static final String PRICE = "price";
        public static final String POST_FEE = "post_fee";
        public static final String EXPRESS_FEE = "express_fee";
        public static final String EMS_FEE = "ems_fee";
        public static final String HAS_DISCOUNT = "has_discount";
        public static final String FREIGHT_PAYER = "freight_payer";
        public static final String HAS_INVOICE = "has_invoice";
        public static final String HAS_WARRANTY = "has_warranty";
        public static final String HAS_SHOWCASE = "has_showcase";
        public static final String HAS_RELEVANCE = "has_relevance";
        public static final String BULK_BASE_NUM = "bulk_base_num";
        public static final String MODIFIED = "modified";
        public static final String INCREMENT = "increment";
        public static final String AUTO_REPOST = "auto_repost";
        public static final String APPROVE_STATUS = "approve_status";
        public static final String ITEM = "item";
        // 分销商品标识
        public static final String FENXIAO_TB = "is_fenxiao";
        // 分销商品
        public static final String FENXIAO_CHN = "分销商品";
        /**
         * ITEMS and ITEM are the plural wrapper for a list of items and the singular name for one
         * entry in it.
         */
        public static final String ITEMS = "items";
        public static final String CREATED = "created";
        // SBT 来源

        public static final String TPRODUCT_ID = "tproduct_id";
        /**
         * tproduct_id and tproduct_usrno are local product keys mixed in with the platform search
         * parameters that follow, such as the start_price and end_price bounds.
         */
        public static final String TPRODUCT_USRNO = "tproduct_usrno";
        public static final String START_PRICE = "start_price";
        public static final String END_PRICE = "end_price";
        public static final String INPUT_PIDS = "input_pids";
        public static final String INPUT_STR = "input_str";
        public static final String OUTER_ID = "outer_id";
        public static final String Q = "q";
        public static final String IS_TAOBAO = "is_taobao";
        public static final String IS_EX = "is_ex";
        public static final String START_CREATED = "start_created";
        public static final String END_CREATED = "end_created";
        public static final String IMAGE = "image";
        /**
         * Paging pair for list queries: PAGE_NO selects which page to fetch and PAGE_SIZE sets how
         * many rows each page returns.
         */
        public static final String PAGE_NO = "page_no";
        public static final String PAGE_SIZE = "page_size";
        // sku
        public static final String SKUS = "skus";
        public static final String SKU = "sku";
        /**
         * SKU_CREATED and SKU_MODIFIED repeat CREATED and MODIFIED, so the same created and
         * modified keys are read at item and SKU level.
         */
        public static final String SKU_CREATED = "created";
        public static final String SKU_MODIFIED = "modified";
        /**
         * Each _READ and _WRITE pair holds different keys for the same SKU field, so copying a
         * fetched SKU into an update must rename fields, e.g. price becomes sku_prices and
         * quantity becomes sku_quantities.
         */
        public static final String SKU_PRICES_READ = "price";
        public static final String SKU_PRICES_WRITE = "sku_prices";
        public static final String SKU_PROPERTIES_READ = "properties";
        public static final String SKU_PROPERTIES_WRITE = "sku_properties";
        public static final String SKU_PROPERTY_ALIAS = "property_alias";
        public static final String SKU_PROPERTIES_NAME = "properties_name";
        public static final String SKU_QUANTITY_READ = "quantity";
        public static final String SKU_QUANTITY_WRITE = "sku_quantities";
        public static final String SKU_ID = "sku_id";
        public static final String SKU_OUTER_IDS = "sku_outer_ids";
        public static final String SKU_BARCODE = "barcode";
        /**
         * UPDATE_QUANTITY and UPDATE_PROPERTIES hold the same text as SKU_QUANTITY_READ and
         * SKU_PROPERTIES_READ, namely quantity and properties.
         */
        public static final String SKUID_QUANTITIES = "skuid_quantities";
        public static final String UPDATE_QUANTITY = "quantity";
        public static final String UPDATE_PROPERTIES = "properties";
        // Shopping center
        public static final String SHOP = "shop";
        /**
         * Keys used for shop showcase and subscription replies, apart from the item fields above.
         */
        public static final String REMAIN_COUNT = "remain_count";
        public static final String ISVIRTUAL = "is_virtual";
        public static final String ARTICLE_CODE = "article_code";
    }

    // 退款状态
    public interface REFUND_STATUS {
        /**
         * Upper-case tokens compared exactly; REFUND_SUCCESS here has the same text as
         * TBORDER_STATUS.REFUND_SUCCESS, so the string alone does not show which group it came
         * from.
         */
        public static final String WAIT_SELLER_AGREE = "WAIT_SELLER_AGREE";// 买家已经申请退款，等待卖家同意
        public static final String WAIT_BUYER_RETURN_GOODS = "WAIT_BUYER_RETURN_GOODS";// 卖家已经同意退款，等待买家退货
        public static final String WAIT_SELLER_CONFIRM_GOODS = "WAIT_SELLER_CONFIRM_GOODS";// 买家已经退货，等待卖家确认收货
        public static final String SELLER_REFUSE_BUYER = "SELLER_REFUSE_BUYER";// 卖家拒绝退款
        public static final String CLOSED = "CLOSED";// 退款关闭
        public static final String REFUND_SUCCESS = "REFUND_SUCCESS";// 退款成功
        public static final String ORDER_PARTIAL_REFUND = "ORDER_PARTIAL_REFUND";// 部分订单退款
        public static final String NO_REFUND = "NO_REFUND";// 没有退款子订单
    }

    /**
     * Trade states spelled in upper case sit beside grouping markers such as ALL_WAIT_PAY,
     * ALL_CLOSED, ALL, OTHER and the RATE_ values. ALL and PREPARE_GOODS_STATUS are lower case,
     * and ORDER_BESIDE_REFUND holds BESIDE_REFUND_SUCCESS rather than its own name.
     */
    public interface TBORDER_STATUS {
        /*-----taobao define-----*/
        // 新建未付款
        public static final String TRADE_NO_CREATE_PAY = "TRADE_NO_CREATE_PAY";
        // 淘宝交易等付款
        public static final String WAIT_BUYER_PAY = "WAIT_BUYER_PAY";
        // 淘宝交易等收货
        public static final String WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS";
        // 淘宝交易等发货
        public static final String WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS";
        // 淘宝交易买家完结
        public static final String TRADE_BUYER_SIGNED = "TRADE_BUYER_SIGNED";
        // 淘宝交易结束
        public static final String TRADE_FINISHED = "TRADE_FINISHED";
        // 退款成功订单
        public static final String ORDER_BESIDE_REFUND = "BESIDE_REFUND_SUCCESS";
        // 全额退款
        public static final String REFUND_SUCCESS = "REFUND_SUCCESS";
        // 交易关闭
        public static final String TRADE_CLOSED = "TRADE_CLOSED";
        // 交易被淘宝关闭
        public static final String TRADE_CLOSED_BY_TAOBAO = "TRADE_CLOSED_BY_TAOBAO";
        // 部分发货
        public static final String SELLER_CONSIGNED_PART = "SELLER_CONSIGNED_PART";
        public static final String ALL_WAIT_PAY = "ALL_WAIT_PAY";
        public static final String ALL_CLOSED = "ALL_CLOSED";// 状态为关闭（全部关闭的情况）
        // 全部
        public static final String ALL = "all";
        // 其他
        public static final String OTHER = "OTHER";
        // 评价-买家未评价
        public static final String RATE_UNBUYER = "RATE_UNBUYER";
        // 评价-卖家未评价
        public static final String RATE_UNSELLER = "RATE_UNSELLER";
        // 评价-买家已评价，卖家未评价
        public static final String RATE_BUYER_UNSELLER = "RATE_BUYER_UNSELLER";
        // 评价-买家未评价，卖家已评价
        public static final String RATE_UNBUYER_SELLER = "RATE_UNBUYER_SELLER";

        //备货状态
        public static final String PREPARE_GOODS_STATUS = "prepare_goods";
    }

    /**
     * Keys read from each line of a trade: TID ties a line to its trade and OID identifies the
     * line itself; TID and IID match the same keys in TBORDER.
     */
    public interface TBSUBORDER {
        // 商品数字ID
        public static final String IID = "num_iid";
        // 订单编号
        public static final String TID = "tid";
        // 子订单编号
        public static final String OID = "oid";
        // 单品ID
        public static final String SKU_ID = "sku_id";
        // 购买数量
        public static final String NUM = "num";
        // 商品标题
        public static final String TITLE = "title";
        // 商品价格
        public static final String PRICE = "price";
        // 商品图片绝对路径
        public static final String PIC_PATH = "pic_url";
        // 卖家昵称
        public static final String SELL_NICK = "seller_nick";
        // 买家昵称
        public static final String BUYER_NICK = "buyer_nick";
        // 订单类型 fixed(一口价)auction(拍卖)
        public static final String TYPE = "type";
        // 创建时间
        public static final String CREATED = "created";
        // 退款状态
        public static final String REFUND_STATUS = "refund_status";
        // sku的属性
        public static final String SKU_PROPERTIES_NAME = "sku_properties_name";
        // 折扣优惠
        public static final String DISCOUNTFREE = "discount_fee";
    }

    public interface ORDER_TYPE {
        /**
         * A Chinese label text for a kind of order, not a platform status code.
         */
        public static final String manu_order = "进货单";
    }

    /**
     * Keys for trades and the calls around them, grouped by the inline markers into trade,
     * address, rating, delivery and logistics keys. Some Java names differ from their values, e.g.
     * BUYER_FEEDBACK reads buyer_message and TRADE_MODIFIED reads modified.
     */
    public interface TBORDER {
        public static final String TID = "tid";
        public static final String TYPE = "type";
        public static final String NUM = "num";
        public static final String IID = "num_iid";
        public static final String TITLE = "title";
        public static final String PRICE = "price";
        public static final String TOTAL_FEE = "total_fee";
        public static final String PIC_PATH = "pic_url";
        public static final String CREATED = "created";
        public static final String SELLER_NICK = "seller_nick";
        public static final String BUYER_NICK = "buyer_nick";
        public static final String SELLER_RATE = "seller_rate";
        public static final String BUYER_RATE = "buyer_rate";
        public static final String STATUS = "status";
        /**
         * The start_ and end_ keys pair up to bound a query window on creation or modification
         * time.
         */
        public static final String START_CREATED = "start_created";
        // pay time
        public static final String PAY_TIME = "pay_time";
        public static final String END_TIME = "end_time";
        public static final String END_CREATED = "end_created";
        public static final String START_MODIFIED = "start_modified";
        public static final String END_MODIFIED = "end_modified";
        public static final String TRADE_MODIFIED = "modified";
        // consign time
        public static final String CONSIGN_TIME = "consign_time";
        /**
         * TRADES and ORDERS name lists, while TRADE and ORDER name one element of such a list.
         */
        public static final String TRADES = "trades";
        public static final String TRADE = "trade";
        public static final String PAGE_NO = "page_no";
        public static final String PAGE_SIZE = "page_size";
        public static final String ORDERS = "orders";
        public static final String ORDER = "order";
        public static final String TAG = "tag";
        public static final String BUYER_FEEDBACK = "buyer_message";
        // 卖家备注
        public static final String SELLER_MEMO = "seller_memo";
        /**
         * Receiver keys each carry the receiver_ prefix, unlike the address-book keys further
         * down, which use bare names such as city and phone.
         */
        public static final String RECEIVER_ADDRESS = "receiver_address";
        public static final String RECEIVER_CITY = "receiver_city";
        public static final String RECEIVER_DISTRICT = "receiver_district";
        public static final String RECEIVER_MOBILE = "receiver_mobile";
        public static final String RECEIVER_NAME = "receiver_name";
        public static final String RECEIVER_STATE = "receiver_state";
        public static final String RECEIVER_ZIP = "receiver_zip";
        public static final String SHIPPING_TYPE = "shipping_type";
        public static final String POST_FEE = "post_fee";
        // address
        public static final String ADDRESSES = "addresses";
        /**
         * ADDRESS_RESULT and ADDRESSES are wrapper names; SEND_DEF, GET_DEF and CANCEL_DEF are
         * flag keys of one address entry.
         */
        public static final String ADDRESS_RESULT = "address_result";
        public static final String CONTACT_ID = "contact_id";
        public static final String CONTACT_NAME = "contact_name";
        public static final String PROVINCE = "province";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
        public static final String ADDR = "addr";
        public static final String ZIP_CODE = "zip_code";
        public static final String PHONE = "phone";
        public static final String MOBILE_PHONE = "mobile_phone";
        public static final String SELLER_COMPANY = "seller_company";
        public static final String MEMO = "memo";
        public static final String AREA_ID = "area_id";
        public static final String SEND_DEF = "send_def";
        public static final String GET_DEF = "get_def";
        public static final String CANCEL_DEF = "cancel_def";
        public static final String MODIFY_DATE = "modify_date";
        // rate
        public static final String RESULT = "result";
        /**
         * ROLE, CONTENT and RATE_STATUS join RESULT above as the keys of a rating.
         */
        public static final String ROLE = "role";
        public static final String CONTENT = "content";
        public static final String RATE_STATUS = "rate_status";
        // delivery
        public static final String OUT_SID = "out_sid";
        /**
         * Keys sent when shipping a trade: OUT_SID, COMPANY_CODE and PAYMENT.
         */
        public static final String COMPANY_CODE = "company_code";
        public static final String PAYMENT = "payment";
        // logistics
        public static final String LOGINSTICS_COMPANIES = "logistics_companies";
        /**
         * The Java names are spelled LOGINSTICS, but the values are logistics_companies and
         * logistics_company.
         */
        public static final String LOGINSTICS_COMPANY = "logistics_company";
        /**
         * Inside TBORDER, a bare CODE resolves to this field, not the top-level CODE; both hold
         * code, so the value is the same either way.
         */
        public static final String CODE = "code";
        public static final String NAME = "name";
    }

    /**
     * Keys for property definitions of a category; CHILD_PID, IS_PARENT and CHILD_PATH describe
     * how one property nests under another.
     */
    public interface TBITEMPROPS {
        /*--- taobao define ---*/
        public static final String ITEM_PROPS = "item_props";
        public static final String ITEM_PROP = "item_prop";
        /* end */

        public static final String PID = "pid";
        public static final String NAME = "name";
        // 是否必须的属性
        public static final String MUST = "must";
        public static final String PROP_VALUES = "prop_values";
        public static final String PROP_VALUE = "prop_value";
        // 属性值ID
        public static final String VID = "vid";
        // 当前属性拥有的子属性
        public static final String CHILD_PID = "child_pid";
        /**
         * Same cid key as TBITEM.CID and TBPRODUCT.CID, so one category id field is read the same
         * way across these groups.
         */
        public static final String CID = "cid";
        // 是否允许出现多个相同属性值
        public static final String MULTI = "multi";
        // 是否为父属性
        public static final String IS_PARENT = "is_parent";
        // 当前属性的各级父属性ID列表和在各级间的关联关系
        public static final String CHILD_PATH = "child_path";
    }

    public interface TBITEM {
        /*---- TAOBAO defines below -----*/
        public static final int ROOTCID = 0;
        /**
         * ROOTCID above is the only int in this interface; PARENT_ID and CIDS, like the rest, are
         * key names.
         */
        public static final String PARENT_ID = "parent_cid";
        public static final String CIDS = "cids";
        /* --- end --- */

        public static final String IS_PARENT = "is_parent";
        // 分类id
        public static final String CID = "cid";
        // 分类名称
        public static final String NAME = "name";
        // 单个商品类目
        public static final String ITEMNAME = "item_cat";
        // 商品类目集合
        public static final String ITEMNAMES = "item_cats";
        /**
         * DATETIME and LASTMODIFIED are separate keys, so a time read under one is not found under
         * the other.
         */
        public static final String DATETIME = "datetime";
        // 最后修改时间
        public static final String LASTMODIFIED = "last_modified";

    }

    public interface USER_CREDIT {
        /**
         * USERCREDIT is capitalised as UserCredit, unlike the lower-case credit fields that
         * follow.
         */
        public static final String USERCREDIT = "UserCredit";
        // 淘宝等级

        public static final String LEVEL = "level";
        // 累计积分
        public static final String SCORE = "score";
        // 总评论数
        public static final String TOTAL_NUM = "total_num";
        // 好评个数
        public static final String GOOD_NUM = "good_num";
    }

    // 地理信息
    public interface LOCATION {
        /**
         * Each location field comes twice: bare for reading inside a location object, and dotted
         * as a path. E.g. LOCATION_CITY equals LOCATION + "." + CITY, which gives location.city.
         */
        public static final String LOCATION = "location";
        // 国家
        public static final String COUNTRY = "country";
        public static final String LOCATION_COUNTRY = "location.country";
        // 省份
        public static final String STATE = "state";
        public static final String LOCATION_STATE = "location.state";
        // city
        public static final String CITY = "city";
        public static final String LOCATION_CITY = "location.city";
        // 邮政编码
        public static final String ZIP = "zip";
        public static final String LOCATION_ZIP = "location.zip";
        // 街道地址
        public static final String ADDRESS = "address";
        public static final String LOCATION_ADDRESS = "location.address";
    }

    public interface TBUSER {
        // 昵称
        public static final String NICK = "nick";
        public static final String NICKS = "nicks";
        // 性别
        public static final String SEX = "sex";
        public static final String BUYER_CREDIT = "buyer_credit";
        public static final String SELLER_CREDIT = "seller_credit";
        // 注册时间
        public static final String CREATED = "created";
        // last_vist
        public static final String LAST_VIST = "last_visit";
        // 公民身份证姓名
        public static final String REAL_NAME = "real_name";
        // id card
        public static final String ID_CARD = "id_card";
        // phone
        public static final String PHONE = "phone";
        // mobile
        public static final String MOBILE = "mobile";
        // email
        public static final String EMAIL = "email";
        // birthday
        public static final String BIRTHDAY = "birthday";
        public static final String USER = "user";
        /**
         * userId is camelCase, unlike the snake_case user keys above.
         */
        public static final String USERID = "userId";
        /**
         * Upper-case word EXPIRED; a case-sensitive match only finds it spelled exactly this way.
         */
        public static final String EXPIRED_TOKEN_KEYWORD = "EXPIRED";
    }

    /**
     * Keys shared by many calls: ordering, the list of fields to return, and the total count of
     * results.
     */
    public interface COMMON {
        public static final String ORDER_BY = "order_by";
        public static final String FIELDS = "fields";
        // total_results
        public static final String TOTAL_RESULTS = "total_results";
    }

    /**
     * Keys for standard product unit lookups; CID and PROPS repeat the cid and props keys of
     * TBPRODUCT.
     */
    public interface TBSPU {
        public static final String CID = "cid";
        public static final String PROPS = "props";
        public static final String SPU = "spu";
        public static final String BINDS = "binds";
        public static final String PARENT_PID = "parent_pid";
    }

    /**
     * These keys are camelCase, apart from APP_ID, which holds app_key, the same text as
     * PARAMETER_APPKEY.
     */
    public interface ALIUSER_RENT_INFO {
        public static final String APPSUB_CONTROL = "AppSubscControl";
        public static final String APP_ID = "app_key";
        public static final String APP_INSTANCEID = "appInstanceId";
        public static final String USER_COUNT = "userCount";
        public static final String GMT_START = "gmtStart";
        public static final String GMT_END = "gmtEnd";
        public static final String CTRL_PARAMS = "ctrlParams";
    }

    /**
     * STRINGRESULT is capitalised, while CODE and RESULT hold the same lower-case text as the
     * top-level CODE and TBORDER.RESULT.
     */
    public interface ALIUSER {
        // 登录名
        public static final String LOGINID = "loginid";
        // domain id
        public static final String DOMAINID = "domainid";
        // StringResult
        public static final String STRINGRESULT = "StringResult";
        // code
        public static final String CODE = "code";
        // result
        public static final String RESULT = "result";
    }

    // 淘宝API接口名

    public interface TB_API {
        // 获取标准基础类目
        public static final String API_ITEMCATS_GET = "taobao.itemcats.get";
        // 获取用户被授权标准基础类目
        public static final String API_ITEMCATS_AUTHORIZE_GET = "taobao.itemcats.authorize.get";
        // 获取标准属性的可选值
        public static final String API_ITEMPROPVALUES_GET = "taobao.itempropvalues.get";
        // 获取标准商品类目
        public static final String API_ITEMCATS_LIST_GET = "taobao.itemcats.list.get";
        // 根据父id获取店铺内所有类目
        public static final String API_SHOPCATS_LIST_GET = "taobao.shopcats.list.get";
        // 根据父id获取店铺内所有类目
        public static final String API_SELLERCATS_LIST_GET = "taobao.sellercats.list.get";
        // 获取属性项和属性值
        public static final String API_ITEMPROPS_GET = "taobao.itemprops.get";
        // 获取标准属性项
        public static final String API_ITEMPROP_LIST_GET = "taobao.itemprops.list.get";
        // 通过cid获取此类目下的属性项和属性值
        public static final String API_ITEMPROPS_LIST_GET = "taobao.itemprops.list.get";
        // 验证spu信息
        public static final String API_SPU_GET = "taobao.spu.get";
        // 添加一个商品
        public static final String API_ITEM_ADD = "taobao.item.add";
        // 更新商品
        public static final String API_ITEM_UPDATE = "taobao.item.update";
        // 删除一个商品
        public static final String API_ITEM_DELETE = "taobao.item.delete";
        // 添加推荐
        public static final String API_ITEM_RECOMMEND_ADD = "taobao.item.recommend.add";
        // 删除推荐
        public static final String API_ITEM_RECOMMEND_DELETE = "taobao.item.recommend.delete";
        // 获取商品的sku
        public static final String API_ITEM_SKU_GET = "taobao.item.sku.get";
        // 通过NumIid和Sku信息来更新Sku的商品属性和商家编码信息
        public static final String API_ITEM_SKU_UPDATE = "taobao.item.sku.update";
        // 更新商品库存
        public static final String API_ITEM_QUANTITY_UPDATE = "taobao.item.quantity.update";
        // 更新商品的sku库存
        public static final String API_SKUS_QUANTITY_UPDATE = "taobao.skus.quantity.update";

        // 获取当前用户淘宝上的一个商品的详细信息
        public static final String API_ITEM_GET = "taobao.item.get";
        // 获取当前用户出售中的宝贝
        public static final String API_ITEM_ONSALE_GET = "taobao.items.onsale.get";
        // 获取当前用户库中宝贝
        public static final String API_ITEM_INSTOCK_GET = "taobao.items.inventory.get";
        // 从淘宝获取商品
        public static final String API_ITEMS_GET = "taobao.items.get";
        // 获取当前用户得所有的已卖出的trade
        public static final String API_TRADES_SOLD_GET = "taobao.trades.sold.get";
        // 获取当前用户的所有的已卖出的增量trade
        public static final String API_TRADES_SOLD_INCREMENT_GET = "taobao.trades.sold.increment.get";
        // 获取单笔交易的详细信息
        public static final String API_TRADE_FULLINFO_GET = "taobao.trade.fullinfo.get";
        // 淘宝获取当前用户所有买到的交易
        public static final String API_TRADES_BOUGHT_GET = "taobao.trades.bought.get";
        // 获取交易
        public static final String API_TRADES_GET = "taobao.trades.get";
        // 获取用户信息
        public static final String API_USER_GET = "taobao.user.get";
        // 获取多个用户信息
        public static final String API_USERS_GET = "taobao.users.get";
        // 按卖家昵称获取物流公司
        public static final String API_LOGISTICS_COMPANIES_GET = "taobao.logistics.companies.get";
        // 线上交易发货
        public static final String API_DELIVERY_SEND = "taobao.delivery.send";
        // 根据商家编号获取卖家地址库信息
        public static final String API_LOGISTICS_ADDRESS_SEARCH = "taobao.logistics.address.search";
        // 虚拟物品无需物流
        public static final String API_LOGISTICS_DUMMY_SEND = "taobao.logistics.dummy.send";
        // 线下交易发货
        public static final String API_LOGISTICS_OFFLINE_SEND = "taobao.logistics.offline.send";

        // 为订单添加备注信息
        public static final String API_TRADE_MEMO_ADD = "taobao.trade.memo.add";
        // 修改订单备注信息
        public static final String API_TRADE_MEMO_UPDATE = "taobao.trade.memo.update";
        // 买家或卖家对订单进行评价
        public static final String API_TRADERATE_ADD = "taobao.traderate.add";
        // 批量添加评价
        public static final String API_TRADERATE_LIST_ADD = "taobao.traderate.list.add";
        // 将商品上架
        public static final String API_ITEM_UPDATE_LISTING = "taobao.item.update.listing";
        // 将商品下架
        public static final String API_ITEM_UPDATE_DELISTING = "taobao.item.update.delisting";
        // 商城橱窗资源
        public static final String API_SHOP_REMAINSHOWCASE_GET = "taobao.shop.remainshowcase.get";
        // 获取单笔交易
        public static final String API_TRADE_GET = "taobao.trade.get";
        /**
         * Holds the same method string as API_TRADE_FULLINFO_GET above, so either name sends the
         * same call.
         */
        public static final String API_TRADEFULLINFO_GET = "taobao.trade.fullinfo.get";
        /**
         * Each TB_API value is a dotted method name of the kind sent under PARAMETER_APINAME,
         * method; this one lies in the ump namespace.
         */
        public static final String API_PROMOTION_GET = "taobao.ump.promotion.get";
        // 查询用户应用订购信息
        public static final String API_VAS_SUBSCRIBE_GET = "taobao.vas.subscribe.get";
        /**
         * Logistics order lookup, next to the logistics send and search methods above.
         */
        public static final String API_LOGISTICS_ORDERS_GET = "taobao.logistics.orders.get";
        // 获取增量交易信息
        public static final String API_INCREMENT_TRADES_GET = "taobao.increment.trades.get";

        /**
         * Shop lookup, kept apart from the tmc message methods that follow.
         */
        public static final String API_SHOP_GET = "taobao.shop.get";

        // 为用户开通消息服务
        public static final String API_USER_PERMIT = "taobao.tmc.user.permit";
        // 增量消息
        public static final String API_MESSAGES_CONSUME = "taobao.tmc.messages.consume";
    }

    /**
     * Method names for the alisoft services reached through ALISOFT_URL. API_GETSUBSCCTRL holds
     * the same text as TB_API.API_VAS_SUBSCRIBE_GET.
     */
    public interface ALI_API {
        public static final String API_UDB_GETDOMAINLOGINID = "alisoft.udb.getDomainLoginId";
        public static final String API_UDB_GETUSERID = "alisoft.udb.getUserId";
        public static final String API_VALIDATEAPPUSER = "alisoft.validateAppUser";
        public static final String API_VALIDATEUSER = "alisoft.validateUser ";
        public static final String API_GETSUBSCCTRL = "taobao.vas.subscribe.get";
    }

   // code码错误返回值
    public interface SipCode {
        //正常
        public static final int SipCode0000 = 0;
        //未知错误
        public static final int SipCode9999 = 9999;
        // 用户未登录
        public static final int SipCode1001 = 1001;
        // 无效access_token
        public static final int SipCode1002 = 1002;
        // 获得auth_code异常
        public static final int SipCode1003 = 1003;
        // 用户会话过期
        public static final int SipCode1004 = 1004;
        // 访问服务端发生系统错误
        public static final int SipCode1005 = 1005;
        // 服务端无法识别的错误
        public static final int SipCode1006 = 1006;
        // sip异常
        public static final int SipCode1007 = 1007;
        // 该用户在同一个sip不能同时登录到多个shop
        public static final int SipCode1008 = 1008;
        // 该用户在两个sip系统间切换
        public static final int SipCode1009 = 1009;
        /**
         * Each SipCode field carries its own value in its name, e.g. SipCode1010 is 1010, while
         * SipCode0000 is 0 because the leading zeros vanish in an int literal.
         */
        public static final int SipCode1010 = 1010;
        // 应用未订购
        public static final int SipCode1011 = 1011;
        // 应用超时失效，需要续费
        public static final int SipCode1012 = 1012;
        // 用户不在订单中
        public static final int SipCode1013 = 1013;
    }

}
