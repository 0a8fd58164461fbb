/*
 * Holds one Sppr-type user record as a plain serializable data carrier: passwords, contact
 * details, address parts, company and licence data, payment, currency, credit and bank fields, and
 * a modification time. Each accessor reads or writes one field directly with no validation or
 * conversion, so null and empty values pass through unchanged. The company-detail and
 * employee-info objects are created along with the message and exposed only through getters, so
 * callers fill them in place. The ID and sync timestamp go to the DTUserMesg superclass through
 * the constructor.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

/*******************************************************************
 * <p>用户Sppr消息 
 ******************************************************************/

public class DTSpprMesg extends DTUserMesg {
	/**
	 * Fixed version for Java serialization; changing it makes streams written with the old value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 20100925L;
	private String sppr;     // Sppr的标记
	private String enable;   // 启用标记
	private String dist;     //经销标记
	private String pwd;      //登录密码
	private String pwd2;     // 二级密码
	private String im;       // 即时通讯工具帐号
	private String fax;      // 传真号码
	private String street;   // 详细地址
	private String linkman;  // 联系人
	private String companyName; // 公司名称
	private String customerType;// 客户类型
	private String bizCode;     // 营业执照号码
	private String title;          // 货抬头
	private String comment;        // 注意事项
	private String email;          // 邮箱地址
	private String ifSend;         //货物往来正常标记
	private String invoiceAddr;    //开票地址
	private String payWay;         //付款方式
	private String currency;       //货币
	/**
	 * Kept as the program's SBTDate type rather than a string, unlike most other fields here.
	 */
	private SBTDate time_modified; //更新日期
	private String zip;
	private String tel;
	private String mobile;
	
	private String sendAddr;       // 发货地址
	private String country;
	private String city;
	private String state; 
	/*
	 * 用户的公司信息
	 */
	private DTCompanyMesg companyMesg = new DTCompanyMesg(); //公司详细信息类
	/**
	 * Created at construction like companyMesg and never reassigned, so getEmployeeInfo does not
	 * return null for a newly built message.
	 */
	private DTEmployeeInfo employeeInfo = new DTEmployeeInfo();  //员工信息类
	
	/**
	 * 客户类构造函数
	 * @param syncTime_
	 */
	public DTSpprMesg(SyncTimeStamper syncTime_, String tuser_id_) {
		// Both arguments go straight to DTUserMesg; no field of this class is set here, so every
		// String field starts as null.
		super(syncTime_, tuser_id_);
	}
	/**
	 * 获得公司信息类
	 * @return
	 */
	public DTCompanyMesg getCompanyMesg() {
		// Returns the held instance itself, not a copy, so changes the caller makes show up in
		// this message.
		return companyMesg;
	}
	
	/**
	 * 获得员工信息类
	 * @return
	 */
	public DTEmployeeInfo getEmployeeInfo() {
		return employeeInfo;
	}
	
	public String getDist() {
		return dist;
	}
	public void setDist(String dist_) {
		dist = dist_;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable_) {
		enable = enable_;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country_) {
		country = country_;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city_) {
		city = city_;
	}
	public String getState() {
		return state;
	}
	public void setState(String state_) {
		state = state_;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street_) {
		street = street_;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman_) {
		linkman = linkman_;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName_) {
		companyName = companyName_;
	}
	public String getCustomerType() {
		return customerType;
	}
	public void setCustomerType(String customerType_) {
		customerType = customerType_;
	}
	public String getBizCode() {
		return bizCode;
	}
	public void setBizCode(String bizCode_) {
		bizCode = bizCode_;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax_) {
		fax = fax_;
	}
	public String getIM() {
		return im;
	}
	public void setIM(String im_) {
		im = im_;
	}
	public String getPwd() {
		return pwd;
	}
	/**
	 * Stored exactly as given; no hashing or trimming happens here.
	 */
	public void setPwd(String pwd_) {
		pwd = pwd_;
	}
	public String getPwd2() {
		return pwd2;
	}
	public void setPwd2(String pwd2_) {
		pwd2 = pwd2_;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment_) {
		comment = comment_;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email_) {
		email = email_;
	}
	public String getIfSend() {
		return ifSend;
	}
	public void setIfSend(String ifSend_) {
		ifSend = ifSend_;
	}
	public String getInvoiceAddr() {
		return invoiceAddr;
	}
	public void setInvoiceAddr(String invoiceAddr_) {
		invoiceAddr = invoiceAddr_;
	}
	public String getPayWay() {
		return payWay;
	}
	public void setPayWay(String payWay_) {
		payWay = payWay_;
	}
	public String getSppr() {
		return sppr;
	}
	public void setSppr(String sppr_) {
		sppr = sppr_;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title_) {
		title = title_;
	}
	
	private String deputyName;
	private String account;
	private String alias;
	private String bank;
	
	/**
	 * Credit grade and credit limit are kept as strings, so any numeric parsing or check is left
	 * to the caller.
	 */
	private String creditGrade;
	private String creditMax;
	
	// 运输方式与ifSend共用同一字段
	public String getTransType() {
		return ifSend;
	}
	/**
	 * Writing a transport type overwrites the ifSend value, and setIfSend overwrites it back, so a
	 * message carries only one of the two.
	 */
	public void setTransType(String transType_) {
		ifSend = transType_;
	}
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency_) {
		currency = currency_;
	}
	public String getDeputyName() {
		return deputyName;
	}
	public void setDeputyName(String deputyName_) {
		deputyName = deputyName_;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account_) {
		account = account_;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias_) {
		alias = alias_;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank_) {
		bank = bank_;
	}
	public String getCreditGrade() {
		return creditGrade;
	}
	public void setCreditGrade(String creditGrade_) {
		creditGrade = creditGrade_;
	}
	public String getCreditMax() {
		return creditMax;
	}
	public void setCreditMax(String creditMax_) {
		creditMax = creditMax_;
	}
	public String getZip() {
		return zip;
	}
	/**
	 * Unlike most setters here, these parameters shadow the fields, hence the explicit this.
	 */
	public void setZip(String zip) {
		this.zip = zip;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getSendAddr() {
		return sendAddr;
	}
	public void setSendAddr(String sendAddr) {
		this.sendAddr = sendAddr;
	}
	/**
	 * Returns the stored reference, which stays null until setTime_modified is called.
	 */
	public SBTDate getTime_modified() {
		return time_modified;
	}
	public void setTime_modified(SBTDate time_modified) {
		this.time_modified = time_modified;
	}

}
