/*
 * Builds the toolbar for the Taobao order list and wires each button to a listener that acts on
 * the container's list table. makeButtonList sets the toolbar order. Most buttons share one lazily
 * built default listener, which picks its action from the button's action command. The listeners
 * do their quick work in prepareAction and return true only when doActionInBackground and
 * doneBackgroundJob have work to do. Merge and split collect saved orders, refresh their merge
 * relations from the server, and pass them to one shared TBOrderProcessDialog. Saving and picking
 * go through the SaveAction inner classes, which filter the selected rows and queue each order on
 * the table's save scheduler.
 */
package com.cyvitia.taobao.ui.order;

import com.pack.utils.scheduler.SaveDataScheduler;
import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.PrintPreviewDialog;
import com.cyvitia.common.client.utils.PrintingUtility;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.UploadCompanyLogoPanel;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.MessagePopup;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.HistTableDataVector;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.MergeRelation;
import com.cyvitia.common.dydata.TBOrder;
import com.cyvitia.common.dydata.TBOrderFunc;
import com.cyvitia.common.dydata.TBOrderKey;
import com.cyvitia.common.sbttable.HistTableSaveActionListener;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.constants.DTTBOrder;
import com.cyvitia.drp.clients.bo.JOrderItemTable;
import com.cyvitia.drp.clients.bo.OrderAsynActionListener;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.bo.OrderFashion;
import com.cyvitia.drp.clients.bo.OrderListTable;
import com.cyvitia.taobao.bo.ExcelFormatOrder;
import com.cyvitia.taobao.bo.ExporterOrder;
import com.cyvitia.taobao.ui.component.SearchMoreConditionFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.jdom.Document;
import org.jdom.Element;

public class TBOrderContainerToolBar extends OrderContainerToolPanel {

    public static final String IMPORT_PERIOD = "导入时间" ;
    public static final String gainedImgUrl = "/com/cyvitia/common/images/internalFrameb_bak.gif";
    public static final String LostedImgUrl = "/com/cyvitia/common/images/internalFrameb.gif";

    /**
     * Built lazily by getFindNewOrderBtn and getModifyOrderBtn. Each stays null while its listener
     * factory returns null.
     */
    private CustomImageButton findNewOrderBtn, modifyOrderBtn;

    /**
     * Shared by the batch-operation, picking, shipping, merge and export buttons. It chooses the
     * action by comparing the event's action command with the label constants below.
     */
    private AsynActionListener defaultActionListener;
    private AsynActionListener saveListener;

    /**
     * These labels are also the action commands the default listener compares against. Changing a
     * text here changes both the button caption and which branch runs.
     */
    private static final String BATCH_OPERAT = "批量操作";
    private static final String DOWNLOAD_NEW = "下载最新";
    private static final String ORDER_TIME_SET = "出库时间设置";

    private static final String BATCH_OUT_INV = "发货";
    private static final String BATCH_PREPRARE_OUT = "配货";

    public static final String ORDER_MERGE = "合并订单";
    public static final String ORDER_SPLIT = "拆分订单";
    public static final String ORDER_RELATIVE_RELATION = "按关联关系显示";
    public static final String ORDER_EXPORT_TO_EXCEL = "导出";

    private static final String MODIFY_ORDER = "改单";
    private static final String FIND_OLDORDER = "找到新的单据";

    private CustomImageButton MergePopBtn;
    private CustomImageButton splitPopBtn;
    private CustomImageButton relativeRelationBtn;

    /**
     * A single dialog instance, created on first use by getTheDialog and reused by both the merge
     * and split buttons.
     */
    private TBOrderProcessDialog dialog;
    private TBOrderContainerMerge tbOrderContainerMerge;
    private TBOrderContainerSplit tbOrderContainerSplit;

    /**
     * The two search listeners differ only in the boolean pair they pass to TBOrderSearchListener:
     * true,false for the full re-download and false,true for the new-only download.
     */
    private TBOrderSearchListener syncListener;
    private TBOrderSearchListener downloadNewListener;
    private TBOrderTimeSetListener orderTimeSetListener;

    private static final String PRINT_STRING = "配发货单打印";
    private static final long serialVersionUID = 20110315L;

    /**
     * The constructor passes a TBOrderContainer to the superclass, and this cast relies on that.
     */
    public TBOrderContainer getTBOrderContainer() {
        return (TBOrderContainer) orderContainer;
    }

    public TBOrderContainerToolBar(TBOrderContainer tbOrderContainer_) {
        super(tbOrderContainer_);
    }

    /**
     * Caches TBOrderContainerMerge.THE_INSTANCE on first call. Every later call returns that same
     * object, so state kept in the merge container persists across merges.
     */
    public TBOrderContainerMerge getTBOrderContainerMerge() {
        if (tbOrderContainerMerge == null) {
            tbOrderContainerMerge = TBOrderContainerMerge.THE_INSTANCE;
        }
        return tbOrderContainerMerge;
    }

    public TBOrderContainerSplit getTBOrderContainerSplit() {
        if (tbOrderContainerSplit == null) {
            tbOrderContainerSplit = TBOrderContainerSplit.THE_INSTANCE;
        }
        return tbOrderContainerSplit;
    }

