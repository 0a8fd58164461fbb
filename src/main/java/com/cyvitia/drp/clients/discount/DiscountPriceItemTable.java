/*
 * Runs the Swing table that edits the item rows of a discount price plan, backed by the plan's
 * DiscountItemBeanVector. setDiscountPrice swaps plans, and it first writes back the table's rows
 * when the previous plan has unsaved changes. Each cell edit passes through
 * processCellValueChangedEvent. A product number looks up the product and fills the row, a new
 * category zeroes the row's prices, and the discount and price columns recompute each other.
 * Product and category insertion reject values already present on another row before
 * addProductToOrder writes the row into the plan's vector and the container's history list table
 * is refreshed.
 */
package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.ErrorMesgCarrier;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.component.ComboBoxItemMenu;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SBTDouble;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.JTableCellComboBoxEditor;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.transport.NumberValueData;
import com.cyvitia.drp.clients.bo.JSearchProductTable;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.components.ProductNOComboBox;
import com.cyvitia.drp.clients.discount.DiscountPriceItemBean.DiscountItemBeanVector;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;

public class DiscountPriceItemTable extends JTableObject implements JSearchProductTable.TableWithProduct {
    /**
     * Names the view row that the next insertion should fill; -1 means use the next blank row.
     * fireProductChangedEvent sets it around insertProductToTable, and addProductToOrder resets
     * it, so it never carries over to a later batch insert.
     */
    protected int requestedInsertedRow = -1;

    public DiscountPriceItemTable(DiscountPriceMngContainer dataContainer) {
        super(dataContainer.getName());
        dydataContainer = dataContainer;
        init();
    }

    private void init() {
        default_row_number = 14;
        setKeyColumnName("key");
        setColumnsHidable(false);
    }

    private final DiscountPriceMngContainer dydataContainer;
    protected DiscountPrice discountPrice;

    private static final long serialVersionUID = 20100728L;

    public DiscountPrice getClassType() {
        return dydataContainer.getTypeClass();
    }

    /**
     * Passing the plan already shown returns at once, so the table is not rebuilt. An old plan
     * with changes since its last save first gets the table's current rows through
     * populateDiscountPrice. After that, the cursor is reset, the new plan's vector is bound and
     * populated, and editability follows the new plan.
     */
    public void setDiscountPrice(DiscountPrice discountPrice_) {
        if (discountPrice == discountPrice_)
            return;
        if (discountPrice != null && discountPrice.getChangedSinceLastSaveToFile())
            populateDiscountPrice();
        this.discountPrice = discountPrice_;

        reSetCursorPosition();
        DiscountItemBeanVector itemDataVector = discountPrice.getItemDataVector();
        setDataVector(itemDataVector);
        populateTable(true);

        setEditable(discountPrice.isEditable());
    }

    @Override
    public void setEdited(boolean isEdited, int editingRow, int editingColumn) {
        super.setEdited(isEdited, editingRow, editingColumn);
        if (isEdited && discountPrice != null) {
            discountPrice.setIsEdited();
        }
    }

    @Override
    public DiscountItemBeanVector getDefaultInitDataVector() {
        if (discountPrice == null)
            discountPrice = dydataContainer.getDyData();
        return discountPrice.getItemDataVector();
    }

    public void populateDiscountPrice() {
        // Stopping the editor first commits a value still being typed, so the vector handed back
        // to the plan includes it.
        stopCellEditing();
        discountPrice.setItemDataVector((DiscountItemBeanVector) getDataVector());
    }

    /**
     * Selected rows are removed from the highest index down so the lower indexes stay valid; for
     * example, selection {2, 5} removes row 5 and then row 2. Indexes at or beyond the model row
     * count are skipped. With nothing selected, only the last row goes, and only when more than
     * one row exists. The table is never left empty: a focused new row is added, and otherwise the
     * last row is selected.
     */
    public void deleteRows() {
        int[] rows = getSelectedRows();
        stopCellEditing();

        if (rows.length > 0) {
            for (int i = rows.length - 1; i > -1; i--) {
                if (rows[i] != -1 && rows[i] < getModel().getRowCount())
                    removeRow(rows[i]);
            }
        } else if (getRowCount() > 1)
            removeRow(getRowCount() - 1);

        if (getRowCount() < 1)
            addNewRowWithFocus();
        else
            setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
    }

    public void addNewRowWithFocus() {
        // Locking the table keeps the append and the cursor placement together, so the cursor
        // lands on the 货号 column of the row just added.
        synchronized (this) {
            addNewRow();
            putInputCursorAt(getRowCount() - 1, getColumnIndex("货号"));
        }
    }

