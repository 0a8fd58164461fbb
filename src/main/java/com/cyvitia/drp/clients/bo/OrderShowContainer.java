/*
 * Search-and-edit container for order shows, kept as one shared instance. The editing page is
 * created lazily and then reused, and data moves between it and the current DyShow through
 * putDataToContainer and putInformationToData. The search and recent-list tables come from
 * OrderShowListTable factory methods, and export writes the search results to an Excel file.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.DyDataSearchContainer;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

public class OrderShowContainer extends DyDataSearchContainer<DyShow> {

    private OrderShowAddNewContainer rightPanel;

    private static OrderShowContainer theInstance = null;

    private static final long serialVersionUID = 20070304L;

    private OrderShowContainer() {
        super("订货会");
    }

    /**
     * The editing page's new order show is displayed only when the instance is first built, not on
     * later calls. reset clears the instance, so the next call rebuilds it and shows a new one.
     */
    public static OrderShowContainer getInstance() {
        if (theInstance == null) {
            theInstance = new OrderShowContainer();
            OrderShowAddNewContainer editingPage = (OrderShowAddNewContainer) theInstance.getDyDataEditingPage();
            if (editingPage != null)
                theInstance.showDyData(editingPage.getNewOrdershow());
        }
        return theInstance;
    }

    protected void reset() {
        theInstance = null;
    }

    public OrderShowAddNewContainer makeDyDataEditingPage() {
        if (rightPanel == null) {
            rightPanel = new OrderShowAddNewContainer(this);
        }
        return rightPanel;
    }

    public DyShow getNewDyData() {
        return ((OrderShowAddNewContainer) getDyDataEditingPage()).getNewOrdershow();
    }

    protected OrderShowToolBarPanel makeToolBarPanel() {

        OrderShowToolBarPanel theBarPanel = new OrderShowToolBarPanel(this);

        theBarPanel.setDefaultImageBackground();

        return theBarPanel;
    }

    /**
     * Both transfers do nothing until makeDyDataEditingPage has created the editing page.
     */
    protected void putDataToContainer() {
        if (rightPanel != null) rightPanel.setDyShow(getDyData());
    }

    public void putInformationToData() {
        if (rightPanel != null) rightPanel.saveToDyShow(getDyData());
    }

    public void setToolBarProperty() {
    }

    protected String getDyDataListName() {
        return "订货会编辑";
    }

    protected String getSearchTabName() {
        return "订货会查询";
    }

    public String getActionName() {
        return "订货会设置";
    }

    protected OrderShowListTable createSearchResultTable() {
        return OrderShowListTable.getSearchResultTable(this);
    }

    protected SearchOrderShowInfoPanel createJXCSearchInfoPanel() {
        return new SearchOrderShowInfoPanel(getSearchResultTable());
    }

    protected OrderShowListTable makeNewHistListTable() {
        OrderShowListTable listTable = OrderShowListTable.getRecentListTable(this);
        return listTable;
    }

    @Override
    protected Integer getFunctionGroupID() {
        return FunctionGroup.OrderShowManager;
    }

    /**
     * The file name and top title are set on the shared search-result table each time, just before
     * the export runs.
     */
    public void export() {
        ShowSearchableHistListTable<DyShow> searchResult = getSearchResultTable();
        searchResult.setExcelFileName("订货会导出表");
        searchResult.setExcelTopTitle("订货会导出表");
        searchResult.exportDataToExcel();
    }
}
