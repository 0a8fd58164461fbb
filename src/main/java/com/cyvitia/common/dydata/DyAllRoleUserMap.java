/*
 * Keeps one cached instance holding a map from role ID to role key and a table from user ID to
 * display name, both loaded from the server through HTTP queries. findInstance looks the instance
 * up through the inherited findObject call. readFromServer, or one of the lazy getters, loads the
 * user table and then the role map. Each role in the map is given a name, a description and a
 * members list that always ends with the admin user. The role map, the user table and the sorted
 * roles vector are shared state that addRole, removeRole, deleteUser and reset keep in step, and
 * most of these write the local file cache afterwards.
 */
package com.cyvitia.common.dydata;

import com.ms.util.VectorSort;
import com.pack.utils.cache.LockManager;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTSelectionItemComparator;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.TenantConstants;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.component.StringAccessedInterface;
import com.cyvitia.common.dydata.DyRole.DyRoleKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserRole;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;

import sun.misc.Lock;

public class DyAllRoleUserMap extends DyData {

	/**
	 * When true, shouldReadFromServer refuses every read after the first, and getRole skips the
	 * forced resync before it falls back to a placeholder role.
	 */
	public static boolean batchProcess = false;
	/**
	 * Static, so all instances share it; the first call to shouldReadFromServer sets it, which
	 * lets the first read through even in batch mode.
	 */
	private static boolean hasAlreadyReadFromServer = false;
	/**
	 * Transient, so it is not serialized; isDataReady and isRoleUsersMapBlank treat null as "not
	 * loaded".
	 */
	private transient RoleUserMap theRoleUsersMap;
	private SelectionItemMap<Integer> allUsersTable;
	/**
	 * Role keys sorted by role name (comparator column 2); stays null until
	 * readAllRoleUsersMapFromServer fills it, and addRole does nothing while it is null.
	 */
	private Vector<DyRoleKey> allRolesInSelectionItem;
	/**
	 * Used only as the receiver for the findObject lookup of THE_KEY.
	 */
	private static final DyAllRoleUserMap DUMMY = new DyAllRoleUserMap(new DyAllRoleUserMapKey(Long.MIN_VALUE));

	private static transient DyAllRoleUserMap theInstance;
	private static final DyAllRoleUserMapKey THE_KEY = new DyAllRoleUserMapKey(1);
	/**
	 * True while readFromServer runs, so isDataReady reports false while the map and table are
	 * being replaced.
	 */
	private boolean isReadingFromServer = false;
	private static final long serialVersionUID = 20120204L;

	/**
	 * Double-checked lazy lookup under a per-class lock: the outer null test avoids locking once
	 * the instance exists, and the inner test stops two threads that both saw null from each doing
	 * the lookup.
	 */
	public static DyAllRoleUserMap findInstance() {
		if (theInstance == null) {
			Lock lock_ = LockManager.getLockPerClassAndCategory(DyAllRoleUserMap.class, "findInstance");
			synchronized (lock_) {
				if (theInstance == null) {
					theInstance = (DyAllRoleUserMap) DUMMY.findObject(THE_KEY);

					theInstance.addToCache();
				}
			}
		}

		return theInstance;
	}

