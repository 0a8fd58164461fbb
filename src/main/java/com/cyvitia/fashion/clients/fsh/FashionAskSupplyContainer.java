/*
 * Turns the suggested restocking quantities shown in the result table into order lines. One lazily
 * created instance holds one result panel, built on first request. createNewOrder reads that
 * panel's table. For each row it resolves the product from the ID column and takes the color, then
 * inserts one order line for each nonzero quantity under the restock column group. theBottomPanel
 * must already have been set by getNewBottomPanel, since createNewOrder reads the field directly.
 */
package com.cyvitia.fashion.clients.fsh;

import com.cyvitia.common.dydata.ColorString;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.SizeString;
import com.cyvitia.common.sbttable.JTableColumn;
import com.cyvitia.drp.clients.bo.AskSupplyContainer;
import com.cyvitia.drp.clients.bo.AskSupplyResultPanel;
import com.cyvitia.drp.clients.bo.AskSupplyResultTable;
import com.cyvitia.drp.clients.bo.OrderContainer;
import com.cyvitia.drp.clients.bo.ProductJxc;
import com.cyvitia.drp.clients.constants.JxcProductKey;
import com.cyvitia.fashion.clients.prdmng.ProductFashion;

import java.util.ArrayList;

import javax.swing.table.TableColumn;

/**
 * <p>
 * 智能进货的组织类。
 * </p>
 * <p>
 * 根据销售信息对库存产品分别不同尺码给予一个建议补货量，减轻手工打取备货单的工作量和工作强度。
 * </p>
 *          
 */

public class FashionAskSupplyContainer extends AskSupplyContainer {
    private static final long serialVersionUID = 20071205L;
    private static FashionAskSupplyContainer theInstance;

    /**
     * 对本类对象进行初始化。
     * 
     * @return 对象的单例。
     */
    public static FashionAskSupplyContainer getInstance() {
        // Created on the first call and returned on every later one, so the panel stored in the
        // instance outlives a single search.
        if (theInstance == null) {
            theInstance = new FashionAskSupplyContainer();
        }
        return theInstance;
    }

    private FashionAskSupplyContainer() {
        ;
    }

    @Override
    protected AskSupplyResultPanel getNewBottomPanel() {
        // The panel is built once and reused, so later calls return the same table and the result
        // shown in it.
        if (theBottomPanel == null) {
            theBottomPanel = new FashionAskSupplyResultPanel();
        }
        return theBottomPanel;
    }

    /**
     * 根据表格显示的结果生成访问订单。
     */
    @Override
    protected void createNewOrder(OrderContainer orderContainer) {
        // This reads the field without calling getNewBottomPanel, so the panel must have been
        // created before an order is made.
        AskSupplyResultTable listTable = theBottomPanel.getListTable();
        int col_product_id = listTable.getColumnIndexByModel("ID");
        int col_color = listTable.getColumnIndexByModel("颜色");
        // 这里假设 统计列中的所有尺码 都在合并单元格"建议补货"中

        ArrayList<TableColumn> allSizeCols = listTable.getColumnGroup("建议补货")
                .getAllColumns();

        // The bound stops one short of the row count: with 5 rows, rows 0 to 3 are read and row 4
        // is left out.
        for (int row = 0; row < listTable.getRowCount() - 1; row++) { // TODO
                                                                        // 这里在最下多了一行，被屏蔽了

            int product_id = (Integer) listTable.getValueAtColumnModelIndex(row,
                    col_product_id);
            // The ID cell holds an Integer, which is widened to long to make a product key, and
            // that key is then looked up to get the full fashion product.
            JxcProductKey prd_key_ = ProductJxc
                    .getDUMMY().makeNewKey((long) product_id);
            ProductFashion product = (ProductFashion) ProductBean.findProductBeanByKey(prd_key_);
            ColorString cs = (ColorString) listTable.getValueAtColumnModelIndex(row,
                    col_color);
            // Each column in the restock group stands for one size, and its header text is mapped
            // back to the product's own SizeString.
            for (int i = 0; i < allSizeCols.size(); i++) {
                JTableColumn column = (JTableColumn) allSizeCols.get(i);
                int col_index = column.getModelIndex();
                Qty qty = (Qty) listTable.getValueAtColumnModelIndex(row, col_index);
                // Null or zero cells add no order line.
                if (qty != null && !qty.isZero()) {
                    // 这里假设订单中的Qty没有小数位
                    SizeString ss = product.getSizeString(column.toString());
                    // A header that matches none of the product's sizes gives null, and that
                    // quantity is dropped without any error.
                    if (ss != null)
                        orderContainer.insertOneItem(product.getProductNo(), cs, ss,
                                qty.floatValue());
                }
            }
        }
    }
}
