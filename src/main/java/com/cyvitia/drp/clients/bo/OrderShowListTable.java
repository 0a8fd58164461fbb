/*
 * Provides the two order-show list tables, the recent worksheet and the search result table. Each
 * is looked up by name in the HistListTable registry for DyShow and built only when no table of
 * that name exists yet. Construction sets titles from all columns and then the table properties.
 * Start and end date columns get a date input editor, and the background-update hint is hidden
 * once data processing finishes.
 */
package com.cyvitia.drp.clients.bo;

import com.pack.utils.scheduler.DataProcessedEvent;
import com.cyvitia.common.component.DateInputLine;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

/**
 * 订货会工作表
 */
public class OrderShowListTable extends ShowSearchableHistListTable<DyShow> {
    /**
     * 订货会工作表的名字
     */
    private static final String RecentListName = "订 货 会 工 作 表";

    /**
     * 订货会查询结果表的名字
     */
    private static final String SearchListName = "订 货 会 查 询 结 果";

    private static final long serialVersionUID = 20070302L;

    /**
     * 订货会工作表
     * 
     * @return
     */
    public static OrderShowListTable getRecentListTable(
            DyDataContainer<DyShow> l) {
        // When a table is already registered under this name, it is returned as is and the passed
        // container is not used; the cast assumes that entry is an OrderShowListTable.
        OrderShowListTable rtn = (OrderShowListTable) HistListTable
                .getHistListTableByName(DyShow.dummy,
                        OrderShowListTable.RecentListName);
        if (rtn == null) {
            rtn = new OrderShowListTable(RecentListName, l);
        }
        return rtn;
    }

    /**
     * 订货会查询结果表
     * 
     * @return
     */
    public static OrderShowListTable getSearchResultTable(
            DyDataContainer<DyShow> l) {
        // Same lookup-or-create as the recent worksheet, keyed by the search-result name.
        OrderShowListTable rtn = (OrderShowListTable) HistListTable
                .getHistListTableByName(DyShow.dummy,
                        OrderShowListTable.SearchListName);
        if (rtn == null) {
            rtn = new OrderShowListTable(SearchListName, l);
        }
        return rtn;
    }

    /**
     * 
     * @param name_
     * @param l
     */
    private OrderShowListTable(String name_, DyDataContainer<DyShow> l) {
        super (name_, DyShow.dummy, l, true); // 连接表
        init();
    }

    private void init() {
        /** 设置表头 */
        setTitle(getAllColumns());
        /** 设置表格属性 */
        setTablePropertys();
    }

    public String getCloseActionString() {
        return "18016&mode=getAllShows";
    }

    /**
     * Hides the background-run hint before the parent's final processing of the loaded data.
     */
    @Override
    protected void lastProcess(final DataProcessedEvent e_, DyData theData_) {
        //关闭后台更新标志
        setBackgroundRunHintVisible(false);
        super.lastProcess(e_, theData_);
    }

    /**
     * 设置编辑器
     */
    @Override
    protected void setEditor(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();
        // An exact name match on the start-date or end-date column selects an editable
        // DateInputLine wrapped in a JTableCellEditor; every other column keeps the parent's
        // editor.
        if (columnName_.compareTo("开始日期") == 0
                || columnName_.compareTo("结束日期") == 0) {
            // 日期列编辑器
            DateInputLine date_ = new DateInputLine();
            date_.setEditable(true);
            JTableCellEditor editor = new JTableCellEditor(this, date_);
            theColumn_.setCellEditor(editor);
        } else {
            super.setEditor(theColumn_);
        }
    }
}
