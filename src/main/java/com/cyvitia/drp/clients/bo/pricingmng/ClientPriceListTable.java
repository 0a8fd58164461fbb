/*
 * Table of client price records with two named instances, a work list and a search result list.
 * Each factory first looks up an existing table by name and builds a new one only when none is
 * found. Column rules hide the approved, refused and description columns by default, and make the
 * start and end time columns read-only.
 */
package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class ClientPriceListTable extends ShowSearchableHistListTable<DyClientPrice> {

    private static final String RecentListName = "零 售 折 扣 工 作 表";
    private static final String SearchListName = "零 售 折扣查询结果";
    private static final long serialVersionUID = 20071126L;

    public static ClientPriceListTable getClientPriceListTable(
            DyDataContainer<DyClientPrice> container) {
        ClientPriceListTable rtn = (ClientPriceListTable) HistListTable
                .getHistListTableByName(DyClientPrice.dummy, RecentListName);
        if (rtn == null) {
            rtn = new ClientPriceListTable(RecentListName, container);
        }
        return rtn;
    }

    public static ClientPriceListTable getClientPriceSearchResultTable(
            DyDataContainer<DyClientPrice> container) {
        ClientPriceListTable rtn = (ClientPriceListTable) HistListTable
                .getHistListTableByName(DyClientPrice.dummy, SearchListName);
        if (rtn == null) {
            rtn = new ClientPriceListTable(SearchListName, container);
        }
        return rtn;
    }

    private ClientPriceListTable(String title,
                                 DyDataContainer<DyClientPrice> container) {
        super(title, DyClientPrice.dummy, container, true);
        init();
    }

    private void init() {
        // Column titles are set before setTablePropertys runs.
        setTitle(getAllColumns());
        setTablePropertys();
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn theColumn) {
        String columnName_ = theColumn.getColumnName();
        // Names are matched exactly with compareTo; any column not listed here uses the superclass
        // default.
        if (columnName_.compareTo("已批准") == 0) {
            return false;
        } else if (columnName_.compareTo("已拒绝") == 0) {
            return false;
        } else if (columnName_.compareTo("描述") == 0) {
            return false;
        }
        return super.isColumnVisibleByDefault(theColumn);
    }

    @Override
    protected boolean isColumnEditable(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();
        // Start and end times are read-only in the table, so dates can only be changed through the
        // editing form.
        if (columnName_.compareTo("开始时间") == 0) {
            return false;
        } else if (columnName_.compareTo("结束时间") == 0) {
            return false;
        }
        return super.isColumnEditable(theColumn_);
    }


    protected String getTimeTitle() {
        return "修改时间";
    }
}
