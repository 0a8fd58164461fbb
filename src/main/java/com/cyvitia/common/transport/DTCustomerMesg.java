/*
 * Holds a customer's profile as plain string fields plus a creation date, layered on DTUserMesg,
 * which receives the sync stamper and user id. Every setter stores its argument as given, with no
 * trimming, parsing or checks, and every getter returns the field as stored. The transport-type
 * accessors share the ifSend field with the logistics-delivery accessors, so the two pairs always
 * read and write one value.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.SBTDate;

/**
 * 客户消息
 * 
 * 
 */
public class DTCustomerMesg extends DTUserMesg
{

	/**
	 * Java serialization compares this value, so changing it stops instances serialized earlier
	 * from being read back.
	 */
	private static final long serialVersionUID = 20100925L;

	/**
	 * 是否启用
	 */
	private String enable;

	/**
	 * 是否物流配送
	 */
	private String ifSend;

	/**
	 * 【地址】開票地址
	 */
	private String invoiceAddr;

	/**
	 * 【收款】付款方式
	 */
	private String payWay;

	/**
	 * 【人员】销售员
	 */
	private String sppr;

	/**
	 * 【联系人】称呼
	 */
	private String title;

	/**
	 * 【基础】记账本位币
	 */
	private String currency;

	/**
	 * 【基础】创建时间
	 */
	private SBTDate timeCreated;

	/**
	 * 【基础】代理人
	 */
	private String deputyName;

	/**
	 * 【基础】开户账号
	 */
	private String account;

	/**
	 * 【基础】别名
	 */
	private String alias;

	/**
	 * 【基础】开户银行
	 */
	private String bank;

	/**
	 * 【基础】信用级别
	 */
	private String creditGrade;

	/**
	 * 【基础】最大赊欠额
	 */
	private String creditMax;

	/**
	 * 【基础】电子邮箱
	 */
	private String email;

	/**
	 * 【基础】注释
	 */
	private String comment;

	/**
	 * 【基础】密码1
	 */
	private String pwd;

	/**
	 * 【基础】密码2
	 */
	private String pwd2;

	/**
	 * 【基础】通讯工具
	 */
	private String im;

	/**
	 * 【基础】传真
	 */
	private String fax;

	/**
	 * 【基础】工商注册号
	 */
	private String bizCode;

	/**
	 * 【基础】客户类别
	 */
	private String customerType;

	/**
	 * 【基础】客户名称
	 */
	private String customerName;

	/**
	 * 【联系人】联系人姓名
	 */
	private String linkman;

	/**
	 * 【地址】详细地址
	 */
	private String street;

	/**
	 * 【地址】州/省/地区
	 */
	private String state;

	/**
	 * 【地址】城市
	 */
	private String city;

	/**
	 * 【地址】国家
	 */
	private String country;

	/**
	 * 【地址】邮编
	 */
	private String zip;

	/**
	 * 【地址】地址电话
	 */
	private String tel;

	/**
	 * 【地址】联系人手机号码
	 */
	private String mobile;

	/**
	 * 【地址】发货地址
	 */
	private String sendAddr;

	/**
	 * No field of this class is set here; each starts as null until its setter is called.
	 */
	public DTCustomerMesg(SyncTimeStamper syncTime_, String tuser_id_)
	{
		super(syncTime_, tuser_id_);
	}

	public String getEnable()
	{
		return enable;
	}

	/**
	 * Kept as a string, so what counts as enabled is left to the code that reads it.
	 */
	public void setEnable(String enable_)
	{
		this.enable = enable_;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country_)
	{
		this.country = country_;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city_)
	{
		this.city = city_;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state_)
	{
		this.state = state_;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street_)
	{
		this.street = street_;
	}

	public String getLinkman()
	{
		return linkman;
	}

	public void setLinkman(String linkman_)
	{
		this.linkman = linkman_;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName_)
	{
		this.customerName = customerName_;
	}

	public String getCustomerType()
	{
		return customerType;
	}

	public void setCustomerType(String customerType_)
	{
		this.customerType = customerType_;
	}

	public String getBizCode()
	{
		return bizCode;
	}

	public void setBizCode(String bizCode_)
	{
		this.bizCode = bizCode_;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax_)
	{
		this.fax = fax_;
	}

	public String getIM()
	{
		return im;
	}

	public void setIM(String im_)
	{
		this.im = im_;
	}

	/**
	 * Both password values are held as plain strings, and nothing in this class compares pwd with
	 * pwd2.
	 */
	public String getPwd()
	{
		return pwd;
	}

	public void setPwd(String pwd_)
	{
		this.pwd = pwd_;
	}

	public String getPwd2()
	{
		return pwd2;
	}

	public void setPwd2(String pwd2_)
	{
		this.pwd2 = pwd2_;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment_)
	{
		this.comment = comment_;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email_)
	{
		this.email = email_;
	}

	public String getIfSend()
	{
		return ifSend;
	}

	/**
	 * Writes the same field as setTransType, so a later call to either replaces the value stored
	 * by the other.
	 */
	public void setIfSend(String ifSend_)
	{
		this.ifSend = ifSend_;
	}

	public String getInvoiceAddr()
	{
		return invoiceAddr;
	}

	public void setInvoiceAddr(String invoiceAddr_)
	{
		this.invoiceAddr = invoiceAddr_;
	}

	public String getPayWay()
	{
		return payWay;
	}

	public void setPayWay(String payWay_)
	{
		this.payWay = payWay_;
	}

	public String getSppr()
	{
		return sppr;
	}

	public void setSppr(String sppr_)
	{
		this.sppr = sppr_;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title_)
	{
		this.title = title_;
	}

	/**
	 * Reads ifSend rather than a field of its own, so it returns whatever setIfSend or
	 * setTransType stored last.
	 */
	public String getTransType()
	{
		return ifSend;
	}

	public void setTransType(String transType_)
	{
		this.ifSend = transType_;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(String currency_)
	{
		this.currency = currency_;
	}

	public SBTDate getTimeCreated()
	{
		return timeCreated;
	}

	/**
	 * Stores the given SBTDate object itself, so this object and the caller hold the same
	 * instance.
	 */
	public void setTimeCreated(SBTDate timeCreated_)
	{
		this.timeCreated = timeCreated_;
	}

	public String getDeputyName()
	{
		return deputyName;
	}

	public void setDeputyName(String deputyName_)
	{
		this.deputyName = deputyName_;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account_)
	{
		this.account = account_;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias_)
	{
		this.alias = alias_;
	}

	public String getBank()
	{
		return bank;
	}

	public void setBank(String bank_)
	{
		this.bank = bank_;
	}

	public String getCreditGrade()
	{
		return creditGrade;
	}

	public void setCreditGrade(String creditGrade_)
	{
		this.creditGrade = creditGrade_;
	}

	public String getCreditMax()
	{
		return creditMax;
	}

	/**
	 * The credit ceiling stays text here; any numeric check or conversion must happen where it is
	 * used.
	 */
	public void setCreditMax(String creditMax_)
	{
		this.creditMax = creditMax_;
	}

	public String getZip()
	{
		return zip;
	}

	/**
	 * The parameter shadows the field, so the this prefix is what makes the assignment reach the
	 * field; the same holds for the tel, mobile and sendAddr setters.
	 */
	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getMobile()
	{
		return mobile;
	}

	/**
	 * mobile and tel are separate fields, and neither setter changes the other.
	 */
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getSendAddr()
	{
		return sendAddr;
	}

	public void setSendAddr(String sendAddr)
	{
		this.sendAddr = sendAddr;
	}

}
