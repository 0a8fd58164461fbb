/*
 * Cached role object holding a role's name and description as properties. It keeps the shared
 * DyAllRoleUserMap in step as the role is cached, removed or deleted. save posts the role to the
 * server as an XML document. On a success reply it records the server timestamp, gives a new role
 * (negative id) the id the server returned, and then saves the member list and permissions when
 * they changed. Two flags track member and permission changes between saves, and resetDataStatus
 * clears them. Marking the role as changed also marks the role-user map as changed.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTAsynWorker;
import com.cyvitia.common.client.utils.SBTCtConstants;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.ComboBoxBeanKey;
import com.cyvitia.common.component.DyDataToComboboxBeanManager;
import com.cyvitia.common.component.KeyedValue;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTErrorObject;
import com.cyvitia.common.transport.DTObject;
import com.cyvitia.common.transport.DTUserRole;
import com.cyvitia.common.transport.DyDataColumnIdentifier;
import com.cyvitia.common.transport.DyRoleColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;

/*
 * CacheData subclass for retail and dist Role
 */
public class DyRole extends DyData {

	/**
	 * Dummy with the key Long.MIN_VALUE. It is the receiver for the static lookups in find and
	 * getKeyedValue, and DyRoleKey.registerClassTypeDummy registers it.
	 */
	public static final DyRole DUMMY = new DyRole(new DyRoleKey(Long.MIN_VALUE));

	/**
	 * Set by setRoleMembers and by save for new roles, and read by save to decide whether the
	 * member list is sent. resetDataStatus clears it.
	 */
	private boolean isRoleMembersChanged = false;
	/**
	 * Set through setRolePermissionChanged, and by save for a new role that has permissions.
	 * Permissions are saved only when it is true.
	 */
	private boolean isRolePermissionChanged = false;
	private static final long serialVersionUID = 201202031L;

    public static DyRole find(int role_id) {
        return (DyRole) DUMMY.findObject(new DyRoleKey(role_id));
    }

    public DyRole(DyRoleKey key) {
        super(key);
    }

    @Override
	public DyRoleKey getKey() {

    	return (DyRoleKey) super.getKey();
    }

    public void setRolePermissionChanged(boolean b) {
    	this.isRolePermissionChanged = b;

    }

    @Override
    public DyDataToComboboxBeanManager getDyDataToComboboxBeanManager() {
        if (this.theDyDataToComboboxBeanManager == null) {
            this.theDyDataToComboboxBeanManager = new DyDataToComboboxBeanManager() {
                @Override
                protected void addCloseRelatedComboboxBeanKeys(ArrayList<ComboBoxBeanKey> closeRelatedComboboxBeanKeys) {
                	// The role combobox key is built from the login company user id, so the
                	// related combobox is the one for the current login company.
                	int cmdID = SBTCtapi.getLoginCompanyUserID();
                	RoleComboboxBeanKey theKey = new RoleComboboxBeanKey(cmdID);
                	closeRelatedComboboxBeanKeys.add(theKey);
                }
            };
        }
        return this.theDyDataToComboboxBeanManager;
    }

    @Override
	protected Object readResolve() {
		return super.readResolve();
	}

    /**
     * The role is added to the role-user map after the normal caching step, so the sorted role list
     * finds the role itself (and its name) by its key.
     */
    @Override
    public void addToCache() {
    	super.addToCache();
    	DyAllRoleUserMap.findInstance().addRole(this);
    }

    /**
     * Removes the role from the main cache and the role-user map and then runs doAfterRemoved.
     */
    @Override
	public void removeFromMemoryCache() {
		super.removeFromMemoryCache();
		int roleID = (int) this.getKey().getValue();
    	DyAllRoleUserMap.findInstance().removeRole(roleID);
		doAfterRemoved();
	}

    @Override
    public DyRole findObject(String rold_id) {
        // Parses the id string as an int, so a non-numeric string throws NumberFormatException.
        return (DyRole) findObject(Integer.parseInt(rold_id));
    }

