/*
 * Describes the columns of a user record (company, user type, login, password, contact and address
 * fields, code, transport, status, mobile, remark) as pairs of a display title and a transport
 * key, along with constant tables of keys, titles and status values. The static block calls init()
 * on the shared INSTANCE, and init() registers the common columns with no extras.
 * setAdditionalColumnIdentifiers always rebuilds the common list through getCommonIdentifier(),
 * puts it first, adds any extra columns after it, and passes the result to the superclass.
 * Subclasses can change the company, code and status columns by overriding their title and key
 * getters.
 */
package com.cyvitia.common.transport;

public class UserColumnIdentifier extends DyDataColumnIdentifier {

    public static final UserColumnIdentifier INSTANCE = new UserColumnIdentifier();

    static {
        // Runs once during class initialisation, after INSTANCE is constructed, so the shared
        // instance already holds the common columns.
        INSTANCE.init();
    }

    private static final long serialVersionUID = 20100117L;

    public interface TABLE_ID {

        public static final int EMPLOYEE_TABLE = 177;

        public static final int COMPANY_TABLE = 130;
    }

    public interface WAREHOUSE_ID{
    	public static final int DEFAULT_WAREHOUSE_ID = Integer.MAX_VALUE;
    	
    	public static final int DEFAULT_INF_WAREHOUSE_ID = Integer.MIN_VALUE;
    }

    /**
     * Some values differ from their constant names (user_type is "REGTYPE", ship_addr is
     * "sendAddr"), so code should refer to these constants rather than copy the string values.
     */
    public interface TransportKey extends TableRowDataColumnIdentifier.TransportKey {

        //合作伙伴的归属单位
        public static final String company_name = "companyName";

        /**
         * 原编码信息
         */
        public static final String code = "code";
        public static final String ttyp_id = "TTyp_id"; 

        /**
         * 会员、供应商的标识
         */
        public static final String user_type = "REGTYPE";

        /**
         * 发货地址
         */
        public static final String ship_addr = "sendAddr";

        /**
         * 登陆账号
         */
        public static final String alias = "alias";

        /**
         * 密码
         */
        public static final String password = "password";

        /**
         * 返填密码
         */
        public static final String password2 = "password2";

        public static final String remark = "remark";

        public static final String validation = "validation";

        public static final String ifSend = "ifSend";

        public static final String mphn = "mphn";

        public static final String im = "im";

        public static final String fax = "fax";

        public static final String tel = "tel";

        public static final String email = "email";

        public static final String zip = "zip";

        public static final String street = "street";

        public static final String country = "country";

        public static final String state = "state";

        public static final String city = "city";

        public static final String position = "position";

        public static final String fullname = "fullname";

        public static final String tuserowner = "tuserowner";
        
        /**
         * 额外字段
         */
        public static final String transType = "transType";
        public static final String payWay = "payWay";
        public static final String creditGrade = "creditGrade";
        public static final String creditMax = "creditMax";
        public static final String bank = "bank";
        public static final String account = "account";
        public static final String invoiceAddr = "invoiceAddr";
        public static final String wareHouse = "wareHouse";
    }

    /**
     * Display titles; getCommonIdentifier pairs most of them with a TransportKey, while the rest
     * are used elsewhere or not at all here.
     */
    public interface InfoColumns extends
            DyDataColumnIdentifier.InfoColumns {

        public static final String ALIAS = "登录帐号";

        public static final String ROLE = "权限角色";
        public static final String PWD = "密码";
        public static final String PWD2 = "密码确认";
        public static final String COMPANY_NAME = "单位名称";
        public static final String COMPANYTEL = "单位电话";

        public static final String NAME = "联系人";
        public static final String TEL = "固定电话";
        public static final String MOBILE = "移动电话";
        public static final String EMAIL = "电子邮件";
        public static final String IM = "聊天工具";

        public static final String USER_TYPE = "类别";

        public static final String COUNTRY = "国家";
        public static final String STATE = "省份";
        public static final String CITY = "城市";
        public static final String STREET = "街道";
        public static final String ZIP = "邮编";
        public static final String FAX = "传真";

        public static final String COMMENT = "备注";
        public static final String JOB = "职务";
        public static final String Status = "帐号是否启用";
        public static final String spprStatus = "是否启用";
        public static final String distIsUsed = "显示已禁用的分支机构";
        public static final String spprIsUsed = "不显示已停用的供应商";
        public static final String ORG_TYPE = "机构类别";
        public static final String DEFAULTDISCOUNTDESC = "默认折扣方案";
        public static final String CODE = "编码";
        
        public static final String Opening_Bank = "开户银行";
        public static final String Bank_Account = "开户帐号";
        public static final String Ship_Address = "发货地址";
        public static final String Receiving_Address = "收货地址";
        public static final String Credit_Rating = "信用等级";
        public static final String Credit_Line = "信用额度";
        public static final String Invoice_Address = "发票地址";
        public static final String Transport = "运输方式";
        public static final String WARE_HOUSE = "仓库";
    }

