/*
 * Read-only result table for the history ledger query. It names its columns with constants, hides
 * the order ID column by default, and sets titles and editability in init when constructed.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Container;

/**
 * 历史帐查询结果列表
 * <p>Title: SBT</p>
 *
 */

public class JInventoryHistoryListTable extends JTableObject {

    private static final long serialVersionUID = 20070131L;

    public static final String ORDER_ID = "订单编号"; // 主键
    public static final String ORDER_NO = "单据号"; // 单据序号
    public static final String ORIGIN_ORDER_NO = "原单号";
    public static final String OPERATION_TYPE = "业务类型";
    public static final String REASON = "原因代码";
    public static final String LOCATION = "地点代码";
    public static final String WAREHOUSE = "库位代码";
    public static final String OPERATOR = "经办人";
    public static final String TOTAL_AMOUNT = "总金额";
    public static final String TIME_CREATED = "制单日期";

    public JInventoryHistoryListTable(String name) {
        super(name);
        init();
    }

    public JInventoryHistoryListTable() {
        this("历史帐查询");
    }

    /**
     * Positions run from 0 through 7 as ind_ increments: order ID, order number, original number,
     * operation type, reason, operator, total amount, date created.
     */
    protected SBTVector<String> getUserDefinedColumnTitles() {
        SBTVector<String> rtn = new SBTVector<String>();
        int ind_ = 0;
        GF.setVectorElement(rtn, ORDER_ID, ind_++);
        GF.setVectorElement(rtn, ORDER_NO, ind_++);
        GF.setVectorElement(rtn, ORIGIN_ORDER_NO, ind_++);
        GF.setVectorElement(rtn, OPERATION_TYPE, ind_++);
        GF.setVectorElement(rtn, REASON, ind_++);
        GF.setVectorElement(rtn, OPERATOR, ind_++);
        GF.setVectorElement(rtn, TOTAL_AMOUNT, ind_++);
        GF.setVectorElement(rtn, TIME_CREATED, ind_++);
        return rtn;
    }

    /**
     * Only an exact match on ORDER_ID is hidden; every other column starts visible.
     */
    protected boolean isColumnVisibleByDefault(JTableColumn column) {
        String columnName_ = column.getColumnName();
        if (columnName_.compareTo(ORDER_ID) == 0) { return false;}
        return true;
    }

    /**
     * Each column's visibility is taken from isColumnVisible.
     */
    protected void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = this.isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    private void init() {
        // The titles come from every column before editing is turned off.
        this.setTitle(super.getAllColumns());
        this.setEditable(false);
    }

    /**
     * 得到存放table的容器
     */
    public Container getTableContainer() {
        // The parent component, which is null until the table is added to a container.
        return getParent();
    }

}