    public void setRoleMembers(DyRoleMembers roleMembers) {
    	// Compares the new list with the current property value. A switch between null and
    	// non-null counts as a change, and both null does not. Two lists count as changed unless
    	// haveSameMembers matches them in any order. The flag is overwritten on every call, and
    	// the property is written only on a change.
    	DyRoleMembers oldRoleMembers_ = (DyRoleMembers) getPropertyValue(
				"角色成员");

		if (oldRoleMembers_ == null && roleMembers != null) {    

			isRoleMembersChanged = true;
		}

		if (oldRoleMembers_ != null && roleMembers == null) {

			isRoleMembersChanged = true;
		}

		if (oldRoleMembers_ == null && roleMembers == null) {
			isRoleMembersChanged = false; 
		}
		else if (oldRoleMembers_ != null && roleMembers != null) {
			isRoleMembersChanged = !oldRoleMembers_.haveSameMembers(roleMembers);
		}
		if (isRoleMembersChanged) {
			setPropertyValue("角色成员", roleMembers);
		}
    	
    }

  //when saved, reset status
	@Override
	protected void resetDataStatus() {
		super.resetDataStatus();

		this.isRoleMembersChanged = false;
		isRolePermissionChanged = false;

	}
    //override set so the map is also set to status changed
    @Override
    public void setChangedSinceLastSaveToFile(boolean status_) {
    	DyAllRoleUserMap mapInLocalCache = DyAllRoleUserMap.findInstance();
    	// findInstance may return null, so the map is marked only when it exists. The role's own
    	// status is set either way.
    	if (mapInLocalCache != null) {
    		mapInLocalCache.setChangedSinceLastSaveToFile(status_);
    	}

    	 super.setChangedSinceLastSaveToFile(status_);
    }

	public void saveMembers() {
		DyRoleMembers roleMembers = getRoleMembers();

		if (roleMembers != null) {
			roleMembers.saveInBackground();
		}
	}
    /*
     * returns the cached role members, looking them up and caching them on first access
     */
    public DyRoleMembers getRoleMembers() {
		DyRoleMembers rtn = (DyRoleMembers) getPropertyValue(
				"角色成员");
		if (rtn == null) {
			rtn =  DyRoleMembers.find(getRoleID());
			initPropertyValue("角色成员", rtn);
		}
		return rtn;
	}

	@Override
	public DyDataColumnIdentifier getDyDataInfoColumnNames() {
		return DyRoleColumnIdentifier.INSTANCE;
	}

	@Override
	public Serializable[] convertArrayToInfo(SBTVector<Serializable> row) {

		return null;
	}
	@Override
	protected void populateValueByDyDataInfo() {

	}


	public String getAccount(){
		return getUserNo().getValue();
	}

    public void setAccount(String account){
    	setUserNo(account);
    }

