/*
 * Reloads the record shown in a data container from the server as a background action.
 * prepareAction runs first and caches the table, the record and its row, then resets the
 * container. doActionInBackground reloads the record from the server. doneBackgroundJob shows it
 * again and reprocesses its table row and sync status. The last two depend on the fields that
 * prepareAction sets, so they need it to have returned true.
 */
package com.cyvitia.common.component;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.dydata.BooleanWrapper;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.RowIndicator;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AsynActionSyncDyData<T extends DyData> extends AsynActionListener {

    public AsynActionSyncDyData(DyDataContainerInterface<T> dataContainerInterface_) {
        dataContainerInterface = dataContainerInterface_;
    }

    @Override
    public boolean prepareAction(ActionEvent e) {
        histListTable = dataContainerInterface.getHistListTable();
        dyData = dataContainerInterface.getDyData();
        Key dataKey = dyData.getKey();    
        // New Data
        if (dataKey == null || dataKey.getValue() < 0)
            return false;
        
        // A record in an edited state asks the user for confirmation before any refresh.
        RowIndicator rowIndicator = dyData.getRowIndicator();
        String usertitle = dyData.getUserNoString();
        if (rowIndicator instanceof RowIndicator.RowIndicatorPostableAndEdited
                || rowIndicator instanceof RowIndicator.RowIndicatorBeingEdited) {
            int message = FunctionWindow.showDialog("提示信息", "当前单据[" + usertitle + "] 正在编辑,刷新会丢失编辑信息是否继续?");
            // Only yes goes on to refresh; no, or closing the dialog, cancels, so unsaved edits are kept.
            if (message != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        // The row index is captured here so doneBackgroundJob updates the same table row after the
        // reload.
        data_row = histListTable.getRowIndexInTableView(dyData);
        dataContainerInterface.showNewData();
        dataContainerInterface.setEnabled(dyData.isEditable());

        return true;
    }

    @Override
    public void doActionInBackground(ActionEvent e) {
        dyData.synchronizeFromServer();
    }

    @Override
    public void doneBackgroundJob(ActionEvent e) {
        dataContainerInterface.showDyData(dyData);
        histListTable.processData(dyData, data_row, false, new BooleanWrapper(false)); // refresh
        histListTable.resetSyncStatus(dyData);
    }

    @Override
    public String getWaitingPrompt(ActionEvent e) {
        return "正在刷新数据...";
    }

    /**
     * Only the container is fixed per listener; the table, row and record are taken again by each
     * prepareAction.
     */
    private final DyDataContainerInterface<T> dataContainerInterface;
    private HistListTable<?> histListTable;
    private int data_row;
    private T dyData;
}
