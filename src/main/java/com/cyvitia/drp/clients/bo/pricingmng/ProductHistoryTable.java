package com.cyvitia.drp.clients.bo.pricingmng;

import com.cyvitia.common.client.utils.AsynMouseEventListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.dydata.DyDataInfo;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.sbttable.HistListTable;
import com.cyvitia.common.sbttable.JTableCellEditor;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.common.sbttable.JTableObjectMouseAndKeyEventListener;
import com.cyvitia.common.sbttable.SBTButtonTableCellRender;
import com.cyvitia.common.transport.CSTObject;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.table.TableCellEditor;

import org.jdom.Document;
import org.jdom.Element;

/**
 * This is a UI component that lists the price history of a product.
 */
public class ProductHistoryTable extends HistListTable<DyProductPrice> {

    /** The name of this object. */
    public static final String TABLE_NAME = "ProductHistoryTable";

    private String productNO;

    private String alldiscount;

    private SBTButton btnView;

    private SBTButton btnDel;

    private AllCustomerPriceContainer theNextContainer_;

    private ProductPriceAddNewContainer tableContainer;

    /**
     * Constracts a new ProductHistoryTable with the given container that is
     * associated with table and a product price data.
     */
    public ProductHistoryTable(ProductPriceAddNewContainer tableContainer,
            DyProductPrice myDyDataClass) {
        super(TABLE_NAME, myDyDataClass, null, true);
        this.tableContainer = tableContainer;
        Exception e = new Exception(
                "cast ProductPriceAddNewContainer to DyDataContainer and replace null with it in above constructor");
        e.printStackTrace();
        initComponents();
    }

    private void initComponents() {
        // Titles are set from all columns before the table is made editable.
        setTitle(getAllColumns());
        setEditable(true);
    }

    /**
     * This function is used to initailzed the history data
     */
    public void initTableData() {
        HistTableDataVector<DyProductPrice> dataVector = new HistTableDataVector<DyProductPrice>(getRowDataTypeClass());
        // remove all of the rows
        removeAllRows();
        // The history is only queried once a product number has been set through setTheApplyNo.
        if (!GF.isBlank(productNO)) {
            // C/S communication
            CSTObject cst = SbtHttpComm
                    .getQueryResult("18039"
                            + "&mode=seeSeriesHistory&tproduct_usrno="
                            + productNO);
            // get the result
            Document dom = (Document) cst.getReturnObject();
            List l = dom.getRootElement().getChildren("Property");
            for (int i = 0; i < l.size(); i++) {
                DyDataInfo row = new DyDataInfo(0);
                Element e = (Element) l.get(i);
                String tproductprice_id = e
                        .getAttributeValue("tproductprice_id");
                String tproduct_usrno = e.getAttributeValue("tproduct_usrno");
                String tproduct_name = e.getAttributeValue("tproduct_name");
                String price = e.getAttributeValue("price");
                String owner = e.getAttributeValue("owner");
                String time_start = e.getAttributeValue("time_start");
                String time_end = e.getAttributeValue("time_end");
                String time_modified = e.getAttributeValue("time_modified");
                // The field is overwritten on every pass, so after the loop it holds only the last
                // element's discount. Each row keeps its own value in its cell.
                alldiscount = e.getAttributeValue("allDiscounts");
                // Cell order must match the column order. The first cell is the row key that
                // getKeyValueByViewIndex returns for delete and selection. The second is a 1-based
                // sequence number, so the third Property element shows "3".
                row.set(0, tproductprice_id);
                row.set(1, String.valueOf(i + 1));
                row.add(tproduct_usrno);
                row.add(tproduct_name);
                row.add(price);
                row.add(alldiscount);
                row.add(owner);
                // The start and the end of the validity period, each in its own column.
                row.add(time_start);
                row.add(time_end);
                row.add(time_modified);
                // This is an empty cell for the Delete column; its renderer draws the button
                // whatever the cell holds.
                row.add("");
                dataVector.add(row);
            }
            setDataVector(dataVector);
        } else {
            // With no product number the table shows one placeholder row of eleven empty cells,
            // the same width as a data row, and no server query is made.
            DyDataInfo row = new DyDataInfo(0);
            row.set(0, "");
            row.set(1, "");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            row.add("");
            dataVector.add(row);
            setDataVector(dataVector);
        }
    }

