/*
 * Inserts a batch of selected product rows into the order, with each product number added only
 * once and its quantity taken from the inventory cell of its row. prepareAction clears the opener
 * table before the inherited preparation runs. doActionInBackground reduces the selection to one
 * view row per product number and then hands off to the superclass. getInsertedQty reads the row's
 * TBInvKey to get both the returned quantity and the grid written into the order's total-quantity
 * entry for that product. doneBackgroundJob refreshes the totals on the TBInitInvDialog singleton
 * after the inherited completion work.
 */
package com.cyvitia.taobao.bo;

import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.dydata.Qty;
import com.cyvitia.common.dydata.TBInvKey;
import com.cyvitia.common.dydata.TaobaoInventory;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.transport.Fashion2DData;
import com.cyvitia.drp.clients.bo.BatchAddProductListener;
import com.cyvitia.drp.clients.bo.Fashion2DTableManager;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.taobao.ui.product.TBInitInvDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TBBatchAddProductListener extends BatchAddProductListener
{
    public TBBatchAddProductListener(JTableObject productSelectedTable_)
    {
        super(productSelectedTable_);
    }
    @Override
    public boolean prepareAction(ActionEvent e_)
    {
        JTableObject productSearchTable_ = this.getProductSearchTable();
        // The opener table is cleared before super.prepareAction runs, so the batch replaces
        // whatever rows it held rather than appending to them.
        JTableObject itemTable = (JTableObject)productSearchTable_.getOpenerTable();
        itemTable.clearTable();
        boolean rtn = super.prepareAction(e_);

        return rtn;
    }
    @Override
    protected Qty getInsertedQty(int rowViewIndex_)
    {
        JTableObject productSelectedTable = this.getProductSearchTable();
        // The column is found by its model name, and the row is converted from view to model
        // before the read, so sorting or filtering the view cannot misalign the cell.
        int tbInvIndex_ = productSelectedTable.getColumnIndexByModel("\u6dd8\u5b9d\u5e93\u5b58");
        int rowModelIndex_ = productSelectedTable.convertRowIndexToModel(rowViewIndex_);
        TBInvKey tbInvKey_ = (TBInvKey)productSelectedTable.getValueAtColumnModelIndex(rowModelIndex_,tbInvIndex_);
        Fashion2DData tbInvData = null;
        // A null key, or a key with no TaobaoInventory behind it, leaves tbInvData null; for
        // example, a row with an empty inventory cell yields Qty(0).
        if(tbInvKey_ != null){
            TaobaoInventory tbInventory = (TaobaoInventory)tbInvKey_.getDyData();
            if(tbInventory != null){
                tbInvData = tbInventory.getData();
            }
        }
        float total_tb_inv;

        if(tbInvData == null){
            total_tb_inv = 0;
        }
        else{
            total_tb_inv = tbInvData.getTotal();
        }
        Qty rtn = new Qty(total_tb_inv);

        ProductBean productBean_ = this.getProductBean(rowViewIndex_);

        // Side effect: writes the same tbInvData, possibly null, into the order's grid for this
        // product, so the returned total and the stored grid come from one source.
        this.populate2DData(productBean_,tbInvData,rowViewIndex_);

        return rtn;
    }
    @Override
    protected int getInsertionRowBeginIndex()
    {
        // Insertion starts at row 0 of the item table.
        return 0;
    }
    @Override
    public JOrderItemTable getItemTable()
    {
        // Narrows the inherited item table to JOrderItemTable; the cast throws ClassCastException
        // if the superclass returns any other type.
        return (JOrderItemTable)super.getItemTable();
    }
    /**
     * This override and the two after it are empty, so the inherited selection reset, property
     * setting and window hiding do not run for this listener.
     */
    @Override
    protected void resetProductSelection()
    {
        //do nothing
    }
    @Override
    protected void setProductProperties(List<Integer> rowView)
    {
        //do nothing
    }
    @Override
    protected void mainWindowHiden()
    {
        //do nothing
    }

    /**
     * makeAndGet returns the product's entry named by the order's total-quantity name, creating it
     * if needed, and setData then overwrites its contents with the given data.
     */
    private void populate2DData(ProductBean productbean_,Fashion2DData taobao_inv_data,int insertRowViewIndex_)
    {
        OrderFashion theOrder = this.getOrder();
        Fashion2DTableManager twoDManager_ = theOrder.get2DTableManager(productbean_.getKey());
        String totalQtyName  = theOrder.getNameTotalQty();
        Fashion2DData theTotalQtyData =  twoDManager_.makeAndGet(totalQtyName);

        theTotalQtyData.setData(taobao_inv_data);
    }

    @Override
    public void doActionInBackground(ActionEvent e_)
    {
        ArrayList<Integer> selectedRowViewIndex_ = this.getRowViewSelected();
        // Keeps the first view row seen for each product number and drops later duplicates; for
        // example, selected rows 3, 5 and 8, where 3 and 8 share number A, give {A:3, B:5}.
        HashMap<String,Integer> unique_prdno2ViewIndex = new HashMap<>(selectedRowViewIndex_.size());

        for(int i = 0;i < selectedRowViewIndex_.size();i++){
            int rowViewIndex_ = selectedRowViewIndex_.get(i);
            ProductBean productbean_ = this.getProductBean(rowViewIndex_);
            String product_usrno  = productbean_.getProductNo();

            if(!unique_prdno2ViewIndex.containsKey(product_usrno)){
               unique_prdno2ViewIndex.put(product_usrno,rowViewIndex_);
            }
        }
        ArrayList<Integer> newSelectedRowViewIndex_ = new ArrayList<>(unique_prdno2ViewIndex.size());
        // HashMap values come back in hash order, not selection order, so the superclass gets the
        // kept rows in an unspecified order.
        Collection<Integer>  indexCollection_ = unique_prdno2ViewIndex.values();

        Iterator<Integer> ite = indexCollection_.iterator();
        
        while(ite.hasNext()){
            newSelectedRowViewIndex_.add(ite.next());
        }
        // The selection is replaced before super.doActionInBackground so that the inherited
        // insertion sees only the de-duplicated rows.
        this.setRowViewSelected(newSelectedRowViewIndex_);
        super.doActionInBackground(e_);
    }
    @Override
    public void doneBackgroundJob(ActionEvent e_)
    {
        super.doneBackgroundJob(e_);

        // Runs after the inherited completion, so the dialog's quantity and amount fields include
        // the rows just inserted.
        TBInitInvDialog.getInstance().updateTotalQtyAndAmountFields();
    }
}
