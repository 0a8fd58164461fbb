/*
 * Shows search results in an editable table whose rows are DyDataInfo objects, and sends edited
 * rows to a save queue. getSearchResultData and populateSearchResultData turn each raw result row
 * into a DyDataInfo, using the prototype from getRowDataTypeClass. Blank fields are filled from
 * the local cache, then the sort hook runs. editCellAt either edits at once or, when the row's
 * object is missing or stale, loads and syncs it in a background worker.
 * isPreparingEditingInBackground mutes row selection until that worker finishes.
 * addDatasInListToSavingQueue copies each row back into its object and queues those that pass
 * checkDataAddToSavingQueue.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTSwingWorker;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.client.utils.Searchable;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistListData;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.DTObject;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TableModelEvent;

/**
 * 无论是整理，还是采集后的查询等，都需要一个表格来显示查询结果。这个表格的特点是可搜索，而且每一行会有一个按钮，可以对这个对象进行修改
 */
public class ShowSearchableHistListTable<T extends DyData> extends HistListTableWithPostQueue<T> implements Searchable {

    /**
     * Set while a background worker loads a row's object for editing. doRowSelection ignores
     * selections while it is true, and the worker clears it before replaying the selection.
     */
    private boolean isPreparingEditingInBackground = false;
    private static final long serialVersionUID = 20100906L;

    protected ShowSearchableHistListTable(String name_, T myDyDataClass, DyDataContainer<T> l) {
        this(name_, myDyDataClass, l, true);
    }

    protected ShowSearchableHistListTable(String name_, T myDyDataClass, DyDataContainer<T> l, boolean hasRowNumber) {
        super(name_, myDyDataClass, l, hasRowNumber);
    }

    @Override
    public final JTableObject getSearchResultTable() {
        return this;
    }

    @Override
    public final HistTableDataVector<T> getSearchResultData(SBTVector<Serializable> result) {
        // Reuses the vector from getHistListData, which populateSearchResultData clears and
        // refills in place.
        HistListData<T> histListData = getHistListData();
        HistTableDataVector<T> rtn = histListData.getDataVector();
        populateSearchResultData(result, rtn);
        return rtn;
    }

    // 给子类调用
    public final void populateSearchResultData(final SBTVector<Serializable> result, HistTableDataVector<T> rtn) {
        // Clears the target first, so a null result leaves the table empty rather than showing the
        // previous search.
        rtn.clear();

        if (result == null) {
            return;
        }

        for (int i = 0; i < result.size(); i++) {
            Object row = result.get(i);
            // Each result row gets a fresh info object, and the row-type prototype is used to
            // build and convert it.
            DyDataInfo rowData = ((DyData) getRowDataTypeClass()).makeNewDyDataInfo();
            Object properties[] = null;

            // Three row shapes are accepted: DTObject and SBTVector rows are converted by the
            // prototype, and Object[] rows are used as they are. Any other type only prints a
            // stack trace, and properties stays null when updateInfo is called.
            if (row instanceof DTObject) {
                DTObject rowdto_ = (DTObject) row;
                properties = ((DyData) getRowDataTypeClass()).convertDTObjectToInfo(rowdto_);
            } else if (row instanceof Object[]) {
                properties = (Object[]) row;
            } else if (row instanceof SBTVector) {
                SBTVector<Serializable> vectorRow = (SBTVector<Serializable>) row;
                properties = ((DyData) getRowDataTypeClass()).convertArrayToInfo(vectorRow);
            } else {
                Exception e = new Exception("unexpected row type:" + row.getClass().getName());
                e.printStackTrace();
            }

            T dummy_ = getRowDataTypeClass();
            dummy_.updateInfo(rowData, properties);

            // 用内存中的硬数据来更新个别字段
            Key theKey_ = (Key) rowData.getKey();
            // A null lookup result leaves the row exactly as converted from the search result.
            DyData dataInCache_ = ((DyData) getRowDataTypeClass()).findObjectFromLocalCache(theKey_);
            if (dataInCache_ != null) {
                DyDataInfo info_ = dataInCache_.getRowDataVector();
                // Only blank fields of the shown row are filled, each from the cached object's
                // same field, so non-blank search values win over the cache.
                for (int k = 0; k < rowData.size(); k++) {
                    // Example: the search gives name "A" and a blank phone, and the cache holds
                    // name "B" and phone "123". The row shown is "A", "123".
                    if (GF.isBlank(rowData.getRealValue(k))) {
                        rowData.setElementAt(info_.get(k), k);
                    }
                }
            }
            rtn.add(rowData);
        }//for i

        // Runs once, after every row has been added; the default hook leaves the order unchanged.
        sortHistTableDataVector(rtn);
    }

