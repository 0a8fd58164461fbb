/*
 * Result table for transfer-order queries, built on OrderResultTable with OrderAttemper's dummy
 * order. Right after construction, init sets the titles to every column.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 调拨单查询-结果只取调拨单列表
 */
public class JAttemperOrderListTable extends OrderResultTable<OrderAttemper> {
    private static final String TABLE_NAME = "调拨单查询结果";
    private static final long serialVersionUID = 20070131L;

    public JAttemperOrderListTable(OrderListContainer listContainer) {
        super(TABLE_NAME, OrderAttemper.getDUMMY(), listContainer);
        init();
    }

    private void init() {
        this.setTitle(getAllColumns());
    }


}
