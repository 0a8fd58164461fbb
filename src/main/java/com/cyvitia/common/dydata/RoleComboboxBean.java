/*
 * Supplies role choices to a company-scoped combobox. Instances are looked up through the cache by
 * company key. populateServerData first forces DyAllRoleUserMap to resync from the server. It then
 * rebuilds the entries as role id mapped to role key, tagging each role with a placeholder
 * permission text. Nothing is saved to a local file.
 */
package com.cyvitia.common.dydata;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.ComboboxBeanDataInterface;
import com.cyvitia.common.component.ComboboxByCompanyBean;
import com.cyvitia.common.transport.CSTObject;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Set;

public class RoleComboboxBean extends ComboboxByCompanyBean {
    private static final long serialVersionUID = 20100919L;

    //
    // FACTORY METHODS
    //

    public RoleComboboxBean(RoleComboboxBeanKey theKey) {
        super(theKey);
    }
    /**
     * 从缓存系统中查找实例；
     * 
     * @param company_id
     */
    public static RoleComboboxBean find(int company_id) {
        // Goes through the parent's dummy, so the cache returns or creates the bean for this key.
        return (RoleComboboxBean) dummy.findObject(new RoleComboboxBeanKey(company_id));
    }

    /**
     * 从缓存系统中查找实例；
     * 
     * @param theKey
     */
    public static RoleComboboxBean find(RoleComboboxBeanKey theKey) {
        return (RoleComboboxBean) dummy.findObject(theKey);
    }

    //
    // OVERRIDING METHODS
    //
    @Override
    public boolean isSavableToFile() {
        return false;
    }

    @Override
    public CSTObject populateServerData(ComboboxBeanDataInterface beanData_) {
        DyAllRoleUserMap theDyAllRoleUserMapInstance = DyAllRoleUserMap.findInstance();
        // The resync comes before the rebuild so that the entries reflect the freshly loaded role
        // map; the server result is what the caller gets back.
        CSTObject rtn = theDyAllRoleUserMapInstance.synchronizeFromServerForcing();
        constructBeanData(beanData_);
        return rtn;
    }

    @Override
    protected Object readResolve() {
        return super.readResolve();
    }

    private void constructBeanData(ComboboxBeanDataInterface beanData_) {
        // Cleared first, so roles that are no longer in the map drop out of the list.
        beanData_.clear();

        DyAllRoleUserMap theDyAllRoleUserMapInstance = DyAllRoleUserMap.findInstance();
        DyAllRoleUserMap.RoleUserMap roleMaps = theDyAllRoleUserMapInstance.getAllRoleUsersMap();
        // Assumes the RoleUserMap instance is an AbstractMap; if it is not, the cast throws
        // ClassCastException.
        Set<Integer> keys = ((AbstractMap<Integer, ?>) roleMaps).keySet();
        Iterator<Integer> ite = keys.iterator();
        while (ite.hasNext()) {
            Integer roleid = ite.next();
            DyRole theRole = roleMaps.getDyRole(roleid);
            // Overwrites the permission property of every role with a placeholder display text.
            theRole.setPropertyValue("角色权限", "<点击查看详细内容>");
            if (!beanData_.containsKey(roleid)) {
                beanData_.put(roleid, theRole.getKey());
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void reset() {
        // Empties the entries and marks the bean edited, unlike a plain clear().
        clear();
        this.setIsEdited();
    }

    @Override
    public String getQueryString() {
        // Example: retail system, company 5 gives
        // "18027&mode=prioritySearch&companyID=5&trole_type=retail"; any other system sends
        // "dist".
        String trole_type = SBTCtapi.isRetailSystem() ? "retail" : "dist";
        return "18027&mode=prioritySearch" + "&companyID=" + this.getCompany_id()
                + "&trole_type=" + trole_type;
    }

    ////////////////////////////////////
    // STATIC SINGLETON
    ////////////////////////////////////

    static public final RoleComboboxBean DefaultRoleComboboxBean = new RoleComboboxBean(new RoleComboboxBeanKey(
            SBTCtapi.getLoginCompanyUserID()));

}
