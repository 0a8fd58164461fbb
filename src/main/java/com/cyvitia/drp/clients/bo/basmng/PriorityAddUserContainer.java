/*
 * Edits which users belong to one role, using one lazily created instance backed by the shared
 * DyAllRoleUserMap. The current role id lives in the superclass through setDyDataID and
 * getDyDataID, and every lookup uses it. loadSelectedMembers reads that role's members,
 * getCheckBoxesMap copies the full user table for the checkboxes, and setSelectedBoxes then forces
 * the admin box on. Saving writes the editor value back into the role and marks its edited flags
 * before the superclass save. The save runnable sends the role to the server only when that save
 * reports a change. refresh clears local and shared state and forces a reload from the server.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.MembersEditingContainer;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.KeyedPropertyInterface;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SelectionItemMap;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.DyRoleMembers;
import com.cyvitia.common.dydata.DyUsersKey;
import com.cyvitia.common.dydata.MembersData;

/**
 * <p>Description: 角色用户管理器</p>
 */

public class PriorityAddUserContainer extends MembersEditingContainer<KeyedPropertyInterface<Integer>, Integer>
{

    static private PriorityAddUserContainer theInstance = null;
    static private String ALLUSERS = "所有用户";
    private static final long serialVersionUID = 20070925L;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    static public PriorityAddUserContainer getTheInstance()
    {
        if (theInstance == null)
        {
            theInstance = new PriorityAddUserContainer();
        }
        return theInstance;
    }

    /**
     * 一定要用 singleton pattern
     */
    private PriorityAddUserContainer()
    {
        super(ALLUSERS);
        init();
    }

    private void init()
    {

    }

    @Override
    protected final RunnableOnce createDataPreparationTask()
    {
        // The task only asks the shared map to load its data and always reports success;
        // isDataReady then polls that same map for readiness.
        RunnableOnce r = new RunnableOnce() {

            @Override
            public Status doRun()
            {
                DyAllRoleUserMap.findInstance().makeDataReady();
                return Status.SUCCESSFULLY_RUN;
            }
        };

        return r;
    }

    @Override
    public boolean isDataReady(int editingRow, int editingColumn)
    {
        return DyAllRoleUserMap.findInstance().isDataReady();
    }

    @Override
    public boolean saveValueToData()
    {
        int role_id = getDyDataID();
        DyRole theRole = DyAllRoleUserMap.findInstance().getRole(role_id);
        // The editor's value is cast to DyRoleMembers and becomes the role's member set before any
        // change is measured.
        DyRoleMembers roleMembers = (DyRoleMembers) getEditorValue();
        theRole.setRoleMembers(roleMembers);
        boolean areMembersChanged = isValueChanged(); // it must be called before super.saveValueToData
        // The member set and the role carry the same change flag, so an unchanged save leaves both
        // marked as not edited.
        roleMembers.setIsEdited(areMembersChanged);
        theRole.setIsEdited(areMembersChanged);
        // The superclass result is returned as is, and getSaveDataToServerRunnable treats it as
        // the "changed" flag.
        boolean rtn = super.saveValueToData();
        return rtn;
    }

    @Override
    public void refresh()
    {
        // Order matters: this editor is cleared, then the shared map, and only then is a forced
        // reload from the server started, so no stale members remain.
        reset();
        DyAllRoleUserMap.findInstance().reset();
        DyAllRoleUserMap.findInstance().synchronizeFromServerForcing();
    }

    @Override
    public RunnableWithMessage getSaveDataToServerRunnable(final int editingRow_, final int editingCol_) {
        RunnableWithMessage r = new RunnableWithMessage() {

            public void run()
            {
                // The role is sent with saveWrapper(null) only when saveValueToData returns true;
                // editingRow_ and editingCol_ are not used.
                boolean isChanged_ = saveValueToData();
                if (isChanged_) {
                    int role_id = getDyDataID();
                    DyRole theRole = DyAllRoleUserMap.findInstance().getRole(role_id);
                    theRole.saveWrapper(null);
                }
            }
        };
        return r;
    }

    @Override
    public MembersData<KeyedPropertyInterface<Integer>> loadSelectedMembers()
    {
        int role_id = getDyDataID();
        DyRole theRole = DyAllRoleUserMap.findInstance().getRole(role_id);
        // Returns null when the shared map holds no role for the current id.
        if (theRole == null) {
            return null;
        }
        DyRoleMembers roleMembers = theRole.getRoleMembers();
        return roleMembers;
    }

    @Override
    protected String getTitle()
    {
        String roleName = DyAllRoleUserMap.findInstance().getRoleName(getRoleID());
        // Falls back to "该角色" when the map has no name for the role, giving "添加用户 到 该角色".
        if (roleName == null) {
            roleName = "该角色";
        }
        return("添加用户 到 " + roleName);
    }

    public String getAddUserActionStr()
    {
        // For role 5 this builds "18027&mode=addUser&roleID=5&companyID=" followed by the login
        // company user id.
        return("18027&mode=addUser&roleID=" + getRoleID() + "&companyID=" + SBTCtapi.getLoginCompanyUserID());
    }

    public int getRoleID()
    {
        return getDyDataID();
    }

    public void setRoleID(int roleID)
    {
        // The role id is the superclass data id, so this changes what every lookup in this class
        // reads.
        setDyDataID(roleID);
    }

    @Override
    protected SelectionItemMap<Integer> getCheckBoxesMap() {
        SelectionItemMap<Integer> userTable = DyAllRoleUserMap.findInstance().getAllUsersTable();
        // Entries are copied into a new map sized to the table, so the caller gets its own map
        // object rather than the shared table.
        SelectionItemMap<Integer> rtn = new SelectionItemMap<Integer>(userTable.size());
        rtn.putAll(userTable);
        return rtn;
    }

    @Override
    protected KeyedPropertyInterface<Integer> convertToType(Long key, String name) {
        // Wraps the raw key in a DyUsersKey and attaches the display name given with it.
        DyUsersKey rtn = new DyUsersKey(key);
        rtn.setDisplay(name);
        return rtn;
    }

    @Override
    protected void setSelectedBoxes(MembersData<KeyedPropertyInterface<Integer>> memberData_) {
        // The superclass marks boxes from the member data first; the admin override comes after
        // it, so the admin stays checked whatever that data says. A null box means the admin has
        // no checkbox.
        super.setSelectedBoxes(memberData_);

        // the admin user is always selected and cannot be unchecked
        SBTCheckBox admin_check_box = getSBTCheckBox(DyAllRoleUserMap.findInstance().getAdmin_user_id());
        if (admin_check_box != null) {
            admin_check_box.setSelected(true);
            admin_check_box.setEnabled(false);
        }
    }

}
