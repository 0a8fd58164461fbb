/*
 * Client-side supplier record built on the shared user and company data object. The fields this
 * class adds are stored as named properties under Chinese display labels. Those properties are
 * filled from a server supplier message in parseRtnDom, from table cells in convertArrayToInfo and
 * updateInfo, and are partly copied back in populateValueByDyDataInfo. The class also builds the
 * request strings used to save or delete a supplier. The static DUMMY instance is the entry point
 * for find and for the list tables, and delete and save both refresh the supplier combobox cache.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.CitySelectionItem;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.ComboBoxByCompanyBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.ProvinceComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.DyUsers;
import com.cyvitia.common.dydata.DyUsersCompany;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.SBTDate;
import com.cyvitia.common.dydata.StateSelectionItem;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCompanyMesg;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTSpprMesg;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.SpprColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 供应商管理Bean
 */
public class SpprBean extends DyUsersCompany {

    /**
     * The key is built through DUMMY and looked up there. If nothing is found, or the found object
     * is another user type, instanceof is false: an exception is logged and null is returned, so
     * callers must handle null.
     */
    public static SpprBean find(int tuser_id) {
        Key theKey = DUMMY.makeNewKey(tuser_id);
        DyUsers user_ = DUMMY.findObject(theKey);
        if (user_ instanceof SpprBean) {
            return (SpprBean) user_;
        } else {
            Exception e = new Exception("tuser_id="+tuser_id+"不是SpprBean");
            GF.logMesg(e);
            return null;
        }
    }

    protected SpprBean() {
    }

    public SpprBean(String key) {
        this(new DyUsersKey(key));
    }

    public SpprBean(DyUsersKey key) {
        super(key);
    }

    /**
     * Every supplier gets the user type "S" through regType unless a subclass overrides this
     * method.
     */
    protected String getDefaultUserType() {
        return regType;
    }

    protected Object readResolve() {
        return super.readResolve();
    }

    /**
     * 添加和删除后，需要刷新对应的组合框 <br>
     */
    @Override
    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
        // The manager is created once and kept in the inherited field. The login company id is
        // read each time addCloseRelatedComboboxBeanKeys runs, not when the manager is built, so
        // the supplier combobox key always follows the current login company.
        if (theDyDataToComboboxBeanManager == null) {
            theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager() {

                protected void addCloseRelatedComboboxBeanKeys(
                        ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {

                    int company_id = SBTCtapi.getLoginCompanyUserID();
                    ComboBoxBeanKey theKey = new ComboBoxByCompanyBeanKey(SBTCtConstants.comboboxKey.SPPRCOMBOX, company_id);
                    closeRelatedComboboxBeanKeys.add(theKey);

                }

            };
        }
        return theDyDataToComboboxBeanManager;
    }

    @Override
    public DyDataColumnIdentifier getDyDataInfoColumnNames() {
        return SpprColumnIdentifier.INSTANCE;
    }