    /**
     * This function is used to set the product NO.
     */
    public void setTheApplyNo(String applyNo) {
        // This takes effect at the next initTableData call; the table is not reloaded here.
        productNO = applyNo;
    }

    @Override
    protected void setEditor(JTableColumn theColumn_) {
        String columnName_ = theColumn_.getColumnName();
        // Column names are matched against the exact titles; any other column keeps the default
        // editor.
        if (columnName_.compareTo("所有客户价格") == 0) {
            theColumn_.setCellEditor(getButtonCellEditor());
        } else if (columnName_.compareTo("删除") == 0) {
            theColumn_.setCellEditor(getButtonCellEditor3());
        } else {
            super.setEditor(theColumn_);
        }
    }

    /**
     * Obtains a cell editor with button.
     */
    private TableCellEditor getButtonCellEditor() {
        // The button is created once and reused, because isAllCustomerPriceColumn identifies the
        // column by comparing the editor's component with this exact instance.
        if (btnView == null) {
            // create a button
            btnView = new SBTButton("查看");
        }
        // obtain a back cell editor with above button
        JTableCellEditor backEditor = new JTableCellEditor(this, btnView);
        return backEditor;
    }

    private TableCellEditor getButtonCellEditor3() {
        // This is reused for the same reason as btnView: isDelCustomerPriceColumn compares editor
        // components by identity.
        if (btnDel == null) {
            // create a button
            btnDel = new SBTButton("删除");
        }
        // obtain a back cell editor with above button
        JTableCellEditor backEditor = new JTableCellEditor(this, btnDel);
        return backEditor;
    }

    /**
     * Does nothing.
     */
    @Override
    protected void doEventAfterSaving(boolean processStatus,
            DyProductPrice theData) {
    }

    /**
     * Does nothing.
     */
    @Override
    protected void doEventBeforeSaving(DyProductPrice theData) {
    }

    /**
     * Selection changes deliberately leave the viewport alone.
     */
    @Override
    public void changeViewport(int rowSelected) {
    }

    @Override
    protected void setColumnRender(JTableColumn theColumn_) {
        String columnName = theColumn_.toString();
        if (columnName.equals("所有客户价格")) {
            SBTButtonTableCellRender render = new SBTButtonTableCellRender("查看");
            theColumn_.setCellRenderer(render);
        } else if (columnName.equals("删除")) {
            SBTButtonTableCellRender render = new SBTButtonTableCellRender("删除");
            theColumn_.setCellRenderer(render);
        } else {
            super.setColumnRender(theColumn_);
        }
    }

    private static final String ACTION_DELDELETEHISTORY = "删除";
    private static final long serialVersionUID = 20071116l;

    /**
     * Deletes a customer price.
     */
    private void delCustomerPrice(MouseEvent e) {
        AsynMouseEventListener doDeleteCustomerPrice = new AsynMouseEventListener() {
            private CSTObject cstObject;

            @Override
            public boolean prepareAction(MouseEvent e) {
                return true;
            }

            private int selectedRow;

            @Override
            public void doActionInBackground(MouseEvent e) {
                // The row is remembered so doneBackgroundJob removes the same row even if the
                // selection changes meanwhile.
                selectedRow = getSelectedRow();
                Object keyValue = getKeyValueByViewIndex(selectedRow);
                if (keyValue == null) {
                    isKeyNull = true;
                    return;
                }
                String tproductprice_id = keyValue.toString();
                // C/S communication
                cstObject = SbtHttpComm
                        .getQueryResult("18039"
                                + "&mode=deleteproductprice&productprice_id="
                                + tproductprice_id);
            }

            private boolean isKeyNull = false;

            @Override
            public void doneBackgroundJob(MouseEvent e) {
                // A row without a key is removed locally with no server call.
                if (isKeyNull) {
                    // a row without key is not stored yet, so just drop it
                    removeRow(selectedRow);
                    return;
                }
                // The table is reloaded only when the reply message equals this exact text; any
                // other reply leaves the table unchanged.
                if ("删除成功!".equals(cstObject.getMessage())) {
                    initTableData();
                    FunctionWindow.displayInfoMesg("删除成功!");
                }
            }
        };
        // The listener is driven at once with the click that triggered it rather than being
        // registered.
        doDeleteCustomerPrice.mouseClicked(e);

    }

