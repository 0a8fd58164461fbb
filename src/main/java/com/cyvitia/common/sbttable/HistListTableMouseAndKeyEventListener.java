/*
 * Mouse and key listener for a HistListTable. When the pressed row is valid and the selected
 * column is the status column, it shows that row's error message and stops further handling. Any
 * other editing action goes to the parent listener.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.dydata.DyData;

import java.awt.event.MouseEvent;

/**
 * Mouse and key event listener for a HistListTable; clicking the status
 * column shows the row's error message.
 *
 */
public class HistListTableMouseAndKeyEventListener<T extends DyData> extends LocalHistTableMouseAndKeyEventListener {

    public HistListTableMouseAndKeyEventListener(final HistListTable<T> table) {
        super(table);
    }

    @Override
    protected void doMouseOverEvent(MouseEvent e) {
        super.doMouseOverEvent(e);
    }

    @Override
    public HistListTable<T> getTableObject() {
        // The cast matches the HistListTable that the constructor takes.
        return (HistListTable<T>) super.getTableObject();
    }

    @Override
    public boolean prepareEditingAction(final MouseEvent ee) {
        final HistListTable<T> theHistListTable = this.getTableObject();
        // The row comes from the mouse event, but the status column test uses the table's selected
        // column.
        final int rowSelect = SBTUIManager.getRowOfMouseEvent(ee, theHistListTable);
        if (rowSelect >= 0 && theHistListTable.isShowStatusColumn(theHistListTable.getSelectedColumn())) {
            final String err = theHistListTable.getErrorMessage(rowSelect);
            if (!GF.isBlank(err)) {
                FunctionWindow.displayErrorMesg(err);
            }
            // A status column click is consumed even when the message is blank, so the parent's
            // editing action does not run.
            return false;
        }
        return super.prepareEditingAction(ee);
    }
}
