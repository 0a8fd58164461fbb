package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;

import java.io.Serializable;

/**
 * 公司属性
 * 
 * 
 */
public class DTCompanyMesg implements Serializable
{
	private IntegerKeyedValue tfx_id;

	/**
	 * 数据库id
	 */
	private int tableID;

	/**
	 * 企业id
	 */
	private int company_id;

	/**
	 * 父公司id
	 */
	private int father_company_id;

	/**
	 * 父公司经销员id
	 */
	private int father_employee_id;

	/**
	 * 默认仓库
	 */
	private int defaultWarehouse;

	private int inHrefWareHouseID;

	/**
	 * 登陆公司名称
	 */
	private String tuser_alias;

	/**
	 * 公司类型
	 */
	private String tuser_type;

	/**
	 * 联系人名称
	 */
	private String full_name;

	/**
	 * 城市描述
	 */
	private String city_desc;

	/**
	 * 城市代码
	 */
	private String city;

	/**
	 * 通讯工具
	 */
	private String im;

	/**
	 * 公司电话
	 */
	private String company_tel;

	/**
	 * 移动电话
	 */
	private String user_tel;

	/**
	 * 联系人手机号码
	 */
	private String user_mphn;

	/**
	 * 地区描述
	 */
	private String state_desc;

	/**
	 * 地区代码
	 */
	private String state;

	/**
	 * 详细地址
	 */
	private String street;

	/**
	 * 传真
	 */
	private String fax;

	/**
	 * 国家
	 */
	private String country;

	/**
	 * 客户名称
	 */
	private String company_name;

	/**
	 * 默认折扣描述
	 */
	private String defaultDiscoutDesc;

	private String distCode;

	/**
	 * 邮编
	 */
	private String zip;

	/**
	 * 分支状态，为空时取 "true"
	 */
	private String isBranched;

	/** 开户银行 */
	private String bank;

	/** 开户账号 */
	private String bank_acount;

	/** 开票地址 */
	private String invoice_address;

	/** 客户信用级别 */
	private String credit_rating;

	/** 客户信用金额 */
	private String credit_line;

	/** 客户送货地址 */
	private String ship_address;

	private String tcntct_id;

	/** 默认付款方式 */
	private String payWay;

	/** 默认运送方式 */
	private String transport;

	/** 职务 */
	private String job;

	/** 调拨仓库所隶属的公司 */
	private SBTSelectionItem warehouse_company;

	private static final long serialVersionUID = 20070815L;

	/**
	 * Package-private constructor: only classes in this package can create instances.
	 */
	DTCompanyMesg()
	{

	}

	/**
	 * 取得数据库id
	 * 
	 * @return
	 */
	public int getTableID()
	{
		return tableID;
	}

	/**
	 * 设置数据库id
	 * 
	 * @param tableID
	 *            数据库id
	 */
	public void setTableID(int tableID)
	{
		this.tableID = tableID;
	}

	public String getIsBranched()
	{

		// A blank value is replaced by "true" and written back to the field. This getter changes
		// state, and later reads and copies see "true".
		if (GF.isBlank(isBranched))
		{
			isBranched = "true";
		}

		return isBranched;
	}

	public void setIsBranched(String isBranched)
	{
		this.isBranched = isBranched;
	}

	/**
	 * 取得用户的id,名称
	 * 
	 * @return
	 */
	public IntegerKeyedValue getTfx_id()
	{
		return tfx_id;
	}

	public void setTfx_id(IntegerKeyedValue tfx_id_)
	{
		this.tfx_id = tfx_id_;
	}

	/**
	 * 取得用户类型
	 * 
	 * @return
	 */
	public String getTuser_type()
	{
		return tuser_type;
	}

	public void setTuser_type(String tuser_type)
	{
		this.tuser_type = tuser_type;
	}

	/**
	 * 取得企业id
	 * 
	 * @return
	 */
	public int getCompany_id()
	{
		return company_id;
	}

	/**
	 * 设置企业id
	 * 
	 * @param company_id
	 *            企业id
	 */
	public void setCompany_id(int company_id)
	{
		this.company_id = company_id;
	}

