/*
 * Result table for adjustment-order queries, built on OrderResultTable with OrderAdjust's dummy
 * order. Right after construction, init sets the titles to every column.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 调整单查询-结果只取调整单列表
 */
public class JAdjustOrderListTable extends OrderResultTable<OrderAdjust> {
    private static final String TABLE_NAME = "调整单查询结果";
    private static final long serialVersionUID = 20070131L;

    public JAdjustOrderListTable(OrderListContainer listContainer) {
        super(TABLE_NAME, OrderAdjust.getDUMMY(), listContainer);
        init();
    }

    private void init() {
        this.setTitle(getAllColumns());
    }


}