    /**
     * The list order is the toolbar order. The Dimension entry is a spacer that divides the
     * download, batch, export and time-setting group from the picking, printing and shipping
     * group. Apart from the express-print button, each getter here builds a new button on every
     * call, but they all attach the single default listener.
     */
    protected ArrayList<Object> makeButtonList() {
        ArrayList<Object> rtn = new ArrayList<Object>();
        Dimension seperatorDim = getSeparator();
        rtn.add(getBtnDownloadNew());
        rtn.add(getBtnSync());

        rtn.add(getBatchOperatButton());
        rtn.add(exportToExcelBtn());
        rtn.add(getOrderTimeSetButton());
        rtn.add(seperatorDim);
        rtn.add(getPrepareOurButton());

        rtn.add(getBtnPrint());
        rtn.add(getExpBillPrintBtn());
        rtn.add(getOutInvButton());
        return rtn;
    }

    protected String getTextPrint() {
        return PRINT_STRING;
    }

    /**
     * Passes its own label and the value 116 to the superclass builder, then sets the tooltip on
     * whatever button comes back.
     */
    @Override
    public CustomImageButton getBtnSync() {
        CustomImageButton rtn = super.getBtnSync("重新下载淘宝订单", 116);
        rtn.setToolTipText("从淘宝网重新下载全部满足条件的淘宝订单");
        return rtn;
    }

    /**
     * Created once. Every button from getBtnDownloadNew receives this same instance, so any state
     * it holds is shared among those buttons.
     */
    private AsynActionListener getDownloadNewListener() {
        if (downloadNewListener == null) {
            downloadNewListener = new TBOrderSearchListener(getTBOrderContainer(), false, true);
        }
        return downloadNewListener;
    }

    private AsynActionListener getOrderTimeSetListener() {
        if (orderTimeSetListener == null) {
            orderTimeSetListener = new TBOrderTimeSetListener(getTBOrderContainer());
        }
        return orderTimeSetListener;
    }

    @Override
    protected AsynActionListener getSyncActionListener() {
        if (syncListener == null) {
            syncListener = new TBOrderSearchListener(getTBOrderContainer(), true, false);
        }
        return syncListener;
    }

