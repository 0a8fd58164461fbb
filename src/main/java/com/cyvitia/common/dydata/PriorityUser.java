/*
 * Client-side employee record built on DyUsers. It maps server rows and messages into named
 * properties, keeps the user's role list, and builds the request strings for searching, saving and
 * deleting employees. Static lookups go through the shared DUMMY instance, whose findObject
 * resolves a DyUsersKey. Data arrives through parseRtnDom or through convertArrayToInfo and
 * updateInfo. On save, getProperty writes the roles into the property DOM. When the server
 * answers, updateByReturnObject refreshes the shared user table and the employee combobox, and it
 * saves the roles under the returned id when the flag set in updateKeyValue allows.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCompanyMesg;
import com.cyvitia.common.transport.DTDistMesg;
import com.cyvitia.common.transport.DTEmployeeInfo;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserMesg;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.PriorityUserColumnIdentifier;

import java.io.Serializable;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

/**
 * @function : it is for user infomation as a kind of dynamic data
 */
public class PriorityUser extends DyUsers {
	/**
	 * Empty subinterface that exposes the column constants of
	 * PriorityUserColumnIdentifier.InfoColumns under this class's name.
	 */
	public interface InfoColumns extends PriorityUserColumnIdentifier.InfoColumns {
	};

	public static final String RecentListName = "员 工 工 作 表";

	public static final String SearchListName = "员 工 表";

	/**
	 * The two status choices, keyed "V" and "I"; updateInfo and convert both fall back to Disabled
	 * for anything that does not match the Enabled key.
	 */
	public interface UserStatus {
		public final SBTSelectionItem Enabled = new SBTSelectionItem("V",
				"启用");
		public final SBTSelectionItem Disabled = new SBTSelectionItem("I",
				"禁用");
	}

	public static PriorityUser find(int id) {
		DyUsersKey theKey = new DyUsersKey(id);
		return find(theKey);
	}

	/**
	 * Throws NumberFormatException when id is not a decimal integer, so "12a" fails while "42"
	 * resolves like find(42).
	 */
	public static PriorityUser find(String id) {
		Integer id2 = Integer.parseInt(id);
		return find(id2);
	}

	/**
	 * The cast assumes that whatever DUMMY.findObject returns for this key is a PriorityUser.
	 */
	public static PriorityUser find(DyUsersKey key) {
		return (PriorityUser) (DUMMY.findObject(key));
	}

	/**
	 * Keyless instance that serves only as the receiver for the static find methods' lookups.
	 */
	public static final PriorityUser DUMMY = new PriorityUser();

	/**
	 * User type that initDefaultValues gives every new instance through getDefaultUserType.
	 */
	public static final String regType = "I";

	/**
	 * Set in updateKeyValue from the sign of the key before it is replaced, and read by
	 * updateByReturnObject to decide whether to save the role list.
	 */
	private boolean shouldUpdateUserRoles = true;

	private static final long serialVersionUID = 20120223L;

	private PriorityUser() {
		super();
	}

	public PriorityUser(DyUsersKey key) {
		super(key);
	}

