/*
 * Client-side model of one user account, kept as named column values in the DyData base and shared
 * through the "DYUSERS" cache. find and findObject look in that cache first. On a miss they fetch
 * the user from the server with the getQueryUserStr query, let DYUSER_FACTORY pick a subclass from
 * the table ID and user type, and fill it through initDataFromServer and parseRtnDom. save posts
 * the XML built by getProperty to an insert or update action chosen by the key's sign, and on
 * success takes the ID the server assigned. saveAllUsers bulk-loads a vector of server messages
 * into the cache files while DyAllRoleUserMap.batchProcess is set.
 */
package com.cyvitia.common.dydata;

import com.pack.utils.cache.CacheManager;
import com.pack.utils.cache.CacheableDataCache;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.CityComboBox;
import com.cyvitia.common.component.CitySelectionItem;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCompanyMesg;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTEmployeeInfo;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.UserColumnIdentifier;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/*
 *              多数据源的用户帐号管理功能
 */
public class DyUsers extends DyData {

	/**
	 * Selection items for the account state: key "V" shows as enabled and "I" as disabled, the
	 * same codes setEnable stores.
	 */
	public static interface Status {
		public static final SBTSelectionItem Enabled = new SBTSelectionItem(
				"V", "启用");
		public static final SBTSelectionItem Disabled = new SBTSelectionItem(
				"I", "禁用");

	}

	/**
	 * Exposes the UserColumnIdentifier.InfoColumns constants under this class's name and adds no
	 * members of its own.
	 */
	public static interface InfoColumns extends UserColumnIdentifier.InfoColumns {
	}

	/** ============ PRIVATE MEMBERS ============ * */

	private boolean needAlias = false;
	/**
	 * needAlias and needPwd are only stored and returned by their accessors; no other method here
	 * reads them.
	 */
	private boolean needPwd = false;
	/**
	 * Stays -1 until setCompanyID or parseRtnDom assigns the company ID; myFatherCompanyID follows
	 * the same rule with its own setter.
	 */
	private int companyID = -1;
	private int myFatherCompanyID = -1;
	/**
	 * The warehouse IDs start at the int extremes; only parseRtnDom assigns defalutWareHouseID,
	 * while inHrefWareHouseID also has a setter.
	 */
	private int defalutWareHouseID = Integer.MAX_VALUE;
	private int inHrefWareHouseID = Integer.MIN_VALUE;

	// /**===============other related members==================**/

	private static final String DEFAULT_USER_TYPE = "I";
	/**
	 * Handed to the base through getSecondaryCacheName.
	 */
	private static final String SECONDARY_CACHE_NAME = "DYUSERS_CACHE_ALIAS";

	private static final long serialVersionUID = 2013081120L;

	public DyUsers() {
		super();
	}

	/**
	 * Wraps a raw user ID in a DyUsersKey before passing it to the base.
	 */
	public DyUsers(long tuser_id) {
		super(new DyUsersKey(tuser_id));
	}

	public DyUsers(DyUsersKey key_) {
		super(key_);
	}

	/**
	 * Narrows the base key; the cast throws ClassCastException if the base holds a key of another
	 * type.
	 */
	@Override
	public DyUsersKey getKey() {
		return (DyUsersKey) super.getKey();
	}

	@Override
	public final DyUsersKey makeNewKey(long key_) {
		return new DyUsersKey(key_);
	}

	/**
	 * Calls promptOverWrite and returns null, so a usable instance comes only from a subclass
	 * override.
	 */
	@Override
	protected DyUsers getNewInstance(Key key_) {
		promptOverWrite("getNewInstance()");
		return null;
	}

	/**
	 * initDefaultValues passes this result to setUserType; here it is null unless a subclass
	 * overrides it.
	 */
	protected String getDefaultUserType() {
		promptOverWrite("getDefaultUserType()");
		return null;
	}

	/**
	 * save uses the update action when the key is positive and the insert action otherwise; both
	 * return null here unless overridden.
	 */
	protected String getActionUpdateStr() {
		promptOverWrite("getActionUpdateStr()");
		return null;
	}