	@Override
	public DTObject save(SBTAsynWorker sw) {
		// A negative id marks a role the server has not stored yet, so it is added rather than
		// updated. Permissions are looked up under the old id before the request, because a new
		// role's id changes afterwards.
		long role_id = getKey().getValue();

		boolean isNew = false;

		DyRolePerms theDyPerms = DyRolePerms.find((int) role_id);

		String queryString;
		if (role_id < 0) {

			queryString = getAddRoleStr();
			isNew = true;

		} else {

			queryString = getUpdateRoleStr();
		}

		SbtHttpComm theComm = SbtHttpComm.getNewSilentSbtHttpComm();

		CSTObject obj = (CSTObject) theComm.getResult(queryString, this.getPropertyDom());

		DTObject rtn;

		String rtnMsg = obj.getMessage();

		// Any message other than the two success texts is wrapped in a DTErrorObject, and neither
		// members nor permissions are saved.
		if (("添加成功".equals(rtnMsg) == false)
				&& "更新成功".equals(rtnMsg) == false) {
			rtn = new DTErrorObject(rtnMsg);

		} else {
			// The reply's timestamp becomes the sync time of the map, and further down the sync
			// time of the members and permissions being saved.
			DyAllRoleUserMap.findInstance().setSyncTime(obj.getTimeStamp());

			DTUserRole theDTUserRole = (DTUserRole) obj.getReturnObject();

			DTObject dtroleMembers = null;
			DTObject dtPerms = null;
			DyRoleMembers rolemembers = this.getRoleMembers();

			if (isNew) {

				// remove this from cache, as ID changed
				DyAllRoleUserMap.findInstance().removeRole((int)role_id);

				// The new id comes from the returned DTUserRole. The role is re-keyed and re-added
				// to the map. Its members and any permissions are re-keyed and marked edited, so
				// they are saved under the new id.
				role_id = Long.parseLong(theDTUserRole.getID());
				this.updateKeyValue(role_id);
				DyAllRoleUserMap.findInstance().addRole(this);

				// if this is a new record, all members and permission have to
				// be save to server!
				this.isRoleMembersChanged = true;
				rolemembers.updateKeyValue(role_id);
				rolemembers.setIsEdited(true);
				if (theDyPerms != null) {
					theDyPerms.updateKeyValue(role_id);
					theDyPerms.setIsEdited(true);
					this.isRolePermissionChanged = true;
				}
			}

			DyRoleMembers roleMembers = this.getRoleMembers();
			// 角色成员's window changes the role's own member list and marks it edited
			if (this.isRoleMembersChanged || roleMembers.getIsEdited()) {
				roleMembers.setSyncTime(obj.getTimeStamp());
				dtroleMembers = roleMembers.saveWrapper(sw);
			}
			if (theDyPerms != null && this.isRolePermissionChanged) {
				theDyPerms.setSyncTime(obj.getTimeStamp());
				dtPerms = theDyPerms.saveWrapper(sw);
			}

			// A member-save error takes precedence over a permission error. When neither step
			// fails, the returned role object is the result.
			if (dtroleMembers instanceof DTErrorObject) {
				rtn = (DTErrorObject) dtroleMembers;
			} else if (dtPerms instanceof DTErrorObject) {
				rtn = (DTErrorObject) dtPerms;
			} else {
				rtn = theDTUserRole;
			}

			//remove role_combox, so at next open, dropdown will read server again			
			RoleComboboxBean.DefaultRoleComboboxBean.reset();
			
			// Runs after every successful save, so the map file holds the new sync time and any
			// renumbered role.
			DyAllRoleUserMap.findInstance().saveToFile();
		}

		return rtn;
	}

	private String getAddRoleStr() {

		return "18027&mode=roleAdd&trole_id=" + getRoleID() + "&loginUsrID=" + SBTCtapi.getLoginUserID();
	}

	private String getUpdateRoleStr() {

		return "18027&mode=updateRolePriority&trole_id=" + getRoleID() + "&loginUsrID=" + SBTCtapi.getLoginUserID();
	}

	private Document getPropertyDom() {
		// Builds a root element holding one ROLE_ELEMENTS element. Its attributes are the id, the
		// encoded name and note, and "retail" or "dist" depending on SBTCtapi.isRetailSystem.
		Element root = new Element("root");

		Document dom = new Document(root);

		Element e = new Element("ROLE_ELEMENTS");

		e.addAttribute("ROLE_ID", String.valueOf(getRoleID()));
		e.addAttribute("角色名称", CSF.encodeToStr(getRoleName()));
		e.addAttribute("备注", CSF.encodeToStr(getRoleDesc()));
		e.addAttribute("角色类型", SBTCtapi.isRetailSystem()?"retail":"dist");
		root.addContent(e);
		return dom;
	}

	public int getRoleID(){

		return (int) this.getKey().getValue();

	}


