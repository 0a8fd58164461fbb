package com.cyvitia.common.sbttable;

import com.cyvitia.common.dydata.DyData;

/**
 * This listener is for the menu for deleting one row from the HistListTable.
 *
 */
public class DeleteDataInHistListTable<T extends DyData> extends AsynActionDeleteDyData<T> {

    private HistListTable<T> listTable;

    public DeleteDataInHistListTable(final HistListTable<T> listTable) {
        super();
        this.listTable = listTable;
    }

    @Override
    protected HistListTable<T> getHistListTable() {
        return listTable;
    }

    @Override
    protected boolean getDeletePermission() {
        return true;
    }
}
