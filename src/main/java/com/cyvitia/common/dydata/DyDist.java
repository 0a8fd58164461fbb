/*
 * A branch or distributor company record that maps server replies, table rows and XML attributes
 * into named properties of the inherited property store, and builds the request strings used to
 * insert, update and delete it. parseRtnDom copies company details from a DTDistMesg reply, and
 * updateInfo turns raw province and city values into selection items before the superclass stores
 * them. Each instance lazily builds a combobox manager that names the dropdown caches tied to the
 * login company. New instances start with the branch flag set to the string "true".
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTCode;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CitySelectionItem;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyAccessed;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DistColumnIdentifier;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Element;

public class DyDist extends DyUsersCompany
{
	public static final String regType="R";
	public interface InfoColumns extends DistColumnIdentifier.InfoColumns
	{
	}
	public DyDataColumnIdentifier getDyDataInfoColumnNames()
	{
		return DistColumnIdentifier.INSTANCE;
	}
	public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager()
	{
		// Built on first call and then reused. It reports three close-related keys and one
		// remote-related key, all scoped to the login company user id.
		if(theDyDataToComboboxBeanManager==null)
			theDyDataToComboboxBeanManager=new DyDataToComboboxBeanManager()
			{
				protected void addCloseRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys)
				{
					int CmpUsrID=SBTCtapi.getLoginCompanyUserID();
					ComboBoxByCompanyBeanKey theKey=new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.DISTORRETAILCOMBOX,CmpUsrID);
					closeRelatedComboboxBeanKeys.add(theKey);
					theKey = new ComboBoxByCompanyBeanKey(
							com.cyvitia.common.client.utils.SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX,CmpUsrID);
					closeRelatedComboboxBeanKeys.add(theKey);
					theKey=new CompanyAddrComboboxBean.CompanyAddrComboboxBeanKey(CmpUsrID);
					closeRelatedComboboxBeanKeys.add(theKey);
				}
				protected void addRemoteRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> remoteRelatedComboboxBeanKeys)
				{
					int CmpUsrID=SBTCtapi.getLoginCompanyUserID();
					ComboBoxByCompanyBeanKey theBeanKey=new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.COMPANY_RETAILCOMBOX
																					,CmpUsrID);
					remoteRelatedComboboxBeanKeys.add(theBeanKey);
				}
			};
		return theDyDataToComboboxBeanManager;
	
	}
	protected Object readResolve()
	{
		return super.readResolve();
	}
	/**
	 * Only the basic values are populated from the info for this type.
	 */
	protected void populateValueByDyDataInfo()
	{
		populateBasicValueByDyDataInfo();
	}
	protected String getDefaultUserType()
	{
		return regType;
	}
	protected void initDefaultValues()
	{
		super.initDefaultValues();
		// Runs after the superclass defaults, so this string value overrides any value they set
		// for the same key.
		initPropertyValue("是否派出机构", "true");
	}
	public void updateInfo(DyDataInfo theInfo, Object[] columns) {
		
		// Both indexes come from DistColumnIdentifier. Conversion runs only when the city column
		// exists, and the province is converted first because the city item is built from the
		// province item's key string.
		int tuser_status_index = DistColumnIdentifier.INSTANCE.getColumnIndex("省份");
		int tuser_city_index = DistColumnIdentifier.INSTANCE.getColumnIndex("城市");
		if (tuser_city_index >= 0) {
			Object statuscode=columns[tuser_status_index];
			StateSelectionItem stateItem;
			// A value that implements KeyAccessedInterface is cast directly to StateSelectionItem.
			// Any other value, null included, goes through String.valueOf, so null becomes the
			// text "null".
			if ( statuscode instanceof KeyAccessed.KeyAccessedInterface )
				stateItem=(StateSelectionItem)statuscode;
			else
				stateItem=new StateSelectionItem(String.valueOf(statuscode));
			columns[tuser_status_index] = stateItem;
			if (tuser_city_index >= 0) {
				Object citycode=columns[tuser_city_index];
				CitySelectionItem cityItem;
				if(citycode instanceof CitySelectionItem)
					cityItem=(CitySelectionItem)citycode;
				else
					cityItem=new CitySelectionItem(stateItem.getKeyStringValue(),String.valueOf(citycode));
				columns[tuser_city_index] = cityItem;
			}
		}
		
		super.updateInfo(theInfo, columns);
	}
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row)
	{
		// The array has one more slot than there are columns, and setObjectToArray places each
		// value by column name. The row must therefore hold at least seven entries, with position
		// 0 as the key and position 1 as the company name.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames()
				.size() + 1];
		final String type_column_name="机构类别";
		String company_column_name=DistColumnIdentifier.INSTANCE.getCompanyNameTitle();
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, company_column_name, row.get(1));
		setObjectToArray(rtn, "登录帐号", row.get(2));
		setObjectToArray(rtn, type_column_name, row.get(3));
		setObjectToArray(rtn, "联系人", row.get(4));
		setObjectToArray(rtn, "固定电话", row.get(5));
		setObjectToArray(rtn, DistColumnIdentifier.INSTANCE.getTimeCreatedDisplayString(), row.get(6));
		return rtn;
	}
	public static DyDist getNewInstance()
	{
		return new DyDist();
	}
	/**
	 * Returns the property whose key is DistColumnIdentifier's company name title. toString
	 * returns the same value.
	 */
	public String getCompanyName()
	{
		return getCustomerName();
	}
	/**
	 * Passes a null key. This constructor is used by the static getNewInstance and by DUMMY.
	 */
	private DyDist()
	{
		this(null);
	}
	public DyDist(DyUsersKey key)
	{
		super(key);
		// 分销商需要别名。
		setNeedAlias(true);
		setNeedPwd(true);
	}
	public String toString()
	{
		return getCompanyName();
	}
	protected void parseRtnDom(DTUserMesg serverObject_){
		DTDistMesg rtn_=(DTDistMesg)serverObject_;
		// A null reply returns before the superclass parse, so the object is left unchanged.
		// Casting null does not fail.
		if(rtn_==null) return;
		
		super.parseRtnDom(serverObject_);
		
		setPropertyValue("是否派出机构", rtn_.getCompanyMesg().getIsBranched());

		setPropertyValue("传真", rtn_.getCompanyMesg().getFax());
		setPropertyValue("信用等级", rtn_.getCompanyMesg().getCreditRating());
		setPropertyValue("信用额度", rtn_.getCompanyMesg().getCreditLine());
		setPropertyValue("发货地址", rtn_.getCompanyMesg().getShipAddress());
		// Stores a DyUsersKey built from the father employee id rather than a plain number, which
		// is why getSalesID reads the property's key string.
		int father_user_id=rtn_.getCompanyMesg().getFather_employee_id();
		setPropertyValue("销售代表", new DyUsersKey(father_user_id));
		String payWay_=rtn_.getCompanyMesg().getPayWay();
		// Payment and transport are set only when non-blank. Each value is cut to its first
		// segment, parsed as an int id, and resolved to a code through SBTCode.
		if(!GF.isBlank(payWay_)){
			payWay_=removeGarbageData(payWay_);
			setPropertyValue("付款方式", SBTCode.getFashionCodeByTcode_id(GF.parseInt(payWay_)));
		}
		String transport_=rtn_.getCompanyMesg().getTransport();
		if(!GF.isBlank(transport_)){
			transport_=removeGarbageData(transport_);
			setPropertyValue("运输方式", SBTCode.getFashionCodeByTcode_id(GF.parseInt(transport_)));
		}
	}
	/*
	 *  值中可能用“；”或“;”隔开多个部分，只取第一部分。
	 */
	private String removeGarbageData(String sourceString) {
		// The full-width semicolon is turned into the ASCII one first, so a single split handles
		// both; for example "12；x;y" yields "12". A value with no separator is returned whole.
		String rtn = CSF.replaceStr(sourceString, "；", ";");
		String[] trans_ = rtn.split(";");
		rtn = trans_[0];
		return rtn;
	}
	public void setDynaProps(Element pE)
	{
		// Each attribute name becomes a property key as it stands, with the attribute's string
		// value, and it overwrites any property already held under that name.
		Iterator<Attribute> it=pE.getAttributes().iterator();
		while(it.hasNext())
		{
			Attribute att=it.next();
			setPropertyValue(att.getName(), att.getValue());
		}
	}
	public String getAccount() {	
		return getPropertyStringValue("开户帐号");
	}
	public void setAccount(String account) {
		setPropertyValue("开户帐号", account);
	}
	public String getBank() {
		return getPropertyStringValue("开户银行");
	}
	public void setBank(String bank) {
		setPropertyValue("开户银行", bank);
	}
	/**
	 * The alias is kept in the user number, not in the property store.
	 */
	public String getAlias() {
		return getUserNo().getValue();
	}
	public void setAlias(String alias) 
	{
		setUserNo(alias);
		
	}
	public String getCreditGrade() 
	{
		return getPropertyStringValue("信用等级");
	}
	public void setCreditGrade(String creditGrade) 
	{
		setPropertyValue("信用等级", creditGrade);
	}
	public String getCreditMax() 
	{
		return getPropertyStringValue("信用额度");
	}
	public void setCreditMax(String creditMax) 
	{
		setPropertyValue("信用额度", creditMax);
	}
	public String getCustomerName() 
	{
		String company_column_name=DistColumnIdentifier.INSTANCE.getCompanyNameTitle();
		return getPropertyStringValue(company_column_name);
	}
	public void setCustomerName(String customerName) 
	{
		String company_column_name=DistColumnIdentifier.INSTANCE.getCompanyNameTitle();
		setPropertyValue(company_column_name, customerName);
	}
	public String getName() {
		return getPropertyStringValue("联系人");
	}
	public void setName(String name) {
		setPropertyValue("联系人", name);
	}
	public String getSalesID() {
		return getPropertyKeyStringValue("销售代表");
	}
	
    public String getIsBranched() {
        return getPropertyStringValue("是否派出机构");
    }
    public void setIsBranched(String isBranched) {
    	setPropertyValue("是否派出机构", isBranched);
	}
    public String getInvoiceAddr() {
        return getPropertyStringValue("发票地址");
    }
    public void setInvoiceAddr(String invoiceAddr) {
    	setPropertyValue("发票地址", invoiceAddr);
	}
    public String getPayWay() {
        return getPropertyStringValue("付款方式");
    }
    public void setPayWay(String payWay) {
    	setPropertyValue("付款方式", payWay);
	}
    public String getSppr() {
        return getPropertyStringValue("发货地址");
    }
    public void setSppr(String sppr) {
    	setPropertyValue("发货地址", sppr);
	}
    public String getTitle() {
        return getPropertyStringValue("职务");
    }
    public void setTitle(String title) {
    	setPropertyValue("职务", title);
	}
    public String getTransType() {
        return getPropertyStringValue("运输方式");
    }
    public void setTransType(String transType) {
    	setPropertyValue("运输方式", transType);
	}
    public SBTDate getTimeCreated() {
    	return getPropertySBTDateValue(DistColumnIdentifier.INSTANCE.getTimeCreatedDisplayString());
    }
    public void setTimeCreated(SBTDate timeCreated) {
    	setPropertyValue(DistColumnIdentifier.INSTANCE.getTimeCreatedDisplayString(), timeCreated);
	}
	@Override
	protected String getDeleteString()
	{
		// Delete request string with this object's key appended.
		return "18034&mode=customerDel&uid="+getKey();
	}
	/**
	 * Does nothing, so nothing from the object returned after a save is copied back into this
	 * record.
	 */
	protected void updateByReturnObject(boolean isInsert,DTObject dto){
		return;
	}
	@Override
	protected String getActionUpdateStr() 
	{
		// The update request carries the login user id and this object's key.
		String str="18034&mode=distSave&actionType=UPDATE&loginUsrID="
			+SBTCtapi.getLoginUserID()
			+"&USERID="+this.getKey();
		return str;
	}
	@Override
	protected String getActionInsertStr() 
	{
		StringBuilder sb=new StringBuilder();
		sb.append(18034)
			.append("&mode=distSave&actionType=INSERT&loginUsrID=")
			.append(SBTCtapi.getLoginUserID())
			.append("&USERID=-1");
		
		return sb.toString();
	}
	/**
	 * A shared instance with a null key, created when the class loads.
	 */
	public static final DyDist DUMMY=new DyDist();
	public String getDataDescription()
	{
		return "分支机构";
	}
	/**
	 * Factory the superclass calls to create this subtype for a key. The key must be a DyUsersKey,
	 * or the cast fails.
	 */
	protected DyUsers getNewInstance(Key key_)
	{
		return new DyDist((DyUsersKey)key_);
	}
	private static final long serialVersionUID=20111119L;
}