	private DyAllRoleUserMap(DyAllRoleUserMapKey key) {
		super(key);
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	public String getDataDescription() {
		return "角色用户关系";
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
	protected CSTObject readFromServer() {
		if (!shouldReadFromServer()) {
			return null;
		}

		isReadingFromServer = true;

		final CSTObject rtn;

		// - 此处会同时获得theUsers 只有两个都为非空对象 才是成功后的状态
		allUsersTable = readAllUsersTableFromServer();
		// Runs after the user table is assigned, because building each role's members calls
		// getTuserName, which reads allUsersTable; slot 0 holds the raw server result and slot 1
		// the role map, or null.
		final Object[] objs = readAllRoleUsersMapFromServer();
		theRoleUsersMap = (RoleUserMap) objs[1];

		if (theRoleUsersMap != null) {
			if (allUsersTable != null) {
				rtn = (CSTObject) objs[0];
			} else
				// 取到角色映射表 但是没取到用户列表 必须把rtn设为null 否则将违反data ready的规定
				rtn = null;
		} else
			rtn = null;

		// Every path that gets this far clears the flag before returning, so isDataReady can
		// report true again.
		isReadingFromServer = false;

		return rtn;
	}

	/**
	 * Sends the allUsersQuery request and parses the first returned object as a JDOM document.
	 * Each ALLUSERS child's text is the user ID after three leading characters. The name comes
	 * from the attribute named by the full, unstripped text. For example, a text whose first three
	 * characters are followed by 42 is stored under key 42. Returns null when the server gives no
	 * result.
	 */
	private SelectionItemMap<Integer> readAllUsersTableFromServer() {
		SelectionItemMap<Integer> allUsersTable = null;
		CSTObject obj = null;

		String queryText1 = "18027&mode=allUsersQuery";
		obj = SbtHttpComm.getPostResult(queryText1, null);

		if (obj != null) {
			SBTVector<Serializable> rtn_ = obj.getAllReturnObjects();
			allUsersTable = new SelectionItemMap<Integer>(rtn_.size());

			Document dom_ = (Document) rtn_.get(0);
			java.util.List<?> list = dom_.getRootElement().getChildren("ALLUSERS");
			for (int i = 0; i < list.size(); i++) {
				Element e = (Element) list.get(i);
				String userid_string = e.getText();
				String name = e.getAttributeValue(userid_string);
				userid_string = userid_string.substring(3);
				// Throws NumberFormatException if the text after the first three characters is not
				// an integer.
				Integer userid = Integer.parseInt(userid_string);
				allUsersTable.put(userid, new IntegerKeyedValue(userid, name));
			}
		}

		return allUsersTable;
	}

	/**
	 * Only the role map and the read flag are checked; allUsersTable may still be null here.
	 */
	public boolean isDataReady() {
		if (theRoleUsersMap != null && !isReadingFromServer) {
			return true;
		}

		return false;
	}

	public int getAdmin_user_id() {
		return TenantConstants.getInstance().getAdminUser_id();
	}

	/**
	 * The first call triggers a full role read, which sets allRolesInSelectionItem as a side
	 * effect; the field stays null if the query returned nothing.
	 */
	public Vector<DyRoleKey> getRolesInSelectionItem() {
		synchronized (this) {
			if (allRolesInSelectionItem == null) {
				readAllRoleUsersMapFromServer();
			}

			return allRolesInSelectionItem;
		}
	}

	/**
	 * Queries priorityUserSearch for a map from role ID to {DTUserRole, member ID vector}. On a
	 * re-read it reuses the existing map after dropping its non-negative IDs. Negative IDs
	 * therefore survive, while every ID the server sends is re-added. Afterwards the sorted vector
	 * is rebuilt and the data is marked edited and written to file. If the query returns null,
	 * nothing changes and both result slots are null.
	 */
	private synchronized Object[] readAllRoleUsersMapFromServer() {
		Object[] rtn = new Object[2];

		String queryText = "18027&mode=priorityUserSearch";
		CSTObject obj = SbtHttpComm.getQueryResult(queryText);

		RoleUserMap roleUserMap = null;
		if (obj != null) {
			@SuppressWarnings("unchecked")
			HashMap<Integer, Object[]> rtnFromServer = (HashMap<Integer, Object[]>) obj.getReturnObject();

			if (theRoleUsersMap != null) {
				roleUserMap = theRoleUsersMap;
				// 注意: 这里要讲正的角色ID删除， 因为下面这个循环，只是增加给定的已经保存的角色ID，并没有真正的遍历和
				// 删除
				// 未保存的角色ID元素 同时 通过再做一次makeDyRole 来更新全局角色RoleKey的数据（与Cache同跨步）
				removePositiveIDElements(roleUserMap);
			} else {
				roleUserMap = new RoleUserMap(rtnFromServer.size());
				theRoleUsersMap = roleUserMap;
			}

			Set<Integer> keys = rtnFromServer.keySet();
			Iterator<Integer> keyIterator = keys.iterator();

			while (keyIterator.hasNext()) {
				Integer key = keyIterator.next();

				// 角色ID -> DTUserRole + 成员列表(Vector - int)
				Object[] info = rtnFromServer.get(key);
				DTUserRole dtUserRole = (DTUserRole) info[0];

				DyRole theRole = makeDyRole(dtUserRole);
				// The role and its members take the result's timestamp; this object takes the
				// result's sync time at the end.
				theRole.setSyncTime(obj.getTimeStamp());

				roleUserMap.put(theRole.getRoleID(), theRole.getKey());
				// Construct RoleMembers

				Vector<Integer> v = (Vector<Integer>) info[1];
				DyRoleMembers myMembers = constructDyRoleMembers(theRole.getRoleID(), v);
				myMembers.setSyncTime(obj.getTimeStamp());
				theRole.initPropertyValue("角色成员", myMembers);

			}

			allRolesInSelectionItem = makeRolesInSelectionItem(roleUserMap);

			// 重要 说明该数据需要立即同步到服务器上
			setIsEdited();
			saveToFile();
			setSyncTime(obj.getSyncTime());
		}

		rtn[0] = obj;
		rtn[1] = roleUserMap;

		return rtn;
	}

	/**
	 * Clears the cached DyRoleMembers for the role before filling it, so a re-read replaces the
	 * members instead of appending to them. Every member ID must be present in the user table,
	 * because its display name comes from getTuserName. The admin user is appended last with add
	 * rather than addMember.
	 */
	private DyRoleMembers constructDyRoleMembers(int role_id, Vector<Integer> role_member_ids) {
		DyRoleMembers myMembers = DyRoleMembers.find(role_id);
		myMembers.clear();
		for (int i = 0; i < role_member_ids.size(); i++) {
			int tuser_id = role_member_ids.get(i).intValue();
			String tuser_name = getTuserName(tuser_id);
			DyUsersKey dyuserKey_ = new DyUsersKey(tuser_id);
			dyuserKey_.setDisplay(tuser_name);
			myMembers.addMember(dyuserKey_);
		}

		// 该角色的成员中永远有admin user
		int admin_user_id = getAdmin_user_id();
		String admin_user_name = getTuserName(admin_user_id);
		DyUsersKey admin_user_key_ = new DyUsersKey(admin_user_id);
		admin_user_key_.setDisplay(admin_user_name);
		myMembers.add(admin_user_key_);

		// Make efficient
		myMembers.trimToSize();

		return myMembers;
	}

	// 删除所有非负的角色ID
	private void removePositiveIDElements(RoleUserMap allRoleUsersMap_) {
		// Keys are collected first and removed in a second loop, so the map is not changed while
		// its key set is being iterated; key 0 is removed too.
		ArrayList<Integer> keysTobeRemoved = new ArrayList<Integer>();
		if (allRoleUsersMap_ != null) {
			Set<Integer> keys = allRoleUsersMap_.keySet();
			Iterator<Integer> keyIterator = keys.iterator();

			while (keyIterator.hasNext()) {
				Integer theKey = keyIterator.next();
				if (theKey >= 0) {
					keysTobeRemoved.add(theKey);
				}
			}

			for (int i = 0; i < keysTobeRemoved.size(); i++) {
				Integer theKey = keysTobeRemoved.get(i);
				allRoleUsersMap_.remove(theKey);
			}
		}
	}

	/**
	 * Sets each role's permission property to the placeholder text, then sorts by name; it assigns
	 * the field itself, so the caller's assignment stores the same vector.
	 */
	private Vector<DyRoleKey> makeRolesInSelectionItem(RoleUserMap allRoleUsersMap) {

		allRolesInSelectionItem = new Vector<DyRoleKey>(allRoleUsersMap.size());

		Set<Integer> keys = allRoleUsersMap.keySet();
		Iterator<Integer> ite = keys.iterator();
		while (ite.hasNext()) {
			Integer roleid = ite.next();

			DyRoleKey roleKey = (DyRoleKey) allRoleUsersMap.getValue(roleid);
			DyRole theRole = roleKey.getDyData();
			theRole.initPropertyValue("角色权限", "<点击查看详细内容>");

			allRolesInSelectionItem.add(roleKey);
		}

		// 最后按照角色名称的字典顺序 升序排列
		SBTSelectionItemComparator comparator = new SBTSelectionItemComparator(2);
		VectorSort.sort(allRolesInSelectionItem, comparator);

		return allRolesInSelectionItem;
	}

	/**
	 * Throws NumberFormatException if the DTUserRole ID is not an integer. When a map exists,
	 * getDyRoleKey reuses the key or registers a new one, so the same key object is used again
	 * across re-reads.
	 */
	private DyRole makeDyRole(DTUserRole dtUserRole) {
		int role_id = Integer.parseInt(dtUserRole.getID());
		DyRoleKey roleKey;

		if (theRoleUsersMap != null) {
			roleKey = getDyRoleKey(role_id);
		} else {
			roleKey = new DyRoleKey(role_id);
		}

		// 注意： 通过上面方式 得到的Role Key对应的Value是保存在Local Cache中的
		// 本次将其取出并在其上构造DyRole 则当Global Cache中相应的RoleKey被清除时 这里就可以从Local
		// Cache中找到了
		final DyRole rtn = roleKey.makeDyDataFromLocalCache();
		rtn.initPropertyValue("角色名称", dtUserRole.getRole_name());
		rtn.initPropertyValue("备注", dtUserRole.getRole_desc());
		rtn.addToCache();

		return rtn;
	}

	/**
	 * Returns the key already in the map, or creates one and registers it; returns null only while
	 * the map is null.
	 */
	private DyRoleKey getDyRoleKey(int role_id) {
		if (theRoleUsersMap == null) {
			return null;
		}

		DyRoleKey roleKey = (DyRoleKey) theRoleUsersMap.getValue(role_id);

		// - 只有当Save一个新建的Role时，需要allRoleUsersMap来处理
		if (roleKey == null) {
			roleKey = new DyRoleKey(role_id);
			if (theRoleUsersMap != null) {
				theRoleUsersMap.put(role_id, roleKey);
			}
		}

		return roleKey;
	}

	@Override
	public String getCacheName() {
		return "DyRoleUserMap";
	}

	@Override
	protected CacheableData getNewInstance(Key key) {
		return new DyAllRoleUserMap((DyAllRoleUserMapKey) key);
	}

	public boolean isRoleUsersMapBlank() {
		synchronized (this) {
			if (theRoleUsersMap == null)
				return true;
			else
				return false;
		}
	}

	/**
	 * Same double-checked pattern as findInstance; the map stays null if the server returned
	 * nothing.
	 */
	public RoleUserMap getAllRoleUsersMap() {
		if (theRoleUsersMap == null) {
			Lock lock_ = LockManager.getLockPerClassAndCategory(DyAllRoleUserMap.class, "getAllRoleUsersMap");
			synchronized (lock_) {
				if (theRoleUsersMap == null) {
					theRoleUsersMap = (RoleUserMap) readAllRoleUsersMapFromServer()[1];
				}
			}
		}

		return theRoleUsersMap;
	}

	/**
	 * synchronizeFromServerForcing is inherited; it is called only while the map is missing.
	 */
	public void makeDataReady() {
		synchronized (this) {
			if (theRoleUsersMap == null) {
				synchronizeFromServerForcing();
			}
		}
	}

	/**
	 * Validates every role's members against userRoles, and handles passing roles that are not
	 * already saving according to saveMode. With -1 the roles are only marked edited and skipped,
	 * so nothing counts as changed and the method returns false. With 0 each role is saved
	 * directly. Any other value uses saveWrapper, which stops at the first null result or message
	 * that is not blank or the success text. Returns true if any role counted, after writing the
	 * file.
	 */
	public boolean reCaculateByUserRoles(DyUserRoles userRoles, byte saveMode, StringBuffer errMsg_) {
		RoleUserMap allRoleUsersMap = getAllRoleUsersMap();
		Set<Integer> allRoles = allRoleUsersMap.keySet();
		Iterator<Integer> roleKeys = allRoles.iterator();
		boolean isAllRoleUsersMapChanged = false;
		while (roleKeys.hasNext()) {
			Integer role_id = roleKeys.next();
			DyRole theRole = getRole(role_id);
			DyRoleMembers theRoleMembers = theRole.getRoleMembers();
			boolean status = theRoleMembers.validate(userRoles);
			if (status == true) {
				if (!theRoleMembers.isBeingSaving()) { // 防止递归调用
					theRoleMembers.setIsEdited();
					if (saveMode == -1)
						continue;
					else if (saveMode == 0) {
						theRoleMembers.save();
					} else {
						DTObject dtObject_ = theRoleMembers.saveWrapper(null);
						if (dtObject_ == null) {
							errMsg_.append("角色成员保存:系统错误");
							// Breaking leaves the rest of the roles unprocessed, but roles saved
							// before this one have already set the changed flag.
							break;
						}

						String msg_ = dtObject_.getMessage();
						if (!GF.isBlank(msg_) && !"保存成功".equals(msg_)) {
							errMsg_.append(msg_);
							break;
						}
					}

					// If saving done successfully,
					isAllRoleUsersMapChanged = true;
				}
			}
		}

		if (isAllRoleUsersMapChanged) {
			setIsEdited();
			saveToFile();
		}

		return isAllRoleUsersMapChanged;
	}

	/**
	 * Synchronized on this; the table is read once and stays null if the server did not answer.
	 */
	public synchronized SelectionItemMap<Integer> getAllUsersTable() {
		if (allUsersTable == null)
			allUsersTable = readAllUsersTableFromServer();

		return allUsersTable;
	}

	/**
	 * Relies on the ID being present in the user table.
	 */
	public String getTuserName(int tuser_id) {
		return getAllUsersTable().get(Integer.valueOf(tuser_id)).getDisplay();
	}

	/**
	 * Uses the allUsersTable field directly, so the table must already be loaded; role member
	 * lists that are empty are skipped.
	 */
	public void deleteUser(int tuser_id) {
		allUsersTable.remove(tuser_id);

		RoleUserMap allRoleUsersMap = getAllRoleUsersMap();
		Set<Integer> keys = allRoleUsersMap.keySet();
		Iterator<Integer> ite = keys.iterator();
		while (ite.hasNext()) {
			Integer key = ite.next();
			DyRole theRole = allRoleUsersMap.getDyRole(key);
			DyRoleMembers roleMembers = theRole.getRoleMembers();
			if (roleMembers.size() == 0)
				continue;

			roleMembers.removeMember(tuser_id);
		}

		// Save to local file cache
		setChangedSinceLastSaveToFile(true);
		saveToFile();
	}

	/**
	 * getRole can return null for role ID 0, or when DyRole.find finds nothing for a negative ID;
	 * the method then logs and returns an empty string.
	 */
	public String getRoleName(Integer role_id) {
		DyRole theRole = getRole(role_id);
		if (theRole == null) {
			Exception e = new Exception("错误: 角色为空  role_id=" + role_id);
			GF.logMesg(e);
			return "";
		}

		return theRole.getRoleName();
	}

	/**
	 * If a positive ID is missing, the method forces a resync unless in batch mode and then
	 * retries. If the role is still missing, it logs and registers a placeholder named "?". A
	 * missing negative ID, meaning a role created in this session, is looked up through
	 * DyRole.find. A missing ID 0 returns null.
	 */
	public synchronized DyRole getRole(Integer role_id) {
		RoleUserMap allRoleUsersMap = getAllRoleUsersMap();
		DyRole rtn = allRoleUsersMap.getDyRole(role_id);

		if (rtn == null && role_id > 0) {
			if (!batchProcess) {
				synchronizeFromServerForcing();
			}

			rtn = allRoleUsersMap.getDyRole(role_id);

			if (rtn == null) {
				rtn = new DyRole(new DyRoleKey(role_id));
				rtn.setRoleName("?");
				rtn.setRoleDesc("该角色信息无法读取，请重新设置。");
				rtn.setPropertyValue("角色权限", "<点击查看详细内容>");

				Exception e = new Exception("警告: IN DyAllRoleUserMap, role_id=" + role_id + "已被删除，无法设置");
				GF.logMesg(e);

				addRole(rtn);
			}
		} else if (rtn == null && role_id < 0) { // 本次连接中新增的用户或者角色
			rtn = DyRole.find(role_id);
		}

		return rtn;
	}

	/**
	 * The first call always returns true. Later calls return false only in batch mode: with
	 * batchProcess true, the calls give true, false, false and so on.
	 */
	private boolean shouldReadFromServer() {
		if (!hasAlreadyReadFromServer) {
			hasAlreadyReadFromServer = true;
			return true;
		} else if (batchProcess) {
			return false;
		}

		return true;
	}

	/**
	 * The roles vector must already exist; returns the removed key, or null.
	 */
	public DyRoleKey removeRole(Integer role_id) {
		setChangedSinceLastSaveToFile(true);

		DyRoleKey roleKey = getAllRoleUsersMap().remove(role_id);
		allRolesInSelectionItem.remove(roleKey);

		// Save to local file cache
		saveToFile();

		return roleKey;
	}

	/**
	 * The role always goes into the map, but it joins the sorted vector only if its key's table
	 * row is not empty.
	 */
	public void addRole(DyRole role) {
		if (allRolesInSelectionItem == null) {
			return;
		}

		final DyRoleKey key = role.getKey();

		getAllRoleUsersMap().put(role.getRoleID(), key);

		if (!role.getKey().isTableRowEmpty()) {
			allRolesInSelectionItem.add(key);
			// 最后按照角色名称的字典顺序 升序排列
			SBTSelectionItemComparator comparator = new SBTSelectionItemComparator(2);
			VectorSort.sort(allRolesInSelectionItem, comparator);
		}

		// Save to local file cache
		setChangedSinceLastSaveToFile(true);
		saveToFile();

		return;
	}

	/**
	 * Evicts every cached role, then drops all three structures so the next getter re-reads them.
	 */
	public void reset() {
		if (theRoleUsersMap != null) {
			theRoleUsersMap.reset();
		}

		theRoleUsersMap = null;
		allUsersTable = null;
		allRolesInSelectionItem = null;

		setChangedSinceLastSaveToFile(true);
		setIsEdited();
	}

	/**
	 * After the member and permission class caches are destroyed, the map is read again;
	 * getAllRoleUsersMap reads a second time only if that read gave null.
	 */
	public void refresh() {
		reset();
		DyRoleMembers.DUMMY.destoryClassCache();
		DyRolePerms.DUMMY.destoryClassCache();
		theRoleUsersMap = (RoleUserMap) readAllRoleUsersMapFromServer()[1];
		theRoleUsersMap = getAllRoleUsersMap();
	}

	/**
	 * Values are DyRoleKey instances, cast on access.
	 */
	public static class RoleUserMap extends SelectionItemMap<Integer> {
		private static final long serialVersionUID = 20111107;

		public RoleUserMap(int initSize) {
			super(initSize);
		}

		public DyRole getDyRole(int role_id) {
			DyRoleKey key = (DyRoleKey) getValue(role_id);
			if (key == null)
				return null;

			return key.getDyData();
		}

		public DyRoleKey remove(Object role_id) {
			return (DyRoleKey) super.remove(role_id);
		}

		/**
		 * Values are copied into an array first, so the cache removals run only after the
		 * iteration over values() has finished.
		 */
		public void reset() {
			// 将角色 权限 从Cache中清空
			Collection<StringAccessedInterface> coll = this.values();
			Iterator<StringAccessedInterface> ite = coll.iterator();

			DyRoleKey[] holder = new DyRoleKey[coll.size()];

			int count = 0;
			while (ite.hasNext()) {
				DyRoleKey role = (DyRoleKey) ite.next();
				holder[count++] = role;
			}

			for (int i = 0; i < holder.length; i++) {
				DyRole role = holder[i].getDyData();
				role.removeFromCache();
			}
		}
	}

	@Override
	public DyDataUserNo getUserNo() {
		return null;
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return null;
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {
		return null;
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	/**
	 * These DyData hooks return null or do nothing here; changes are persisted through saveToFile
	 * and through each role's own members.
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		return null;
	}

	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		return null;
	}

	@Override
	protected String getDeleteString() {
		return null;
	}

	/**
	 * getDyData ignores the key value and always returns findInstance, so every key of this type
	 * resolves to the singleton.
	 */
	private static class DyAllRoleUserMapKey extends Key implements GetDataByKeyable<DyAllRoleUserMap> {

		private static final long serialVersionUID = 20120223;

		public DyAllRoleUserMapKey(long key_id) {
			super(key_id);
		}

		@Override
		public DyAllRoleUserMap getDyData() {
			return DyAllRoleUserMap.findInstance();
		}

		@Override
		public String getDisplay() {
			return String.valueOf(getDyData());
		}

	}
}
