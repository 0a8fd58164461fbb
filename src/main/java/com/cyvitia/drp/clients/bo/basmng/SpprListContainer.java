/*
 * Supplier management screen, kept as one lazily created shared instance. It connects SpprBean to
 * its editing page, its work list and search result tables, its toolbar and its search panel
 * through the factory overrides. The editing page is built once per instance and reused. reset
 * drops the shared reference, so the next getTheInstance call builds a fresh screen. saveSppr only
 * saves after beforeSaveData reports no error, and shows that error otherwise.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.drp.clients.constants.FunctionGroup;

/**
 * 供应商管理部分
 */
public class SpprListContainer extends DyDataSearchContainer<SpprBean> {

    private static final long serialVersionUID = 20070406L;

    private SpprAddNewContainer rightPanel;

    private static SpprListContainer theInstance;

    /**
     * There is no synchronization, so calls are expected from one thread.
     */
    public static SpprListContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new SpprListContainer();
        }
        return theInstance;
    }

    /**
     * 清除单例
     */
    protected void reset() {
        // Only the static reference is cleared; this object and its cached editing page stay as
        // they are until they are no longer referenced.
        theInstance = null;
    }

    /**
     * 创建供应商管理页面
     */
    private SpprListContainer() {
        super("供应商管理");

    }

    protected void saveSppr() {
        String errMsg_ = beforeSaveData();
        // A blank message, whether null or empty, means validation passed; anything else is shown
        // to the user and nothing is saved.
        if (GF.isBlank(errMsg_)) {
            saveData(false);
        } else {
            FunctionWindow.displayErrorMesg(errMsg_);
        }
    }

    public SpprAddNewContainer makeDyDataEditingPage() {
        if (rightPanel == null) {
            rightPanel = new SpprAddNewContainer(this);
        }
        return rightPanel;
    }

    @Override
    protected SpprListTable makeNewHistListTable() {
        SpprListTable listTable = SpprListTable.getListTable(this);
        return listTable;
    }

    @Override
    protected SpprListTable createSearchResultTable() {
        return SpprListTable.getSearchTable(this);
    }

    public SpprBean getNewDyData() {
        return new SpprBean();
    }

    protected SpprBarToolPanel makeToolBarPanel() {
        SpprBarToolPanel spprBarPanel = new SpprBarToolPanel(this);
        spprBarPanel.setDefaultImageBackground();
        return spprBarPanel;
    }

    public void setToolBarProperty() {
    }

    public String getActionName() {
        return "供应商";
    }

    @Override
    protected String getDyDataListName() {
        return "供应商编辑";
    }

    @Override
    protected String getSearchTabName() {
        return "供应商查询";
    }

    @Override
    protected SearchSpprInfoPanel createJXCSearchInfoPanel() {
        // The search panel is handed the container's search result table, so searches fill that
        // table.
        return new SearchSpprInfoPanel(getSearchResultTable());
    }

    /**
     * 供应商管理的功能组号
     */
    protected Integer getFunctionGroupID() {
        return FunctionGroup.SpprManager;
    }
}