	protected String getActionInsertStr() {
		promptOverWrite("getActionInsertStr()");
		return null;
	}

	@Override
	protected String getDeleteString() {
		promptOverWrite("getDeleteString()");
		return null;
	}

	@Override
	public DyUsers findObjectFromLocalCache(Key theKey_) {
		return findDyUserFromLocalCache(theKey_);
	}

	/**
	 * Checks the cache first. A negative key means an unsaved record: a fresh instance of the
	 * runtime class is made and put only in the memory cache. Other keys are loaded from the
	 * server and added to the full cache.
	 */
	@Override
	public DyUsers findObject(Key theKey_) {
		DyUsers rtn = findDyUserFromLocalCache(theKey_);
		if (rtn == null) {
			if (theKey_.getValue() < 0) {
				rtn = (DyUsers) CSF.makeNewInstance(this.getClass(), theKey_);
				rtn.addToMemoryCache();
			} else {
				rtn = createDyUsersFromServer((int) theKey_.getValue());
				rtn.addToCache();
			}
		}
		return rtn;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	/**
	 * The user ID is appended as the tuser_id parameter; the same query serves
	 * createDyUsersFromServer and readFromServer.
	 */
	public static String getQueryUserStr(long key_) {
		return "3&mode=getUser&tuser_id=" + key_;
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> v) {
		return null;
	}

	/**
	 * After the base fills the row, the roles column is overwritten with the DyUserRoles for this
	 * key. The column index is looked up by its title, so renaming that column breaks this.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateInfo(DyDataInfo theInfo, Object[] columns) {
		super.updateInfo(theInfo,columns);
		Key theDyUserKey = (Key) theInfo.getKey();
		DyUserRoles theRoles = DyUserRoles.find((int) theDyUserKey.getValue());
		int roleIndex_ = getDyDataInfoColumnNames().getColumnIndex(
				"权限角色");
		theInfo.setElementAt(theRoles, roleIndex_);
	}

	/**
	 * getMyRoles loads the roles lazily if needed, then populateRoleInformation refreshes them in
	 * place.
	 */
	public void resetRoles() {
		DyUserRoles myRoles = getMyRoles();
		myRoles.populateRoleInformation();
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	/**
	 * Success is detected only by the exact server message "保存成功". The returned ID is parsed as an
	 * int, so a non-numeric ID throws NumberFormatException. On failure the server's message is
	 * returned as a DTErrorObject, or a fixed support message if that text is blank.
	 */
	@Override
	public final DTObject save(SBTAsynWorker sw) {
		String actionStr;
		boolean isInsert;
		if (getKey().getValue() > 0) {
			actionStr = getActionUpdateStr();
			isInsert = false;
		} else {
			actionStr = getActionInsertStr();
			isInsert = true;
		}
		Serializable dom = getProperty();
		CSTObject obj = SbtHttpComm.getPostResult(actionStr, dom);
		if ("保存成功".equals(obj.getMessage())) {
			DTObject dto = (DTObject) obj.getReturnObject();
			int uid = Integer.parseInt(dto.getID());
			// A record saved for the first time, e.g. key -3 with server ID "57", is re-keyed to
			// 57 and cached so later finds by 57 hit it.
			if (getKey().getValue() < 0) {
				updateKeyValue(uid);
				addToCache();
			}
			updateByReturnObject(isInsert, dto);
			// Runs after updateByReturnObject so the file copy includes anything that hook
			// changed.
			saveToFile();
			return dto;
		} else {
			String err = obj.getMessage();
			if (GF.isBlank(err)) {
				err = "严重错误，请与客户服务人员联系!";
			}
			return new DTErrorObject(err);
		}

	}

	/**
	 * On first access the roles are fetched by user ID and stored with initPropertyValue, the
	 * loading-style setter, whereas setMyRoles uses setPropertyValue.
	 */
	public DyUserRoles getMyRoles() {
		DyUserRoles myRoles = (DyUserRoles) getPropertyValue("权限角色");
		if (myRoles == null) {
			myRoles = DyUserRoles.find((int) getKey().getValue());
			initPropertyValue("权限角色", myRoles);

		}
		return myRoles;
	}

	public void setMyRoles(DyUserRoles newRoles_) {
		setPropertyValue("权限角色", newRoles_);
	}

	/**
	 * Builds a JDOM document with one attribute on root per column, named by the column's
	 * transport key. Columns whose key string is blank are left out, so a single column with
	 * transport key "a" and value "x" gives <root a="x"/>.
	 */
	protected Serializable getProperty() {
		Element root = new Element("root");
		Document dom = new Document(root);
		DyDataColumnIdentifier dci = getDyDataInfoColumnNames();
		for (int i = 0; i < dci.size(); i++) {
			String transport_key = dci.getColumnTransportKey(i);
			String property_name = dci.getColumnName(i);
			String keyStringValue = getPropertyKeyStringValue(property_name);
			if (!GF.isBlank(keyStringValue)) {
				root.addAttribute(transport_key, keyStringValue);
			}
		}

		return dom;
	}

	/**
	 * Does nothing here; save calls it after a successful post with isInsert and the server's
	 * reply.
	 */
	protected void updateByReturnObject(boolean isInsert, DTObject dto) {

	}

	/**
	 * Marks edited records with a leading "*": user number "u01" shows as "*u01" once edited, or
	 * just "*" if blank. An unedited blank number shows as "".
	 */
	public String getUserNoDisplay() {
		String rtn = getUserNo().getValue();
		if (getIsEdited()) {
			if (GF.isBlank(rtn)) {
				return "*";
			} else {
				return "*" + rtn;
			}
		} else {
			if (GF.isBlank(rtn)) {
				return "";
			} else {
				return rtn;
			}
		}
	}

	/**
	 * Kept as a method so the discount column can be renamed by overriding it; both discount
	 * accessors go through it.
	 */
	protected String getDiscountColumnName() {
		return "默认折扣方案";
	}

	public String getPwd() {
		return getPropertyStringValue("密码");
	}

	public void setPwd(String pwd) {
		setPropertyValue("密码", pwd);
	}

	public String getPwd2() {
		return getPropertyStringValue("密码确认");
	}

	public void setPwd2(String pwd2) {
		setPropertyValue("密码确认", pwd2);
	}

	/**
	 * The cast holds because getDyDataInfoColumnNames in this class returns
	 * UserColumnIdentifier.INSTANCE; an override returning another type would throw here.
	 */
	public String getCode() {
		return getPropertyStringValue(((UserColumnIdentifier) getDyDataInfoColumnNames())
				.getCodeTitle());
	}

	public void setCode(String code_) {
		setPropertyValue(((UserColumnIdentifier) getDyDataInfoColumnNames())
				.getCodeTitle(), code_);
	}

	public String getCompanyName() {
		String company_name_title = ((UserColumnIdentifier) getDyDataInfoColumnNames())
				.getCompanyNameTitle();

		return getPropertyStringValue(company_name_title);
	}

	/**
	 * Takes Serializable because setCompanyID passes a DyUsersKey while parseRtnDom passes the
	 * server's company name.
	 */
	@SuppressWarnings("unchecked")
	public void setCompanyName(Serializable companyName_) {

		String company_name_title = ((UserColumnIdentifier) this
				.getDyDataInfoColumnNames()).getCompanyNameTitle();
		this.setPropertyValue(company_name_title, companyName_);
	}

	@Override
	protected String getSecondaryCacheName() {
		return SECONDARY_CACHE_NAME;
	}

	@SuppressWarnings("unchecked")
	public SBTSelectionItem getWareHouseCompany() {
		return (SBTSelectionItem) getPropertyValue("仓库");
	}

	@SuppressWarnings("unchecked")
	public void setWareHouseCompany(SBTSelectionItem wareHouseCompany_) {
		this.setPropertyValue("仓库", wareHouseCompany_);
	}

	public int getCompanyID() {
		return companyID;
	}

	public int getMyFatherCompanyID() {
		return myFatherCompanyID;
	}

	/**
	 * List and combo displays show the contact name from the "联系人" column.
	 */
	public String toString() {
		return getName();
	}

	public String getName() {
		return getPropertyStringValue("联系人");
	}

	public String getTel() {
		return getPropertyStringValue("固定电话");
	}

	public String getIM() {
		return getPropertyStringValue("聊天工具");
	}

	public void setIM(String im) {
		setPropertyValue("聊天工具", im);
	}

	public String getCompanyTel() {
		return getPropertyStringValue("单位电话");
	}

	public void setCompanyTel(String companyTel) {
		setPropertyValue("单位电话", companyTel);
	}

	public String getCountry() {
		return getPropertyStringValue("国家");
	}

	public void setCountry(String country) {
		setPropertyValue("国家", country);
	}

	public String getEmail() {
		return getPropertyStringValue("电子邮件");
	}

	public void setEmail(String email) {
		setPropertyValue("电子邮件", email);

	}

	public void setBank(String bank) {
		setPropertyValue("开户银行", bank);
	}

	public String getFax() {
		return getPropertyStringValue("传真");
	}

	public void setFax(String fax) {
		setPropertyValue("传真", fax);
	}

	public String getMobile() {
		return getPropertyStringValue("移动电话");
	}

	public void setMobile(String mphn) {
		setPropertyValue("移动电话", mphn);
	}

	/**
	 * Falls back to "I" only for null; an empty stored string is returned as is.
	 */
	public String getUserType() {
		String user_type_title = ((UserColumnIdentifier) getDyDataInfoColumnNames())
				.getUserTypeTitle();
		String rtn = getPropertyStringValue(user_type_title);
		if (rtn == null) {
			rtn = DyUsers.DEFAULT_USER_TYPE;
		}
		return rtn;
	}

	/**
	 * Uses initPropertyValue, the same setter getMyRoles uses for its lazy load, rather than
	 * setPropertyValue.
	 */
	public void setUserType(String userType) {
		String user_type_title = ((UserColumnIdentifier) getDyDataInfoColumnNames())
				.getUserTypeTitle();
		initPropertyValue(user_type_title, userType);
	}

	/** value type: CitySelectionItem */
	public void setCity(CitySelectionItem city) {
		setPropertyValue("城市", city);
	}

	public void setComment(String comment) {
		setPropertyValue("备注", comment);
	}

	/**
	 * Normalizes the "机构类别" value into an IntegerKeyedValue. A blank value becomes
	 * SELECT_BLANK_KEY with an empty display. Otherwise the SBTSelectionItem's key is used, parsed
	 * by GF.parseInt when it is not already an Integer. The result is written back, so later calls
	 * take the first branch. A non-blank value of any other type throws ClassCastException.
	 */
	public IntegerKeyedValue getTfx_id() {

		String type_column_name = "机构类别";

		Object value = getPropertyValue(type_column_name);
		IntegerKeyedValue rtn;
		if (value instanceof IntegerKeyedValue) {
			rtn = (IntegerKeyedValue) value;
		} else {
			Object keyValue;
			if (GF.isBlank(value)) {
				keyValue = SBTSelectionItem.SELECT_BLANK_KEY;
			} else {
				keyValue = ((SBTSelectionItem) value).getKeyValue();
			}

			Integer key;

			if (keyValue instanceof Integer) {
				key = (Integer) keyValue;
			} else {
				key = GF.parseInt(keyValue);
			}

			String valueDisplay = "";
			if (!GF.isBlank(value)) {
				valueDisplay = ((SBTSelectionItem) value).getDisplay();
			}
			rtn = new IntegerKeyedValue(key, valueDisplay);
			setPropertyValue(type_column_name, rtn);
		}
		return rtn;

	}

	/** value type: IntegerKeyedValue */
	public void setTfx_id(IntegerKeyedValue tfx_id_selectionItem) {
		String type_column_name = "机构类别";
		setPropertyValue(type_column_name, tfx_id_selectionItem);
	}

	public String getEnable() {
		return getPropertyStringValue("帐号是否启用");
	}

	/**
	 * value type: string: "V":enabled or "I":disabled
	 * 
	 * @param enable
	 */
	public void setEnable(String enable) {
		setPropertyValue("帐号是否启用", enable);

	}

	/**
	 * Also writes a DyUsersKey built from the ID into the company-name column. parseRtnDom assigns
	 * the field directly so that column keeps the server's name.
	 */
	public void setCompanyID(int companyID) {
		this.companyID = companyID;

		DyUsersKey userSelectionItem = new DyUsersKey(companyID);
		setCompanyName(userSelectionItem);
	}

	public void setDefaultDiscountDesc(String defaultDiscountDesc) {
		setPropertyValue(getDiscountColumnName(), defaultDiscountDesc);
	}

	public void setInHrefWareHouseID(int inHrefWareHouseID) {
		this.inHrefWareHouseID = inHrefWareHouseID;
	}

	public void setMyFatherCompanyID(int myFatherCompanyID) {
		this.myFatherCompanyID = myFatherCompanyID;
	}

	public void setName(String name) {
		setPropertyValue("联系人", name);
	}

	public void setSaleName(String saleName) {
		setPropertyValue("销售代表", saleName);
	}

	public void setStreet(String street) {
		setPropertyValue("街道", street);
	}

	public void setTel(String tel) {
		setPropertyValue("固定电话", tel);

	}

	public String getStreet() {
		return getPropertyStringValue("街道");
	}

	/**
	 * Returns StateSelectionItem.DefaultState for an unset province without storing it.
	 */
	@SuppressWarnings("unchecked")
	public SBTSelectionItem getState() {
		SBTSelectionItem rtn = (SBTSelectionItem) getPropertyValue("省份");
		if (rtn == null) {
			rtn = StateSelectionItem.DefaultState;
		}
		return rtn;

	}

	@SuppressWarnings("unchecked")
	public void setState(SBTSelectionItem state_) {
		setPropertyValue("省份", state_);
	}

	/**
	 * Unset gives DefaultCity. A blank value or the string "-1" gives a new blank
	 * CitySelectionItem, which is not stored. Anything else must be an SBTSelectionItem.
	 */
	@SuppressWarnings("unchecked")
	public SBTSelectionItem getCity() {
		Object value = getPropertyValue("城市");
		SBTSelectionItem rtn;
		if (value == null) {
			rtn = CitySelectionItem.DefaultCity;
		} else {
			if (GF.isBlank(value) || value.equals("-1")) {
				return new CitySelectionItem(" ",
						SBTSelectionItem.SELECT_BLANK_KEY, "");
			} else {
				rtn = (SBTSelectionItem) value;
			}
		}
		return rtn;

	}

	/**
	 * Same text as getUserNoDisplay, including the "*" edit marker.
	 */
	public String getTuser_alias() {
		return getUserNoDisplay();
	}

	public String getDefaultDiscountDesc() {
		return getPropertyStringValue(getDiscountColumnName());
	}

	public String getComment() {
		return getPropertyStringValue("备注");
	}

	public int getDefalutWareHouseID() {
		return defalutWareHouseID;
	}

	public int getInHrefWareHouseID() {
		return inHrefWareHouseID;
	}

	public String getLinkman() {
		return getName();
	}

	public void setLinkman(String link_man) {
		setName(link_man);
	}

	public String getZip() {
		return getPropertyStringValue("邮编");
	}

	public void setZip(String zip) {
		setPropertyValue("邮编", zip);
	}

	/**
	 * The NULL_DYUSERS_KEY instance (DUMMY) gets no defaults. Others get the subclass's default
	 * user type and "true" in the status column.
	 */
	@Override
	protected void initDefaultValues() {
		if (getKey() == DyUsersKey.NULL_DYUSERS_KEY) {
			return;
		}
		setUserType(getDefaultUserType());
		UserColumnIdentifier uci = (UserColumnIdentifier) getDyDataInfoColumnNames();
		initPropertyValue(uci.getUserStatusTitle(), "true");
	}

	/**
	 * Admin status depends only on the user ID matching the tenant's admin user ID.
	 */
	public boolean isAdmin() {
		if (this.getTuser_id() == TenantConstants.getInstance()
				.getAdminUser_id()) {
			return true;
		}
		return false;
	}

	/**
	 * A null key gives null without touching the cache; a cache entry that is not a DyUsers throws
	 * ClassCastException.
	 */
	public static DyUsers findDyUserFromLocalCache(Key theKey_) {
		if (theKey_ == null) {
			return null;
		}
		CacheableDataCache myCache = CacheManager.TheInstance
				.get(getDyUsersCacheName());
		Object theObj_ = myCache.get(theKey_);
		DyUsers rtn = (DyUsers) theObj_;
		return rtn;
	}

	/**
	 * The silent comm object is used for the fetch. The reply's table ID and user type let
	 * DYUSER_FACTORY choose the subclass, which is then filled from the same reply. A non-positive
	 * ID is logged and gives null.
	 */
	public static DyUsers createDyUsersFromServer(int tuser_id) {

		if (tuser_id > 0) {
			String query = getQueryUserStr(tuser_id);
			SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();

			CSTObject serverObject_ = (CSTObject) theComm.getResult(query);
			DTUserMesg serverObject = (DTUserMesg) serverObject_
					.getReturnObject();
			int tableID = serverObject.getTableID();
			String userType = serverObject.getTuser_type();
			DyUsers rtn = DYUSER_FACTORY.createDyUsersType(tableID,tuser_id,
					userType);
			rtn.initDataFromServer(serverObject);
			return rtn;
		} else {
			Exception e = new Exception("tuser_id 要大于0");
			GF.logMesg(e);
			return null;
		}

	}

	/**
	 * Synchronized so concurrent misses on the same key do not both fetch and cache. Entries
	 * flagged by isCachedDataCorrupted are treated as misses. A fresh server copy is cached,
	 * forced to file with saveToFile, and then resetDataStatus is called. A miss for a
	 * non-positive ID returns null.
	 */
	public static synchronized DyUsers find(DyUsersKey theKey_) {
		try {
			DyUsers theObject = findDyUserFromLocalCache(theKey_);

			if (DyData.isCachedDataCorrupted(getDyUsersCache(), theObject,
					theKey_, DyUsers.class)) {
				theObject = null;
			}

			if (theObject == null) // read object not in memory
			{
				int tuser_id = (int) theKey_.getValue();
				if (tuser_id > 0) {
					theObject = createDyUsersFromServer(tuser_id);
					CacheableDataCache myCache = getDyUsersCache();
					myCache.addToCache(theKey_, theObject);
					theObject.setChangedSinceLastSaveToFile(true);
					theObject.saveToFile();
					theObject.resetDataStatus();
				}
			}
			return theObject;
		} catch (Exception e_) {
			if (e_ instanceof InvalidClassException) {
				// 系统升级后，反序列化类名不匹配，
				// 需重新连接服务器，下载最新的数据。
				FunctionWindow.displayErrorMesg("系统升级后请连线重新下载数据!");
			} else {
				GF.logMesg(e_);
			}
			// Every failure, including the upgrade case, returns null, so callers must handle
			// null.
			return null;
		}
	}

	/**
	 * Raises the loading flag around the parse and clears it only if it was clear before, so a
	 * load nested in another load leaves the outer flag set.
	 */
	protected final void initDataFromServer(DTUserMesg serverObject_) {
		boolean oldLoadingInfoStatus = getLoadingInfoStatus();
		setLoadingInfoStatus(true);
		parseRtnDom(serverObject_);
		if (!oldLoadingInfoStatus) {
			setLoadingInfoStatus(false);
		}

	}

	/**
	 * 从服务器读取用户信息。
	 * 
	 * @param serverObject_
	 *            user message from server
	 */
	protected void parseRtnDom(DTUserMesg serverObject_) {
		// The reply is cast to DTDistMesg, which throws ClassCastException for other DTUserMesg
		// types. The comment is filled from employee info even without company data, but all other
		// fields need company data, and the employee-based ones also need employee info.
		if (serverObject_ == null) {
			return;
		}
		DTDistMesg rtn_ = (DTDistMesg) serverObject_;
		if (rtn_ != null) {
			DTCompanyMesg compE = rtn_.getCompanyMesg();
			DTEmployeeInfo empE = rtn_.getEmployeeInfo();
			if (empE != null) {
				setComment(empE.getComment());		
			}
			if (compE != null) {

				String state_code = compE.getState();
				StateSelectionItem stateItem = new StateSelectionItem(state_code);
				setState(stateItem);

				// The city is resolved from the state code and city value together, so the state
				// must be read first.
				CitySelectionItem cityItem = CityComboBox.getCitySelectionItem(
						state_code, compE.getCity());
				setCity(cityItem);
				setUserType(compE.getTuser_type());
				if (empE != null) {
					setUserNo(empE.getLogin_alias());
					setName(empE.getFull_name());
				}
				setTfx_id(compE.getTfx_id());
				setTel(compE.getUser_tel());
				setMobile(compE.getUser_mphn());
				setCompanyTel(compE.getCompany_tel());
				setStreet(compE.getStreet());
				setJob(compE.getJob());

				// The sales-rep column is always cleared on load rather than taken from the
				// server.
				setSaleName("");
				setCode(compE.getDistCode());
				setZip(compE.getZip());
				setCompanyName(compE.getCompany_name());
				setWareHouseCompany(compE.getWareHouseCompany());
				setCountry(compE.getCountry());
				setIM(compE.getIm());
				if (empE != null) {
					setEmail(empE.getEmail());
				}
				setBank(compE.getBank());
				setBankAcount(compE.getBankAcount());
				setInvoiceAddress(compE.getInvoiceAddress());
				if (empE != null) {
					setEnable(empE.getStatus());
				}
				// These fields are set directly, not through setCompanyID, so the company-name
				// column set just above is not replaced by a DyUsersKey.
				this.companyID = compE.getCompany_id();
				this.myFatherCompanyID = compE.getFather_company_id();
				inHrefWareHouseID = compE.getInHrefWareHouseID();
				defalutWareHouseID = compE.getDefaultWarehouse();

			}
		}
	}

	protected void parseEmployeeInfo(DTEmployeeInfo empE) {

	}

	/**
	 * value type: String
	 * 
	 * @param job
	 */
	private void setJob(String job) {
		setPropertyValue("职务", job);
	}

	/**
	 * value type:String
	 * 
	 * @param invoiceAddress_
	 */
	private void setInvoiceAddress(String invoiceAddress_) {

		setPropertyValue("发票地址", invoiceAddress_);
	}

	public void setBankAcount(String bankAcount_) {
		setPropertyValue("开户帐号", bankAcount_);
	}

	/**
	 * Delegates to CacheableData to clear the file cache under the "DYUSERS" name.
	 */
	public static void cleanCache() {
		CacheableData.cleanFileCache(getDyUsersCacheName());
	}

	/**
	 * One cache name is shared by getDyUsersCache, getDyUserFileCache and getCacheName, so all of
	 * them reach the same CacheableDataCache.
	 */
	public static String getDyUsersCacheName() {
		return "DYUSERS";
	}

	public static CacheableDataCache getDyUsersCache() {
		CacheableDataCache myCache = CacheManager.TheInstance
				.get(getDyUsersCacheName());
		return myCache;
	}

	@Override
	public final String getCacheName() {
		return getDyUsersCacheName();
	}


	/**
	 * Clears role caches and refreshes the role-user map first, then holds
	 * DyAllRoleUserMap.batchProcess true during the loop. sync_time starts as the map's own time
	 * and ends as the last message's, not the largest: times 10, 20, 15 leave 15 for the DyRole
	 * folder, and an empty vector leaves the map's time. Each user is written only to the cache
	 * file.
	 */
	public static void saveAllUsers(Vector<DTUserMesg> ret) {
		if (ret == null) {
			return;
		}
		DyRole.DUMMY.cleanAllMyCache();
		DyAllRoleUserMap roleUserMap_ = DyAllRoleUserMap.findInstance();
		roleUserMap_.refresh();
		DyAllRoleUserMap.batchProcess=true;
		long sync_time  = roleUserMap_.getSyncTime();
		
		for (int i = 0; i < ret.size(); i++) {
			DTUserMesg dom = ret.get(i);
			sync_time = dom.getSyncTime();
			int tableID = dom.getTableID();
			String userType = dom.getTuser_type();
			// The ID arrives as a string and is parsed with Long.parseLong, so a non-numeric ID
			// throws NumberFormatException.
			String userid = dom.getID();
			DyUsers dyUsr = DYUSER_FACTORY.createDyUsersType(tableID,Long.parseLong(userid),
					userType);
			dyUsr.initDataFromServer(dom);
			dyUsr.setSyncTime(sync_time);
			dyUsr.saveToCacheFileOnly();
		}
		DyAllRoleUserMap.batchProcess=false;
		CacheableDataManager.updateCacheFolderLastSyncTime(DyRole.class, sync_time);
	}

	/** 字段管理设计 * */
	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		// Every DyUsers shares this single column set, which the UserColumnIdentifier casts in the
		// accessors depend on.
		return UserColumnIdentifier.INSTANCE;
	}

	/** 批量字段管理设计 */
	@Override
	protected void populateValueByDyDataInfo() {
		// Bulk population restores only the key, read from the "KEY_COLUMN_NAME" property, through
		// populateBasicValueByDyDataInfo, which subclasses can extend.
		populateBasicValueByDyDataInfo();
	}

	protected void populateBasicValueByDyDataInfo() {
		Key theKey = (Key) getPropertyValue("KEY_COLUMN_NAME");
		setKey(theKey);
	}

	@Override
	public String getDataDescription() {
		return "用户";
	}

	/**
	 * Reloads this instance in place from the server; a non-positive key skips the request and
	 * gives null.
	 */
	@Override
	protected final CSTObject readFromServer() {
	    long tuser_id = getKey().getValue();
		if(tuser_id>0){
	        String query = getQueryUserStr(tuser_id);
	        SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();

	        CSTObject serverObject_ = (CSTObject) theComm.getResult(query);
			DTUserMesg serverObject = (DTUserMesg) serverObject_
					.getReturnObject();
			initDataFromServer(serverObject);
			return serverObject_;
		}
	    return null;
	}

	public boolean isNeedAlias() {
		return needAlias;
	}

	public void setNeedAlias(boolean needAlias) {
		this.needAlias = needAlias;
	}

	public boolean isNeedPwd() {
		return needPwd;
	}

	public void setNeedPwd(boolean needPwd) {
		this.needPwd = needPwd;
	}

	/**
	 * Stamps the "DYUSERS" cache folder with the given sync time.
	 */
	public static void updateDyUserCacheFolderSignature(long sync_time){
		getDyUserFileCache().updateFolderSignature(sync_time);
	}

	public static CacheableDataCache getDyUserFileCache() {
		CacheableDataCache dyUserFileCache_ = CacheManager.TheInstance.get(DyUsers.getDyUsersCacheName());
		return dyUserFileCache_;
	}
	/**
	 * Narrows the long key value to int, the same narrowing find and findObject use for server
	 * fetches.
	 */
	public int getTuser_id(){
		return (int)getKey().getValue();
	}
	
	/**
	 * Chooses the concrete DyUsers subclass from the server's table ID and user type.
	 */
	public interface DyUsersFactory{
		public DyUsers createDyUsersType(int tableId,long tuser_id, String userType);
	}
	
	/**
	 * Must be assigned before createDyUsersFromServer or saveAllUsers runs, or they throw
	 * NullPointerException.
	 */
	public static DyUsersFactory DYUSER_FACTORY;
	/**
	 * Built on NULL_DYUSERS_KEY, so initDefaultValues skips defaults for it.
	 */
	public static final DyUsers DUMMY = new DyUsers(DyUsersKey.NULL_DYUSERS_KEY);
}
