/*
 * Abstract toolbar panel that supplies action listeners working on a DyData container interface
 * and its history list table. Save first copies the editing page into the data when the page is
 * built, then runs the table's own save preparation. Undo runs the table's undo preparation and
 * then removes newly inserted non-empty rows after one confirmation. Sync wraps the container in
 * AsynActionSyncDyData, and the edit-page save calls saveData(true) directly.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;
import com.cyvitia.common.sbttable.UndoEditActionListener;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public abstract class BoImageToolBarPanel<T extends DyData> extends ImageToolBarPanel {
    /**
     * Field named like its type; all listeners reach the container through it.
     */
    private DyDataContainerInterface<T> DyDataContainerInterface;

	private static final long serialVersionUID = 20090408L;

    public BoImageToolBarPanel(DyDataContainerInterface<T> DyDataContainerInterface_) {
        super();
        this.DyDataContainerInterface = DyDataContainerInterface_;
    }

    public DyDataContainerInterface<T> getDyDataContainerInterface() {
        return this.DyDataContainerInterface;
    }

    public HistListTable<?> getHistListTable() {
        return this.DyDataContainerInterface.getHistListTable();
    }

    protected AsynActionListener getSaveActionListener() {
        AsynActionListener rtn = new HistTableSaveActionListener(getHistListTable()) {

            public boolean prepareAction(ActionEvent e) {
                DyDataContainerInterface<T> theDyDataContainerInterface = BoImageToolBarPanel.this.getDyDataContainerInterface();

                DyDataEditingPage<T> editingPage = theDyDataContainerInterface.getDyDataEditingPage();

                // The page is copied into the data only once its components are built, so an
                // unfinished page is not read.
                if (editingPage != null && editingPage.isInitComponentsFinished()) {
                    theDyDataContainerInterface.putInformationToData();
                }

                // The table save's own preparation decides the result.
                boolean rtn_ = super.prepareAction(e);

                return rtn_;
            }
        };
        return rtn;
    }

    protected AsynActionListener getSyncActionListener() {
        DyDataContainerInterface<T> dataContainer = getDyDataContainerInterface();
        AsynActionListener rtn = new AsynActionSyncDyData<T>(dataContainer);
        return rtn;
    }

    /*
     * @see com.cyvitia.common.component.ImageToolBarPanel#getUndoEditActionListener()
     */
    protected AsynActionListener getUndoEditActionListener() {
        HistListTable<?> histListTable = this.DyDataContainerInterface.getHistListTable();
        UndoEditActionListener rtn = new UndoEditActionListener(histListTable) {
            public boolean prepareAction(ActionEvent e) {
                // The parent undo preparation runs first; its result is returned regardless of the
                // row deletions below.
                boolean rtn = super.prepareAction(e);

                @SuppressWarnings("unchecked")
                HistListTable<T> histListTable = (HistListTable<T>) this.getJtableobject();
                boolean hasShownWarning = false;
                for (int rowViewIndex = 0; rowViewIndex < histListTable.getRowCount(); rowViewIndex++) {
                    Key theKey = (Key) histListTable.getKeyValueByViewIndex(rowViewIndex);
                    // A negative key on a row that is not empty marks a newly inserted row; the
                    // user is asked once for all such rows.
                    if (theKey.getValue() < 0 && !theKey.isTableRowEmpty()) {

                        // 现在要确定恢复时是否保留新插入的单元格
                        if (!hasShownWarning) {
                            hasShownWarning = true;
                            int option = FunctionWindow.showDialog("是否要删除新增加的行，如果删除则无法恢复这些行。");
                            // Declining stops the scan, so no new row is deleted.
                            if (option != JOptionPane.OK_OPTION) {
                                break;
                            }
                        }
                        histListTable.deleteRows(rowViewIndex);
                        // Deletion shifts the next row up into the same view index, e.g. with new
                        // rows 3 and 4, deleting 3 moves 4 to 3, and stepping back to 2 makes the
                        // loop check 3 again.
                        rowViewIndex--;

                    }
                }
                return rtn;
            }
        };
        return rtn;
    }

    protected AsynActionListener getSaveEditPageActionListener() {
        AsynActionListener rtn = new AsynActionListener() {

            public boolean prepareAction(ActionEvent e) {

                boolean rtn = true;
                // The save runs here and the method reports false after it whatever saveData did.
                DyDataContainerInterface.saveData(true);
                rtn = false;
                return rtn;
            }
        };
        return rtn;
    }
}