    @Override
    protected void setNoDataPrompt() {
        setNoDataPrompt(null);
    }

    private boolean isPRODUCT_NO_Column(int column) {
        return column == getColumnIndex("货号");
    }

    private boolean isTtyp_Column(int column) {
        return column == getColumnIndex("产品类别");
    }

    protected void moveCursorUp() {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        row--;
        if (isLocationValid(row, col))
            putInputCursorAt(row, col);
    }

    /**
     * Moving down past the last row appends a new row, so the Down key grows the table. Moving up
     * off the first row fails isLocationValid and does nothing.
     */
    protected void moveCursorDown() {
        int row = getSelectedRow();
        int col = getSelectedColumn();
        row++;
        if (row >= getRowCount())
            addNewRowWithFocus();
        else
            putInputCursorAt(row, col);
    }

    protected boolean moveCursor(int row, int column) {
        return insertCursorToNextCell(row, column, 1, true, true);
    }

    /**
     * Every edit marks its row as non-empty, but the plan is flagged as edited only when the value
     * actually changed. An edit in the 货号 column goes straight to the product lookup, and any
     * other column goes through processEditFinished. The container is notified in all cases.
     */
    @Override
    public void processCellValueChangedEvent(CellValueChangedEvent e_) {
        super.processCellValueChangedEvent(e_);

        int row = e_.getRow();
        int column = e_.getColumn();
        setRowEmptyStatus(row, false);

        if (e_.isValueChanged())
            discountPrice.setIsEdited();

        if (isPRODUCT_NO_Column(column))
            fireProductChangedEvent(row, column);
        else
            processEditFinished(row, column);

        dydataContainer.fireDataChanged(true, e_);
    }

    private void processEditFinished(int row, int column) {
        int rowsSelect[] = getSelectedRows();
        int columnsSelect[] = getSelectedColumns();
        if (rowsSelect.length > 1 || columnsSelect.length > 1)
            // 选中多行或多列时不处理
            return;

        // The value is read by model column, so it stays correct when the columns have been
        // reordered in the view.
        Object theValue_ = getRealValueAtModelIndex(row, convertColumnIndexToModel(column));

        if (isPRODUCT_NO_Column(column)) {
            if (GF.isBlank(theValue_))
                putInputCursorAt(row, column);
            else
                fireProductChangedEvent(row, column);
        } else if (isTtyp_Column(column)) {
            // A blank category leaves the cursor on that cell, while any other category clears the
            // row's prices and product number.
            if (GF.isBlank(theValue_))
                putInputCursorAt(row, column);
            else
                fireTtypChangedEvent(row, column);
        } else
            fireValueChangedAt(theValue_, row, column);
    }

    /**
     * For the 零售折扣 and 批发折扣 columns, the discounted price is the price times the discount, unless
     * the row is a series row; a null result from isSeries counts as not a series row. For
     * example, a price of 200 with a discount of 0.8 writes 160. For the 售价 column, the reverse
     * holds: a 售价 of 150 against a price of 200 writes a discount of 0.75.
     */
    private void fireValueChangedAt(Object theValue_, int row, int column) {
        if (column == getColumnIndex("零售折扣") || column == getColumnIndex("批发折扣")) {
            Boolean isSerials = discountPrice.isSeries(row);
            if (isSerials != null && isSerials)
                return;
            Amount ask_price = (Amount) getRealValueAtModelIndex(row, getClassType().getPriceIndex());
            if (ask_price != null && theValue_ != null) {
                NumberValueData discount = (NumberValueData) theValue_;
                Amount price = ask_price.times(discount.floatValue());
                setValueAtModelIndex(price, row, getClassType().getDiscountedPriceIndex());
            }
        } else if (column == getColumnIndex("售价") && theValue_ != null) {
            Amount ask_price = (Amount) getRealValueAtModelIndex(row, getClassType().getPriceIndex());
            Amount price = (Amount) theValue_;
            SBTDouble discount = price.divided(ask_price);
            setValueAtModelIndex(discount, row, getClassType().getDiscountIndex());
        }

    }

