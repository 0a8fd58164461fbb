/*
 * Opens the detail editing page for the row an action came from. It highlights that row alone and
 * sets it as the view row. It stops cell editing in the row header and main tables, converts the
 * row to its model index, and passes that row's key to the table's container.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.DyDataTableInputContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;

import java.awt.event.ActionEvent;

/**
 * This listener shows the detail editing page for the row of the action.
 *
 */
public class HistListTableShowMoreListener<T extends DyData> extends AsynActionListener {

    /**
     * Set during prepareAction, so subclasses can read the row, container and data afterwards.
     */
    protected int rowofAction;
    protected DyDataTableInputContainer<T> tableContainer;
    protected T theDyData;
    private final HistListTable<T> histListTable;

    public HistListTableShowMoreListener(final HistListTable<T> histListTable_) {
        this.histListTable = histListTable_;
    }

    @Override
    public boolean prepareAction(final ActionEvent e) {
        this.rowofAction = SBTUIManager.getRowOfActionEvent(e);
        // The row is highlighted and set for viewing before editing stops and the detail page
        // opens.
        this.histListTable.highLightRowExclusively(this.rowofAction);
        final RowSelectShiftListener selectlistener = this.histListTable.getRowSelectShiftListener();
        selectlistener.setRow4View(this.rowofAction);
        final RowHeaderTable rowHeaderTable_ = this.histListTable.getRowHeaderTable();
        if (rowHeaderTable_ != null) {
            // The row header table may be null; when present, its editor is stopped too so no
            // editor stays open behind the detail page.
            rowHeaderTable_.stopCellEditing();
        }
        this.tableContainer = (DyDataTableInputContainer<T>) this.histListTable.getTableContainer();
        this.histListTable.stopCellEditing();
        // The view row is converted to a model index, because sorting or filtering can make view
        // and model order differ.
        final int rowModelIndex = this.histListTable.convertRowIndexToModel(rowofAction);
        final Key theKey_ = this.histListTable.getKeyValue(rowModelIndex);
        this.tableContainer.showDataDetailEditingPage(theKey_);
        // Always returns false after the detail page is requested.
        return false;
    }
}