    private void showAllCustomerPriceContainer() {
        int row = getSelectedRow();
        int column = getColumnIndexByModel("所有客户价格");

        // String.valueOf turns a null cell into the text "null" instead of throwing.
        String discount = String.valueOf(getValueAtColumnModelIndex(row,
                column));
        // The window is created on first use and reused, so later clicks only refresh its
        // discount.
        if (theNextContainer_ == null) {
            theNextContainer_ = new AllCustomerPriceContainer();
        }
        // refresh the data in the rolling form
        theNextContainer_.setAllDiscount(discount);
        // display the setting window
        theNextContainer_.setVisible(true);
    }

    /**
     * Returns true if the selected column in this table is All Customer Price
     * column, or returns false.
     */
    private boolean isAllCustomerPriceColumn() {
        int col_ = getSelectedColumn();
        return isAllCustomerPriceColumn(col_);
    }

    /** Returns true if the column with col_ is All Customer Price column. */
    private boolean isAllCustomerPriceColumn(int col_) {
        // Column 0 never counts as a button column, and getColumn is not called for it.
        if (col_ < 1) {
            // the first column holds no button
            return false;
        }

        JTableColumn theColumn_ = getColumn(col_);
        JTableCellEditor editor_ = (JTableCellEditor) theColumn_
                .getCellEditor();
        // This is a reference comparison, so it holds only for the editor built by
        // getButtonCellEditor.
        if (editor_.getComponent() == btnView) {
            return true;
        }
        return false;
    }

    private boolean isDelCustomerPriceColumn() {
        int col_ = getSelectedColumn();
        return isDelCustomerPriceColumn(col_);
    }

    /** Returns true if the column with col_ is the Delete column. */
    private boolean isDelCustomerPriceColumn(int col_) {
        if (col_ < 1) {
            // the first column holds no button
            return false;
        }

        JTableColumn theColumn_ = getColumn(col_);
        JTableCellEditor editor_ = (JTableCellEditor) theColumn_
                .getCellEditor();
        if (editor_.getComponent() == btnDel) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected JTableObjectMouseAndKeyEventListener makeNewMouseAndKeyEventListener() {
        return new JTableObjectMouseAndKeyEventListener(this) {
            private int rowSelect;

            @Override
            public boolean prepareEditingAction(MouseEvent event) {
                rowSelect = getSelectedRow();
                // Without a selected row, no action runs.
                if (rowSelect < 0) {
                    return false;
                }

                if (isAllCustomerPriceColumn()) {
                    showAllCustomerPriceContainer();
                } else if (isDelCustomerPriceColumn()) {
                    delCustomerPrice(event);
                } else {
                    setProductPrice();
                }

                // reset the default cursor
                FunctionWindow.setDefaultCursor();
                // This always returns false, so cells never enter edit mode; the button actions
                // run here instead.
                return false;
            }

            private void setProductPrice() {
                // change the selecte index
                int column = getSelectedColumn() + 1;
                int btnColumn1 = getColumnIndexByModel("所有客户价格");
                int btnColumn2 = getColumnIndexByModel("删除");
                if ((column == btnColumn1) || column == btnColumn2) {
                    return;
                }
                // The row key is used to fetch the matching DyProductPrice, which is handed to the
                // container for editing.
                String tproductprice_id = getKeyValueByViewIndex(rowSelect)
                        .toString();
                DyProductPrice dpp = (DyProductPrice) DyProductPrice.dummy
                        .findObject(new ProductPriceKey(tproductprice_id));
                tableContainer.setProductPrice(dpp);
            }
        };
    }

}
