/*
 * Shows a pop-up SKU value editor for a product row's inventory in the product list table, and
 * narrows the inherited editor's values to InvKey. Before it pops up, isDataReady checks two
 * things: the row's inventory must be loaded, and the product's property must hold a TaobaoSkuMap.
 * If either is missing, getBackgroundTaskWhenDataNotReady supplies a task that loads it. A cell
 * edit marks the TaobaoInventory as edited and saves it to file. The save-to-server runnable
 * pushes the row's data through TBProductInvUpdater and, on success, clears the edited flag and
 * saves to file again. Row indicators show the saving state and are restored, or replaced by an
 * error, when the job finishes.
 */
package com.cyvitia.taobao.ui.inventory;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.RunnableWithMessage;
import com.cyvitia.common.dydata.InvKey;
import com.cyvitia.common.dydata.InventoryBean;
import com.cyvitia.common.dydata.InventoryInterface;
import com.cyvitia.common.dydata.TBProduct;
import com.cyvitia.common.dydata.TBProductInvUpdater;
import com.cyvitia.common.dydata.TaobaoInventory;
import com.cyvitia.common.sbttable.CellValueChangedEvent;
import com.cyvitia.common.sbttable.JTableObject;
import com.cyvitia.common.sbttable.RowIndicator;
import com.cyvitia.common.transport.ErrorMessage;
import com.cyvitia.common.transport.Fashion2DDataInterface;
import com.cyvitia.common.transport.Fashion2DTableDataVector;
import com.cyvitia.constants.TaobaoSkuMap;
import com.cyvitia.taobao.ui.product.TBSkuValueEditor;
import com.cyvitia.taobao.ui.product.TbProductListTable;

public class TBInventoryEditor extends TBSkuValueEditor {
    private static final long serialVersionUID = 20120512L;
    public TBInventoryEditor(String name,JTableObject targetTable_) {
        super(name,targetTable_);
    }
    /**
     * 获得指定行的数据 行定义在TProductListTable中
     * 
     * @param editingRow
     * @param editingColumn_
     * @return
     */
    @Override
    protected InvKey getRowData(int editingRow,int editingColumn_)  {
        // The cast relies on the parent storing an InvKey for this table's rows; any other type
        // throws ClassCastException here.
        InvKey rtn_ = (InvKey) super.getRowData(editingRow,editingColumn_);
        return rtn_;
    }

    /**
     * 返回当前值 InvKey 或 null
     */
    @Override
    public InvKey getEditorValue() {
        return (InvKey) super.getEditorValue();
    }

    /**
     * 判断指定单元格交互得到的数据是否已经被装载进了内存
     */
    @Override
    public boolean isDataReady(int editingRow,int editingColumn) {
        // An InvKey is used directly as an InventoryInterface. A null row or unloaded inventory
        // counts as not ready, which leads to the background task that reads from the server.
        InventoryInterface inv = getRowData(editingRow, editingColumn);
        if (inv == null || !inv.isDataReady())
            return false;
        TbProductListTable prdListTable_ = (TbProductListTable) this.getTargetTable();
        TBProduct tbProduct_ = prdListTable_.getDyDataAt(editingRow);
        // The property is looked up by name. A null value or any type other than TaobaoSkuMap
        // means the SKUs are not set up yet, so the cell is reported not ready.
        Object field_value_ = tbProduct_.getPropertyValue("\u9500\u552e\u5c5e\u6027");
        if ((field_value_ instanceof TaobaoSkuMap) == false)
            return false;
        
        return true;
    }

    /**
     * 处理值改变事件，标记为已编辑并保存到文件
     */
    @Override
    public void processCellValueChangedEvent(CellValueChangedEvent event) {
        // getEditorValue must be non-null here. The edited flag is set before the parent's
        // stop-editing processing runs, and the file is written after it, so the saved file
        // reflects the finished edit.
        TaobaoInventory tbInv_ = (TaobaoInventory) this.getEditorValue().getDyData();
        tbInv_.setIsEdited();
        super.processCellEditorStopEditingEvent(event);
        tbInv_.saveToFile(); //保存到文件
    }

    /**
     * 获得指定行的提交服务器的Runnable
     * 
     * @param editingRow_
     * @param editingCol_
     * @return
     */
    @Override
    public RunnableWithMessage getSaveDataToServerRunnable(final int editingRow_, final int editingCol_) {
        RunnableWithMessage r=new RunnableWithMessage() {
            private RowIndicator oldRowIndicator;
            @Override
            public boolean prepareAction() {
                 // The current indicator is kept so doneBackgroundJob can restore it on success;
                 // fireTableRowsUpdated redraws only the edited row.
                 oldRowIndicator=tbProductBeingEdited.getRowIndicator();
                 tbProductBeingEdited.setRowIndicator(RowIndicator.RowIndicatorBeingSaved);
                 getTargetTable().fireTableRowsUpdated(editingRow_, editingRow_);
                 return true; 
            }
            @Override
            public void run() {
                Fashion2DDataInterface inv_=getRowData(editingRow_, editingCol_);
                // The row's 2D data is handed to the updater for tbProductBeingEdited; a blank
                // returned string means the update succeeded.
                TBProductInvUpdater tBProductInvUpdater_=new TBProductInvUpdater(tbProductBeingEdited, inv_.getData());
                String err_=tBProductInvUpdater_.updateTaobaoInventory();
                // The error is stored so doneBackgroundJob can read it. On failure the early
                // return leaves the edited flag set.
                setErrMsg(err_);
                if (!GF.isBlank(err_)) return;
                // The inventory is reached through the product's inventory key rather than inv_.
                // The edited flag is cleared and the changed flag is set before saveToFile writes
                // the file.
                TaobaoInventory tbInventory_=(TaobaoInventory)tbProductBeingEdited.getTaobaoInventoryKey().getDyData();
                tbInventory_.setIsEdited(false);//已经处理
                tbInventory_.setChangedSinceLastSaveToFile(true);
                tbInventory_.saveToFile();
            }
            @Override
            public void doneBackgroundJob() {
                String err_=this.getErrMsg();
                // On success the remembered indicator comes back; on failure the row shows the
                // error text instead. In both cases the row is redrawn.
                if (GF.isBlank(err_)) tbProductBeingEdited.setRowIndicator(oldRowIndicator);
                else tbProductBeingEdited.setErrorIndicator(err_);
                getTargetTable().fireTableRowsUpdated(editingRow_, editingRow_);
            }};
           return r;
    }
    
