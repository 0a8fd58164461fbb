/*
 * Holds the order-show query result table in a scroll view that fills the panel; the table is
 * created in initComponents, so the accessor returns null before that runs.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;

import java.awt.BorderLayout;

import javax.swing.JViewport;

/**
 * 描述：底部的订货会查询列表
 */
public class OrderShowQueryResultPanel extends SBTClientPanel {

    private static final long serialVersionUID = 20070407L;

    OrderShowQueryListTable theQueryResultTable;

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTClientPanel#initComponents()
     */
    @Override
    public void initComponents() {
        theQueryResultTable = new OrderShowQueryListTable();
        setLayout(new BorderLayout());
        add(theQueryResultTable.getTableView(), BorderLayout.CENTER);
    }

    /**
     * 刷新界面
     */
    public void refresh() {
        SBTScrollPane theComp = theQueryResultTable.getTableView();
        // Gives the scroll pane a fresh viewport and puts the same table object back into it, so
        // the view is rebuilt around that table.
        theComp.setViewport(new JViewport());
        theComp.getViewport().setView(theQueryResultTable);
    }

    /**
     * 获取查询结果表对象
     * @return
     */
    public OrderShowQueryListTable OrderShowQueryListTable() {
        return theQueryResultTable;
    }
}