    /**
     * 排序，默认不做任何排序，由子类实现
     */
    protected void sortHistTableDataVector(HistTableDataVector<T> rtn) {
    }

    @Override
    public boolean isEditable() {
        boolean rtn = super.isEditable();
        if (rtn) {
            boolean isSearchResultTable = isSearchResultTable();
            if (isSearchResultTable) {
                rtn = true;
            }
        }
        return rtn;
    }

    /**
     * 结束当前编辑，并把光标移到下一个单元格
     */
    protected void doEnterPressedAt(final int row, final int col) {
        // Moves on only when the editor accepts its value; otherwise the cursor stays on the
        // current cell.
        boolean isEditValid = stopCellEditing();
        if (isEditValid) {
            insertCursorToNextCell(row, col, 1, true, true);
        }
    }

    /**
     * 获得那些需要提交到服务器队列中的数据
     */
    public boolean addDatasInListToSavingQueue() {
        // Becomes true once at least one row is queued.
        boolean status = false;

        AbstractTableData theHistListData = getAbstractTableData();

        // Scans under the table data's own monitor, so other code that locks the same object
        // cannot change rows mid-scan.
        synchronized (theHistListData) {

            // 获得那些需要提交到服务器队列中的数据
            for (int i = theHistListData.size() - 1; i >= 0; i--) {
                DyDataInfo theInfo_ = (DyDataInfo) theHistListData.get(i);
                DyData theData_ = null;

                GetDataByKeyable<T> theKey_ = (GetDataByKeyable<T>) theInfo_.getKey();

                if (isRowBlank(theKey_))
                    continue; // 空行跳过

                theData_ = theKey_.getDyData();
                if (theData_ == null) {
                    // The dialog gives a 1-based row number, i+1; option 0 removes the row whose
                    // key returned no object.
                    int option = FunctionWindow.showDialog("第" + (i + 1) + "行数据崩溃，是否关闭该行?");
                    if (option == 0)
                        removeRow(i);
                } else {
                    // Copies the row's cell values into the object before the check, so
                    // checkDataAddToSavingQueue sees the edited values.
                    theData_.populateValueByDyDataInfo(theInfo_);

                    if (checkDataAddToSavingQueue(theData_)) {
                        status = true;
                        addToQueue(getSaveQueue(), theKey_);
                    }
                }
            }
        }

        // Set on every call, even when nothing was queued.
        getAbstractTableData().setChangedSinceLastSaveToFile(true);
        return status;
    }

