/*
 * Read-only, single-selection table of count details, with column reordering turned off.
 */
package com.cyvitia.drp.clients.bo;

import javax.swing.ListSelectionModel;

public class CheckInventoryDetailTable extends CheckOrderItemTable {
    private static final long serialVersionUID = 20070124L;

    public CheckInventoryDetailTable() {
        super("盘点明细表");
        getTableHeader().setReorderingAllowed(false);
    }

    @Override
    protected void resetTableProperty() {
        setEditable(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
