/*
 * Shows rows held in a locally cached, file-backed AbstractTableData (theHistListData), which is
 * loaded lazily the first time getRowCount, getDataVector or getAbstractTableData needs it. Each
 * row carries a Key in a hidden key column. processData finds a row by that key and either updates
 * it or inserts it at the top or at the last filled row; once the table reaches maxLimitNo rows,
 * getReplacedRowNo picks an older row to evict. Column titles, visibility, renderers and lock
 * columns come from the TableRowDataColumnIdentifier of the row-type prototype passed to the
 * constructor. The action column's close button goes through doCloseListItem, and selecting a row
 * saves edits before calling changeViewport.
 */
package com.cyvitia.common.sbttable;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.ClientContextWrapper;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.BooleanWrapper;
import com.cyvitia.common.dydata.DyData;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.TableDataInterface;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.TableKey;
import com.cyvitia.common.dydata.TableRowData;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.common.transport.TableRowDataColumnIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import sun.misc.Lock;

/**
 * 系统中所有历史使用的数据表格，特点：      <br>
 * 1. 支持缓存。缓存以文件形式保存，存在于客户端本地。 <br>
 * 2. 可设置列不可见 <br>
 */
public abstract class LocalHistTable<T extends TableRowData> extends JTableObject {

    /**
     * Row-count threshold: getReplacedRowNo evicts nothing below 40 rows, and the private
     * insertRow shows a warning when the row it replaces sits above index 40.
     */
    private static final int maxLimitNo = 40;

    /**
     * 从客户端本地缓存取得表格数据。 <br>
     *
     * @param key_  每一个Table，都有一个key唯一定义之。
     * @return 如果返回为空，说明对应key在客户端找不到本地缓存。
     */
    protected abstract AbstractTableData getListDataFromLocalCache(TableKey key_);

    /**
     * Called from doJumpToEditingPage, or from its worker's done(), with the view row the user
     * selected; it is not called when that row's data is judged corrupted.
     */
    public abstract void changeViewport(int rowToEdit);

    /**
     *  构造函数。
     */
    protected LocalHistTable(String name_, boolean hasRowNumber, T rowDataTypeClass_) {
        // Passes null model and column model through to the full constructor.
        this(null, null, name_, hasRowNumber, rowDataTypeClass_);
    }

    /**
     * 构造函数
     *
     * @param dm  数据模型指派
     * @param cm
     * @param name_
     * @param hasRowNumber_
     */
    protected LocalHistTable(TableModel dm, TableColumnModel cm, String name_, boolean hasRowNumber_, T rowDataTypeClass_) {
        // Until the next assignment runs, getRowDataTypeClass() returns null. Any overridden
        // method that the superclass constructor invokes sees that null, and getRowCount tests for
        // it before loading the cache.
        super(dm, cm, name_, hasRowNumber_);
        this.rowDataTypeClass = rowDataTypeClass_;
        init();
    }

    /**
     * Returns a prototype row instance, not a Class. It supplies the column identifier, findObject
     * lookups and isObjInCacheByKey checks for every row.
     */
    public final T getRowDataTypeClass() {
        return rowDataTypeClass;
    }

