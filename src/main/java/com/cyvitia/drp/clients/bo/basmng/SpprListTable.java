/*
 * Supplier table with two named variants, a work list and a search results list. Both are
 * reachable only through the static factories, because the constructor is private. Both variants
 * use SpprBean.DUMMY as the data prototype.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.sbttable.HistListTable;

/**
 * 供应商信息表格，分为工作表和查询结果表，
 * 两者都先按名称从 HistListTable 中查找，找不到时再新建
 */
public class SpprListTable extends DyUsersListTable<SpprBean> {
    private static final String RecentListName = "供 应 商 工 作 表";

    private static final String SearchListName = "供 应 商 查 询 结 果";

    private static final long serialVersionUID = 20070131L;

    public static SpprListTable getListTable(DyDataContainer<SpprBean> l) {
        // A table already registered under this name must be a SpprListTable, or the cast fails.
        // When an existing table is found, the passed container is ignored.
        SpprListTable rtn = (SpprListTable) HistListTable.getHistListTableByName(SpprBean.DUMMY, RecentListName);
        if (rtn == null) {
            rtn = new SpprListTable(RecentListName, l);
        }
        return rtn;
    }

    public static SpprListTable getSearchTable(DyDataContainer<SpprBean> l) {
        SpprListTable rtn = (SpprListTable) HistListTable.getHistListTableByName(SpprBean.DUMMY, SearchListName);
        if (rtn == null) {
            rtn = new SpprListTable(SearchListName, l);
        }
        return rtn;
    }

    private SpprListTable(String title, DyDataContainer<SpprBean> l) {
        super(title, SpprBean.DUMMY, l);
        // Column dragging is switched off so the column order stays as the identifier defines it.
        getTableHeader().setReorderingAllowed(false);



    }

}
