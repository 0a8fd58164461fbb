/*
 * Builds order lines from the rows a user has selected in the fashion order statistics table. It
 * is a lazily created singleton made with a null main page pane. createOrderByProductStat first
 * checks whether the table has a single size column. If it does, each selected row gives one line
 * from its product number, color, size and quantity. If not, sizes are spread over one column per
 * size, and each row gives one line for each filled size cell.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.dydata.SizeStringStat;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.OrderShowCollectContainer;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;
import com.cyvitia.drp.clients.report.StatTableColumnIdentifiers;

import java.util.ArrayList;

/**
 * 服装统计功能组织类
 * 
 */

public class FashionOrderShowCollectContainer extends OrderShowCollectContainer {
    private static final long serialVersionUID = 20070818L;

    private static FashionOrderShowCollectContainer theInstance;

    public static FashionOrderShowCollectContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new FashionOrderShowCollectContainer(null);
        }
        return theInstance;
    }

    /**
     * The null pane comes from getTheInstance and is passed as-is to the base constructor.
     */
    private FashionOrderShowCollectContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
    }

    @Override
    protected void createOrderByProductStat(ArrayList<Integer> selectedRow,
            OrderContainer orderContainer) {
        StatResultPanel theBottomPanel = getResultPanel();
        StatTable table = theBottomPanel.getStatTable();
        // A negative index means the table has no single size column, so the layout with one
        // column per size is used instead.
        int colSize = table.getColumnIndex(StatTableColumnIdentifiers.SIZE);
        if (colSize < 0)
            createOrderBySizeExtendStat(selectedRow, orderContainer);
        else
            createOrderBySizeState(selectedRow, orderContainer);
    }

    private void createOrderBySizeState(ArrayList<Integer> selectedRow,
            OrderContainer orderContainer) {
        StatResultPanel theBottomPanel = getResultPanel();
        StatTable table = theBottomPanel.getStatTable();
        // Column positions are looked up once by model name and then reused for every selected
        // row.
        int colProduct_no = table.getColumnIndexByModel("产品货号");
        int colQty = table.getColumnIndexByModel(table.getQtyColumnName());
        int colSize = table.getColumnIndexByModel(StatTableColumnIdentifiers.SIZE);
        int colColor = table.getColumnIndexByModel(StatTableColumnIdentifiers.COLOR);
        for (int i = 0; i < selectedRow.size(); i++) {
            int row = selectedRow.get(i);
            String productNo = (String) table.getValueAtColumnModelIndex(row, colProduct_no);
            // This path calls qty.floatValue() without a null check, so every selected row must
            // have a quantity in its quantity column.
            Qty qty = (Qty) table.getValueAtColumnModelIndex(row, colQty);
            ColorString color = (ColorString) table.getValueAtColumnModelIndex(row, colColor);
            SizeString size = (SizeString) table.getValueAtColumnModelIndex(row, colSize);
            orderContainer.insertOneItem(productNo, color, size, qty.floatValue());
        }
    }

    private void createOrderBySizeExtendStat(ArrayList<Integer> selectedRow,
            OrderContainer orderContainer) {
        StatResultPanel theBottomPanel = getResultPanel();
        StatTable table = theBottomPanel.getStatTable();
        int colProduct_no = table.getColumnIndexByModel("产品货号");
        int colColor = table.getColumnIndexByModel(StatTableColumnIdentifiers.COLOR);
        ArrayList<SizeString> allSizes = theBottomPanel.getStatObject().getAllSizes();
        // The outer loop runs over sizes and the inner loop over rows, so lines are inserted
        // grouped by size. Every size column is read, and an empty cell adds no line.
        for (int j = 0; j < allSizes.size(); j++) {
            // Sizes come from the panel's stat object, not from the table header, and each is cast
            // to SizeStringStat so its code id can be read.
            SizeStringStat size = (SizeStringStat) allSizes.get(j);
            // The column is found by the size's text, so the header names must equal each size's
            // toString value.
            int colSize = table.getColumnIndexByModel(size.toString());
            for (int i = 0; i < selectedRow.size(); i++) {
                int row = selectedRow.get(i);
                String productNo = (String) table.getValueAtColumnModelIndex(row, colProduct_no);
                ColorString color = (ColorString) table.getValueAtColumnModelIndex(row, colColor);
                Qty qty = (Qty) table.getValueAtColumnModelIndex(row, colSize);
                if (qty == null)
                    continue;
                // A new SizeString is built from -1 and the size's code id instead of passing the
                // stat object itself.
                orderContainer.insertOneItem(productNo, color, SizeString.valueOf(-1, size
                        .getCodeid().longValue()), qty.floatValue());
            }
        }
    }

    @Override
    protected FashionOrderShowCollectResultPanel makeNewStatResultPanel() {
        // Each call builds a new panel bound to this container.
        return new FashionOrderShowCollectResultPanel(this);
    }
}