	/**
	 * 取得父公司id
	 * 
	 * @return
	 */
	public int getFather_company_id()
	{
		return father_company_id;
	}

	/**
	 * 设置父公司id
	 * 
	 * @param father_company_id
	 *            父公司id
	 */
	public void setFather_company_id(int father_company_id)
	{
		this.father_company_id = father_company_id;
	}

	public int getFather_employee_id()
	{
		return father_employee_id;
	}

	public void setFather_employee_id(int father_employee_id_)
	{
		this.father_employee_id = father_employee_id_;
	}

	/**
	 * 取得公司/厂商名称
	 * 
	 * @return
	 */
	public String getTuser_alias()
	{
		return tuser_alias;
	}

	/**
	 * 设置公司/厂商名称
	 * 
	 * @param tuser_alias
	 *            公司/厂商名称
	 */
	public void setTuser_alias(String tuser_alias)
	{
		this.tuser_alias = tuser_alias;
	}

	/**
	 * 取得联系人名称
	 * 
	 * @return
	 */
	public String getLinker_name()
	{
		// The linker name and the full name are one field, so setting either one changes both.
		return getFull_name();
	}

	/**
	 * 设置联系人名称
	 * 
	 * @param linker_name
	 *            联系人名称
	 */
	public void setLinker_name(String linker_name)
	{
		// Writes through to full_name. No separate linker name is kept.
		setFull_name(linker_name);
	}

	/**
	 * 取得全名
	 * 
	 * @return
	 */
	public String getFull_name()
	{
		return full_name;
	}

	/**
	 * 设置全名
	 * 
	 * @param full_name
	 *            全名
	 */
	public void setFull_name(String full_name)
	{
		this.full_name = full_name;
	}

	/**
	 * 取得城市的描述
	 * 
	 * @return
	 */
	public String getCity_desc()
	{
		return city_desc;
	}

	/**
	 * 设置城市的描述
	 * 
	 * @param city_desc
	 *            城市的描述
	 */
	public void setCity_desc(String city_desc)
	{
		this.city_desc = city_desc;
	}

	/**
	 * 取得城市代码
	 * 
	 * @return
	 */
	public String getCity()
	{
		return city;
	}

	/**
	 * 设置城市代码
	 * 
	 * @param city
	 *            城市代码
	 */
	public void setCity(String city)
	{
		this.city = city;
	}

	/**
	 * 取得公司固定电话
	 * 
	 * @return
	 */
	public String getCompany_tel()
	{
		return company_tel;
	}

	/**
	 * 设置公司固定电话
	 * 
	 * @param company_tel
	 *            公司固定电话
	 */
	public void setCompany_tel(String company_tel)
	{
		this.company_tel = company_tel;
	}

	/**
	 * 取得联系人的手机号码
	 * 
	 * @return
	 */
	public String getUser_tel()
	{
		return user_tel;
	}

	/**
	 * 设置联系人的手机号码
	 * 
	 * @param user_tel
	 *            联系人的手机号码
	 */
	public void setUser_tel(String user_tel)
	{
		this.user_tel = user_tel;
	}

	/**
	 * 取得地区描述
	 * 
	 * @return
	 */
	public String getState_desc()
	{
		return state_desc;
	}

	/**
	 * 设置地区描述
	 * 
	 * @param state_desc
	 *            地区描述
	 */
	public void setState_desc(String state_desc)
	{
		this.state_desc = state_desc;
	}

	/**
	 * 取得地区代码
	 * 
	 * @return
	 */
	public String getState()
	{
		return state;
	}

	/**
	 * 设置地区代码
	 * 
	 * @param state
	 *            地区代码
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * 取得地址
	 * 
	 * @return
	 */
	public String getStreet()
	{
		return street;
	}

	/**
	 * 设置地址
	 * 
	 * @param street
	 *            地址
	 */
	public void setStreet(String street)
	{
		this.street = street;
	}

	/**
	 * 取得企业名称
	 * 
	 * @return
	 */
	public String getCompany_name()
	{
		return company_name;
	}

	/**
	 * 设置企业名称
	 * 
	 * @param company_name
	 *            企业名称
	 */
	public void setCompany_name(String company_name)
	{
		this.company_name = company_name;
	}

