/*
 * Holds the set of user keys that belong to one role, keyed by the role id, and keeps it only in
 * the in-memory cache. find builds a role key and looks the object up through the shared DUMMY
 * instance. validate brings the member set in line with one user's role list by adding or removing
 * that user. save posts the selected member keys to the server for the role and, on success, flags
 * the all-role user map as changed and writes it to file. Server reads, deletes, column info and
 * file caching are left empty or null here.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.IntegerKeyedValue;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTObjectNull;
import com.cyvitia.common.transport.DyDataColumnIdentifier;

import java.io.Serializable;
import java.util.Date;

public class DyRoleMembers extends DyMembersData<Integer> implements DyData.AsynFetchFromServer {
    /**
     * Shared instance through which find looks up cached objects; the key class registers it with
     * CacheableDataManager.
     */
    public static final DyRoleMembers DUMMY = new DyRoleMembers();

    private static final long serialVersionUID = 20100902L;

    /**
     * Compares names ignoring case; two nulls count as unchanged and exactly one null as changed,
     * so equalsIgnoreCase is reached only when old_name is non-null.
     */
    private boolean isUserNameChanged(String old_name, String new_name) {
        if (old_name == null && new_name == null) {
            return false;
        }
        if (old_name == null && new_name != null) {
            return true;
        }
        if (old_name != null && new_name == null) {
            return true;
        }
        return !old_name.equalsIgnoreCase(new_name);
    }

    /**
     * If the user's roles include this role but the set lacks the user, the user is added and true
     * is returned. If the set has the user but the roles lack this role, removeUser's result is
     * returned. When both agree, false is returned. Example: role 5 and user 9 holding role 5 but
     * not yet a member gives addMember and true.
     */
    public boolean validate(DyUserRoles userRoles) {
        boolean rtn = false;
        int role_id_ = getRoleID();
        boolean hasThisRole = userRoles.hasRole(role_id_);
        int user_id = userRoles.getUserID();
        boolean hasThisUser = hasUser(user_id);
        DyUsersKey userKey_ = new DyUsersKey(user_id);

        if (hasThisRole && !hasThisUser) {
            rtn = true;
            addMember(userKey_);
        } else if (hasThisUser && !hasThisRole) {
            rtn = removeUser(user_id);
        }
        return rtn;
    }

    public int getRoleID() {
        // The key holds a long; the cast narrows it to int.
        return (int) getKey().getValue();
    }

    @Override
    public void setTimeModified(Date thetime_) {
    }

    /**
     * Private, so DUMMY is the only instance built without a key.
     */
    private DyRoleMembers() {
    }

    public DyRoleMembers(DyRoleMembersKey key) {
        super(key);
    }

    @Override
    public DTObject save(SBTAsynWorker sw) {
        // Negative role ids skip the server post and return a DTObjectNull flagged false.
        if (getRoleID() < 0) {
            return new DTObjectNull(null, false);
        }
        CSTObject cstObject = SbtHttpComm.getPostResult(getAddUserActionStr((int) getKey().getValue()),
                getSelectedKeyValues());
        String err = cstObject.getWarningMesgInHtml();
        DTObject rtn;
        // Any non-blank warning text makes the save fail with that text; otherwise the shared
        // role-user map is flagged changed and then saved to file.
        if (!GF.isBlank(err)) {
            rtn = new DTErrorObject(err);
        } else {
            rtn = new DTObjectNull(cstObject, true);
            DyAllRoleUserMap.findInstance().setChangedSinceLastSaveToFile(true);
            DyAllRoleUserMap.findInstance().saveToFile();
        }
        return rtn;
    }

    /**
     * Example: role 7 gives 18027&mode=addUser&ROLE_ID=7&companyID= followed by the login company
     * user id.
     */
    public static String getAddUserActionStr(int role_id) {
        return "18027&mode=addUser&ROLE_ID=" + role_id +
                "&companyID=" + SBTCtapi.getLoginCompanyUserID();
    }

    @Override
    public CSTObject delete(SBTAsynWorker sw) {
        return null;
    }

    /**
     * Key type for role member sets; its long value is the role id.
     */
    public static class DyRoleMembersKey extends DyDataKey<DyRoleMembers> {

        private static final long serialVersionUID = 20100902L;

        /**
         * Registers DUMMY of the DyRoleMembers class together with this key class.
         */
        public static void registerClassTypeDummy() {
            CacheableDataManager.registerClassTypeDummy(DyRoleMembers.class, DyRoleMembers.DUMMY,
                    DyRoleMembersKey.class);
        }

        public DyRoleMembersKey(long keyvalue) {
            super(keyvalue);
        }
    }

    public static DyRoleMembers find(int roleKeyValue) {
        DyRoleMembersKey key = new DyRoleMembersKey(roleKeyValue);
        DyRoleMembers rtn = (DyRoleMembers) DUMMY.findObject(key);
        return rtn;
    }

    @Override
    public String getDataDescription() {
        return "角色用户";
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public void addToCache() {
        addToMemoryCache();
    }

    @Override
    public void removeFromCache() {
        removeFromMemoryCache();
    }

    /**
     * Builds a DyUsersKey for the id and asks the member set whether it holds it.
     */
    public boolean hasUser(int user_id) {
        DyUsersKey userKey_ = new DyUsersKey(user_id);
        return contains(userKey_);
    }

    /**
     * Unlike hasUser, removal wraps the id in a KeyedValue with an empty label, and removeMember's
     * result is returned as is.
     */
    public boolean removeUser(int user_id) {
        KeyedValue<Integer> userSelectionItem = new KeyedValue<Integer>(user_id, "");
        return removeMember(userSelectionItem);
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
    protected CSTObject readFromServer() {
        return null;
    }

    @Override
    protected String getDeleteString() {
        return null;
    }

    @Override
    public DyRoleMembersKey makeNewKey(long key_) {
        // The long is narrowed to int before the key constructor widens it back, so values beyond
        // int range wrap; 4294967297 becomes 1.
        return new DyRoleMembersKey((int) key_);
    }

    @Override
    public DyDataUserNo getUserNo() {
        return null;
    }

    /**
     * Parses the text as a decimal int, so non-numeric text throws NumberFormatException; "42"
     * gives an IntegerKeyedValue with key 42 and an empty label.
     */
    @Override
    IntegerKeyedValue getKeyedValue(String user_id) {
        Integer user_key = Integer.parseInt(user_id);
        return getKeyedValue(user_key.intValue());
    }

    private IntegerKeyedValue getKeyedValue(int user_id) {
        IntegerKeyedValue rtn = new IntegerKeyedValue(user_id, "");
        return rtn;
    }

    /**
     * Converts the text with getNewKey and asks the cache whether an object is held under that
     * key.
     */
    public boolean isExistInCache(String key) {
        return isObjInCacheByKey(getNewKey(key));
    }

    /**
     * Turns the text into a key with getNewKey and delegates to the key-based findObject.
     */
    @Override
    public DyData findObject(String userid) {
        return findObject(getNewKey(userid));
    }
}