    @Override
    protected DiscountPriceItemBean makeNewRow() {
        // Each new row gets a fresh key from Key.getNextKey for the hidden key column, and its
        // discount and discounted price start at 0.
        DiscountPriceItemBean rtn = (DiscountPriceItemBean) super.makeNewRow();
        rtn.setElementAt(new Key(Key.getNextKey()), getKeyColumnIndex());
        rtn.setElementAt(new SBTDouble(0d), getClassType().getDiscountIndex());
        rtn.setElementAt(new SBTDouble(0d), getClassType().getDiscountedPriceIndex());
        return rtn;
    }

    /**
     * The category change is written through the table by model index, and the product number is
     * set to BLANKITEM rather than an empty string.
     */
    private void fireTtypChangedEvent(int row, int column) {
        // 产品类别改变后,价格和折扣清零,货号清空
        setValueAtModelIndex(new SBTDouble(0d), row, getClassType().getPriceIndex());
        setValueAtModelIndex(new SBTDouble(0d), row, getClassType().getDiscountedPriceIndex());
        setValueAtModelIndex(new SBTDouble(0d), row, getClassType().getDiscountIndex());
        setValueAtModelIndex(SBTSelectionItem.BLANKITEM, row, getClassType().getProductNoIndex());
    }

    /**
     * A blank product number blanks the whole row. Otherwise requestedInsertedRow points at the
     * edited row, so the looked-up product fills that row instead of the next blank one. The value
     * is reset to -1 afterwards.
     */
    private void fireProductChangedEvent(int row, int column) {
        String product_usrno_ = getStringValue(row, column);
        if (GF.isBlank(product_usrno_))
            setRowBlank(row);
        else {
            requestedInsertedRow = row;
            ProductJxc productSelected_ = ProductJxc.findProductBeanByNo(product_usrno_);
            insertProductToTable(productSelected_);
            requestedInsertedRow = -1;
        }
    }

    /**
     * The new product number is compared, ignoring case, with the product number of every
     * non-empty row. A match on another row blanks the target row and returns a message with the
     * matching row counted from 1; a match at i = 2 reports 第3行. A match on the target row itself
     * is not a duplicate, and the method returns null when no other row matches.
     */
    private String checkDuplicateProductNo(String product_usrno_, int rowViewIndex) {
        String rtn = null;

        int indexProductNo_ = getClassType().getProductNoIndex();
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; ++i) {
            if (isRowEmpty(i))
                continue;
            Object product_no_at_i_ = getRealValueAtModelIndex(i, indexProductNo_);
            if (product_no_at_i_ == null || product_no_at_i_ == null)
                continue;
            if (product_usrno_.compareToIgnoreCase(product_no_at_i_.toString()) == 0) {
                if (i != rowViewIndex) {
                    setRowBlank(convertRowIndexToModel(rowViewIndex));
                    rtn = "货号" + product_usrno_ + "在本方案的第" + (i + 1) + "行已经存在，请直接修改该行的价格。";
                    break;
                }
            }
        }

