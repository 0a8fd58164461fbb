package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Role list of one user, keyed by user ID, with role IDs as member keys. It is the reverse view of
 * the DyRoleMembers lists held by DyAllRoleUserMap: reading fills it from those lists, and saving
 * brings them in line with it. Held in memory only (isSavableToFile is false).
 */
public class DyUserRoles extends DyMembersData<Integer> {
	/**
	 * Built with the key-less private constructor. It serves only for lookups in find and for
	 * registration by DyUserRolesKey.
	 */
	public static final DyUserRoles DUMMY = new DyUserRoles();

	private static final long serialVersionUID = 20100902L;

	private DyUserRoles() {
	}

	public DyUserRoles(DyUserRolesKey key) {
		super(key);
	}

	/**
	 * The int user ID is widened into the key, and the lookup goes through the shared cache of
	 * DUMMY; a new positive key is filled from the role-user map.
	 */
	public static DyUserRoles find(int userKeyValue) {
		DyUserRolesKey key = new DyUserRolesKey(userKeyValue);
		DyUserRoles rtn = (DyUserRoles) DUMMY.findObject(key);
		return rtn;
	}

	public int getUserID() {
		// The key holds a long, and the cast keeps only its low 32 bits.
		return (int) getKey().getValue();
	}

	/**
	 * Rebinds the list to a user, e.g. after a new user got its real ID from the server.
	 */
	public void setUserID(int user_id) {
		// updateKeyValue changes the key, and addToCache then puts this object in the memory cache
		// under the new ID.
		updateKeyValue(user_id);
		addToCache();
	}

	public boolean hasRole(int role_id) {
		Vector<KeyedPropertyInterface<Integer>> members_ = getMembers();
		for (int i = 0; i < members_.size(); i++) {
			KeyedPropertyInterface<Integer> role_ = members_.get(i);
			// Null members and members without a key value are skipped.
			if (role_ != null && role_.getKeyValue() != null && role_.getKeyValue().intValue() == role_id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Refills the list with every role whose member list holds this user.
	 */
	public void populateRoleInformation() {
		int user_id = getUserID();
		DyAllRoleUserMap theMap_ = DyAllRoleUserMap.findInstance();
		Iterator<Integer> roleKeys = theMap_.getAllRoleUsersMap().keySet().iterator();
		// Cleared before the loop, so roles the map no longer lists are dropped from this list.
		clear();
		while (roleKeys.hasNext()) {
			Integer role_id = roleKeys.next();
			DyRole theRole = theMap_.getRole(role_id);
			// Roles the map cannot resolve are left out.
			if (theRole != null && theRole.getRoleMembers().hasUser(user_id)) {
				addMember(DyRole.getKeyedValue(role_id));
			}
		}
	}

	/**
	 * Loads the permissions of each of the user's roles into the cache.
	 */
	public void prepareRolePermissions() {
		Vector<KeyedPropertyInterface<Integer>> members_ = getMembers();
		for (int i = 0; i < members_.size(); i++) {
			KeyedPropertyInterface<Integer> role_ = members_.get(i);
			if (role_ != null && role_.getKeyValue() != null) {
				// The result is not used; the call only loads the role's permissions into the
				// cache.
				DyRolePerms.find(role_.getKeyValue().intValue());
			}
		}
	}

	@Override
	protected CSTObject readFromServer() {
		// Nothing is fetched from the server. The list is rebuilt from the role-user map already
		// in memory, and an empty reply is returned.
		populateRoleInformation();
		return new CSTObject();
	}

	/**
	 * Brings every role's member list in line with this list and saves the lists that changed
	 * (also those already marked edited by an earlier check); the first error stops the saving.
	 */
	@Override
	public DTObject save(SBTAsynWorker sw) {
		// A negative user ID saves nothing and returns DTObjectNull with false.
		if (getUserID() < 0) {
			return new DTObjectNull(this, false);
		}
		DyAllRoleUserMap theMap_ = DyAllRoleUserMap.findInstance();
		Iterator<Integer> roleKeys = theMap_.getAllRoleUsersMap().keySet().iterator();
		boolean isChanged_ = false;
		while (roleKeys.hasNext()) {
			Integer role_id = roleKeys.next();
			DyRole theRole = theMap_.getRole(role_id);
			if (theRole == null) {
				continue;
			}
			DyRoleMembers theRoleMembers = theRole.getRoleMembers();
			// validate runs for every role before the edited flag is checked, so each list is
			// updated even if it is already marked edited.
			boolean status_ = theRoleMembers.validate(this);
			// A list that is being saved is skipped and keeps its edited mark.
			if ((status_ || theRoleMembers.getIsEdited()) && !theRoleMembers.isBeingSaving()) {
				DTObject dtObject_ = theRoleMembers.save(sw);
				if (dtObject_ instanceof DTErrorObject) {
					// Lists saved before the error stay saved, and the map is not written to file.
					return dtObject_;
				}
				theRoleMembers.setIsEdited(false);
				isChanged_ = true;
			}
		}
		// The map is marked edited and written only when at least one list was saved.
		if (isChanged_) {
			theMap_.setIsEdited();
			theMap_.saveToFile();
		}
		return new DTObjectNull(this, true);
	}

	@Override
	public void setTimeModified(Date thetime_) {
	}

	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		return null;
	}

	/**
	 * Cache key for DyUserRoles; its long value is the user ID.
	 */
	public static class DyUserRolesKey extends DyDataKey<DyUserRoles> {

		private static final long serialVersionUID = 20100902L;

		/**
		 * Registers DUMMY of the DyUserRoles class together with this key class.
		 */
		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(DyUserRoles.class, DyUserRoles.DUMMY,
					DyUserRolesKey.class);
		}

		public DyUserRolesKey(long keyvalue) {
			super(keyvalue);
		}
	}

	@Override
	public String getDataDescription() {
		return "用户角色";
	}

	@Override
	public int getCacheType() {
		return 0;
	}

	@Override
	public void addToCache() {
		// Memory cache only, in line with isSavableToFile returning false.
		addToMemoryCache();
	}

	@Override
	public void removeFromCache() {
		removeFromMemoryCache();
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
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
	public String getCacheName() {
		return null;
	}

	@Override
	public boolean isSavableToFile() {
		return false;
	}

	@Override
	protected Object readResolve() {
		return super.readResolve();
	}

	@Override
	protected void populateValueByDyDataInfo() {
	}

	@Override
	protected String getDeleteString() {
		return null;
	}

	@Override
	public DyUserRolesKey makeNewKey(long key_) {
		// Narrows the long to int before building the key, so values outside the int range wrap.
		return new DyUserRolesKey((int) key_);
	}

	@Override
	public DyDataUserNo getUserNo() {
		return null;
	}

	/**
	 * Throws NumberFormatException when role_id is not a plain decimal integer.
	 */
	@Override
	KeyedPropertyInterface<Integer> getKeyedValue(String role_id) {
		int role_id_ = Integer.parseInt(role_id.trim());
		KeyedValue<Integer> rtn = DyRole.getKeyedValue(role_id_);
		return rtn;
	}
}