	public PriorityUser(String key) {
		this(new DyUsersKey(key));
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return PriorityUserColumnIdentifier.INSTANCE;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	protected void initDefaultValues() {
		this.setUserType(getDefaultUserType());
	}

	@Override
	protected String getDefaultUserType() {
		return regType;
	}

	/**
	 * Fills the employee-only properties after the parent copies the common columns; columns must
	 * follow PriorityUserColumnIdentifier's order, because the status and company cells are read
	 * by the indexes it reports.
	 */
	public void updateInfo(DyDataInfo theInfo, Object[] columns) {
		super.updateInfo(theInfo, columns);
		PriorityUserColumnIdentifier puc = PriorityUserColumnIdentifier.INSTANCE;

		// 更新与员工有关的特有属性（状态）
		int tuser_status_index = puc.getColumnIndex("状态");
		// Any value other than the Enabled key, compared ignoring case, including null, maps to
		// Disabled; a status already made a selection (the cached user's, which the search list
		// fills blank columns from) is kept.
		Object tuser_status = columns[tuser_status_index];
		SBTSelectionItem user_status;
		if (tuser_status instanceof SBTSelectionItem) {
			user_status = (SBTSelectionItem) tuser_status;
		} else if (UserStatus.Enabled.getKeyValue().toString()
				.equalsIgnoreCase((String) tuser_status)) {
			user_status = UserStatus.Enabled;
		} else {
			user_status = UserStatus.Disabled;
		}
		theInfo.setPropertyValue(puc, "状态", user_status);

		// 更新公司名称
		int employer_user_id_index = puc.getColumnIndex(puc
				.getCompanyNameTitle());
		Object employer_user_id = columns[employer_user_id_index];
		// 雇主公司关系
		Serializable employerSelection;
		// A missing employer id becomes a blank selection so the property is never left null; an
		// employer already made a selection (the cached user's) is kept.
		if (employer_user_id == null) {
			employerSelection = new UserSelectionItem(
					SBTSelectionItem.SELECT_BLANK_KEY.intValue());
		} else if (employer_user_id instanceof Integer) {
			// A bare Integer id is wrapped, so 15 becomes new DyUsersKey(15) and the property
			// holds a key rather than a number.
			employerSelection = new DyUsersKey((Integer) employer_user_id);
		} else {
			employerSelection = (Serializable) employer_user_id;
		}
		theInfo.setPropertyValue(puc, puc.getCompanyNameTitle(),
				employerSelection);
	}

	/**
	 * to get the index of specifically selected role in list of user has role id
	 */
	public int indexOf(int role_id) {
		// Builds a probe item with role_id as key and an empty label, and returns the position the
		// role list's indexOf reports for it.
		KeyedValue<Integer> roleSelectionItem = new KeyedValue<Integer>(
				role_id, "");
		int index = this.getMyRoles().indexOf(roleSelectionItem);
		return index;
	}

	/**
	 * to judge wheter user has role id or not
	 */
	public boolean hasRole(int role_id) {
		return this.getMyRoles().hasRole(role_id);
	}

	/**
	 * remove role item with role_id
	 */
	public boolean removeRole(int role_id) {
		DyRole.DyRoleKey roleKey_ = new DyRole.DyRoleKey(role_id);
		DyUserRoles userRoles_ = this.getMyRoles();
		boolean rtn_ = userRoles_.removeMember(roleKey_);
		return rtn_;
	}

	/**
	 * add role item with role_id
	 */
	public boolean addRoleID(int role_id) {
		DyRole.DyRoleKey roleKey_ = new DyRole.DyRoleKey(role_id);
		DyUserRoles userRoles_ = this.getMyRoles();
		boolean rtn_ = userRoles_.addMember(roleKey_);
		return rtn_;
	}

	@Deprecated
	public boolean updateMyRoles(int role_id) {
		int index = indexOf(role_id);
		if (index >= 0) {
			return true;
		}
		return false;
	}

	@Override
	public final String isSavable() {
		String errMsg_ = null;
		errMsg_ = super.isSavable();
		if (errMsg_ == null) {
			// admin帐号的用户名和单位名称不能修改
			int adminUser_id = TenantConstants.getInstance().getAdminUser_id();
			long rowDataId = this.getRowDataVector().getDydata().getKey()
					.getValue();
			String alias = this.getUserNo().getValue();
			String companyName = this.getCompanyName();
			String headQuarterCompanyName = SBTCtapi
					.getHeadQuarterCompanyName();
			if (rowDataId == adminUser_id) {
				if (!"admin".equals(alias)
						|| !headQuarterCompanyName.equals(companyName)) {
					errMsg_ = "admin帐号的用户名和单位名称不能修改！";
				}
			}
		}
		return errMsg_;
	}

	/**
	 * Brings this user's roles in line with roleMembers for one role. The role is added when the
	 * member list holds this user, removed when it does not, and left in place when it is already
	 * present. A null roleMembers changes nothing and returns true.
	 */
	public boolean validate(DyRoleMembers roleMembers) {
		int tuser_id = (int) getKey().getValue();
		if (roleMembers == null) {
			return true;
		}
		int role_id = roleMembers.getRoleID();
		boolean rtn;

		if (roleMembers.hasUser(tuser_id)) {
			if (hasRole(role_id)) {
				rtn = updateMyRoles(role_id);
			} else {
				addRoleID(role_id);
				rtn = true;
			}
		} else {
			removeRole(role_id);
			rtn = true;
		}

		return rtn;
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		// One slot per column, as the user's row has (DyData.updateInfo copies no longer array); the
		// server row is read positionally, so its column order must match these five assignments.
		Serializable[] rtn = new Serializable[getDyDataInfoColumnNames().size()];
		setObjectToArray(rtn, "KEY_COLUMN_NAME", row.get(0));
		setObjectToArray(rtn, "登录帐号", row.get(1));
		setObjectToArray(rtn, "姓名", row.get(2));
		setObjectToArray(rtn, "固定电话", row.get(3));
		setObjectToArray(rtn, "修改时间", row.get(4));
		return rtn;
	}

	@Override
	public void updateRowInfo() {
		super.updateRowInfo();
		initPropertyValue("登录帐号", this.getUserNo());
		initPropertyValue("姓名", this.getName());
		initPropertyValue("固定电话", this.getTel());
	}

	@Override
	protected void populateValueByDyDataInfo() {
		initPropertyValue("姓名", this.getPropertyStringValue("姓名"));
		initPropertyValue("固定电话", this.getPropertyStringValue("固定电话"));
	}

	public String getAccount() {
		return this.getUserNo().getValue();
	}

	public void setAccount(String account) {
		this.setUserNo(account);
	}

	public SBTSelectionItem getStatus() {
		Object status = this.getPropertyValue("状态");
		return convert(status);
	}

	public void setStatus(Object status) {
		this.setPropertyValue("状态", convert(status));
	}

	/**
	 * Unlike updateInfo, this matches the string form case-sensitively: "V" gives Enabled, "v"
	 * gives Disabled, and null becomes "null" and so Disabled.
	 */
	private SBTSelectionItem convert(Object status) {
		SBTSelectionItem statusItem;
		if (status instanceof SBTSelectionItem) {
			statusItem = (SBTSelectionItem) status;
		} else {
			String statuString = String.valueOf(status);
			if (UserStatus.Enabled.getKeyValue().equals(statuString)) {
				statusItem = UserStatus.Enabled;
			} else {
				statusItem = UserStatus.Disabled;
			}
		}
		return statusItem;
	}

	public String getTitle() {
		return this.getPropertyStringValue("职务");
	}

	public void setTitle(String title) {
		this.setPropertyValue("职务", title);
	}

	/**
	 * Creates a blank, keyless instance through the private constructor.
	 */
	public static PriorityUser getNewInstance() {
		return new PriorityUser();
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return this.getPropertyStringValue("姓名");
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@Override
	public void setName(String name) {
		this.setPropertyValue("姓名", name);
	}

	@SuppressWarnings("unchecked")
	protected void parseRtnDom(DTUserMesg serverObject_) {
		if (serverObject_ == null) {
			return;
		}
		DTDistMesg rtn_ = (DTDistMesg) serverObject_;

		if (rtn_ != null) {
			DTCompanyMesg companyMesg = rtn_.getCompanyMesg();
			DTEmployeeInfo employeeInfo = rtn_.getEmployeeInfo();

			if (employeeInfo != null) {
				this.setComment(employeeInfo.getComment());
			}

			if (companyMesg != null && employeeInfo != null) {
				this.setAccount(employeeInfo.getLogin_alias());
				this.setPwd(employeeInfo.getLogin_pwd());
				this.setPwd2(employeeInfo.getLogin_pwd());
				this.setEmail(employeeInfo.getEmail());
				this.setTel(companyMesg.getUser_tel());
				this.setMobile(companyMesg.getUser_mphn());

				this.setName(employeeInfo.getFull_name());
				this.setPropertyValue("联系人", companyMesg.getLinker_name());

				this.setTitle(employeeInfo.getTitle());
				this.setStatus(employeeInfo.getStatus());

				this.setCompanyID(companyMesg.getCompany_id());

				String timeMod = employeeInfo.getTime_mod();
				// The modification time arrives as text, is converted by GF.parseLong and is
				// wrapped in an SBTDate.
				SBTDate time_modified = new SBTDate(GF.parseLong(timeMod));
				this.setTimeModified(time_modified);

				Vector<Integer> allRolesOfUser = employeeInfo.getAllRolesVec();
				DyUserRoles myRoles_ = this.getMyRoles();
				// Clearing first makes the list mirror the server's roles, and ids of zero or
				// below are skipped; for example, [3, 0, -1, 5] yields roles 3 and 5.
				myRoles_.clear();

				if (allRolesOfUser != null) {
					for (int i = 0; i < allRolesOfUser.size(); i++) {
						Integer roleID = allRolesOfUser.get(i);
						if (roleID > 0) {
							KeyedValue<Integer> roleItem = DyRole
									.getKeyedValue(roleID);
							myRoles_.addMember(roleItem);
						}
					}
				}
				StringBuffer errMsg_ = new StringBuffer();
				// Recalculates the shared role-user map for the new roles; any text written into
				// errMsg_ becomes this object's error message.
				DyAllRoleUserMap.findInstance().reCaculateByUserRoles(
						myRoles_, (byte) -1,
						errMsg_);
				if (errMsg_.length() > 0) {
					this.setErrorMessage(errMsg_.toString());
				}
			}
		}
		return;
	}

	@Override
	protected Serializable getProperty() {
		Document dom = (Document) super.getProperty();
		Element root = dom.getRootElement();
		root.removeChildren("GETALLTROLE"); // root 为整个dom文档
		// user roles
		DyUserRoles myRoles = getMyRoles();
		for (int i = 0; i < myRoles.size(); i++) {
			KeyedPropertyInterface<Integer> roleItem = myRoles.get(i);
			int key = roleItem.getKeyValue();
			Element e_ = new Element("GETALLTROLE");
			String text = "key" + key;
			e_.setText(text);
			e_.addAttribute(text, Integer.toString(key));
			root.addContent(e_);
		}
		return dom;
	}

	@Override
	protected void updateByReturnObject(boolean isInsert, DTObject dto) {
		// dto.getID() must be decimal integer text, or parseInt throws.
		int uid = Integer.parseInt(dto.getID());
		String name = getName();
		DyAllRoleUserMap.findInstance().getAllUsersTable()
				.put(uid, new SBTSelectionItem(uid, name));
		CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.EMPLOYEE);

		DyUserRoles myRoles_ = getMyRoles();
		if (myRoles_ == null) {
			return;
		}
		if (isInsert) {
			myRoles_.setUserID(uid);
		}

		StringBuffer errMsg_ = new StringBuffer();
		DyAllRoleUserMap.findInstance().reCaculateByUserRoles(
				myRoles_, (byte) -1, errMsg_);
		if (errMsg_.length() > 0) {
			this.setErrorMessage(errMsg_.toString());
		} else {
			if (shouldUpdateUserRoles) {
				DyUserRoles userRoles = getMyRoles();
				userRoles.setUserID(uid);
				userRoles.save();
			}

		}
	}

	/**
	 * Records whether the current key is negative before it is replaced; only in that case will
	 * updateByReturnObject save the roles.
	 */
	public void updateKeyValue(long newKeyID_) {
		if (this.getKey().getValue() < 0) {
			this.shouldUpdateUserRoles = true;
		} else {
			this.shouldUpdateUserRoles = false;
		}
		super.updateKeyValue(newKeyID_);
	}

	@Override
	public String getDataDescription() {
		return "员工";
	}

	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		CSTObject rtn = super.delete(sw);
		if (rtn != null && rtn.getMessage().equals("删除成功")) {
			CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.EMPLOYEE);
			int uid = (int) getKey().getValue();
			DyAllRoleUserMap.findInstance().deleteUser(uid);
		} else if (rtn != null) {
			rtn.setStatus((byte) 1);
		}
		return rtn;
	}

	public static String getSearchAllEmployeesString() {
		return getSearchString("%", "ALL");
	}

	/**
	 * Keyword and field are inserted as given, as with ("%", "ALL") for every employee, and the
	 * login user id is appended.
	 */
	public static String getSearchString(String keyword, String searchField) {
		return "18032&mode=employeeSearch&hotarea=" + keyword + "&QT="
				+ searchField + "&loginuser=" + SBTCtapi.getLoginUserID();
	}

	@Override
	protected String getDeleteString() {
		return "18027&mode=userDel&userID=" + getKey() + "&companyID="
				+ SBTCtapi.getLoginCompanyUserID();
	}

	@Override
	public String toString() {
		// Falls back to the account alias when the name is blank, so users without a name still
		// get a label.
		String rtn = getName();
		if (GF.isBlank(rtn)) {
			rtn = getTuser_alias();
		}
		return rtn;
	}

	@Override
	protected String getActionUpdateStr() {
		return "18032&mode=saveEmployee&&actionType=UPDATE&USERID=" + getKey()
				+ "&operator=" + SBTCtapi.getLoginUserID();
	}

	@Override
	protected String getActionInsertStr() {
		// Both save requests send the current key as USERID and the login user as operator.
		return "18032&mode=saveEmployee&actionType=INSERT&USERID=" + getKey()
				+ "&operator=" + SBTCtapi.getLoginUserID();
	}

	public boolean isExistInCache(String key) {
		// Converts the text with getNewKey before checking the cache, so it accepts the same id
		// text as findObject(String).
		return isObjInCacheByKey(getNewKey(key));
	}

	@Override
	public DyData findObject(String userid) {
		return findObject(getNewKey(userid));
	};

	@Override
	protected DyUsers getNewInstance(Key key_) {
		// Factory through which the parent creates instances for a key; key_ must be a DyUsersKey,
		// or the cast throws.
		return new PriorityUser((DyUsersKey) key_);
	}

	protected CSTObject initDefaultTableCSTObject() {
		// Fetches the full employee list with the search-all query over a silent HTTP connection
		// and casts the result to CSTObject.
		String queryString = getSearchAllEmployeesString();
		SbtHttpComm httpComm = SbtHttpComm.getNewSilentSbtHttpComm();
		CSTObject resultObj = (CSTObject) httpComm.getResult(queryString);
		return resultObj;
	}

}