    @Override
    protected void initTableKey() {
        String name = getName();
        // This table key is distinct from the field returned by getKey(), which is built by
        // makeKey from the bare name.
        setTableKey(new TableKey("我的" + name));
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    /**
     * 是否用户可选择/deselect指定列。
     * @param col
     */
    @Override
    protected boolean isUserSelectableColumn(JTableColumn col) {
        TableRowDataColumnIdentifier dataColumnIdentifier = getRowDataTypeClass().getTableRowDataColumnIdentifier();
        return dataColumnIdentifier.isUserSelectableColumn(col.getColumnName());
    }

    @Override
    protected final SBTVector<String> getUserDefinedColumnTitles() {
        // Title order is the key column display string first, then the identifier's titles with
        // duplicates skipped, then the action title if there are buttons. For example, key title
        // K, identifier titles [A, B] and one close button give [K, A, B, 操作]. isHistListDataValid
        // compares cached row widths against this count.
        SBTVector<String> rtn = new SBTVector<String>();
        TableRowDataColumnIdentifier dataColumnIdentifier = getRowDataTypeClass().getTableRowDataColumnIdentifier();
        String keyColumnName = dataColumnIdentifier.getKeyColumnDisplayString();
        rtn.add(keyColumnName);
        List<String> column_names = dataColumnIdentifier.getColumnTitles();
        for (int i = 0; i < column_names.size(); i++) {
            rtn.addUnique(column_names.get(i));
        }

        // getActionRender builds the render on first use and adds the close button, so this list
        // is non-empty unless a subclass overrides addButtonsToActionCellRender to add nothing.
        ArrayList<AbstractButton> buttonList = getActionRender().getRenderButtonList();
        if (buttonList != null && buttonList.size() > 0 && !column_names.contains("操作")) {
            rtn.addUnique("操作");
            if (!column_names.contains("操作")) {
                // Also appends the title to column_names, the list obtained from the identifier.
                column_names.add("操作");
            }
        }

        return rtn;
    }

    /**
     * 更新指定行号的值。
     *
     * @param viewindex_ 视图行号(ViewIndex)
     * @param theRowData_
     */
    public final void updateRow(int viewindex_, TableRowData theRowData_) {
        // Sorting can reorder rows, so the stored row is addressed by its model index while events
        // use the view index.
        int modelindex_ = convertRowIndexToModel(viewindex_);
        // Runs before the row object's vector is read on the next lines.
        theRowData_.updateRowInfo();

        AbstractTableData theListData = getAbstractTableData();
        SBTVector<Serializable> theInfo = theListData.get(modelindex_);
        SBTVector<Serializable> newInfo = theRowData_.getRowDataVector();
        customizeRowData(newInfo, viewindex_);
        // When the object hands back the very vector already stored, customizeRowData has edited
        // the stored row in place and nothing is swapped. Otherwise the new vector replaces the
        // old one at the same model slot.
        if (theInfo != newInfo) {
            theListData.remove(modelindex_);
            theListData.insertElementAt(newInfo, modelindex_);
        }

        // Marks the data dirty so the next save writes it; updateRow itself does not save.
        theListData.setChangedSinceLastSaveToFile(true);
        fireTableRowsUpdated(viewindex_);
    }

    /**
     * 在指定的行，插入这一行数据，这一行数据里边的值已经设置完毕。
     * @param rowViewIndex
     * @param theInfo_
     */
    public final void insertRow(int rowViewIndex, SBTVector<Serializable> theInfo_) {
        int row_count_ = getRowCount();

        // The table is grown only when the target index lies past the current rows. An empty table
        // grows to default_row_number rows, or to 1 when that is zero or less (init sets -1), and
        // is then shown. Otherwise it grows to rowViewIndex + 1; for example, 3 rows and a target
        // of 5 expand to 6 rows.
        if (row_count_ <= rowViewIndex) {
            int to_new_row_count = -1;
            if (row_count_ == 0) {
                to_new_row_count = default_row_number;

                if (to_new_row_count <= 0)
                    to_new_row_count = 1;

                showDataTable();
            } else {
                to_new_row_count = rowViewIndex + 1;
            }

            expandToRows(to_new_row_count);
        }

        customizeRowData(theInfo_, rowViewIndex);

        //扩展总列数
        theInfo_.expand(getAllColumnCounts());

        AbstractTableData theListData = getAbstractTableData();

        // The new vector goes in at the model slot behind this view index, so the row already
        // there moves down by one.
        int rowModelIndex_ = convertRowIndexToModel(rowViewIndex);
        theListData.insertElementAt(theInfo_, rowModelIndex_);

        theListData.setChangedSinceLastSaveToFile(true);
        fireTableRowsInserted(rowViewIndex);
    }

    /**
     * 将一条详细数据记录插入到指定行。
     *
     * @param rowData_  具体数据的详细记录。
     */
    private void insertRow(int rowViewIndex, TableRowData rowData_) {
        // Puts the row object's Key into its key column before the vector is inserted.
        rowData_.updateRowInfo();
        setTableRowDataProperties(rowData_);
        SBTVector<Serializable> theInfo = rowData_.getRowDataVector();
        Key theKey = rowData_.getKey();

        // A replacement index of -1 means no eviction.
        int replacedRowNo_ = getReplacedRowNo(rowData_);
        if (0 < replacedRowNo_ && replacedRowNo_ > maxLimitNo) {
            FunctionWindow.displayInfoMesg("左边零售单中单据太多，请删除，否则会影响系统性能！");
        }
        // The old row is removed before the insert. Removing a row above the target shifts the
        // target up by one. For example, replacing row 3 while inserting at 10 inserts at 9, while
        // replacing row 39 and inserting at 0 keeps 0.
        if (replacedRowNo_ >= 0 && !theKey.isTableRowEmpty()) {
            deleteRows(replacedRowNo_);
            if (replacedRowNo_ >= rowViewIndex) {
                insertRow(rowViewIndex, theInfo);
            } else {
                insertRow(rowViewIndex - 1, theInfo);
            }
        } else {
            insertRow(rowViewIndex, theInfo);
        }
    }

    /**
     * Returns -1 while the table has fewer than 40 rows. Otherwise it scans from the last row
     * upward and returns the first row that beNotDeleted does not protect. For example, with 40
     * rows where rows 39 and 38 are being transmitted, it returns 37. If every row is protected,
     * the scan reaches i = -1 and returns -1.
     */
    protected int getReplacedRowNo(TableRowData rowData_) {
        int rowCountNum = getRowCount();
        if (rowCountNum < maxLimitNo) {
            return -1;
        }
        for (int i = rowCountNum - 1; i >= -1; i--) {
            if (i < 0) {
                return i;
            }
            if (!beNotDeleted(i)) {
                return i;
            }
        }
        return rowCountNum - 1;
    }

    /**
     * Assumes getTableRowDataAt finds a non-null DyData for the index. A row is protected when
     * isDeletable() returns any non-null value, whatever that value holds, when the row is in
     * transmission, or when its indicator is an error indicator.
     */
    public boolean beNotDeleted(int index_) {
        TableRowData rowdata = getTableRowDataAt(index_);
        DyData dydata = (DyData) rowdata;

        if (dydata.isDeletable() != null) {
            return true;
        }

        if (dydata.isInTransmitting()) {
            return true;
        }

        if (dydata.getRowIndicator() instanceof RowIndicator.RowIndicatorError) {
            return true;
        }

        return false;
    }

    @Override
    public void makeDataVectorTitle(List<? extends Serializable> titles_) {
        // Registers the identifier's lock columns before the superclass builds the titles.
        TableRowDataColumnIdentifier dataColumnIdentifier = getRowDataTypeClass().getTableRowDataColumnIdentifier();
        String[] lockColumnNames = dataColumnIdentifier.lockColumns();
        addLockColumns(lockColumnNames);

        super.makeDataVectorTitle(titles_);
    }

    /**
     * 插入一条数据，返回插入的行号。
     */
    private int insertRow(TableRowData theDyData_) {
        // The position is 0 in AT_TOP mode and otherwise the index of the last non-blank row. The
        // table is grown so that index exists before the row is inserted there.
        int data_row_ = getProcessedDataInsertRow();
        expandToRows(data_row_ + 1);

        insertRow(data_row_, theDyData_);
        return data_row_;
    }

    private void setTableRowDataProperties(TableRowData rowData_) {
        SBTVector<Serializable> theInfo = rowData_.getRowDataVector();
        Key theKey = rowData_.getKey();

        // A negative key column index means the identifier defines no key column, so the vector is
        // left unchanged.
        int keyColumnIndex = rowData_.getTableRowDataColumnIdentifier().getKeyColumnIndex();
        if (keyColumnIndex >= 0) {
            theInfo.setElementAt(theKey, keyColumnIndex);
        }
    }

    /**
     * DyData检查完毕DyData的各种属性后，需要DyData的客户端
     * 实现类对DyData的行数据，进行具体定制。
     *
     * @param theRowData Dydata的原始行数据。
     * @param editingRowViewIndex  行号
     */
    protected void customizeRowData(SBTVector<Serializable> theRowData, int editingRowViewIndex) {
    }

    /**
     * 为不同数据，设置不同的Render。
     */
    @Override
    protected void setColumnRender(JTableColumn theColumn_) {
        // The selection column "选择" keeps the superclass renderer.
        String columnName_ = theColumn_.getColumnName();
        JTableCellRender theCellRender_ = null;

        if ("选择".compareTo(columnName_) == 0) {
            super.setColumnRender(theColumn_);
            return;
        }

        TableRowDataColumnIdentifier columnIdentifier = getRowDataTypeClass().getTableRowDataColumnIdentifier();

        // The action column uses the shared action render, becomes editable, takes its width from
        // the render and cannot be resized. Amount and quantity columns each get a new renderer;
        // all other columns share getDefaultRender().
        if (columnName_.compareTo(getActionTitle()) == 0) {
            theCellRender_ = getActionRender();
            theColumn_.setEditable(true);
            theColumn_.setMinWidth(20);

            int column_preferred_width = ((ActionCellRender) theCellRender_).getPreferredWidth();
            theColumn_.setPreferredWidth(column_preferred_width);
            theColumn_.setResizable(false);
        } else if (columnIdentifier.isAmountColumn(columnName_)) {
            theCellRender_ = new AmountCellRender();
        } else if (columnIdentifier.isQtyColumn(columnName_)) {
            theCellRender_ = new QtyCellRender();
        } else {
            theCellRender_ = getDefaultRender();
        }
        theColumn_.setCellRenderer(theCellRender_);
    }

    @Override
    protected JTableCellRender getDefaultRender() {
        // Created once and then shared by every plain column.
        if (defaultRender == null) {
            defaultRender = new ColortableDataRender();
        }

        return defaultRender;
    }

    /**
     * 为不同数据，设置不同的编辑器，例如操作编辑器。
     */
    @Override
    protected void setEditor(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();
        // The editor is built around the same ActionCellRender instance that draws the buttons, so
        // the column draws and edits with one button set.
        if (columnName_.compareTo(getActionTitle()) == 0) {
            theColumn_.setCellEditor(new ActionCellEditor(this, getActionRender()));
            theColumn_.setEditable(true);
        } else {
            super.setEditor(theColumn_);
        }
    }

    protected final ActionCellRender getActionRender() {
        // Buttons are added only when the render is first created. Width code later uses the
        // button count, 30 per button.
        if (actionCellRender == null) {
            actionCellRender = new ActionCellRender(getActionTitle());

            addButtonsToActionCellRender(actionCellRender);
        }
        return actionCellRender;
    }

    protected void addButtonsToActionCellRender(ActionCellRender render) {
        addCloseButtonToActionRender(render);
    }

    protected void addCloseButtonToActionRender(ActionCellRender render) {
        String closeButtonTip = "仅从表格删除这一行。";
        String imgUrl = "/com/cyvitia/common/images/newUI/table/close.gif";
        // Every close button uses the single listener from getCloseActionListener.
        render.addRenderButton("关闭", getSimpleName(), getCloseActionListener(), closeButtonTip, imgUrl);
    }


    @Override
    public boolean isControlCell(int row, int col) {
        String columnName_ = getColumnName(col);

        boolean rtn = false;
        // Action-column cells count as control cells on every row. isCellEditable then allows them
        // only on rows whose key is non-empty.
        if (columnName_.compareTo(getActionTitle()) == 0) {
            rtn = true;
        } else {
            rtn = super.isControlCell(row, col);
        }
        return rtn;
    }



    /**
     * 设置列属性，如：
     * 1. 列是否隐藏，<br>
     * 2. 列是否可编辑，<br>
     * 3. 列的宽度，<br>
     * 等等
     */
    @Override
    protected void setColumnProperty(JTableColumn theColumn_) {
        // The rename hook runs first, so the checks that follow see the final column name.
        resetColumnName(theColumn_);
        String columnName_ = theColumn_.getColumnName();

        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);

        boolean editable = isColumnEditable(theColumn_);
        theColumn_.setEditable(editable);

        setColumnPreferredWidth(theColumn_);

        //操作列不可隐藏，不可排序；
        if (columnName_.compareTo(getActionTitle()) == 0) {
            theColumn_.setHidable(false);
            theColumn_.setSortable(false);
        }

        // Runs after the visibility setting, so the key column is always hidden.
        if (theColumn_.getColumnName().equals("KEY_COLUMN_NAME")) {
            theColumn_.setVisible(false);
        }
    }