    @Override
    public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
        // The array holds one slot per identifier column plus one extra. Only five slots are
        // filled, by column label, from row positions 0 to 4: key, supplier name, contact, fixed
        // phone and modified time. The row must hold those values in that order.
        Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size() + 1];

        setObjectToArray(rtn, SpprColumnIdentifier.INSTANCE.getKeyColumnDisplayString(), row.get(0));

        setObjectToArray(rtn, "供应商名称", row.get(1));

        setObjectToArray(rtn, "联系人", row.get(2));

        setObjectToArray(rtn, "固定电话", row.get(3));

        setObjectToArray(rtn, "修改时间", row.get(4));

        return rtn;
    }

    @Override
    public void updateInfo(DyDataInfo theInfo, Object[] columns) {


        // The expected column layout is: 0 is the numeric id (Long.parseLong throws on anything
        // non-numeric), 1 to 5 are text fields that get encoded and trimmed, 6 and 7 are the
        // province and city codes, and 8 is the modified time.
        Key theKey = DUMMY.makeNewKey(Long.parseLong(columns[0].toString()));
        theKey.setTableRowEmpty(false);
        // String.valueOf turns a null cell into the text "null", and that text is then passed to
        // the province and city lookups.
        String province_code = String.valueOf(columns[6]);
        String city_code = String.valueOf(columns[7]);

        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, SpprColumnIdentifier.INSTANCE.getKeyColumnDisplayString(), theKey);
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "供应商名称", GF.encodeToStr(columns[1]).trim());
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "联系人", GF.encodeToStr(columns[2]).trim());
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "固定电话", GF.encodeToStr(columns[3]).trim());
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "移动电话", GF.encodeToStr(columns[4]).trim());
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "电子邮件", GF.encodeToStr(columns[5]).trim());
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "省份", ProvinceComboBox.getSelectionItemByStateCode(province_code));
        // The city lookup needs both codes, because a city item is resolved within its province;
        // for example, province code "11" with city code "01" is looked up as that pair, not as
        // "01" alone.
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "城市", CityComboBox.getCitySelectionItem(province_code, city_code));

        // A value in column 8 that is not an SBTDate throws ClassCastException here, while a null
        // value passes through unchanged.
        theInfo.setPropertyValue(SpprColumnIdentifier.INSTANCE, "修改时间", (SBTDate) columns[8]);

    }

    @Override
    public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
        Exception e=new Exception("不知道如何定义本方法");
        e.printStackTrace();

        return null;
    }

    @Override
    public void updateRowInfo() {
        // The parent's row update runs first, then these four labels are set from the current
        // getters so the row shows the login number, name, contact and fixed phone.
        super.updateRowInfo();

        initPropertyValue("登录帐号", getUserNo());
        initPropertyValue("供应商名称", getCompanyName());
        initPropertyValue("联系人", getLinkman());
        initPropertyValue("固定电话", getTel());
    }

    @Override
    protected void populateValueByDyDataInfo() {
        // Only name, contact and fixed phone are read back as strings and stored again under the
        // same labels; the other edited properties are left as they are.
        setCompanyName(getPropertyStringValue("供应商名称"));

        setLinkman(getPropertyStringValue("联系人"));
        setTel(getPropertyStringValue("固定电话"));

    }

    protected SpprBean getNewInstance(String key) {
        return new SpprBean(key);
    }

    /**
     * Uses the protected no-argument constructor, so the returned object has no key until one is
     * set, for example through setSpprID.
     */
    public static DyUsers getNewInstance() {
        return new SpprBean();
    }

    @Override
    protected void parseRtnDom(DTUserMesg serverObject_) {

        // Only a DTSpprMesg fills the bean. Any other message, or null, leaves every field
        // untouched except the name, which becomes the placeholder "<不存在>" so the record is
        // visibly marked as missing.
        if (serverObject_ != null && serverObject_ instanceof DTSpprMesg) {
            DTSpprMesg rtn_ = (DTSpprMesg) serverObject_;
            DTCompanyMesg companyMeg = rtn_.getCompanyMesg();
            String company = rtn_.getCompanyName();
            String linkName = rtn_.getLinkman();
            String title = rtn_.getTitle();
            String street = rtn_.getStreet();
            String city = rtn_.getCity();
            String province = rtn_.getState();
            String country = rtn_.getCountry();
            String zip = rtn_.getZip();
            String deputyName = rtn_.getDeputyName();
            String email = rtn_.getEmail();
            String telw = rtn_.getTel();
            String mobile = rtn_.getMobile();
            String im = rtn_.getIM();
            String fax = rtn_.getFax();
            String currency = rtn_.getCurrency();
            String comment = rtn_.getComment();
            String validatation = rtn_.getEnable();
            String transType = rtn_.getTransType();
            String code = rtn_.getBizCode();
            String bank = rtn_.getBank();
            String account = rtn_.getAccount();
            String invoice = rtn_.getInvoiceAddr();
            String dist = rtn_.getDist();

            SBTDate timeMod = rtn_.getTime_modified();

            setTimeModified(timeMod);
            setCompanyName(company);
            setLinkman(linkName);
            setTitle(title);
            setStreet(street);
            setZip(zip);
            setEmail(email);
            setTel(telw);
            setMobile(mobile);
            setIM(im);
            setFax(fax);
            setComment(comment);
            setDeputyName(deputyName);
            setTransType(transType);
            setBank(bank);
            setCode(code);
            setAccount(account);
            setInvoiceAddr(invoice);
            setDist(dist);
            setCountry(country);

            // The province item is built straight from the raw state code. The city item is then
            // resolved from the same code together with the city value.
            StateSelectionItem stateItem = new StateSelectionItem(province);
            setProvince(stateItem);

            CitySelectionItem cityItem = CityComboBox.getCitySelectionItem(
                    province, city);
            setCity(cityItem);


            setEnable(validatation);
            setCurrency(currency);
            // getCompanyMesg is dereferenced without a check, so a supplier message reaching this
            // point must carry a company message.
            setWareHouseCompany(companyMeg.getWareHouseCompany());
            // Caching happens after every setter, so the cached object is already fully populated
            // when other code finds it.
            addToCache();
        } else {

            setCompanyName("<不存在>");
        }
    }

    @Override
    protected String getDeleteString() {
        // Delete request: action 18033, mode spprDel, and uid set to the key's string form
        // appended as is.
        return "18033&mode=spprDel&uid="+this.getKey();
    }

    /**
     * 删除后刷新供应商下拉框缓存
     */
    @Override
    public CSTObject delete(SBTAsynWorker sw) {
        // The parent delete runs first, then the supplier combobox cache is refreshed whatever the
        // result was, and the parent's result is returned unchanged.
        CSTObject rtn = super.delete(sw);
        CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.SPPRCOMBOX);
        return rtn;
    }

    /**
     * 保存后刷新供应商下拉框缓存
     */
    @Override
    protected void updateByReturnObject(boolean isInsert, DTObject dto) {
        // The parent's implementation is not called, and both isInsert and dto are ignored; the
        // only effect of a returned save is the cache refresh.
        CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.SPPRCOMBOX);
    }

    protected String getActionUpdateStr() {
        return getActionSaveStr("UPDATE");
    }

    protected String getActionInsertStr() {
        return getActionSaveStr("INSERT");
    }

    /**
     * Insert and update differ only in actionType. For example, with login user 7, an insert
     * yields "18033&mode=spprSave&actionType=INSERT&loginUsrID=7&USERID=" followed by the key's
     * string form.
     */
    private String getActionSaveStr(String saveMode) {
        String str = "18033&mode=spprSave&actionType=" + saveMode
                + "&loginUsrID=" + SBTCtapi.getLoginUserID()
                + "&USERID="+this.getKey();
        return str;
    }

    public String getCompanyName() {
        return getPropertyStringValue("供应商名称");
    }

    public void setCompanyName(Serializable companyName_) {
        setPropertyValue("供应商名称", companyName_);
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

    public String getCurrency() {
        return getPropertyStringValue("币别");
    }

    public void setCurrency(String currency) {
        setPropertyValue("币别", currency);
    }

    public String getDeputyName() {
        return getPropertyStringValue("业务代表");
    }

    public void setDeputyName(String deputyName) {
        setPropertyValue("业务代表", deputyName);
    }

    public String getDist() {
        return getPropertyStringValue("收货地址");
    }

    public void setDist(String dist) {
        setPropertyValue("收货地址", dist);
    }

    public String getEnable() {
        return getPropertyStringValue("是否启用");
    }

    public void setEnable(String enable) {
        setPropertyValue("是否启用", enable);
    }

    public String getInvoiceAddr() {
        return getPropertyStringValue("发票地址");
    }

    public void setInvoiceAddr(String invoiceAddr) {
        setPropertyValue("发票地址", invoiceAddr);
    }

    public SBTSelectionItem getProvince() {
        // Province has no property of its own here; it reads and writes the inherited state value.
        return getState();
    }

    public void setProvince(SBTSelectionItem province) {
        setState(province);
    }

    public String getSpprID() {
        return  String.valueOf(getKey().getValue());
    }

    public void setSpprID(String spprID) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text, in which case
        // the current key is kept. Otherwise the key is replaced by a newly made key for that id.
        Long idValue = Long.parseLong(spprID);
        this.setKey(makeNewKey(idValue.longValue()));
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

    public String getDataDescription() {
        return "供应商";
    }

    @Override
    protected DyUsers getNewInstance(Key key_) {
        return new SpprBean((DyUsersKey) key_);
    }

    public String toString() {
        // Text rendering of the bean shows the supplier name and gives null when no name has been
        // set.
        return this.getCompanyName();
    }

    /**
     * A shared instance created without a key. find and both list tables use it as the lookup and
     * factory prototype.
     */
    public static final SpprBean DUMMY = new SpprBean();

    /**
     * 默认用户类型
     */
    private static final String regType = "S";

    /**
     * 类版本号，序列化相关
     */
    private static final long serialVersionUID = 201009057L;

    /**
     * Re-exposes the supplier column constants, so they can be reached through SpprBean.
     */
    public interface InfoColumns extends SpprColumnIdentifier.InfoColumns {
    }

}
