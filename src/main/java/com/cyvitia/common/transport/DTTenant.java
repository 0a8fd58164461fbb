/*
 * Describes a tenant account: name, code, host, database name and time range, billing date and
 * amount, user limit, status, and display strings for creation and modification times. The tenant
 * ID is an int, but getID, the DTObject override, returns it as a decimal string, so an unset ID
 * reads as "0". Fields are plain and unvalidated; times appear both as SBTDate values and as
 * separate display strings.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

public class DTTenant extends DTObject {
	private static final long serialVersionUID = 20080425L;
	
    /**
     * Sets the ID at construction; the one-argument constructor leaves it at 0 until setID is
     * called.
     */
    public DTTenant(SyncTimeStamper syncTime_, int id) {
		super(syncTime_);
		tenant_id = id;
	}
    
    public DTTenant(SyncTimeStamper syncTime_) {
		super(syncTime_);
	}
    
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String begin_date;//开通日
    String next_pay_date;//下次付款日
    int max_users;
    /**
     * Typed as Object, so callers must know what was stored and cast it themselves.
     */
    Object status;//租客状态
    float next_pay_amount;//下次付款金额
    String tenant_app;
    String updateUrl;
    String findContact;//找后台联系人的方式
    /**
     * The display strings are kept apart from the SBTDate fields, so setting one does not change
     * the other.
     */
    private String time_created2;//显示的创建时间
    private String time;
    private String modified2;//显示的修改时间
    private SBTDate time_modified; //修改时间
    public String getBegin_date() {
		return begin_date;
	}
    public void setBegin_date(String beginDate) {
		begin_date = beginDate;
	}
	public String getNext_pay_date() {
		return next_pay_date;
	}
	public void setNext_pay_date(String nextPayDate) {
		next_pay_date = nextPayDate;
	}
	public int getMax_users() {
		return max_users;
	}
	public void setMax_users(int maxUsers) {
		max_users = maxUsers;
	}
	public Object getStatus() {
		return status;
	}
	public void setStatus(Object status) {
		this.status = status;
	}
	public float getNext_pay_amount() {
		return next_pay_amount;
	}
	public void setNext_pay_amount(float nextPayAmount) {
		next_pay_amount = nextPayAmount;
	}
	public String getTenant_app() {
		return tenant_app;
	}
	public void setTenant_app(String tenantApp) {
		tenant_app = tenantApp;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	public String getFindContact() {
		return findContact;
	}
	public void setFindContact(String findContact) {
		this.findContact = findContact;
	}

	public String getTime_created2() {
		return time_created2;
	}
	
	public void setTime_created2(String timeCreated2) {
		time_created2 = timeCreated2;
	}
	
	public String getModified2() {
		return modified2;
	}
	
	public void setModified2(String modified2) {
		this.modified2 = modified2;
	}
	
    public void setID(int id) {
    	tenant_id = id;
    }
    
	@Override
	public String getID() {
		// String.valueOf turns 42 into "42"; the result is never null.
		return String.valueOf(tenant_id);
	}

	public String getTenant_name() {
		return tenant_name;
	}
	
	public void setTenant_name(String tenantName) {
		tenant_name = tenantName;
	}

	public SBTDate getTime_modified() {
		return time_modified;
	}

	public void setTime_modified(SBTDate time_modified) {
		this.time_modified = time_modified;
	}
	
	public SBTDate getTime_created() {
		return time_created;
	}

	public void setTime_created(SBTDate time_created) {
		this.time_created = time_created;
	}
	private String tenant_name;
	private String tenant_code;   //租客编号
	private String tenant_host;  //租客用户网址
	/**
	 * Database start and end times are strings; no parsing or ordering check is done here.
	 */
	private String timeBegin;    //数据库开始时间
	private String timeEnd;      //数据库结束时间
 	
	/**
	 * Declared after the constructors that assign it, which Java allows for instance fields.
	 */
	private int tenant_id;
	/** 创建时间 */
	private SBTDate time_created;


	
	/**
	 * @param tenant_code the tenant_code to set
	 */
	public void setTenant_code(String tenant_code) {
		this.tenant_code = tenant_code;
	}
	

	public String getTenant_code() {
		return tenant_code;
	}

	/**
	 * @param tenant_host the tenant_host to set
	 */
	public void setTenant_host(String tenant_host) {
		this.tenant_host = tenant_host;
	}

	/**
	 * @return the tenant_host
	 */
	public String getTenant_host() {
		return tenant_host;
	}

	/**
	 * 得到数据库的开始时间

	 */
	public String getTimeBegin() {
		return timeBegin;
	}

	/**
	 * set数据库的开始时间

	 */
	public void setTimeBegin(String timeBegin) {
		this.timeBegin = timeBegin;
	}
	
	/**
	 * 得到数据库的结束时间
	 */
	public String getTimeEnd() {
		return timeEnd;
	}

	/**
	 * set数据库的结束时间

	 */
	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	public void setDB_name(String db_name) {
		this.db_name = db_name;
	}

	public String getDB_name() {
		return db_name;
	}

	/**
	 * Exposed through setDB_name and getDB_name.
	 */
	private String db_name;
	
}
