/*
 * Main role-management page, a single lazily created instance built on DyDataSearchContainer. Its
 * data preparation only asks the shared DyAllRoleUserMap for its role-user map. The search results
 * and the detail panel both use PriorityListTable, and the tool bar is a PriorityToolBarPanel
 * bound to this container. The selected role id is not stored here; it is read from and written to
 * the RolePermissionsContainer instance. Panels registered through addReferListedRolesPanel are
 * marked uninitialised again by repaintReferListedRolesPanel.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.component.DyDataSearchEditingPage;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyAllRoleUserMap;
import com.cyvitia.common.dydata.DyRole;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.RolePermissionsContainer;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * <p>Description: 角色管理主页面</p>
 */
public class PriorityContainer extends DyDataSearchContainer<DyRole> {

    /**
     * Panels registered through addReferListedRolesPanel; repaintReferListedRolesPanel resets them
     * all.
     */
    private ArrayList <SBTClientPanel> referListedRolesPanel = new ArrayList<SBTClientPanel>();

    private PriorityContainer() {
        super("权限管理");
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static PriorityContainer getInstance() {
        if (theInstance == null) {
            theInstance = new PriorityContainer();
        }
        return (theInstance);
    }

    @Override
    protected ShowSearchableHistListTable<DyRole> makeNewHistListTable() {
        return null;
    }

    @Override
    protected final RunnableOnce createDataPreparationTask() {
        RunnableOnce r = new RunnableOnce() {
            public Status doRun() {
                // The returned map is not kept; only the call itself is made here.
                DyAllRoleUserMap.findInstance().getAllRoleUsersMap();
                return Status.SUCCESSFULLY_RUN;
            }
        };
        return r;
    }

    @Override
    public DyRole getNewDyData() {
        // Each new role gets a fresh key from Key.getNextKey().
        return new DyRole(new DyRole.DyRoleKey(Key.getNextKey()));
    }

    @Override
    public DyDataSearchEditingPage<DyRole> makeDyDataEditingPage() {
        return null;
    }

    public void initDetail() {
        // Creates the detail panel if needed, then fills its table with populateTable(true).
        PriorityListTable roleTable = getDetailPanel().getPriorityListTable();
        roleTable.populateTable(true);
    }

    public PriorityListPanel getDetailPanel()
    {
        if (detailPanel == null)
        {
            // Created lazily, so the detail panel and its table exist only once this method is
            // first called.
            detailPanel = new PriorityListPanel();
        }
        return(detailPanel);
    }

    public void resetToolPanel() {
        // The cast holds because makeToolBarPanel creates a PriorityToolBarPanel.
        PriorityToolBarPanel toolBarPanel = (PriorityToolBarPanel) getToolBarPanel();
        toolBarPanel.roleInit();
    }

    public void resetTableData(){
        PriorityListPanel theDetailPanel = getDetailPanel();
        PriorityListTable roleTable = theDetailPanel.getPriorityListTable();
        roleTable.resetTableData();
    }

    protected String getActionReadStr()
    {
        // Uses the role id held by RolePermissionsContainer, not a field of this class.
        return ("18027&mode=roleRead&roleID=" + getSelectRoleID() +
                "&companyID=" + SBTCtapi.getLoginCompanyUserID());
    }

    public int getSelectRoleID() {
        return RolePermissionsContainer.getTheInstance().getRoleID();
    }

    public void setSelectRoleID(int selectRoleID) {
        RolePermissionsContainer.getTheInstance().setRoleID(selectRoleID);
    }

    @Override
    protected PriorityToolBarPanel makeToolBarPanel() {
        PriorityToolBarPanel priorityToolBarPanel = new PriorityToolBarPanel(this);
        priorityToolBarPanel.setDefaultImageBackground();
        return (priorityToolBarPanel);
    }

    public void setToolBarProperty() {
        PriorityToolBarPanel toolBarPanel = (PriorityToolBarPanel) getToolBarPanel();
        toolBarPanel.roleInit();
    }

    private PriorityListPanel detailPanel;
    public String getActionName() {
        return "角色";
    }

    private static PriorityContainer theInstance = null;
    private static final long serialVersionUID = 20070301L;

    public void repaintReferListedRolesPanel() {
        // Nothing is ever removed from the list, so a panel added twice is reset twice.
        for (int i = 0; i < referListedRolesPanel.size(); i++) {
            // 必须要改变状态
            referListedRolesPanel.get(i).setInitComponentStatus(false);
        }
    }

    public void addReferListedRolesPanel(SBTClientPanel p) {
        referListedRolesPanel.add(p);
    }

    @Override
    public boolean canShow() {
        // The page can be shown only when the login has permission 0 in the LimitManager function
        // group.
        return (SBTCtapi.getFuncPermission(FunctionGroup.LimitManager,
                0));
    }

    @Override
    protected Integer getFunctionGroupID() {
        return (FunctionGroup.LimitManager);
      }

    @Override
    protected void putDataToContainer() {
    }

    @Override
    public void putInformationToData() {
    }

    @Override
    protected void reset() {
    }

    @Override
    protected JXCSearchInfoPanel<DyRole> createJXCSearchInfoPanel() {
        return null;
    }

    @Override
    protected ShowSearchableHistListTable<DyRole> createSearchResultTable() {
        return new PriorityListTable(this, "角色查询结果表");
    }

    protected void initTabbedPane() {
        // One tab holds the info panel; its preferred width comes from getTabbedPanePreferredWidth
        // and its height is kept as it is now.
        tabbedPane.add(getDyDataListName(), getInfoPanel());
        tabbedPane.setPreferredSize(new Dimension(getTabbedPanePreferredWidth(), tabbedPane.getHeight()));
    }

    protected String getDyDataListName() {
        // For a data description of "角色" this gives "角色管理".
        return getDUMMY().getDataDescription() + "管理";
    }

}