    protected void resetColumnName(JTableColumn theColumn_) {
    }

    protected boolean isColumnEditable(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();

        // These checks set editability only at column level. isCellEditable further blocks blank
        // rows and control cells without a key.
        if (columnName_.equals(getActionTitle())) {
            return true;
        } else if (columnName_.equals("修改时间")) {
            return false;
        } else if (columnName_.equals("制单时间")) {
            return false;
        } else if (columnName_.equals("KEY_COLUMN_NAME")) {
            return false;
        }
        return true;
    }

    protected void setColumnPreferredWidth(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();

        if (columnName_.compareTo(getActionTitle()) == 0) {
            ActionCellRender render = getActionRender();
            // The width is 30 per button; for example, only the close button gives 30, and three
            // buttons give 90.
            int column_width = 30 * render.getRenderButtonList().size();
            theColumn_.setWidth(column_width);
            theColumn_.setPreferredWidth(column_width);
        } else {
            // Columns other than the action column only get a minimum width of 60.
            theColumn_.setMinWidth(60);
        }
    }

    /**
     * 列是否缺省可见？ <br>
     * 列名在不可见列表中时，缺省不可见。
     */
    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn theColumn) {
        String columnName_ = theColumn.getColumnName();
        List<String> notVisiable_column_names = getRowDataTypeClass().getTableRowDataColumnIdentifier().getNotVisiableColumnIdentifiers();

        // A column is hidden by default only when its exact name is in the identifier's
        // not-visible list.
        if (notVisiable_column_names.indexOf(columnName_) >= 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setRowBlank(int row) {
        // Any existing row at that index is removed first and a fresh row from makeNewRow is
        // inserted in its place. If the index is past the end, insertRow grows the table instead.
        SBTVector<Serializable> theInfo = makeNewRow();
        if (row < getRowCount()) {
            removeRow(row);
        }
        insertRow(row, theInfo);
    }

    /**
     * 在表格末尾增加一个空行。 <br>
     * 空行由makeNewRow()来决定。
     */
    @Override
    public int addNewRow() {
        // Appends at the current row count, so the new row becomes the last one.
        int row = getRowCount();
        return addNewRowAt(row);
    }

    /**
     * 增加一行。
     */
    public int addNewRowAt(int row) {
        SBTVector<Serializable> theInfo = makeNewRow();
        insertRow(row, theInfo);
        // Column -1 marks the row as edited as a whole, and setEdited also flags the data as
        // unsaved.
        setEdited(true, row, -1);
        return row;
    }

    /**
     * 本类的构造函数调init函数时，使用。本函数中没有getName的调用，
     * 因此刻name还没有得到正确的初始化。 <br>
     */
    private void init() {
        // A value of -1 disables blank-row padding: deleteRows adds no rows, and insertRow into an
        // empty table grows it to just 1 row.
        default_row_number = -1;
        canAddNewRowManually = true;
        setColumnDefinable(true);
    }

    @Override
    protected void initUIPropertyNormal() {
        super.initUIPropertyNormal();
        // This is the name that setColumnProperty hides and isColumnEditable makes read-only.
        setKeyColumnName("KEY_COLUMN_NAME");

        setFocusable(true);
        setRowSortMode(true);
    }

    /**
     * 把处理后的数据回写到表格，数据原来不存在时插入到表格中。
     *
     * @param theData_
     * @return true 测试出数据确实改变，并做了更新，返回false说明没有更新。
     */
    public final boolean processData(TableRowData theData_) {
        // Returns the changed flag that the three-argument overload writes.
        BooleanWrapper changedStatus = new BooleanWrapper(true);
        processData(theData_, true, changedStatus);
        return changedStatus.getValue();
    }

    public final int processData(TableRowData theData_, boolean toInsert, BooleanWrapper changedStatus) {
        // Null data, a null key or an empty key yields -1 without touching the table. Otherwise
        // the row is found by a linear key scan and the four-argument overload does the work.
        if (theData_ == null || theData_.getKey() == null || theData_.getKey().isTableRowEmpty()) {
            return -1;
        }
        int data_row_ = getRowIndexInTableView(theData_);
        int rtn = processData(theData_, data_row_, toInsert, changedStatus);
        return rtn;
    }

    public final int processData(TableRowData theData_, boolean toInsert) {
        // The changed flag is discarded; callers only get the view index.
        return processData(theData_, toInsert, new BooleanWrapper(false));
    }

    /**
     * 把已经处理过的对象数据回写到正确的行号，或者插入到本表中。
     *
     * @param theData_
     * @return int 跟新数据后数据在表格中的ViewIndex，如果为-1，说明没有进行数据更新。
     */
    public final int processData(TableRowData theData_, int rowViewIndex_, boolean toInsert, BooleanWrapper changedStatus) {
        // The flag is reset first, so callers must read it after this call.
        changedStatus.setValue(false);
        int rtn = -1;
        // theData_为空时，什么都不做，直接返回。
        if (theData_ == null) {
            rtn = -1;
        } else if (rowViewIndex_ >= 0) {
            //检查新数据是否与原来的不同
            SBTVector<Serializable> oldInfo = getRowDataVector(rowViewIndex_);
            // An existing row is always rewritten. The flag only reports whether its vector
            // differed from the stored one.
            boolean isChanged_ = !theData_.isRowDataVectorEqualTo(oldInfo);
            changedStatus.setValue(isChanged_);

            updateRow(rowViewIndex_, theData_);
            rtn = rowViewIndex_;
        } else if (toInsert) {
            // Once the new row is placed, the last row is removed if it is blank, and an insert is
            // always reported as a change.
            rtn = insertRow(theData_);
            removeBlankRow(getRowCount() - 1);
            rowViewIndex_ = rtn;
            changedStatus.setValue(true);
        } else {
            rtn = -1;
        }

        // After a successful update or insert, a table with no selection column selects the row;
        // otherwise the cursor moves to column 0 of that row. For example, an AT_TOP insert
        // returns 0 and selects row 0.
        if (rtn >= 0) {
            if (getSelectionColumnModelIndex() < 0) {
                setRowSelection(rtn);
            } else {
                setCursorPosition(rowViewIndex_, 0);
            }
        }
        return rtn;
    }

    protected void setRowSelection(int data_row_) {
        // Clearing first leaves exactly one row selected.
        clearSelection();
        setRowSelectionInterval(data_row_, data_row_);
    }

    protected final int getProcessedDataInsertRow() {
        // Example in bottom mode: rows 0 to 4 filled and 5 to 9 blank gives 4.
        if (getNewRowInsertPosition().equals(TableDataVector.RowInsertPosition.AT_TOP)) {
            return 0;
        }
        return getLastFilledRowNo();
    }

    /**
     * Persists right away through saveToFile, whereas processData only marks the data as changed.
     * Nothing happens when the key is not in the table.
     */
    public void updateData(DyData theData_) {
        int data_row_ = getRowIndexInTableView(theData_);
        if (data_row_ >= 0) {
            updateRow(data_row_, theData_);
            fireTableRowsUpdated(data_row_);

            saveToFile();
        }
    }

    /**
     * 当处理完数据后，如果数据原来不存在的话，是否将新数据插入到上部还是下部？
     * 缺省为插到上部。 <br><br>
     *
     * @return AT_TOP表格上部，否则为表格下部。  <br><br>
     *
     */
    public TableDataVector.RowInsertPosition getNewRowInsertPosition() {
        // Override to return another position, so that new data goes to the last filled row
        // instead.
        return TableDataVector.RowInsertPosition.AT_TOP;
    }

    public int getLastFilledRowNo() {
        int rowCount = getRowCount();

        // Scans from the bottom for the first non-blank row. An empty or all-blank table returns
        // 0, the same result as when only row 0 is filled.
        int rtn = 0;
        for (int i = rowCount - 1; i >= 0; i--) {
            boolean isRowBlank = isRowBlank(i);
            if (!isRowBlank) {
                rtn = i;
                break;
            }
        }
        return rtn;
    }

    public void removeTailBlankRows() {
        // Removes the last row while it is blank, and stops at the first non-blank row, at an
        // empty table, or when a removal fails.
        while (getRowCount() > 0) {
            boolean rtn = removeBlankRow(getRowCount() - 1);
            if (!rtn) {
                break;
            }
        }
    }

    public boolean isRowBlank(int rowViewIndex_) {
        // Only the key decides blankness: a null or empty key makes a row blank whatever its other
        // cells hold.
        Key theKey = (Key) getKeyValueByViewIndex(rowViewIndex_);

        boolean rtn = false;
        if (theKey == null || theKey.isTableRowEmpty()) {
            rtn = true;
        } else {
            rtn = false;
        }

        return rtn;
    }

    /**
     * Returns true only when the row was blank and was actually removed.
     */
    private boolean removeBlankRow(int rowViewIndex) {
        boolean rtn = isRowBlank(rowViewIndex);
        if (rtn) {
            rtn = removeRow(rowViewIndex);
        }
        return rtn;
    }

    public final void removeData(DyData theData_) {
        removeDataByKey(theData_.getKey());
    }

    public final void removeDataByKey(Key theKey_) {
        // An unknown key gives -1, which removeRow rejects, so nothing is removed.
        int index_ = getRowIndexInTableView(theKey_);
        removeRow(index_);
    }

    /**
     * @param theRowData_
     * @return int 数据在表格对象中的行号，如果为负值，说明无数据。
     */
    public final int getRowIndexInTableView(TableRowData theRowData_) {
        return getRowIndexInTableView(theRowData_.getKey());
    }

    /**
     * A linear scan in view order that returns the first row whose key equals the given one. Rows
     * with a null key are skipped, and -1 means not found.
     */
    public final int getRowIndexInTableView(Key theKey_) {
        int rowCounts_ = getRowCount();
        for (int rowViewIndex = 0; rowViewIndex < rowCounts_; rowViewIndex++) {
            Key theKeyAtI_ = (Key) getKeyValueByViewIndex(rowViewIndex);

            if (theKeyAtI_ != null && theKeyAtI_.equals(theKey_)) {
                return rowViewIndex;
            }
        }
        return -1;
    }

    /**
     * 清除列表中的所有内容。
     */
    public void clearListContent() {
        removeAllRows();
    }

    /**
     *  创建一个T的列表
     * @return AbstractTableData
     */
    public AbstractTableData makeNewHistListData() {
        // Used when the local cache has no usable data. The new data is bound to getKey().
        return new DefaultListData(getKey());
    }

    public void resetHistListData() {
        // Drops the data from the cache and forgets it, so the next access reloads or creates it.
        if (theHistListData != null) {
            theHistListData.removeFromCache();
        }
        theHistListData = null;
    }

    @Override
    public int getRowCount() {
        // On first access the cached data is loaded without creating a new one; when no cache
        // exists the count is 0 and the data vector is not installed yet. While a table worker
        // builds the data (holding this table's lock) the count is the model's: the worker may
        // need the AWT tree lock the caller holds.
        if (getRowDataTypeClass() != null && theHistListData == null
                && dataConstructionStage != JTableObject.DATA_STATUS.DATA_CONSTRUCTION_DOING) {
            theHistListData = getAbstractTableDataFromCache();
            if (theHistListData == null) {
                return 0;
            }

            makeDataVectorTitle();
            setDataVector(theHistListData.getDataVector(), false);
        }
        // Once theHistListData is set, later calls skip loading and return the model's count.
        return super.getRowCount();
    }

    @Override
    public TableDataVector<?> getDataVector() {
        // Unlike getRowCount, this goes through getAbstractTableData, so fresh data is created
        // when no cache exists, and its vector is installed straight into the JTableModel.
        if (theHistListData == null) {
            theHistListData = getAbstractTableData();
            JTableModel tableModel_ = (JTableModel) getModel();
            tableModel_.setDataVector(theHistListData.getDataVector());
        }

        return super.getDataVector();
    }

    /**
     * Synchronized on the table, the same monitor as fireTableModelChangedInEDT. The busy status
     * is raised while the data is prepared and cleared at the end.
     */
    public final synchronized AbstractTableData getAbstractTableData() {
        if (theHistListData == null) {
            AbstractTableData listData = getListDataFromLocalCache(getKey());

            ClientContextWrapper.setLoadingContainerStatus(true);
            if (listData == null || listData.size() == 0) {
                listData = makeNewHistListData();
                // The field is set before getDefaultInitDataVector is called. That method calls
                // back into here, and the re-entrant call then returns this new object at once
                // instead of recursing.
                theHistListData = listData;
                listData.setDataVector(getDefaultInitDataVector());
            } else {
                // Cached data whose first row is not as wide as the current column titles is
                // replaced with fresh data, which is marked changed and saved to file.
                boolean isHistListDataValid = isHistListDataValid(listData);
                if (!isHistListDataValid) {
                    listData = makeNewHistListData();
                    theHistListData = listData;
                    listData.setDataVector(getDefaultInitDataVector());
                    listData.setChangedSinceLastSaveToFile(true);
                    listData.saveToFile();
                }
            }

            theHistListData = listData;
            theHistListData.setKeyColumnIndex(getKeyColumnIndex());

            // Trailing blank rows are trimmed down to default_row_number, and the data is saved
            // via saveToFile(true) only if a row was actually removed.
            boolean hasRowRemoved = theHistListData.removeTailingBlankRow(default_row_number);
            if (hasRowRemoved) {
                theHistListData.saveToFile(true);
            }

            ClientContextWrapper.setLoadingContainerStatus(false);
        }
        return theHistListData;
    }

    /**
     * Never creates data, validates it or sets its key column index, and the result may be null. A
     * loaded result is kept in theHistListData.
     */
    public final synchronized AbstractTableData getAbstractTableDataFromCache() {
        if (theHistListData == null) {
            theHistListData = getListDataFromLocalCache(getKey());
        }
        return theHistListData;
    }

    public void initTableDataFromCache() {
        // Acts only while no data construction has begun; a missing cache leaves the table
        // untouched.
        if (dataConstructionStage != JTableObject.DATA_STATUS.DATA_CONSTRUCTION_NO) {
            return;
        }

        AbstractTableData tableData = getAbstractTableDataFromCache();
        if (tableData == null) {
            return;
        }

        TableDataVector<?> tdv = tableData.getDataVector();
        modifyTable(tdv);
    }

    @Override
    public void resetTableData() {
        // Forgets the loaded data and clears the init status, so the next access loads it again.
        if (theHistListData != null) {
            theHistListData.removeFromCache();
            theHistListData = null;
        }

        setInitStatus(false);
    }

    @Override
    protected boolean isFirstTimeLoadingData() {
        // Stays true until some access has stored data in theHistListData.
        if (theHistListData != null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final TableDataInterface getTableData() {
        return getAbstractTableData();
    }

    @Override
    protected boolean isTableDataResideInMemory() {
        // True once data is loaded into theHistListData.
        if (theHistListData == null) {
            return false;
        } else {
            if (getAbstractTableDataFromCache() != null) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected TableDataVector<?> getDefaultInitDataVector() {
        // While getAbstractTableData is creating data, theHistListData already points at the new
        // object, so this returns that object's own vector.
        return getAbstractTableData().getDataVector();
    }

    /**
     * Only the first row is checked. If reading it throws, the data is invalid. An empty list
     * counts as valid because no row is read. For example, 5 column titles against a cached first
     * row of size 4 is logged and rejected.
     */
    private boolean isHistListDataValid(AbstractTableData listData) {
        boolean rtn = true;
        SBTVector<Serializable> row = null;
        if (listData.size() > 0) {
            try {
                row = listData.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return rtn = false;
            }
        }

        int columnCount = getUserDefinedColumnTitles().size();

        if (row != null && row.size() != columnCount) {
            Exception ee = new Exception(getName() + "的HistListData数据崩溃！row=" + row + " columnCount=" + columnCount + " row.size()=" + row.size());
            ee.printStackTrace();
            rtn = false;
        }
        return rtn;
    }

    @Override
    public String getTableWelcomePrompt() {
        String msg = null;
        // The "无数据" prompt appears only when the table is not editable; editable tables get null.
        if (!isEditable()) {
            msg = "无数据";
        }

        return msg;
    }

    public final TableKey getKey() {
        // Built from getName() on first use unless setKeyValue has already set it.
        if (key == null) {
            key = makeKey(getName());
        }

        return key;
    }

    public final TableKey makeKey(Object tableKeyValue) {
        T typeClass = getRowDataTypeClass();
        // The identifier builds the key from the prototype's runtime class and the given value.
        return typeClass.getTableRowDataColumnIdentifier().getTableKey(typeClass.getClass(), tableKeyValue);
    }

    public final void setKeyValue(Object tableKeyValue_) {
        // The new key is also set on the table data, which is loaded or created if it is not yet
        // in memory.
        key = makeKey(tableKeyValue_);
        getAbstractTableData().setKey(key);
    }

    /**
     * Works like getRowIndexInTableView but compares with the input key's equals and moves the
     * cursor to column 0 of the match.
     */
    public int selectData(DyData theData_) {
        if (theData_ == null) {
            return -1;
        }
        Key inputKey_ = theData_.getKey();

        int rowViewIndex_ = 0;
        int size_ = getRowCount();
        for (rowViewIndex_ = 0; rowViewIndex_ < size_; rowViewIndex_++) {
            Key theKey_ = (Key) getKeyValueByViewIndex(rowViewIndex_);

            if (inputKey_.equals(theKey_)) {
                setCursorPosition(rowViewIndex_, 0);
                return rowViewIndex_;
            }
        }

        return -1;
    }

    public TableRowData getTableRowDataAt(int rowViewIndex) {
        // -1 yields null. The row object is looked up by key through the prototype, and a found
        // object then gets the table's current row vector, so it reflects edits made in the table.
        // Returns null when no object matches the key.
        if (rowViewIndex == -1) {
            return null;
        }

        Key theKey_ = (Key) getKeyValueByViewIndex(rowViewIndex);

        TableRowData rtn = getRowDataTypeClass().findObject(theKey_);
        if (rtn != null) {
            SBTVector<Serializable> theInfo = getRowDataVector(rowViewIndex);

            updateDyDataInfo(rtn, theInfo);
        }

        return rtn;
    }

    /**
     * A null vector leaves the object's own data unchanged.
     */
    protected void updateDyDataInfo(TableRowData rtn, SBTVector<Serializable> theInfo) {
        if (theInfo != null) {
            rtn.setRowDataVector(theInfo);
        }
    }

    @Override
    protected boolean doSaveContents() {
        // Saves first, then clears the edited state; setEdited(false) also clears the data's
        // unsaved flag. Always reports success.
        AbstractTableData hld = getAbstractTableData();
        hld.saveToFile();
        setEdited(false, -1, -1);

        return true;
    }

    @Override
    public void setEdited(boolean isEdited, int editingRow, int editingColumn) {
        // Mirrors the edited flag into the table data, loading or creating that data if needed.
        super.setEdited(isEdited, editingRow, editingColumn);
        getAbstractTableData().setChangedSinceLastSaveToFile(isEdited);
    }

    public boolean deleteRows(int rowViewIndex) {
        // The row's selection is dropped before removal, and only rows inside the model's count
        // are removed.
        if (rowViewIndex < 0) {
            return false;
        }
        removeRowSelectionInterval(rowViewIndex, rowViewIndex);

        int rowCountInModel = getModel().getRowCount();
        boolean rtn = false;
        if (rowViewIndex != -1 && rowViewIndex < rowCountInModel) {
            rtn = removeRow(rowViewIndex);
        }

        // Pads the table back up to default_row_number with blank rows; for example, 8 rows with a
        // default of 10 adds rows 8 and 9. With -1 this adds nothing.
        for (int i = getRowCount(); i < default_row_number; i++) {
            addNewRowAt(getRowCount());
        }

        // The data is marked unsaved only when a row was really removed.
        if (rtn) {
            getAbstractTableData().setChangedSinceLastSaveToFile(true);
        }
        return rtn;
    }

    /**
     * 按下关闭按钮后被调用。
     * @return boolean
     */
    public final boolean closeListItem(TableRowData theDataSelected_) {
        // If the row is not found, deleteRows gets -1 and removes nothing, but the object cleanup
        // below still runs.
        int rowindex_ = getRowIndexInTableView(theDataSelected_);

        deleteRows(rowindex_);
        boolean status_ = true;
        try {
            if (theDataSelected_ != null) {
                /*本行的其它资源转换处理*/
                firePropertyChanged(theDataSelected_, LocalHistTableChangedEvent.RowChangedType.CLOSE);

                // Listeners are told about the close first. Then the object's unsaved flag is
                // cleared, and it is dropped from memory and from its file cache. The table data
                // is marked unsaved because a row left it.
                theDataSelected_.setChangedSinceLastSaveToFile(false);
                theDataSelected_.removeFromCache();
                theDataSelected_.deleteFileCache();

                getAbstractTableData().setChangedSinceLastSaveToFile(true);
            }
        } catch (Exception e_) {
            // Any exception during cleanup is logged and the method reports false.
            status_ = false;
            e_.printStackTrace();
        }

        return status_;
    }

    /**
     * One event object is built and handed to each listener in the order they registered. Nothing
     * is built if no listener was ever added.
     */
    public void firePropertyChanged(TableRowData theDataSelected_, LocalHistTableChangedEvent.RowChangedType changeType_) {
        if (propertyChangedListeners != null) {
            LocalHistTableChangedEvent e = new LocalHistTableChangedEvent(this);
            e.setTableRowData(theDataSelected_);
            e.setType(changeType_);
            for (int i = 0; i < propertyChangedListeners.size(); i++) {
                propertyChangedListeners.get(i).processLocalHistTableChangedEvent(e);
            }
        }
    }

    /**
     * 按下关闭按钮后被调用。
     * @return boolean
     */
    protected boolean doCloseListItem(int rowToClose) {
        // A row whose object is not in cache is just deleted. A cached row with a non-empty key
        // goes through closeListItem so its caches are cleared. Any other row is removed plainly.
        // An exception is logged and reported as true.
        boolean rtn = false;
        try {
            if (!isSelectDataInCache(rowToClose)) {
                rtn = deleteRows(rowToClose);
            } else {
                TableRowData theDataSelected_ = getTableRowDataAt(rowToClose);
                if (theDataSelected_ != null && !theDataSelected_.getKey().isTableRowEmpty()) {
                    rtn = closeListItem(theDataSelected_);
                } else {
                    rtn = removeRow(rowToClose);
                }
            }
        } catch (Exception e_) {
            e_.printStackTrace();
            rtn = true;
        }
        return rtn;
    }

    /**
     * Asks the row-type prototype whether an object with this row's key is cached; -1 is never
     * cached.
     */
    private boolean isSelectDataInCache(int rowViewIndex) {
        if (rowViewIndex == -1) {
            return false;
        }

        Key theKey_ = (Key) getKeyValueByViewIndex(rowViewIndex);
        return getRowDataTypeClass().isObjInCacheByKey(theKey_);
    }

    /**
     * The key cell holds either a Key or a ColortableData wrapping one. One level of wrapping is
     * removed, and any other type yields null.
     */
    @Override
    public Key getKeyValue(int rowModelIndex_) {
        Object key = super.getKeyValue(rowModelIndex_);

        if (!(key instanceof ColortableData) && !(key instanceof Key)) {
            return null;
        }

        if (key instanceof Key) {
            return (Key) key;
        } else {
            ColortableData theValue_ = (ColortableData) key;
            return (Key) theValue_.getValue();
        }
    }

    @Override
    public Object getKeyValueOfSelectedRow() {
        // Unwraps nested ColortableData values until a non-wrapper remains, which need not be a
        // Key.
        Object key = super.getKeyValueOfSelectedRow();
        while (true) {
            if (key instanceof ColortableData) {
                key = ((ColortableData) key).getValue();
            } else {
                break;
            }
        }
        return key;
    }

    @Override
    public boolean removeRow(int rowViewIndex) {
        // The bounds are checked against the view row count. After a removal the table is marked
        // edited, which also flags the data as unsaved.
        if (rowViewIndex >= 0 && rowViewIndex < getRowCount()) {
            boolean rtn = super.removeRow(rowViewIndex);
            setEdited(true, -1, -1);
            return rtn;
        } else {
            return false;
        }
    }

    @Override
    protected final synchronized void fireTableModelChangedInEDT(TableDataVector tdv) {
        // The setTablePropertys hook runs before the superclass notifies about the model change,
        // while the table's monitor is held.
        setTablePropertys();
        super.fireTableModelChangedInEDT(tdv);
    }

    /**
     * 缺省方法为空方法。
     */
    protected void setTablePropertys() {
    }

    public SBTVector<Serializable> getItemInfo(int viewIndex) {
        SBTVector<Serializable> rtn = getRowDataVector(viewIndex);
        return rtn;
    }

    public SBTVector<Serializable> getItemInfo(Key key_) {
        int rowViewIndex_ = getRowIndexInTableView(key_);
        SBTVector<Serializable> rtn = getItemInfo(rowViewIndex_);
        return rtn;
    }

    /**
     *
     * @param viewIndex 表格的视图索引。
     */
    public final SBTVector<Serializable> getRowDataVector(int viewIndex) {
        // The model index is computed first. If the data vector is shorter than viewIndex + 1,
        // blank rows are appended first; for example, size 3 and viewIndex 5 appends rows at 3, 4
        // and 5.
        int modelIndex = convertRowIndexToModel(viewIndex);
        theHistListData = getAbstractTableData();
        TableDataVector theDataVector_ = theHistListData.getDataVector();

        for (int i = theDataVector_.size(); i <= viewIndex; i++) {
            SBTVector<Serializable> theNewDyDataInfo_ = makeNewRow();
            theDataVector_.add(i, theNewDyDataInfo_);
        }
        return (SBTVector<Serializable>) theDataVector_.get(modelIndex);
    }

    /**
     * 用给定的行数据替换table data中相应行的Vector。
     * @param rowData 该行的所有数据。
     */
    public final void setRowDataVector(int viewIndex, SBTVector<Serializable> rowData) {
        // Replaces the stored row directly: no table event is fired and the data is not marked
        // unsaved.
        int modelIndex = convertRowIndexToModel(viewIndex);
        theHistListData = getAbstractTableData();
        TableDataVector theDataVector_ = theHistListData.getDataVector();
        theDataVector_.setElementAt(rowData, modelIndex);
    }

    protected final int getCacheType() {
        return 1;
    }

    @Override
    public final void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        // Super's selection is invoked only when the clicked column is the action column and is
        // also at the selection column's view index. Every call then goes on to the jump below.
        if (isActionColumn(columnIndex) && getSelectionColumnViewIndex() == columnIndex) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
        }

        //跳转到所选行的编辑页。
        doJumpToEditingPage(rowIndex);
    }

    @Deprecated
    private void doJumpToEditingPage(int rowViewIndex_) {
        // Pending edits are saved before leaving the current row.
        if (isEditable()) {
            saveToFile();
        }

        Key theRowKey = (Key) getKeyValueByViewIndex(rowViewIndex_);

        TableRowData typeClass = getRowDataTypeClass();
        TableRowData localData_ = null;
        // DyData prototypes search only the local cache; other row types use findObject.
        if (typeClass instanceof DyData) {
            localData_ = ((DyData) typeClass).findObjectFromLocalCache(theRowKey);
        } else {
            localData_ = typeClass.findObject(theRowKey);
        }

        // With no local object, a busy cursor is shown and the check runs on a pool thread.
        // Otherwise it runs at once. A corrupted row prompts for deletion; any other row opens its
        // page.
        if (localData_ == null) {
            setCursor(true);
            SwingWorker<Void, Void> sw = getSwingWorkerForChangeSelection(theRowKey, rowViewIndex_);
            CSF.executeRunnableWithPoolThread(sw);
        } else {
            boolean isSelectedDataCorrupted = isSelectedDataCorrupted(rowViewIndex_, theRowKey);
            if (isSelectedDataCorrupted) {
                promptToDelete(getSelectedRow(), null);
            } else {
                changeViewport(rowViewIndex_);
            }
        }
    }

    private SwingWorker<Void, Void> getSwingWorkerForChangeSelection(final Key theRowKey, final int rowViewIndex_) {
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            private boolean isSelectedDataCorrupted;

            // Runs on the pool thread while holding readLock, and stores its result in a field for
            // done(). An exception is logged and leaves the flag false, so done() still opens the
            // row.
            @Override
            protected Void doInBackground() {
                try {
                    GF.lock(readLock);
                    isSelectedDataCorrupted = isSelectedDataCorrupted(rowViewIndex_, theRowKey);
                } catch (Exception e) {
                    GF.logMesg(e);
                    return null;
                } finally {
                    GF.unlock(readLock);
                }
                return null;
            }

            @Override
            protected void done() {
                if (isSelectedDataCorrupted) {
                    promptToDelete(getSelectedRow(), null);
                } else {
                    changeViewport(rowViewIndex_);
                }

                setCursor(false);
            }
        };

        return sw;
    }

    /**
     * A row is corrupted only when its key is non-empty but no row object can be found for it.
     * Blank rows never count.
     */
    private boolean isSelectedDataCorrupted(int rowViewIndex_, Key theRowKey) {
        TableRowData rowData_ = getTableRowDataAt(rowViewIndex_);
        boolean isRowEmpty = theRowKey == null || theRowKey.isTableRowEmpty();
        if (rowData_ == null && !isRowEmpty) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSelectColumn(int columnViewIndex_) {
        // Compares model indexes, so moving columns in the view does not change the result.
        if (getSelectionColumnModelIndex() == convertColumnIndexToModel(columnViewIndex_)) {
            return true;
        }

        return false;
    }

    /**
     * 选择列的标题。
     */
    protected String getSelectionColumnTitle() {
        return "选择";
    }

    private boolean isActionColumn(int col_) {
        // View column 0 is never treated as the action column.
        if (col_ < 1) {
            return false;
        }
        JTableColumn theColumn_ = getColumn(col_);
        if (theColumn_.getColumnName().equals(getActionTitle())) {
            return true;
        } else {
            return false;
        }
    }

    public void addTablePropertyListener(LocalHistTablePropertyChangedListener l) {
        // The list is created on first registration; a listener already present, by equals, is not
        // added again.
        if (propertyChangedListeners == null) {
            propertyChangedListeners = new ArrayList<LocalHistTablePropertyChangedListener>();
        }
        if (!propertyChangedListeners.contains(l)) {
            propertyChangedListeners.add(l);
        }
    }

    /**
     * 操作列的标题, 默认为操作。
     */
    protected String getActionTitle() {
        return "操作";
    }

    /**
     * 以空的提示内容设置无数据提示。
     */
    @Override
    protected void setNoDataPrompt() {
        setNoDataPrompt(null);
    }

    /**
     * 设置表格的属性值，Key和Value都为Object。
     * @param key Object
     * @param value Object
     */
    public void setTableProperty(Object key, Object value) {
        // Properties are kept on the table data object, not on the component; the data is loaded
        // or created if needed.
        getAbstractTableData().setMiscProperty(key, value);
    }

    public Object getTableProperty(Object key) {
        return getAbstractTableData().getMiscProperty(key);
    }

    public boolean isCanAddNewRowManually() {
        return canAddNewRowManually;
    }

    /**
     * 设置是否用户可以手工直接添加行。这个属性如果设置成false，
     * 则空行不可编辑。
     * @param canAddNewRowManually boolean
     */
    public void setCanAddNewRowManually(boolean canAddNewRowManually) {
        this.canAddNewRowManually = canAddNewRowManually;
    }

    @Override
    public boolean isCellEditable(int rowViewIndex, int col) {
        // Control cells are editable only on rows with a non-empty key. When manual adding is off,
        // blank rows are not editable either. All other cases defer to the superclass.
        if (isControlCell(rowViewIndex, col)) {
            Key keyAtRow = (Key) getKeyValueByViewIndex(rowViewIndex);
            if (keyAtRow == null || keyAtRow.isTableRowEmpty()) {
                return false;
            }
            return true;
        }

        if (!canAddNewRowManually) {
            Key theRowKey = (Key) getKeyValueByViewIndex(rowViewIndex);
            if (theRowKey == null || theRowKey.isTableRowEmpty()) {
                return false;
            }
        }

        return super.isCellEditable(rowViewIndex, col);
    }

    private void promptToDelete(int rowToDelete, String prompt) {
        String err;
        if (GF.isBlank(prompt)) {
            // The message shows a 1-based row number, so view row 0 appears as row 1.
            err = "第" + (rowToDelete + 1) + "行数据不可用，是否要关闭该行数据?";
        } else {
            err = prompt;
        }

        int option = FunctionWindow.showDialog(err);
        // Only a YES answer deletes the row; any other answer leaves it in place.
        if (option == JOptionPane.YES_OPTION) {
            deleteRows(rowToDelete);
        }
    }

    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return new LocalHistTableMouseAndKeyEventListener(this);
    }

    protected final AsynActionListener getCloseActionListener() {
        // Created once and shared by every close button in the action render.
        if (closeActionListener == null) {
            closeActionListener = new CloseHistListTableItemListener(this);
        }

        return closeActionListener;
    }

    /**
     * Null means the data is not loaded yet. getRowCount, getDataVector and getAbstractTableData
     * set it, and resetHistListData and resetTableData clear it.
     */
    protected AbstractTableData theHistListData = null;

    private final T rowDataTypeClass;

    /**
     * Set lazily by getKey or explicitly by setKeyValue.
     */
    private TableKey key = null;

    /**
     * Held by the selection worker while it checks whether the chosen row's object exists.
     */
    public final Lock readLock = new Lock();
    /**
     * Checked by isCellEditable to block editing of blank rows when set to false.
     */
    private boolean canAddNewRowManually;
    protected ActionCellRender actionCellRender;
    protected AsynActionListener closeActionListener;

    /**
     * Stays null until the first listener is added; firePropertyChanged skips notification while
     * it is null.
     */
    private ArrayList<LocalHistTablePropertyChangedListener> propertyChangedListeners;

    private static final long serialVersionUID = 20100228L;
}