	/**
	 * 取得默认折扣描述
	 * 
	 * @return
	 */
	public String getDefaultDiscoutDesc()
	{
		return defaultDiscoutDesc;
	}

	/**
	 * 设置默认折扣描述
	 * 
	 * @param defaultDiscoutDesc
	 *            默认折扣描述
	 */
	public void setDefaultDiscoutDesc(String defaultDiscoutDesc)
	{
		this.defaultDiscoutDesc = defaultDiscoutDesc;
	}

	public int getDefaultWarehouse()
	{
		return defaultWarehouse;
	}

	public void setDefaultWarehouse(int defaultWarehouse)
	{
		this.defaultWarehouse = defaultWarehouse;
	}

	public int getInHrefWareHouseID()
	{
		return inHrefWareHouseID;
	}

	public void setInHrefWareHouseID(int inHrefWareHouseID)
	{
		this.inHrefWareHouseID = inHrefWareHouseID;
	}

	public String getDistCode()
	{
		return distCode;
	}

	public void setDistCode(String distCode)
	{
		this.distCode = distCode;
	}

	/**
	 * 取得国家
	 * 
	 * @return
	 */
	public String getCountry()
	{
		return country;
	}

	/**
	 * 设置国家
	 * 
	 * @param country
	 *            国家
	 */
	public void setCountry(String country)
	{
		this.country = country;
	}

	/**
	 * 取得联系人手机号码
	 * 
	 * @return
	 */
	public String getUser_mphn()
	{
		return user_mphn;
	}

	/**
	 * 设置联系人手机号码
	 * 
	 * @param user_mphn
	 *            联系人手机号码
	 */
	public void setUser_mphn(String user_mphn)
	{
		this.user_mphn = user_mphn;
	}

	/**
	 * 取得邮编
	 * 
	 * @return
	 */
	public String getZip()
	{
		return zip;
	}

	/**
	 * 设置邮编
	 * 
	 * @param zip
	 *            邮编
	 */
	public void setZip(String zip)
	{
		this.zip = zip;
	}

	/**
	 * 设置、初始化对象的属性
	 * 
	 * @param anotherComp
	 *            相关公司信息对象
	 */
	public void setMesg(DTCompanyMesg anotherComp)
	{
		// Copies field by field. A field added to this class must also be added here, or it keeps
		// this object's old value. father_employee_id, tcntct_id and isBranched are not copied.
		tableID = anotherComp.tableID;

		tuser_type = anotherComp.tuser_type;

		company_id = anotherComp.company_id;

		father_company_id = anotherComp.father_company_id;

		defaultWarehouse = anotherComp.defaultWarehouse;

		inHrefWareHouseID = anotherComp.inHrefWareHouseID;

		tuser_alias = anotherComp.tuser_alias;

		// tfx_id is cloned, so this object gets its own instance. If the source's tfx_id is null,
		// this line throws NullPointerException.
		tfx_id = (IntegerKeyedValue) anotherComp.tfx_id.clone();

		full_name = anotherComp.full_name;

		city_desc = anotherComp.city_desc;

		city = anotherComp.city;

		im = anotherComp.im;

		company_tel = anotherComp.company_tel;

		user_tel = anotherComp.user_tel;

		state_desc = anotherComp.state_desc;

		state = anotherComp.state;

		street = anotherComp.street;

		fax = anotherComp.fax;

		company_name = anotherComp.company_name;

		// The selection item is shared by reference, not cloned, so changes made to it show in
		// both objects.
		warehouse_company = anotherComp.warehouse_company;

		defaultDiscoutDesc = anotherComp.defaultDiscoutDesc;

		distCode = anotherComp.distCode;

		country = anotherComp.country;

		user_mphn = anotherComp.user_mphn;

		zip = anotherComp.zip;

		bank = anotherComp.bank;

		bank_acount = anotherComp.bank_acount;

		invoice_address = anotherComp.invoice_address;

		credit_rating = anotherComp.credit_rating;

		credit_line = anotherComp.credit_line;

		ship_address = anotherComp.ship_address;

		payWay = anotherComp.payWay;

		transport = anotherComp.transport;

		job = anotherComp.job;

	}