	public String getRoleName(){

		String rtn = getPropertyStringValue("角色名称");
		return rtn;
	}
	public void setRoleName(String name){

		this.setPropertyValue("角色名称", name);
	}


	public String getRoleDesc() {
		return this.getPropertyStringValue("备注");
	}

	public void setRoleDesc(String desc) {
		  this.setPropertyValue("备注", desc);
	}

	@Override
	public String getDataDescription() {

		return "角色";
	}

	@Override
	public CSTObject delete(SBTAsynWorker sw) {
		CSTObject rtn = super.delete(sw);

		// Only when the reply carries the delete-success message are the employee combobox
		// refreshed and the role dropped from the map. A null reply is returned as it is.
		if ((rtn != null) && rtn.getMessage().equals("删除成功")){

			CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.EMPLOYEE);
			
			DyAllRoleUserMap.findInstance().removeRole(getRoleID());
		}
		return rtn;
	}

	@Override
	protected String getDeleteString() {

		return "18027&mode=roleDel&roleID=" + getRoleID() + "&companyID=" + SBTCtapi.getLoginCompanyUserID();
	}

	public static String getSearchPermissionString(int roleID) {

			DyRolePerms theDyPerms = DyRolePerms.find(roleID);

			return theDyPerms.getSearchPermissionString();

	}

	@Override
	public DyRoleKey makeNewKey(long key_) {
		return new DyRoleKey(key_);
	}

	@Override
	public Serializable[] convertDTObjectToInfo(DTObject dtObject) {
		return null;
	}

	@Override
    protected CSTObject readFromServer() {
		// A role with a negative id has not been saved, so nothing is read for it. Otherwise the
		// whole role-user map is synchronized from the server if it has not been loaded yet. If it
		// has, no request is made and a CSTObject carrying the map's current sync time is
		// returned.
		int role_id = getRoleID();
		if (role_id < 0) {
			return null;
		}
		CSTObject rtn;
		if (DyAllRoleUserMap.findInstance().getAllRoleUsersMap() == null) {
			rtn = DyAllRoleUserMap.findInstance().synchronizeFromServer();
		} else {
			long time_ = DyAllRoleUserMap.findInstance().getSyncTime();
			rtn = new CSTObject();
			rtn.setTimeStamp(time_);
		}
		
		return rtn;
	}

	@Override
	public String getCacheName() {
		return "DyRole";
	}

	@Override
	protected void addToSecondaryCache() {
		super.addToSecondaryCache();

		// The role is added to the map only when the map is not blank, so a blank map is left as
		// it is.
		DyAllRoleUserMap roleUserMap = DyAllRoleUserMap.findInstance();
		if (!roleUserMap.isRoleUsersMapBlank()) {
			roleUserMap.addRole(this);
		}

	}

	@Override
	public String toString() {
		return getRoleName();
	}

	public static final KeyedValue<Integer> getKeyedValue(int role_id) {
		// Looks the role up through DUMMY and returns the id paired with the role's name.
		DyRoleKey theRoleKey = new DyRoleKey(role_id);
		DyRole theRole = (DyRole) DUMMY.findObject(theRoleKey);
		KeyedValue<Integer> roleSelectionItem = new KeyedValue<Integer>(role_id, theRole.getRoleName());
		return roleSelectionItem;
	}

	public static class DyRoleKey extends DyDataKey<DyRole> {
		private static final long serialVersionUID = 20100804L;

		public DyRoleKey(String value) {
			// Parses the string as an int and delegates to the int constructor, so a non-numeric
			// value throws NumberFormatException.
			this(Integer.parseInt(value));
		}

		public DyRoleKey(long value_) {
			super(value_);
		}

		public DyRoleKey(int value_) {
			super(value_);
		}

		public static void registerClassTypeDummy() {
			CacheableDataManager.registerClassTypeDummy(DyRole.class, DyRole.DUMMY,
					DyRoleKey.class);
		}
	}
}