    /**
     * Each status has a display text and a short stored key; ENABLED_KEY and DISABLED_KEY are
     * single letters.
     */
    public interface STATUS_VALUES{
    	/**
	     * 启用
	     */
	    public static final String ENABLED_DISPLAY = "启用";
	
	    public static final String ENABLED_KEY = "V";
	
	    /**
	     * 禁用
	     */
	    public static final String DISABLED_DISPLAY = "禁用";
	
	    public static final String DISABLED_KEY = "I";
    }

    /**
     * Protected, so only subclasses and code in this package can create instances; other callers
     * use INSTANCE.
     */
    protected UserColumnIdentifier() {
    }

    /**
     * The array size must equal the number of assignments below: 5 + 4 + 6 + 6 = 21. Adding a
     * column without raising the size throws ArrayIndexOutOfBoundsException. The order of
     * assignments sets the column order.
     */
    protected Object[] getCommonIdentifier() {
        Object[] rtn = new Object[21];
        int index = 0;
        // The title and key come from overridable getters, so a subclass can rename this column
        // without touching the array.
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(getCompanyNameTitle(), getCompanyNameTransportKey());
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(getUserTypeTitle(), TransportKey.user_type);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.ALIAS, TransportKey.alias);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.PWD, TransportKey.password);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.PWD2, TransportKey.password2);

        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.NAME, TransportKey.fullname);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.TEL, TransportKey.tel);
        // This is a bare title String rather than a ColumnIdentifier, so it has no transport key.
        // The array is Object[] so that it can hold both kinds of entry.
        rtn[index++] = InfoColumns.COMPANYTEL;
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.EMAIL, TransportKey.email);

        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.COUNTRY, TransportKey.country);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.STATE, TransportKey.state);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.CITY, TransportKey.city);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.STREET, TransportKey.street);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.ZIP, TransportKey.zip);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.FAX, TransportKey.fax);

        // This is another bare title with no transport key, like the company telephone entry.
        rtn[index++] = InfoColumns.DEFAULTDISCOUNTDESC;
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(getCodeTitle(), TransportKey.code);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.Transport, TransportKey.transType);
        // Like the company column, the status column takes both its title and its key from
        // overridable getters.
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(getUserStatusTitle(), getUserStatusTransportKey());
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.MOBILE, TransportKey.mphn);
        rtn[index++] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.COMMENT, TransportKey.remark);

        return rtn;
    }

    /**
     * Passing null means no extras: the superclass receives exactly the 21 common entries.
     */
    public void init() {
        setAdditionalColumnIdentifiers(null);
    }

    public String getCodeTitle() {
        return InfoColumns.CODE;
    }

    public String getUserStatusTitle() {
        return InfoColumns.Status;
    }

    public String getCompanyNameTitle() {
        return InfoColumns.COMPANY_NAME;
    }

    public final String getUserTypeTitle() {
        return InfoColumns.USER_TYPE;
    }

    protected String getCompanyNameTransportKey() {
        return TransportKey.company_name;
    }

    protected String getUserStatusTransportKey() {
        return TransportKey.validation;
    }

    /**
     * The login alias title also serves as the user-number column title.
     */
    @Override
    public String getUserNoTitle() {
        return InfoColumns.ALIAS;
    }

    /**
     * Example: with 3 extra entries the combined array has 24 slots, holding the common columns in
     * 0..20 and the extras in 21..23. The common list is rebuilt on every call, so subclass
     * overrides always take effect.
     */
    @Override
    public void setAdditionalColumnIdentifiers(Object[] additionalColumnIdentifiers) {
        Object[] commonColumnIdentifiers = getCommonIdentifier();
        int additionalColumnIdenLen = 0;
        // A null argument is treated like an empty one.
        if (additionalColumnIdentifiers != null) {
            additionalColumnIdenLen = additionalColumnIdentifiers.length;
        }
        Object[] AllAdditionalColumnIdentifiers = new Object[additionalColumnIdenLen + commonColumnIdentifiers.length];
        for (int i = 0; i < commonColumnIdentifiers.length; i++) {
            AllAdditionalColumnIdentifiers[i] = commonColumnIdentifiers[i];
        }
        for (int i = 0; i < additionalColumnIdenLen; i++) {
            AllAdditionalColumnIdentifiers[i + commonColumnIdentifiers.length] = additionalColumnIdentifiers[i];
        }
        super.setAdditionalColumnIdentifiers(AllAdditionalColumnIdentifiers);
    }
}