	/**
	 * 取得通讯工具
	 * 
	 * @return
	 */
	public String getIm()
	{
		return im;
	}

	/**
	 * 设置通讯工具
	 * 
	 * @param im
	 *            通讯工具
	 */
	public void setIm(String im)
	{
		this.im = im;
	}

	/**
	 * 取得传真号码
	 * 
	 * @return
	 */
	public String getFax()
	{
		return fax;
	}

	/**
	 * 设置传真号码
	 * 
	 * @param fax
	 *            传真号码
	 */
	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getBank()
	{
		return bank;
	}

	/**
	 * 设置开户银行
	 * 
	 * @param bank
	 *            开户银行
	 */
	public void setBank(String bank)
	{
		this.bank = bank;
	}

	/**
	 * 设置开户账号
	 * 
	 * @param bankAccount
	 *            开户账号
	 */
	public void setBankAcount(String bankAccount)
	{
		this.bank_acount = bankAccount;

	}

	/**
	 * 取得开户账号
	 * 
	 * @return 开户账号
	 */
	public String getBankAcount()
	{
		return bank_acount;
	}

	/**
	 * 取得开票地址
	 * 
	 * @return
	 */
	public String getInvoiceAddress()
	{
		return invoice_address;
	}

	/**
	 * 设置开票地址
	 * 
	 * @param invoiceAddress
	 *            开票地址
	 */
	public void setInvoiceAddress(String invoiceAddress)
	{
		this.invoice_address = invoiceAddress;
	}

	/**
	 * 取得信用级别
	 * 
	 * @return
	 */
	public String getCreditRating()
	{
		return credit_rating;
	}

	/**
	 * 设置信用级别
	 * 
	 * @param creditRating
	 *            信用级别
	 */
	public void setCreditRating(String creditRating)
	{
		this.credit_rating = creditRating;
	}

	/**
	 * 取得赊欠额度
	 * 
	 * @return
	 */
	public String getCreditLine()
	{
		return this.credit_line;
	}

	/**
	 * 设置赊欠额度
	 * 
	 * @param creditLine
	 *            赊欠额度
	 */
	public void setCreditLine(String creditLine)
	{
		this.credit_line = creditLine;
	}

	/**
	 * 取得送货地址
	 * 
	 * @return
	 */
	public String getShipAddress()
	{
		return ship_address;
	}

	/**
	 * 设置送货地址
	 * 
	 * @param shipAddress
	 *            送货地址
	 */
	public void setShipAddress(String shipAddress)
	{
		this.ship_address = shipAddress;
	}

	public void setTcntctId(String t)
	{

		this.tcntct_id = t;
	}

	public String getTcntctId()
	{

		return this.tcntct_id;
	}

	/**
	 * 取得支付方式
	 * 
	 * @return 支付方式描述
	 */
	public String getPayWay()
	{

		return payWay;
	}

	/**
	 * 设置支付方式
	 * 
	 * @param p
	 *            支付方式
	 */
	public void setPayWay(String p)
	{
		this.payWay = p;
	}

	/**
	 * 取得运输方式
	 * 
	 * @return 运输方式
	 */
	public String getTransport()
	{
		return transport;
	}

	/**
	 * 设置运输方式
	 * 
	 * @param t
	 *            运输方式
	 */
	public void setTransport(String t)
	{
		this.transport = t;
	}

	/**
	 * 设置职务
	 * 
	 * @param j
	 *            职务
	 */
	public void setJob(String j)
	{
		this.job = j;
	}

	/**
	 * 取得职务
	 * 
	 * @return 职务
	 */
	public String getJob()
	{
		return job;
	}

	/**
	 * 设置仓库所属的公司名称信息
	 * 
	 * @param warehouse_company_
	 *            所属的公司信息
	 */
	public void setWareHouseCompany(SBTSelectionItem warehouse_company_)
	{
		this.warehouse_company = warehouse_company_;

	}

	/**
	 * 获取仓库所属的公司名称信息
	 * 
	 * @return 所属的公司
	 */
	public SBTSelectionItem getWareHouseCompany()
	{
		return warehouse_company;
	}

}