        return rtn;
    }

    /**
     * Works like checkDuplicateProductNo but compares the category cell's toString with the
     * category name, ignoring case, and skips rows whose category cell is blank.
     */
    private String checkDuplicateCategory(String category_name, int rowViewIndex) {
        String rtn = null;
        int indexCategory_ = getClassType().getTtypIndex();
        int rowCount = getRowCount();

        for (int i = 0; i < rowCount; ++i) {
            if (isRowEmpty(i))
                continue;
            Object category_at_i = getRealValueAtModelIndex(i, indexCategory_);
            if (GF.isBlank(category_at_i))
                continue;

            if (category_at_i.toString().compareToIgnoreCase(category_name) == 0) {
                if (i != rowViewIndex) {
                    setRowBlank(convertRowIndexToModel(rowViewIndex));
                    rtn = "产品类别\"" + category_name + "\"在本方案的第" + (i + 1) + "行已经存在,不可重复添加。";
                    break;
                }
            }
        }

        return rtn;
    }

    @Override
    protected boolean isColumnVisibleByDefault(JTableColumn col) {
        // The key column is hidden by default, and every other column is visible.
        if ("key".equalsIgnoreCase(col.getColumnName()))
            return false;
        return true;
    }

    @Override
    public Container getTableContainer() {
        return dydataContainer;
    }

    @Override
    protected SBTVector<String> getUserDefinedColumnTitles() {
        return getClassType().getItemColumnIdentifiers();
    }

    @Override
    protected final void setColumnProperty(JTableColumn theColumn_) {
        boolean visible_ = isColumnVisible(theColumn_);
        theColumn_.setVisible(visible_);
    }

    @Override
    protected void setColumnRender(JTableColumn theColumn_) {
        String columnName = theColumn_.getColumnName();
        if (columnName.equals("折扣") || columnName.equals("售价") || columnName.equals("建议零售价") || columnName.equals("最低售价"))
            setAmountRender(theColumn_);
        else
            super.setColumnRender(theColumn_);
    }

    @Override
    protected void setEditor(JTableColumn theColumn_) {
        // Price and discount columns get amount editors. 货号 gets a product-number combo editor
        // built for this table. 产品类别 gets the category combo with an extra 批量添加 menu entry that
        // starts the container's batch category add.
        String columnName = theColumn_.getColumnName();
        if (columnName.equals("吊牌零售价") || columnName.equals("折扣") || columnName.equals("零售折扣") || columnName.equals("售价")
                || columnName.equals("吊牌批发价") || columnName.equals("零售售价") || columnName.equals("折后批发价") || columnName.equals("批发折扣"))
            setAmountEditor(theColumn_);
        else if (columnName.equals("货号")) {
            ProductNOComboBox box = ProductNOComboBox.MakeProductNoCellEditor(this);
            JTableCellEditor editor = new JTableCellComboBoxEditor(this, box);
            theColumn_.setCellEditor(editor);
        } else if (columnName.equals("产品类别")) {
            SBTComboBox prdTypeCombox = SelectConfig.getProductCategoryCombox();
            ComboBoxItemMenu item = new ComboBoxItemMenu("批量添加") {
                public boolean prepareAction(ActionEvent e) {
                    dydataContainer.add_ttyp_in_batch();
                    return false;
                }

                private static final long serialVersionUID = 20091120;
            };
            item.setPreferredSize(new Dimension(60, 21));
            item.setToolTipText("点击这里可以同时插入多个产品");
            prdTypeCombox.addComponentToList(item);
            JTableCellEditor backEditor = new JTableCellComboBoxEditor(this, prdTypeCombox);
            theColumn_.setCellEditor(backEditor);
        } else
            super.setEditor(theColumn_);
    }

    @Override
    public boolean isCellEditable(int row, int viewColumnIndex) {
        if (!isEditable())
            return false;
        if (!isLocationValid(row, viewColumnIndex))
            return false;

        // The discounted price column is locked on series rows and open on all other rows. Every
        // other column follows the superclass rule.
        int modelColumnIndex = convertColumnIndexToModel(viewColumnIndex);
        if (modelColumnIndex == getClassType().getDiscountedPriceIndex()) {
            boolean isSeries = discountPrice.isSeries(row);
            if (isSeries)
                return false;
            return true;
        } else
            return super.isCellEditable(row, viewColumnIndex);

    }

    /**
     * A category row carries no product, so it is written with a null product and a price of 0,
     * plus the given discount. A duplicate category shows the message and stops; by then
     * checkDuplicateCategory has already blanked the target row.
     */
    public void insertCategoryToTable(SBTSelectionItem category, float discount) {
        int insertedRowViewIndex;
        if (requestedInsertedRow >= 0)
            insertedRowViewIndex = requestedInsertedRow;
        else
            insertedRowViewIndex = getNextBlankRow();

        String duplicateErrMsg = checkDuplicateCategory(category.toString(), insertedRowViewIndex);
        if (duplicateErrMsg != null) {
            // 已经存在购物单中了，不应该再重复选择
            FunctionWindow.displayInfoMesg(duplicateErrMsg);
            return;
        }

        addProductToOrder(insertedRowViewIndex, null, 0f, discount, category);
        dydataContainer.getHistListTable().processData(discountPrice);
        fireTableRowsUpdated(insertedRowViewIndex);
    }

    @Override
    public boolean insertProductToTable(ProductJxc productSelected_) {
        int insertedRowViewIndex;
        if (requestedInsertedRow >= 0)
            insertedRowViewIndex = requestedInsertedRow;
        else
            insertedRowViewIndex = getNextBlankRow();

        // The number is formatted before the duplicate check because addProductToOrder stores
        // formatted numbers, so both sides of the comparison use the same form.
        String product_no = ProductBean.formatProductNo(productSelected_.getProductNo());
        String duplicateErrMsg = checkDuplicateProductNo(product_no, insertedRowViewIndex);
        if (duplicateErrMsg != null) {
            // 已经存在购物单中了，不应该再重复选择
            FunctionWindow.displayInfoMesg(duplicateErrMsg);
            // After a duplicate, the cursor returns to the 货号 cell, which was just blanked, so the
            // user can type another number.
            putInputCursorAt(insertedRowViewIndex, convertColumnIndexToView(getColumnIndex("货号")));
            return false;
        }

        addProductToOrder(insertedRowViewIndex, productSelected_, 0f, 0f, SBTSelectionItem.BLANKITEM);
        dydataContainer.getHistListTable().processData(discountPrice);
        fireTableRowsUpdated(insertedRowViewIndex);
        return true;
    }

    @Override
    public int addProductToOrder(int rowViewIndex_, ProductBean product_, Qty qty_, ErrorMesgCarrier errorMesgCarrier_) {
        addProductToOrder(rowViewIndex_, product_, 0f, 0f, SBTSelectionItem.BLANKITEM);
        return rowViewIndex_;
    }

    /**
     * The values are written directly into the plan's item vector at the model row. The price
     * argument goes to the discounted price column, while the product's ask price goes to the
     * price column; with no product both are 0 and the product number is an empty string. The row
     * is then marked non-empty, the requested row is cleared, and the plan is flagged as edited.
     */
    protected void addProductToOrder(int insertedRowViewIndex, ProductBean product_, float price, float discount,
            SBTSelectionItem ttyp) {
        // 按类别添加时没有产品,价格为0,货号为空
        float askPrice = product_ == null ? 0f : product_.getAskPrice();
        String product_no = product_ == null ? "" : ProductBean.formatProductNo(product_.getProductNo());

        int rowModelIndex = convertRowIndexToModel(insertedRowViewIndex);
        int indexProductNo_ = getClassType().getProductNoIndex();
        int indexPriceIndex = getClassType().getPriceIndex();
        int indexDiscountedPriceIndex = getClassType().getDiscountedPriceIndex();
        int indexDiscountIndex = getClassType().getDiscountIndex();
        int indexTtypIndex = getClassType().getTtypIndex();

        DiscountItemBeanVector itemDataVector = discountPrice.getItemDataVector();
        itemDataVector.setValueAt(product_no, rowModelIndex, indexProductNo_);
        itemDataVector.setValueAt(new Amount(askPrice), rowModelIndex, indexPriceIndex);
        itemDataVector.setValueAt(new Amount(price), rowModelIndex, indexDiscountedPriceIndex);
        itemDataVector.setValueAt(new SBTDouble(discount), rowModelIndex, indexDiscountIndex);
        itemDataVector.setValueAt(ttyp, rowModelIndex, indexTtypIndex);
        setRowEmptyStatus(rowModelIndex, false);

        requestedInsertedRow = -1;
        discountPrice.setIsEdited();
    }

    @Override
    public String getBatchItemText() {
        return "批量添加";
    }

    @Override
    public boolean isOrderStock() {
        return false;
    }

    @Override
    public void actOnFinishedBatchInsert() {
        // After a batch insert, the history list is refreshed from the plan, and a structure
        // change redraws every row the batch touched.
        DiscountPriceMngContainer mngContainer = (DiscountPriceMngContainer) getTableContainer();
        mngContainer.getHistListTable().processData(discountPrice);
        fireTableStructureChanged();
    }

    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return new JTableObjectMouseAndKeyEventListener(this) {

            // Enter and Tab commit the edit and advance the cursor, except in the 货号 column, where
            // the commit itself triggers the product lookup. Up and Down move the cursor only when
            // the editor is not a JComboBox, so an open combo list keeps its arrow keys. The event
            // is consumed so the default table handling does not move the cursor a second time.
            @Override
            public void keyPressedOnTable(KeyEvent e) {
                super.keyPressedOnTable(e);
                if (!isEditable())
                    return;

                int row = getSelectedRow();
                int column = getSelectedColumn();
                if (!isLocationValid(row, column))
                    return;

                final Component editor;
                int keyCode = e.getKeyCode();
                switch (keyCode) {
                case (10): // Enter
                case (9): // Tab
                    // 结束编辑,提交最后的改动
                    stopCellEditing();
                    if (isPRODUCT_NO_Column(column))
                        return;
                    moveCursor(row, column);
                    break;
                case (38): // 向上
                    // 编辑框不是下拉框时,上移光标
                    editor = getEditorComponent();
                    if (editor == null || !(editor instanceof JComboBox)) {
                        moveCursorUp();
                        e.consume();
                    }
                    break;
                case (40): // 向下
                    editor = getEditorComponent();
                    if (editor == null || !(editor instanceof JComboBox)) {
                        moveCursorDown();
                        e.consume();
                    }
                    break;
                }
            }
        };
    }
}