    /**
     * A row is blank when its key is null or is a Key marked as an empty table row; keys of other
     * types count as not blank.
     */
    private boolean isRowBlank(Object key) {
        if (key == null) {
            return true;
        }

        if (key instanceof Key) {
            if (((Key) key).isTableRowEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 对一些obj定制检查
     */
    protected boolean checkDataAddToSavingQueue(DyData theData_) {
        // The default queues only objects flagged as edited; subclasses can add their own checks.
        return theData_.getIsEdited();
    }

    @Override
    protected void setColumnProperty(JTableColumn theColumn_) {
        super.setColumnProperty(theColumn_);
        // In search-result mode the action column stays editable, so its cell editor can receive
        // clicks.
        if (isSearchResultTable() && theColumn_.getColumnName().equals(getActionTitle())) {
            theColumn_.setEditable(true);
        }
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn theColumn) {
        String columnName_ = theColumn.getColumnName();

        // Matched by column title: the action column is always shown, the two time columns are
        // hidden by default, and every other column follows super.
        if (columnName_.equals("操作")) {
            return true;
        }

        if (columnName_.compareTo("修改时间") == 0) {
            return false;
        }

        if (columnName_.compareTo("制单时间") == 0) {
            return false;
        }

        return super.isColumnVisibleByDefault(theColumn);
    }

    protected DyData makeObjectFromLocalCache(Key theKey) {
        return ((DyData) getRowDataTypeClass()).makeObjectFromLocalCache(theKey);
    }

    @Override
    protected void doRowSelection(int rowSelectedViewIndex) {
        if (isPreparingEditingInBackground) {
            //在后台准备表格和数据，不要执行任何逻辑
            return;
        }

        super.doRowSelection(rowSelectedViewIndex);
    }

    /**
     * In search-result mode, a cached object that shouldSyncFromServer flags is reported as null,
     * so editCellAt takes the background loading path.
     */
    private DyData getSyncedDataFromLocalCache(Key theKey) {
        DyData rtn = ((DyData) getRowDataTypeClass()).findObjectFromLocalCache(theKey);
        if (rtn != null) {
            if (isSearchResultTable()) {
                if (shouldSyncFromServer(rtn)) {
                    rtn = null;
                }
            }
        }
        return rtn;
    }

    protected boolean shouldSyncFromServer(DyData dydata) {
        long id_ = dydata.getKey().getValue();
        long synctime_ = dydata.getSyncTime();
        // Example: id 42 with sync time -1 (saved but never synced) gives true; id 0 or any sync
        // time of 0 or more gives false.
        if (id_ > 0 && synctime_ < 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean editCellAtAndRequestFocus(int row, int col) {
        // Makes the editor get focus once editing starts, either at once or after the background
        // worker finishes.
        isRequestingEditorFocus = true;
        boolean succeed_ = editCellAt(row, col);
        return succeed_;
    }

    @Override
    public boolean editCellAt(final int rowViewIndex_, final int colViewIndex_, final EventObject eventobject) {
        if (!isShowingTable()) {
            showDataTable();
        }

        boolean rtn;
        // The action and select columns skip loading the row's object and edit directly.
        if (colViewIndex_ == getColumnIndex(getActionTitle()) || isSelectColumn(colViewIndex_)) {
            rtn = super.editCellAt(rowViewIndex_, colViewIndex_, eventobject);
            return rtn;
        }

        Key theKey = (Key) getKeyValueByViewIndex(rowViewIndex_);

        T theData;
        // An empty row's key is resolved through findObject; a real row goes through the cache
        // check, which may return null and force a reload.
        if (theKey.isTableRowEmpty()) {
            theData = (T) ((DyData) getRowDataTypeClass()).findObject(theKey);
        } else {
            theData = (T) getSyncedDataFromLocalCache(theKey);
        }

        // Background path: the call returns false now, and editing starts later in the worker's
        // doneBackgroundJob.
        if (theData == null || shouldSyncFromServer(theData, rowViewIndex_)) {
            setCursor(true);

            // Set before the worker starts, so no selection made in the meantime runs row logic on
            // stale data.
            isPreparingEditingInBackground = true;

            SBTSwingWorker sw = getSwingWorkerForEditing(rowViewIndex_, colViewIndex_, eventobject, theKey);
            sw.start();

            rtn = false;
        } else {
            rtn = editCellAt2(theData, rowViewIndex_, colViewIndex_, eventobject);
            if (isRequestingEditorFocus) {
                requestFocusForEditor();
                isRequestingEditorFocus = false;
            }
        }

        return rtn;
    }

    private SBTSwingWorker getSwingWorkerForEditing(final int rowViewIndex_, final int colViewIndex_, final EventObject eventobject, final Key theKey) {
        SBTSwingWorker sw = new SBTSwingWorker("ShowSearchableHistListTable.getSwingWorkerForEditing") {
            private T selectedData;

            @Override
            protected void doActionInBackground() {
                try {
                    // Fetches the object again, and syncs it if needed, off the calling thread
                    // under the table's read lock. The lock is released in finally, so a failed
                    // sync cannot leave it held.
                    CSF.lock(ShowSearchableHistListTable.this.readLock);
                    selectedData = (T) ((DyData) ShowSearchableHistListTable.this.getRowDataTypeClass()).findObject(theKey);
                    // If findObject returns null, this call throws; the catch logs it and
                    // doneBackgroundJob skips editing.
                    if(ShowSearchableHistListTable.this.shouldSyncFromServer(selectedData, rowViewIndex_)){
                        selectedData.synchronizeFromServer();
                    }
                } catch (Exception e) {
                    GF.logMesg(e);
                } finally {
                    CSF.unlock(ShowSearchableHistListTable.this.readLock);
                }
            }

            @Override
            protected void doneBackgroundJob() {
                ShowSearchableHistListTable.this.setCursor(false);
                if (selectedData != null) {
                    ShowSearchableHistListTable.this.editCellAt2(selectedData, rowViewIndex_, colViewIndex_, eventobject);
                }
                // Cleared before doRowSelection, because the override above drops selections while
                // the flag is set.
                ShowSearchableHistListTable.this.isPreparingEditingInBackground = false;

                ShowSearchableHistListTable.this.doRowSelection(rowViewIndex_);

                if (ShowSearchableHistListTable.this.isRequestingEditorFocus) {
                    ShowSearchableHistListTable.this.requestFocusForEditor();
                    ShowSearchableHistListTable.this.isRequestingEditorFocus = false;
                }
            }
        };
        return sw;
    }

    private boolean shouldSyncFromServer(DyData selectedData_, int row_) {
        // 如果已经同步过，就不要再重复了
        long sync_time_of_selectedData_ = selectedData_.getSyncTime();
        long sync_time_of_histListData_ = getHistListData().getSyncTime();

        // Example: object synced at 200 and list synced at 150 means a thread has already synced
        // it, so no second sync is started.
        if (sync_time_of_selectedData_ > sync_time_of_histListData_) {
            // 当执行多线程时，如果上一个线程已经做了synchronizeFromServer，
            // 我们只能从时间戳上知道selectedData_已经被更新了，而我们无法再等待了，否则又变成了单线程的操作，
            // 所以我们假设selectedData_已经与server同步了。
            return false;
        }

        /*
         * 表格中的行数据与本地的副本不同，或者数据需要从server读取时，需要同步。
         */
        boolean rtn = false;
        Key theKey_ = selectedData_.getKey();
        // For a real row, a sync is needed when the shown row differs from the object's own row
        // data or the object asks to be read from the server. A blank row, or a null or empty key,
        // needs none.
        if (theKey_ != null && !theKey_.isTableRowEmpty()) {
            DyDataInfo theRowData = getItemInfo(row_);
            DyDataInfo theInfoData = selectedData_.getRowDataVector();

            if (GF.isBlank(theRowData)) {
                return false;
            }

            if (!theRowData.isSame(theInfoData) || selectedData_.needReadFromServer()) {
                rtn = true;
            }
        } else {
            rtn = false;
        }

        return rtn;
    }

    private boolean editCellAt2(final T theData, final int rowViewIndex, final int columnViewIndex, final EventObject eventobject) {

        // Puts the object in the memory cache. In search-result mode it also overwrites the row
        // with the object's data and syncs it when it is saved but never synced. Only then are the
        // row-selected hook and the base editor run.
        theData.addToMemoryCache();

        if (isSearchResultTable()) {
            replaceRowDataWithDyData(rowViewIndex, theData);
            toSynchronizeFromServer(theData);
        }

        fireRowSelected(rowViewIndex);

        boolean rtn = super.editCellAt(rowViewIndex, columnViewIndex, eventobject);

        return rtn;
    }

    /**
     * Hook run just before editing starts; it does nothing by default.
     */
    protected void fireRowSelected(int rowViewIndex) {
    }

    protected void toSynchronizeFromServer(DyData theData) {
        long id_ = theData.getKey().getValue();
        long synctime_ = theData.getSyncTime();
        // 只对已保存但还没有从服务器同步过的数据进行同步
        if (id_ > 0 && synctime_ < 0) {
            theData.synchronizeFromServer();
        }
    }

    @Override
    protected TableDataVector<?> getDefaultInitDataVector() {
        TableDataVector<?> rtn = super.getDefaultInitDataVector();
        return rtn;
    }

    @Override
    public void tableChanged(final TableModelEvent e) {
        super.tableChanged(e);
    }

    @Override
    public int[] getSelectedRows() {
        int[] rtn = super.getSelectedRows();
        return rtn;
    }

    public void replaceRowsWithDataInEDT(final int[] rowModelSelected, final HistTableDataVector<T> dv) {

        Runnable r = new Runnable() {

            @Override
            public void run() {
                dv.replaceRowsWithData(rowModelSelected);
            }
        };

        // Off the event thread the replacement runs directly. On the event thread it runs in a
        // background worker, with the wait cursor shown until the worker's done step.
        if (!SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            Exception e = new Exception("潜在错误：这里会触发很多线程，而且会引起表格不稳定 -- DEV@2012-10-31");
            GF.logMesg(e);

            SBTSwingWorker sb = new SBTSwingWorker("ShowSearchableHistListTable.getSelectedRows") {
                @Override
                protected void doneBackgroundJob() {
                    ShowSearchableHistListTable.this.setCursor(false);
                }

                @Override
                protected void doActionInBackground() throws Exception {
                    r.run();
                }
            };

            setCursor(true);
            sb.start();
        }
    }

    @Override
    protected void doEventAfterPosting(boolean rtnStatus, T theData) {
    }

    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return new ShowSearchableHistListTableMouseAndKeyEventListener(this);
    }

    public class ShowSearchableHistListTableMouseAndKeyEventListener extends BoHistListTableMouseAndKeyEventListener<T> {

        public ShowSearchableHistListTableMouseAndKeyEventListener(ShowSearchableHistListTable<T> table) {
            super(table);
        }

        @Override
        public void keyPressedOnTable(KeyEvent e) {
            // Base key handling always runs first; the edit-and-move step below is skipped when
            // the table is not editable.
            super.keyPressedOnTable(e);

            // 如果是不能运行编辑的话，就什么都不做
            if (!ShowSearchableHistListTable.this.isEditable()) {
                return;
            }

            int keyCode = e.getKeyCode();
            int row = ShowSearchableHistListTable.this.getSelectedRow();
            int column = ShowSearchableHistListTable.this.getSelectedColumn();

            // 回车或Tab
            if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_TAB) {
                ShowSearchableHistListTable.this.doEnterPressedAt(row, column);
                // Consumed so the table's own Enter and Tab handling does not move the selection a
                // second time.
                e.consume();
            }
        }

        @Override
        public void mousePressedOnEditor(MouseEvent e) {
            Point cellLocation = SBTUIManager.getCellLocation(e, ShowSearchableHistListTable.this);
            int rowOnMouseClicked = cellLocation.x;

            super.mousePressedOnEditor(e);
        }
    }

    /**
     * SwingWorker that reads the object of a view row off the event thread and then starts editing
     * it in done, which Swing runs on the event thread.
     */
    public class CellEditWorker extends SwingWorker<Void, Void>  {
        private final ShowSearchableHistListTable<T> listTable;
        private final int row;
        private final int column;
        private final EventObject eventobject;
        private T theData;

        public void performAction() {
            listTable.setCursor(true);
            // The worker is run as a Runnable on a pool thread rather than through execute; the
            // wait cursor is reset in done.
            CSF.executeRunnableWithPoolThread(this);
        }

        public CellEditWorker(ShowSearchableHistListTable<T> listTable_, final int row_, final int column_, final EventObject eventobject_) {

            this.listTable = listTable_;
            this.row = row_;
            this.column = column_;
            this.eventobject = eventobject_;
        }

        @Override
        public Void doInBackground() {
            theData = listTable.getDyDataAt(row);
            return null;
        }

        /*
         * 后台取得数据后，进入编辑状态
         */
        @Override
        public void done() {
            editCellAt2(theData, row, column, eventobject);

            listTable.setCursor(false);
        }
    }

}