    /**
     * Built once. On a click, prepareAction requires at least one data row. The background step
     * keeps only saved orders and refreshes their merge relations. doneBackgroundJob then opens
     * the shared dialog with the merge container.
     */
    public CustomImageButton mergePopBtn() {
        if (MergePopBtn == null) {
            MergePopBtn = new CustomImageButton(ORDER_MERGE, -1);
            setImageButtonProperties(MergePopBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");

            MergePopBtn.addActionListener(new AsynActionListener() {
                // These fields carry state from prepareAction through the background step to
                // doneBackgroundJob within one click, and they survive into the next click.
                private TBOrderListTable listTable;
                private HistTableDataVector<TBOrder> dv;
                private ArrayList<Integer> rowList;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    TBOrderContainer tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                    listTable = (TBOrderListTable) tbOrderContainer.getHistListTable();
                    // Any cell edit in progress is stopped before the rows are read, so the orders
                    // seen below include it.
                    listTable.stopCellEditing();
                    rowList = listTable.getDataRows();
                    // With no rows, only a warning is shown and false is returned, so no
                    // background work runs.
                    if (rowList.size() < 1) {
                        FunctionWindow.displayWarningMesg("请先导入淘宝订单~!");
                        return false;
                    } else {
                        return true;
                    }
                }

                // An order is kept only when its key value is positive; the warning in
                // doneBackgroundJob treats the others as unsaved. For example, rows with keys 0,
                // 15 and 22 give a vector of two rows, and relations 15 and 22 are refreshed from
                // the server. The long key value is cast to int for getInstance.
                public void doActionInBackground(ActionEvent e) {
                    dv = getSelectedDataVector();
                    // The vector is reused across clicks, so the previous click's orders are
                    // removed before this pass.
                    dv.clear();
                    for (Integer i : rowList) {
                        TBOrder oldOrder = (TBOrder) listTable.getDyDataAt(i);
                        Key key = oldOrder.getKey();
                        if (key.getValue() > 0) {
                            dv.add(oldOrder.getRowDataVector());
                            MergeRelation relation = MergeRelation.getInstance((int) key.getValue());
                            relation.synchronizeFromServer();
                        }
                    }
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {
                    // An empty vector means no row had a positive key. The early return also skips
                    // the structure-change event at the end.
                    if (dv == null || dv.size() == 0) {
                        FunctionWindow.displayWarningMesg("选择的订单尚未保存。保存订单后在做合并。");
                        return;
                    } else {
                        TBOrderProcessDialog dialog = TBOrderContainerToolBar.this.getTheDialog();
                        TBOrderContainerMerge tbOrderContainerMerge = TBOrderContainerToolBar.this
                                .getTBOrderContainerMerge();
                        dialog.showTBOrderContainer(tbOrderContainerMerge, dv);
                    }
                    // Makes the table rebuild its structure and repaint once the dialog has been
                    // shown.
                    listTable.fireTableStructureChanged();

                }

                // Creates the vector lazily with the dummy TBOrder as its prototype, then keeps it
                // for later clicks.
                private HistTableDataVector<TBOrder> getSelectedDataVector() {
                    if (dv == null) {
                        dv = new HistTableDataVector<TBOrder>(TBOrder.getTBOrderDUMMY());
                    }
                    return dv;
                }
            });
        }
        return MergePopBtn;
    }

    public CustomImageButton splitPopBtn() {
        if (splitPopBtn == null) {
            splitPopBtn = new CustomImageButton(ORDER_SPLIT, -1);
            setImageButtonProperties(splitPopBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
            splitPopBtn.addActionListener(new AsynActionListener() {
                private TBOrderListTable listTable;
                private HistTableDataVector<TBOrder> dv;
                private TBOrder selectedOrder;

                public boolean prepareAction(ActionEvent e) {
                    TBOrderContainer tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                    listTable = (TBOrderListTable) tbOrderContainer.getHistListTable();
                    listTable.stopCellEditing();
                    int selectRowCount = listTable.getSelectedRowCount();
                    // Requires exactly one selected row, so a selection of zero or of two or more
                    // rows is rejected with the same warning.
                    if (selectRowCount != 1) {
                        FunctionWindow.displayWarningMesg("仅且只能选择一条保存过的订单~!");
                        return false;
                    }
                    return true;
                }

                public void doActionInBackground(ActionEvent e) {
                    int[] selectRow = listTable.getSelectedRows();
                    // Only the first entry of the selection is used; prepareAction has already
                    // ensured that there is exactly one.
                    selectedOrder = (TBOrder) listTable.getDyDataAt(selectRow[0]);
                    Key key = selectedOrder.getKey();
                    // The vector is cleared first, so with an unsaved key it stays empty instead of
                    // holding the order from an earlier split.
                    dv = getSelectedDataVector();
                    dv.clear();
                    if (key.getValue() > 0) {
                        dv.add(selectedOrder.getRowDataVector());
                        MergeRelation relation = MergeRelation.getInstance((int) key.getValue());
                        relation.synchronizeFromServer();
                    }
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {
                    // The association check comes before the saved check, so an associated order
                    // gets the association warning even if it is unsaved. selectedOrder is null
                    // only if the background step never ran.
                    if (selectedOrder != null && selectedOrder.isAssociated()) {
                        FunctionWindow.displayWarningMesg("你选择的这条订单已经做过关联,不能再作拆分~!");
                        return;
                    } else if (dv == null || dv.size() == 0) {
                        FunctionWindow.displayWarningMesg("选择的订单尚未保存,请保存订单后在做拆分~!");
                        return;
                    } else {
                        TBOrderProcessDialog dialog = TBOrderContainerToolBar.this.getTheDialog();
                        TBOrderContainerSplit tbOrderContainerSplit = TBOrderContainerToolBar.this
                                .getTBOrderContainerSplit();
                        dialog.showTBOrderContainer(tbOrderContainerSplit, dv);
                    }
                    listTable.fireTableStructureChanged();
                }

                private HistTableDataVector<TBOrder> getSelectedDataVector() {
                    if (dv == null) {
                        dv = new HistTableDataVector<TBOrder>(TBOrder.getTBOrderDUMMY());
                    }
                    return dv;
                }
            });
        }
        return splitPopBtn;
    }

    /**
     * Built once. A click clears the table's data vector, reloads all order relations from the
     * server in the background, and then signals a structure change so the table shows the rebuilt
     * rows.
     */
    public CustomImageButton relativeRelationBtn() {
        if (relativeRelationBtn == null) {
            relativeRelationBtn = new CustomImageButton(ORDER_RELATIVE_RELATION, -1);
            setImageButtonProperties(relativeRelationBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
            relativeRelationBtn.addActionListener(new AsynActionListener() {
                private HistTableDataVector<?> dv;
                private TBOrderListTable listTable;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    TBOrderContainer tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                    listTable = (TBOrderListTable) tbOrderContainer.getHistListTable();
                    listTable.stopCellEditing();
                    // dv is the vector returned by the table's getDataVector. It is cleared here
                    // on the calling thread and filled in doActionInBackground.
                    dv = listTable.getDataVector();
                    dv.clear();
                    return true;
                }

                @Override
                public void doActionInBackground(ActionEvent e) {
                    // The query text is sent as it stands through SbtHttpComm.getQueryResult.
                    String query_ = "18047&mode=getAllTBOrderRelation";
                    CSTObject serverObject_ = SbtHttpComm.getQueryResult(query_);

                    // The return object is cast unchecked to a list of DTTBOrder. When GF.isBlank
                    // reports it blank, no rows are added and the cleared table stays empty.
                    ArrayList<DTTBOrder> arrDTTBOrder = (ArrayList<DTTBOrder>) serverObject_.getReturnObject();
                    if (!GF.isBlank(arrDTTBOrder)) {
                        for (DTTBOrder dttbo : arrDTTBOrder) {
                            String nick_ = dttbo.getTaobaoStoreNick();
                            // Each order is keyed by ID together with store nick, then looked up
                            // in the local cache through the dummy for that nick. A new TBOrder is
                            // made only on a cache miss. Either way, parseFromDT overwrites its
                            // fields before the order is added to the vector and cached again.
                            TBOrderKey key = new TBOrderKey(dttbo.getID(), nick_);
                            TBOrder tbOrder = (TBOrder) TBOrder.getTBOrderDUMMY(key.getTaobaoStoreNick())
                                    .findObjectFromLocalCache(key);
                            if (tbOrder == null) {
                                tbOrder = new TBOrder(key);
                            }
                            tbOrder.parseFromDT(dttbo);
                            dv.add(tbOrder.getRowDataVector());
                            tbOrder.addToCache();
                        }
                    }
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {
                    listTable.fireTableStructureChanged();
                }
            });
        }
        return relativeRelationBtn;
    }

    /**
     * Creates the process dialog on first call and returns the same dialog afterwards.
     */
    public TBOrderProcessDialog getTheDialog() {
        if (dialog == null) {
            dialog = new TBOrderProcessDialog();
        }
        return dialog;
    }

    /**
     * The inherited express-print button is configured only once. Its caption becomes the print
     * label followed by the shortcut text from CustomImageButton.getShortCutKey, in parentheses.
     */
    private CustomImageButton getExpBillPrintBtn() {
        String shortKey_;
        if (expressPrintButton == null) {
            expressPrintButton = getExpressPrintButton();
            shortKey_ = CustomImageButton.getShortCutKey(expressPrintButton.getShortCutKey());
            expressPrintButton.setText("快递单打印(" + shortKey_ + ")");
            expressPrintButton.setToolTipText("打印淘宝交易快递单");
        }
        return expressPrintButton;
    }

    protected int getShortCutKeyPrintExpress() {
        return 119;
    }

    /**
     * When getFindNewOrderActionListener returns null, this returns null and tries again on the
     * next call.
     */
    public CustomImageButton getFindNewOrderBtn() {
        if (findNewOrderBtn == null) {
            AsynActionListener findNewOrderAction = getFindNewOrderActionListener();
            if (findNewOrderAction != null) {
                findNewOrderBtn = new CustomImageButton(FIND_OLDORDER, -1);
                setImageButtonProperties(findNewOrderBtn, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
                findNewOrderBtn.setToolTipText("根据老的单据找到做修改的单据！");
                findNewOrderBtn.addActionListener(findNewOrderAction);
            }
        }
        return findNewOrderBtn;
    }

    public CustomImageButton getModifyOrderBtn() {
        if (modifyOrderBtn == null) {
            AsynActionListener modifyOrderAction = getModifyOrderActionListener();
            if (modifyOrderAction != null) {
                modifyOrderBtn = new CustomImageButton(MODIFY_ORDER, -1);
                setImageButtonProperties(modifyOrderBtn, "/com/cyvitia/common/images/newUI/buttonIcon/print.png");
                modifyOrderBtn.setToolTipText("生成一条新的单据，以便修改，此条单据将不影响库存!");
                modifyOrderBtn.addActionListener(modifyOrderAction);
            }
        }
        return modifyOrderBtn;
    }

    /**
     * Only the superclass's prepare step runs. The false return means no background step follows.
     */
    public AsynActionListener getModifyOrderActionListener() {
        return new OrderAsynActionListener(getTBOrderContainer()) {
            public boolean prepareAction(ActionEvent e) {
                super.prepareAction(e);
                return false;
            }
        };
    }

    /**
     * Runs the superclass prepare step and then findNewOrder on the container, all on the calling
     * thread. Returning false ends the action there.
     */
    public AsynActionListener getFindNewOrderActionListener() {
        return new OrderAsynActionListener(getTBOrderContainer()) {
            public boolean prepareAction(ActionEvent e) {
                super.prepareAction(e);
                TBOrderContainer tbc = TBOrderContainerToolBar.this.getTBOrderContainer();
                tbc.findNewOrder();
                return false;
            }
        };
    }

    /**
     * Each call makes a new button. Its action command must equal BATCH_PREPRARE_OUT for the
     * default listener to route it to the picking save.
     */
    public CustomImageButton getPrepareOurButton() {
        CustomImageButton preOutBtn = new CustomImageButton();
        setImageButtonProperties(preOutBtn, "/com/cyvitia/common/images/newUI/buttonIcon/peihuo.jpg");
        preOutBtn.setToolTipText("选择多条批量配货");
        preOutBtn.setText(BATCH_PREPRARE_OUT);
        preOutBtn.setActionCommand(BATCH_PREPRARE_OUT);
        preOutBtn.addActionListener(getDefaultActionListener());
        return preOutBtn;
    }

    /**
     * The command BATCH_OUT_INV sends clicks to outInvBatch on the container.
     */
    public CustomImageButton getOutInvButton() {
        CustomImageButton outInvBtn = new CustomImageButton();
        setImageButtonProperties(outInvBtn, "/com/cyvitia/common/images/newUI/buttonIcon/fahuo.jpg");
        outInvBtn.setToolTipText("选择多条批量发货");
        outInvBtn.setText(BATCH_OUT_INV);
        outInvBtn.setActionCommand(BATCH_OUT_INV);
        outInvBtn.addActionListener(getDefaultActionListener());
        return outInvBtn;
    }

    /**
     * Not part of makeButtonList. Its ORDER_MERGE command makes the default listener call
     * createMergeOrder on the merge container.
     */
    public CustomImageButton getMergeButton() {
        CustomImageButton mergeBtn = new CustomImageButton();
        setImageButtonProperties(mergeBtn, "/com/cyvitia/common/images/newUI/buttonIcon/make.jpg");
        mergeBtn.setToolTipText("选择同一买家及收货地址的订单进行合并");
        mergeBtn.setText(ORDER_MERGE);
        mergeBtn.setActionCommand(ORDER_MERGE);
        mergeBtn.addActionListener(getDefaultActionListener());
        return mergeBtn;
    }

    /**
     * The caption is passed to the constructor and then set again with setText. The
     * ORDER_EXPORT_TO_EXCEL command is the only one for which the default listener goes on to the
     * background step.
     */
    public CustomImageButton exportToExcelBtn() {
        CustomImageButton exportToExcelBtn = new CustomImageButton(ORDER_EXPORT_TO_EXCEL, -1);
        setImageButtonProperties(exportToExcelBtn, "/com/cyvitia/common/images/newUI/buttonIcon/fahuo.jpg");
        exportToExcelBtn.setToolTipText("该功能是将表单通过excel导出");
        exportToExcelBtn.setText(ORDER_EXPORT_TO_EXCEL);
        exportToExcelBtn.setActionCommand(ORDER_EXPORT_TO_EXCEL);
        exportToExcelBtn.addActionListener(getDefaultActionListener());
        return exportToExcelBtn;
    }

    /**
     * Uses the cached new-only download listener and records its own usage text for statistics.
     */
    public CustomImageButton getBtnDownloadNew() {
        CustomImageButton downloadNewButton = new CustomImageButton();
        setImageButtonProperties(downloadNewButton, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
        downloadNewButton.setToolTipText("从淘宝网下载最新的订单（即表格中没有的订单）");
        downloadNewButton.setText(DOWNLOAD_NEW);
        downloadNewButton.setActionCommand(DOWNLOAD_NEW);
        downloadNewButton.setUserStatRecordingText("下载最新订单");
        downloadNewButton.addActionListener(getDownloadNewListener());
        return downloadNewButton;
    }

    public CustomImageButton getBatchOperatButton() {
        CustomImageButton renameBatchBtn = new CustomImageButton();
        setImageButtonProperties(renameBatchBtn, "/com/cyvitia/common/images/newUI/buttonIcon/make.jpg");
        renameBatchBtn.setToolTipText("批量修改交易状态或其它");
        renameBatchBtn.setText(BATCH_OPERAT);
        renameBatchBtn.setActionCommand(BATCH_OPERAT);
        renameBatchBtn.addActionListener(getDefaultActionListener());
        return renameBatchBtn;
    }

    /**
     * Attached to the cached time-setting listener instead of the default listener, so its action
     * command is not used for dispatch.
     */
    public CustomImageButton getOrderTimeSetButton() {
        CustomImageButton orderTimeSetButton = new CustomImageButton();
        setImageButtonProperties(orderTimeSetButton, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
        orderTimeSetButton.setToolTipText("设置出库时间");
        orderTimeSetButton.setText(ORDER_TIME_SET);
        orderTimeSetButton.setActionCommand(ORDER_TIME_SET);
        orderTimeSetButton.addActionListener(getOrderTimeSetListener());
        return orderTimeSetButton;
    }

    /**
     * Not part of makeButtonList. Each call makes a new button with a new auto-merge listener from
     * getAutoMergeListener.
     */
    public CustomImageButton getAutoMergeButton() {
        CustomImageButton autoMergeButton = new CustomImageButton();
        setImageButtonProperties(autoMergeButton, "/com/cyvitia/common/images/newUI/buttonIcon/new.png");
        autoMergeButton.setToolTipText("自动合并");
        autoMergeButton.setText("自动合并");
        autoMergeButton.setActionCommand("自动合并");
        autoMergeButton.addActionListener(getAutoMergeListener());
        return autoMergeButton;
    }

    /**
     * Iconifies every visible internal frame except the one passed in, comparing by reference. A
     * vetoed iconify is printed and the loop moves on to the next frame.
     */
    public void iconfyOtherFrames(JInternalFrame frame) {

        JInternalFrame[] allFrames = this.getDesktopPane().getAllFrames();
        for (int i = 0; i < allFrames.length; i++) {
            if (allFrames[i] != frame) {
                try {
                    if (allFrames[i].isVisible()) {
                        allFrames[i].setIcon(true);
                    }
                } catch (PropertyVetoException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The desktop pane comes from the ImportOrderContainer singleton, not from this panel's own
     * parents.
     */
    protected final JDesktopPane getDesktopPane() {
        return ImportOrderContainer.getTheInstance().getDesktopPane();
    }

    public void setDefaultProperties() {

    }

    /**
     * Built once. All of the work runs inside prepareAction: the selected rows of the current list
     * table are queued and saved, and returning false ends the action there. The null passed to
     * the superclass constructor is not used by this override.
     */
    protected AsynActionListener getSaveActionListener() {
        if (saveListener == null) {
            saveListener = new HistTableSaveActionListener<TBOrder>(null) {
                public boolean prepareAction(ActionEvent event) {
                    TBOrderContainer tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                    OrderListTable listTable = (OrderListTable) tbOrderContainer.getHistListTable();
                    TBOrderContainerToolBar.SaveToServerAction saveToServer = TBOrderContainerToolBar.this.new SaveToServerAction(
                            listTable);
                    saveToServer.doSave();
                    return false;
                }
            };
        }
        return saveListener;
    }

    /**
     * Groups every data row by receive address and merges each group of two or more orders into
     * one new order, which is then saved. All of this runs on the calling thread inside
     * prepareAction, which always returns false.
     */
    protected AsynActionListener getAutoMergeListener() {
        AsynActionListener autoMergeListener = new AsynActionListener() {
            private TBOrderListTable listTable;
            private ArrayList<Integer> rowList;
            // The map is a field of this listener instance. It is cleared on each click, so
            // groups from earlier clicks are not merged again.
            private HashMap<String, ArrayList<TBOrder>> map = new HashMap<String, ArrayList<TBOrder>>();

            @Override
            public boolean prepareAction(ActionEvent e) {
                TBOrderContainer tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                listTable = (TBOrderListTable) tbOrderContainer.getHistListTable();
                listTable.stopCellEditing();
                rowList = listTable.getDataRows();
                // With no rows, only a warning is shown. The grouping and merging below is
                // skipped.
                if (rowList.size() < 1) {
                    FunctionWindow.displayWarningMesg("请先导入淘宝订单~!");
                } else {
                    map.clear();
                    for (Integer i : rowList) {
                        TBOrder tbOrder = (TBOrder) listTable.getDyDataAt(i);
                        // 按收货地址把订单分组放到map里面
                        ArrayList<TBOrder> order_list = map.get(tbOrder.getReceiveAddr());
                        if (order_list == null) {
                            order_list = new ArrayList<TBOrder>();
                            map.put(tbOrder.getReceiveAddr(), order_list);
                        }
                        // contains relies on TBOrder equality, so the same order reached twice is
                        // only grouped once.
                        if (!order_list.contains(tbOrder)) {
                            order_list.add(tbOrder);
                        }
                    }
                    Iterator<Map.Entry<String, ArrayList<TBOrder>>> iter = map.entrySet().iterator();
                    while (iter.hasNext()) {
                        ArrayList<TBOrder> order_list = iter.next().getValue();
                        // Groups of one order are skipped. For example, addresses A, A and B give
                        // one merge of the two A orders, and the B order is left alone.
                        if (order_list.size() < 2) {
                            continue;
                        }
                        TBOrder[] tbOrder = new TBOrder[order_list.size()];
                        for (int i = 0; i < order_list.size(); i++) {
                            tbOrder[i] = order_list.get(i);
                        }
                        // The merged order is built from the group's orders and the columns that
                        // the merge container reports as modifying.
                        TBOrder newTBOrder = (TBOrder) TBOrder.getTBOrderDUMMY().mergeOrders(tbOrder,
                                TBOrderContainerToolBar.this.getTBOrderContainerMerge().getModifyingColumns());
                        // The new order's tid gets a suffix, so tid "123" becomes "123合并". The
                        // same value is stored as the order number.
                        String newOrderNo = newTBOrder.getTid() + "合并";
                        newTBOrder.setTid(newOrderNo);
                        newTBOrder.setOrder_No(newOrderNo);
                        // do save
                        listTable.saveData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) newTBOrder.getKey());
                    }
                }
                return false;
            }

        };
        return autoMergeListener;
    }

    /**
     * Opens the container's logistics dialog with true. Returning false means nothing runs in the
     * background.
     */
    protected AsynActionListener getPrintExpressActionListener() {
        return new AsynActionListener() {
            public boolean prepareAction(ActionEvent e) {
                TBOrderContainerToolBar.this.getTBOrderContainer().showLogisticsDialog(true);
                return false;
            }
        };
    }

    /**
     * Built once and shared. prepareAction runs the quick actions directly on the calling thread.
     * Only export continues to the background, where the selected orders are converted and written
     * out.
     */
    public AsynActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {
            defaultActionListener = new AsynActionListener() {
                private TBOrder[] selectedOrders;
                private String actionCommand;
                private TBOrderContainer tbOrderContainer;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    tbOrderContainer = TBOrderContainerToolBar.this.getTBOrderContainer();
                    actionCommand = e.getActionCommand();
                    // Each command reads the container fresh from the toolbar, so it always acts
                    // on the current list table.
                    if (BATCH_OPERAT.equals(actionCommand)) {
                        tbOrderContainer.batchOperat();
                    } else if (BATCH_OUT_INV.equals(actionCommand)) {// 发货
                        tbOrderContainer.outInvBatch();
                    } else if (BATCH_PREPRARE_OUT.equals(actionCommand)) {// 配货
                        // Picking saves the selected rows through SavePrepareAction. That class
                        // rejects orders in any other trade status and sets the new order status
                        // on the rest.
                        OrderListTable listTable = (OrderListTable) TBOrderContainerToolBar.this.getHistListTable();
                        TBOrderContainerToolBar.SavePrepareAction savePrepare = TBOrderContainerToolBar.this.new SavePrepareAction(
                                listTable);
                        savePrepare.doSave();
                    } else if (ORDER_MERGE.equals(actionCommand)) {// 合并订单

                        // This goes through getTBOrderContainerMerge(), so the field is set on
                        // first use.
                        TBOrderContainerToolBar.this.getTBOrderContainerMerge().createMergeOrder();
                    } else if (ORDER_EXPORT_TO_EXCEL.equals(actionCommand)) {
                        // 导出在后台执行
                    }
                    // True only for export. That is the only case in which doActionInBackground
                    // does anything.
                    return ORDER_EXPORT_TO_EXCEL.equals(actionCommand);
                }

                @Override
                public void doActionInBackground(ActionEvent e) {
                    if (ORDER_EXPORT_TO_EXCEL.equals(actionCommand)) {
                        // 获得所要导出的数据内容
                        OrderListTable listTable_ = (OrderListTable) TBOrderContainerToolBar.this.getHistListTable();
                        // The selected rows are view indices, and each one is mapped to its key
                        // through getKeyValueByViewIndex. For example, selecting view rows 2 and 5
                        // yields two keys, two TBOrders and two ExcelFormatOrder entries. An empty
                        // selection passes an empty list to the exporter.
                        int[] selectedRowIndex_ = listTable_.getSelectedRows();
                        // get all selected items and parse them into this array.
                        int row_count_ = selectedRowIndex_.length;
                        selectedOrders = new TBOrder[row_count_];
                        // 获得选择的行
                        for (int i = 0; i < row_count_; i++) {
                            int selected_row_view_index_ = selectedRowIndex_[i];
                            // 构造key
                            TBOrderKey tbOrderKey_ = (TBOrderKey) listTable_
                                    .getKeyValueByViewIndex(selected_row_view_index_);
                            selectedOrders[i] = tbOrderKey_.getDyData();
                        }
                        // 转换为待导出的对象
                        List<ExcelFormatOrder> excelformatOrderlist = new ArrayList<ExcelFormatOrder>(
                                selectedOrders.length);

                        for (TBOrder tborder : selectedOrders) {
                            ExcelFormatOrder excelFormatOrder = new ExcelFormatOrder(tborder);
                            excelformatOrderlist.add(excelFormatOrder);
                        }
                        // 通过导出类调用数据导出
                        ExporterOrder exporterOrder = new ExporterOrder();
                        // The export directory is fixed at C:\temp\ and is set before the orders
                        // are handed to the exporter.
                        exporterOrder.setFileDir("C:\\temp\\");
                        exporterOrder.setOrders(excelformatOrderlist);
                        exporterOrder.exporterData();
                    }
                }

                @Override
                public void doneBackgroundJob(ActionEvent e) {

                }
            };
        }
        return defaultActionListener;
    }

    /**
     * Returns null, so no extra search-condition frame is provided.
     */
    protected SearchMoreConditionFrame<TBOrder> initMoreConditionFrame() {
        return null;
    }

    /**
     * 获得搜索框上的扩展查询条件
     */
    protected Document getSearchCondionDom() {
        // Returns a document with an empty root element, so no extended search conditions are
        // added.
        Element root = new Element("root");
        Document dom = new Document(root);
        return dom;
    }

    /**
     * Whenever an internal frame opens or is restored, iconifies all other visible frames on the
     * shared desktop pane, leaving one frame expanded at a time.
     */
    protected class MyInternalFrameHandler extends InternalFrameAdapter {
        public MyInternalFrameHandler() {
            super();
        }

        @Override
        public void internalFrameDeiconified(InternalFrameEvent e) {
            JInternalFrame frame = e.getInternalFrame();
            iconfyOtherFrames(frame);
        }

        @Override
        public void internalFrameOpened(InternalFrameEvent e) {
            JInternalFrame frame = e.getInternalFrame();
            iconfyOtherFrames(frame);
        }

        @Override
        public void internalFrameClosed(InternalFrameEvent e) {
            JInternalFrame frame = e.getInternalFrame();
            // When the frame closes, the handler detaches itself so the frame no longer refers to
            // it.
            frame.removeInternalFrameListener(this);
        }
    }

    /**
     * getSelectedOrders walks the table's selected rows and tests each with checkCondition. Rows
     * that pass get prepareOrderStatus and are returned. Rows that fail show the prompt message
     * and have their row refreshed.
     */
    abstract class ToolBarBtnAction {
        private String promptMessge;
        private OrderListTable listTable;

        public ToolBarBtnAction(OrderListTable listTable_) {
            listTable = listTable_;
        }

        /**
         * By default every order is accepted. Subclasses narrow this and set the prompt message
         * before they reject an order.
         */
        protected boolean checkCondition(TBOrder tbOrder) {
            boolean rtn = true;
            return rtn;
        }

        protected abstract void prepareOrderStatus(TBOrder tbOrder);

        protected ArrayList<TBOrder> getSelectedOrders() {
            ArrayList<TBOrder> ordersList = new ArrayList<TBOrder>();
            int[] selectRows = listTable.getSelectedRows();
            for (int row : selectRows) {
                TBOrder tbOrder = (TBOrder) listTable.getDyDataAt(row);
                if (this.checkCondition(tbOrder)) {
                    this.prepareOrderStatus(tbOrder);
                    ordersList.add(tbOrder);
                } else {
                    // The message shown is whatever setPromptMessage stored last, which is null
                    // until a subclass sets it.
                    MessagePopup.displayInterValMessage(promptMessge);
                    listTable.fireTableRowsUpdated(row);
                }
            }
            return ordersList;
        }

        public void setPromptMessage(String promptMessge_) {
            promptMessge = promptMessge_;
        }

        public OrderListTable getListTable() {
            return this.listTable;
        }

    }

    /**
     * doSave sends each order that passed filtering through saveToQueue, in selection order.
     */
    abstract class SaveAction extends ToolBarBtnAction {

        public SaveAction(OrderListTable listTable_) {
            super(listTable_);
        }

        public void doSave() {
            ArrayList<TBOrder> ordersList = this.getSelectedOrders();
            for (TBOrder order : ordersList) {
                this.saveToQueue(order);
            }
        }

        /**
         * The queue and table used here come from the toolbar's current list table, not from the
         * table stored in this action.
         */
        private void saveToQueue(TBOrder theOrder) {
            TBOrderListTable table = (TBOrderListTable) TBOrderContainerToolBar.this.getHistListTable();
            SaveDataScheduler<TBOrder> theQueue = (SaveDataScheduler<TBOrder>) (SaveDataScheduler) table.getSaveQueue();
            // Only orders not already in the save queue are marked as waiting and passed to
            // processData. saveData is then called for every order, including those that were
            // already queued.
            if (!theQueue.contains((GetDataByKeyable)theOrder.getKey())) {
                theOrder.setWaitToSave();
                table.processData(theOrder);// 加入拍检验器
            }
            table.saveData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) theOrder.getKey());// 从队列拿出去保存，实现按组保存
        }

    }

    class SaveToServerAction extends SaveAction {

        /**
         * Adds no status change, so the selected orders are saved with their fields as they stand.
         */
        public SaveToServerAction(OrderListTable listTable_) {
            super(listTable_);
        }

        @Override
        protected void prepareOrderStatus(TBOrder tbOrder) {

        }
    }

    // 保存状态为已配货
    class SavePrepareAction extends SaveAction {

        public SavePrepareAction(OrderListTable listTable_) {
            super(listTable_);
        }

        /**
         * Only the trade status key WAIT_SELLER_SEND_GOODS passes. A null status is replaced by
         * the blank item so that a key can still be read. Any other key, blank included, is
         * rejected with a message that names the order's user number and the status's display text
         * from tbTradeStatusMap.
         */
        @Override
        protected boolean checkCondition(TBOrder tbOrder) {
            boolean rtn = super.checkCondition(tbOrder);
            SBTSelectionItem status = tbOrder.getTrade_status();
            if (status == null) {
                status = SBTSelectionItem.BLANKITEM;
            }
            String statusKey = status.getKeyStringValue();
            String paid = "WAIT_SELLER_SEND_GOODS";
            if (rtn && !paid.equals(statusKey)) {
                SBTSelectionItem statusValue = TBOrderFunc.tbTradeStatusMap.get(statusKey);
                this.setPromptMessage("'" + tbOrder.getUserNo() + "'这条订单处于" + statusValue.getDisplay() + "状态不能配货!");
                rtn = false;
            }
            return rtn;
        }

        @Override
        protected void prepareOrderStatus(TBOrder tbOrder) {
            // Applied only to orders that passed checkCondition, just before they are queued for
            // saving.
            tbOrder.setOrder_status(TBOrderFunc.torderStatusMapping(18));
        }
    }

    class PrintExpressAction extends ToolBarBtnAction {

        /**
         * Accepts every selected order and changes no status.
         */
        public PrintExpressAction(OrderListTable listTable_) {
            super(listTable_);
        }

        @Override
        protected void prepareOrderStatus(TBOrder tbOrder) {

        }
    }

    /**
     * No import happens here. The method only logs a newly created exception carrying a message,
     * without throwing it.
     */
    public void importSelectedPeriodOrder() {
        Exception e = new Exception("这个下拉框已经不用了,如果重新用，需要重写这个方法-- DEV@2011-10-30");
        GF.logMesg(e);
    }

    /**
     * Prepares a print of the container's selected orders. prepareAction hides the item table,
     * runs the superclass step, and goes on only if the container reports it is executable. The
     * background step gathers the orders, and doneBackgroundJob queues each one for printing and
     * opens the preview.
     */
    protected AsynActionListener getPrintActionListener() {
        return new OrderAsynActionListener(getTBOrderContainer()) {
            private ArrayList<TBOrder> ordersToPrint;

            @Override
            public boolean prepareAction(ActionEvent e) {
                orderContainer.setShowItemTable(false); // 屏蔽不立即打印
                super.prepareAction(e);
                if (orderContainer.isExecutable())
                    return true;
                return false;
            }

            /**
             * 收集所有选中的订单用于打印
             */
            public void doActionInBackground(ActionEvent arg0) {
                TBOrderContainer tbOrderContainer = (TBOrderContainer) orderContainer;
                // The orders come from the values of a map with String keys, so they are printed
                // in the map's iteration order rather than in table order.
                HashMap<String, TBOrder> map = tbOrderContainer.getAllSelectedIId();
                // 获取所有选中的订单
                Collection<TBOrder> collect = map.values();
                Iterator<TBOrder> it = collect.iterator();

                ordersToPrint = new ArrayList<TBOrder>(map.size());
                while (it.hasNext()) {

                    // When the item table is open, its data vector is re-sorted to match the model
                    // index; this happens on each pass of the loop.
                    JOrderItemTable jorderitemtable = orderContainer.getItemTable();
                    if (jorderitemtable != null) { // items table 已打开
                        jorderitemtable.sortDataVectorToMatchModelIndex();
                    }
                    ordersToPrint.add(it.next());
                }
                UploadCompanyLogoPanel.getCompanyLogoPath();
            }

            public void doneBackgroundJob(ActionEvent arg0) {
                // ordersToPrint stays null if the background step never ran. An empty list
                // produces a warning instead of a preview.
                if (ordersToPrint != null) {
                    if (ordersToPrint.size() > 0) {
                        // The shared print conditions are cleared and the preview index reset to 0
                        // before queuing, so the preview shows only this batch and starts at its
                        // first order.
                        PrintingUtility.printConditions.clear();
                        PrintPreviewDialog.currentOrderIndex = 0;
                        for (int i = 0; i < ordersToPrint.size(); i++) {
                            TBOrder tborder = ordersToPrint.get(i);
                            orderContainer.printOrder(tborder);
                        }
                        PrintPreviewDialog ppd = PrintPreviewDialog.Instance;
                        ppd.previewSelectedOrder();

                    } else {
                        FunctionWindow.displayWarningMesg("请选择要打印快递单的交易记录!", null);
                    }
                }
            }
        };
    }

}