    @Override
    public Runnable getRefreshFromServerRunnable() {
        // The runner is built once and cached in refreshInventoryRunner. Because it calls
        // getEditorValue when it runs, it refreshes whatever value is current then, not the value
        // current at creation.
        if(refreshInventoryRunner==null) {
            refreshInventoryRunner=new Runnable() {
                @Override
                public void run() {
                    InventoryBean.lockSyncInventoryCount = 0;//释放未断开的锁
                    InventoryInterface inv_= (InventoryInterface)getEditorValue();
                    // The product is reached through the inventory's product key, and its modified
                    // time is set to Long.MAX_VALUE before the inventory is read again.
                    TBProduct tbProd_=(TBProduct)inv_.getTproductKey().getDyData();
                    tbProd_.setBaobeiModifiedTime(Long.MAX_VALUE);
                    inv_.readFromServer();
                }};
        }
        return refreshInventoryRunner;
    }

    /**
     * 分销系统中库存表只有2行2列(没有导入SKU)时返回false
     */
    @Override
    public boolean shouldPopup(int editingRow, int editingColumn) {
        InventoryInterface inventory_=getRowData(editingRow, editingColumn);
        if (inventory_ != null) {
            Fashion2DTableDataVector f2Data_ = inventory_.getFashion2DTableDataVector();
            if (f2Data_ != null) {
                // Example: in a DRP system, a 2-row, 2-column table returns false without asking
                // the parent. A 3x2 table, or any non-DRP system, falls through to
                // super.shouldPopup.
                if (f2Data_.getColumns() == 2 && f2Data_.getRows() == 2 && SBTCtapi.isDrpSystem()) {
                    return false;
                }
            }
        }
        boolean rtn_ = super.shouldPopup(editingRow, editingColumn);
        return rtn_;
    }

    /**
     * 当数据没有准备好的时候需要后台任务 用户需要自己实现这个接口
     */
    @Override
    public RunnableOnce getBackgroundTaskWhenDataNotReady(final int editingRow_, final int editingColumn_) {
        // There are three cases. A null or unloaded inventory gets a task that reads it from the
        // server. A ready inventory whose property is not a TaobaoSkuMap gets a task that sets up
        // the SKUs. When both are ready the result is null, meaning no background task.
        TbProductListTable prdListTable_ = (TbProductListTable) this.getTargetTable();
        final TBProduct tbProduct_ = prdListTable_.getDyDataAt(editingRow_);
        Object field_value_ = tbProduct_.getPropertyValue("\u9500\u552e\u5c5e\u6027");
        RunnableOnce runner;
        InventoryInterface inv = getRowData(editingRow_, editingColumn_);
        if (inv == null || !inv.isDataReady()) {
            runner = new RunnableOnce() {
                @Override
                public Status doRun() {
                    // The row data is fetched again when the task runs, rather than reusing inv
                    // from when the task was built.
                    getRowData(editingRow_, editingColumn_).readFromServer();
                    return Status.SUCCESSFULLY_RUN;
                }
            };
        } else if ((field_value_ instanceof TaobaoSkuMap) == false) {
            runner = new RunnableOnce() {
                @Override
                public Status doRun() {
                    try {
                        // The property is read again at run time. Null means there are no SKU
                        // values yet, so they are read from Taobao. Otherwise the real and Taobao
                        // inventories are set up from the product's IID. A non-null value of
                        // another type fails the cast and ends in FAILED_RUN below.
                        TaobaoSkuMap skusMap_ = (TaobaoSkuMap) tbProduct_.getPropertyValue("\u9500\u552e\u5c5e\u6027");
                        if (skusMap_ == null)
                            tbProduct_.readSKUValuesFromTaobao();
                        else {
                            tbProduct_.initRealInventory(tbProduct_.getIID());
                            tbProduct_.initTaobaoInventory();
                        }
                    } catch (Exception e) {
                        // Any exception is logged and reported as FAILED_RUN instead of
                        // propagating to the caller.
                        GF.logMesg(e);
                        return Status.FAILED_RUN;
                    }
                    return Status.SUCCESSFULLY_RUN;
                 }
            };
        } else
            runner = null;
        return runner;
    }

    /**
     * 构造整个表格 没有数据时返回致命错误
     */
    @Override
    protected ErrorMessage constructTable(int editingRow_, int editingCol_) {
        ErrorMessage errMsg_;
        Fashion2DDataInterface f2dinterface = this.getRowData(editingRow_, editingCol_);
        // The parent builds the table only when row data exists; otherwise the fixed user-facing
        // message is returned with isFatal set.
        if (f2dinterface == null) {
            errMsg_ = new ErrorMessage();
            errMsg_.message = "该宝贝没有导入成功,可能的原因是宝贝货号为空！";
            errMsg_.isFatal = true;
        } else
            errMsg_ = super.constructTable(editingRow_, editingCol_);

        return errMsg_;
    }
}
