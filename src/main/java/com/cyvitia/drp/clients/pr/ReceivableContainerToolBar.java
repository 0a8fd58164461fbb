/*
 * Builds the toolbar for the bill container and wires each button to an AsynActionListener that
 * acts on that container. Save, post and export first write the page into the bill or check it,
 * then hand off to the container, list table or item table. Auto-pay picks between the container's
 * two fill methods based on the header pay amount. Show-items asks the header panel for a
 * company's open items in a background step, then loads them into the bill and the item table. All
 * listeners find the container by casting getDyDataContainerInterface to ReceivableContainer or
 * DyDataContainer.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.common.component.DeleteDataInContainer;
import com.cyvitia.common.component.DyDataContainer;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.CompanyPayReceiveItems;
import com.cyvitia.drp.clients.bo.AsynActionAddNewDyData;
import com.cyvitia.drp.clients.bo.OrderContainerToolPanel;
import com.cyvitia.drp.clients.bo.OrderFashion;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * ToolBar for PayReceiveContainer
 */
public abstract class ReceivableContainerToolBar extends OrderContainerToolPanel {
    /**
     * WATCHORDER doubles as the watch button's label; the auto-pay label comes from
     * getAutoPayDisplay instead, so AUTOPAY is not used by this class.
     */
    public static final String WATCHORDER = "查看单据";
    public static final String AUTOPAY = "自动支付";

    /**
     * The watch and auto-pay buttons are made anew on every makeButtonList call, while the
     * show-items button is cached and built once.
     */
    private CustomImageButton btnWatchOrder;
    private CustomImageButton btnAutoPay;
    private CustomImageButton btnShowItems;

    abstract protected String getAutoPayDisplay();

    abstract protected String getAutoPayTooltip();

    private static final long serialVersionUID = 20081216L;

    public ReceivableContainerToolBar(ReceivableContainer payReceiveContainer) {
        super(payReceiveContainer);
    }

    /**
     * Entries appear in list order; each Dimension entry is a separator gap between button groups,
     * and tooltips are set on the inherited buttons before they are added.
     */
    protected ArrayList<Object> makeButtonList() {
        Dimension seperatorDim = getSeparator();
        ArrayList<Object> rtn = new ArrayList<Object>();
        CustomImageButton btnNew = getBtnNew();
        btnNew.setToolTipText("新增应收单据");
        rtn.add(btnNew);

        getBtnSave().setToolTipText("保存应收单据");
        rtn.add(getBtnSave());

        getBtnDel().setToolTipText("删除应收单据");
        rtn.add(getBtnDel());
        rtn.add(seperatorDim);
        getBtnPost().setToolTipText("应收单据过帐");
        rtn.add(getBtnPost());
        rtn.add(seperatorDim);
        getBtnPrint().setToolTipText("打印应收单据");
        rtn.add(getBtnPrint());

        rtn.add(getBtnExport());
        btnWatchOrder = new CustomImageButton(WATCHORDER, -1);
        setImageButtonProperties(btnWatchOrder, "/com/cyvitia/common/images/newUI/buttonIcon/retail.png");
        btnWatchOrder.setToolTipText("查看选择单据的明细");
        btnWatchOrder.addActionListener(getWatchOrderActionListener());
        rtn.add(btnWatchOrder);

        rtn.add(seperatorDim);

        // Label and tooltip come from the subclass, so each bill kind can word auto-pay its own
        // way.
        btnAutoPay = new CustomImageButton(getAutoPayDisplay(), -1);
        setImageButtonProperties(btnAutoPay, "/com/cyvitia/common/images/newUI/buttonIcon/doneOrder.png");
        btnAutoPay.setToolTipText(getAutoPayTooltip());
        btnAutoPay.addActionListener(getAutoPayActionListener());
        rtn.add(btnAutoPay);

        getBtnSearch().setToolTipText("应收单据查询");
        rtn.add(getBtnSearch());
        rtn.add(seperatorDim);
        rtn.add(getBtnShowItems());

        return rtn;
    }

    private CustomImageButton getBtnShowItems() {
        // Built only on first request, so its listener is attached only once.
        if (btnShowItems == null) {
            btnShowItems = new CustomImageButton("显示明细", -1);
            btnShowItems.setToolTipText("显示明细");
            setImageButtonProperties(btnShowItems, "/com/cyvitia/common/images/newUI/buttonIcon/search.png");
            btnShowItems.addActionListener(getShowItemsActionListenr());
        }
        return btnShowItems;

    }

    public void addAllActionListener(ActionListener al_) {
    }

    public void removeAllActionListener(ActionListener al_) {
    }

    public void setDefaultProperties() {
    }

    protected AsynActionListener getSaveActionListener() {
        // All work happens in prepareAction, which always returns false.
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {
            public boolean prepareAction(ActionEvent e) {
                // The page is written into the bill first, so the edited check and the validation
                // below see the current table and header values.
                payReceiveContainer.putInformationToData();
                OrderReceivable theData = (OrderReceivable) payReceiveContainer.getDyData();
                payReceiveContainer.getHistListTable().ensureRowDataConsistent(theData);
                // An unedited bill is not saved; the user gets an info message instead.
                if (!theData.isBeingEdited()) {
                    FunctionWindow.displayInfoMesg(theData.getDataDescription() + "没有被修改过，没有必要保存。");
                    return false;
                }

                // beforeSaveData returns error text; blank text means the bill is saved, anything
                // else is shown as an error.
                String errMsg_ = payReceiveContainer.beforeSaveData();
                if (GF.isBlank(errMsg_))
                    payReceiveContainer.saveData(true);
                else
                    FunctionWindow.displayErrorMesg(errMsg_);

                return false;
            }
        };
    }

    protected AsynActionListener getDeleteActionListener() {
        // Deletion is handed to the shared DeleteDataInContainer action for the container.
        DyDataContainer<OrderFashion> payReceiveContainer = (DyDataContainer<OrderFashion>) this
                .getDyDataContainerInterface();
        return new DeleteDataInContainer<OrderFashion>(payReceiveContainer);
    }

    protected AsynActionListener getExportActionListener() {
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {

            @Override
            public boolean prepareAction(ActionEvent e) {
                // Any answer other than YES (0) cancels; YES returns true, and the export runs in
                // doActionInBackground.
                if (JOptionPane.showConfirmDialog(payReceiveContainer, "确定要导出吗?", "提示", JOptionPane.YES_NO_OPTION) != 0)
                    return false;
                return true;
            }

            @Override
            public void doActionInBackground(ActionEvent e) {
                // The Excel top title is the bill's type string and the small title is the
                // container's vector, both set on the item table before it exports.
                ReceivableItemTable itemTable = payReceiveContainer.getItemTable();
                itemTable.setExcelTopTitle(payReceiveContainer.getDyPayReceive().getPayReceiveTypeString());
                itemTable.setExcelSmallTitle(payReceiveContainer.getSmallTitleVector());
                itemTable.exportDataToExcel();
            }
        };

    }

    protected AsynActionListener getSearchActionListener() {
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {
            public boolean prepareAction(ActionEvent e) {
                // The bill is read before the permission check because its type string appears in
                // the warning.
                OrderReceivable theOrder = (OrderReceivable) payReceiveContainer.getDyData();
                if (!payReceiveContainer.getActionSearchPermission()) {
                    FunctionWindow.displayWarningMesg("您没有权限查看 " + theOrder.getPayReceiveTypeString());
                    return false;
                }
                // The target panel name is the query prefix followed by the bill's type string, so
                // each bill type opens its own query panel.
                SBTUIManager.getTopContainer().actionChangePanel(
                        "单据查询_" + theOrder.getPayReceiveTypeString());
                return false;

            }
        };
    }

    @Override
    protected AsynActionListener getAddNewActionListener() {
        DyDataContainer<OrderFashion> payReceiveContainer = (DyDataContainer<OrderFashion>) this
                .getDyDataContainerInterface();
        return new AsynActionAddNewDyData<OrderFashion>(payReceiveContainer);
    }

    protected AsynActionListener getPostActionListener() {
        // Posting runs entirely in prepareAction: permission, write-back, postability and amount
        // checks, then the queue hand-off.
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {

            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public boolean prepareAction(ActionEvent e) {
                // Commits any open cell edit so that putInformationToData below reads the final
                // values.
                payReceiveContainer.stopTableEditing();
                OrderReceivable theFashion = payReceiveContainer.getDyPayReceive();

                if (!payReceiveContainer.getActionPostPermission()) {
                    FunctionWindow.displayWarningMesg("您没有权限过帐 " + theFashion.getPayReceiveTypeString());
                    return false;
                }
                payReceiveContainer.putInformationToData();
                // Any non-null result from isPostable stops the post.
                if (theFashion.isPostable() != null)
                    return false;

                if (!payReceiveContainer.checkSave())
                    return false;
                // The container is added as a queue listener before the bill is queued and posted,
                // so it is in place for the post result.
                ReceivableListTable theRecentable_ = (ReceivableListTable) (payReceiveContainer.getHistListTable());
                theRecentable_.addListenerToQueue(payReceiveContainer);

                // The double cast through the raw type turns the bill key into
                // GetDataByKeyable<OrderFashion>, which the posting queue lookup uses.
                GetDataByKeyable<OrderFashion> theKey = (GetDataByKeyable<OrderFashion>) (GetDataByKeyable) theFashion
                        .getKey();
                if (!theRecentable_.getPostingQueue().contains(theKey)) {
                    // ensure the order is in the queue, otherwise it is
                    // impossible to link the listener to the order.
                    theFashion.setWaitToPost();
                    theRecentable_.processData(theFashion);
                }
                // The key is posted whether or not it was already in the queue; the hint dialog
                // then shows the post prompt while posting runs.
                theRecentable_.postData(theKey);
                payReceiveContainer.getBackgroundRunHintOptionPane(payReceiveContainer.getPostPrompt()).setVisible(true);
                return false;
            }
        };
    }

    private AsynActionListener getWatchOrderActionListener() {
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {

            @Override
            public boolean prepareAction(ActionEvent e) {
                ReceivableItemTable itemTable = payReceiveContainer.getItemTable();
                // A negative index means no row is selected, so the user is warned and nothing
                // opens.
                int selectedRow = itemTable.getSelectedRow();
                if (selectedRow < 0) {
                    FunctionWindow.displayWarningMesg("请选择要查看的单据！");
                    return false;
                }
                // The selected row's order key is resolved to its order, which is passed to
                // ReceivableContainer.showOrder.
                OrderKey theKey = itemTable.getOrderKeyAt(selectedRow);
                OrderFashion theOrder = OrderFashion.findByKey(theKey);
                ReceivableContainer.showOrder(theOrder);
                return false;
            }
        };
    }

    /**
     * 自动支付明细中的单据；支付金额非零时按该金额依次支付，否则按剩余金额全部支付
     */
    private AsynActionListener getAutoPayActionListener() {
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {

            @Override
            public boolean prepareAction(ActionEvent e) {
                // The header pay amount is narrowed to float, matching the float parameter of both
                // fill methods.
                float bargainAmount = (float) (((ReceivableHeaderPanel) payReceiveContainer.getHeaderPanel())
                        .getPayAmount());
                // Amount.isZero decides the branch; autoPayForEmpty fills every row in full, and
                // autoPayForPayAmount splits the amount.
                if (Amount.isZero(bargainAmount))
                    payReceiveContainer.autoPayForEmpty();
                else
                    payReceiveContainer.autoPayForPayAmount(bargainAmount);
                return false;
            }

        };
    }

    private AsynActionListener getShowItemsActionListenr() {
        final ReceivableContainer payReceiveContainer = (ReceivableContainer) this.getDyDataContainerInterface();
        return new AsynActionListener() {
            // The header panel is captured once, when the listener is created; result carries the
            // server reply from the background step to doneBackgroundJob.
            ReceivableHeaderPanel payReceiveHeaderPanel;
            CSTObject result;
            {
                payReceiveHeaderPanel = (ReceivableHeaderPanel) payReceiveContainer.getHeaderPanel();
                result = null;
            }

            @Override
            public boolean prepareAction(ActionEvent e) {
                SBTComboBox payTypeCombox = payReceiveHeaderPanel.getPayTypeCombox();
                // The selected key is unboxed from Integer; only key 1 lets the background step
                // run.
                int selectedPayType = (Integer) payTypeCombox.getSelectedItemKey();
                boolean isPayPayable = (selectedPayType == 1) ? true : false;
                if (isPayPayable)
                    return true;
                else {
                    FunctionWindow.displayErrorMesg("请选择付款/收款类型为应付/应付单");
                    return false;
                }
            }

            @Override
            public void doActionInBackground(ActionEvent e) {
                SBTComboBox companyCombox = payReceiveHeaderPanel.getCompanyCombox();
                // Read in the background step; an id of zero or less shows an error and returns
                // without querying.
                int selectedCompany_id = (Integer) companyCombox.getSelectedItemKey();
                if (selectedCompany_id <= 0) {
                    FunctionWindow.displayErrorMesg("请输入选择供应商/客户");
                    return;
                }
                result = payReceiveHeaderPanel.setCompanyPayReceiveItems(selectedCompany_id);

            }

            @Override
            public void doneBackgroundJob(ActionEvent e) {
                if (result == null)
                    return;
                // The reply object is cast to CompanyPayReceiveItems, which supplies both the
                // balance and the item rows.
                CompanyPayReceiveItems prItems = (CompanyPayReceiveItems) result.getReturnObject();
                // 设置账户余额
                float balanceAmount = prItems.getBalanceAmount();
                // The balance goes straight into the header's displayBalanceAmount field,
                // formatted by Amount.getDisplay.
                payReceiveHeaderPanel.displayBalanceAmount.setText(Amount.getDisplay(balanceAmount));

                // 设置单据
                OrderDataVector itemResults = prItems.getItems();
                // The returned items are copied into a new vector, which then becomes the bill's
                // items and the item table's data.
                OrderDataVector dataVector = new OrderDataVector();
                // The container is reached through the header panel, so the bill and table updated
                // here belong to that panel's container.
                ReceivableContainer myParentContainer = payReceiveHeaderPanel.getPayReceiveContainer();

                dataVector.clear();
                dataVector.addAll(itemResults);
                ((OrderReceivable) payReceiveHeaderPanel.getDyData()).setItemDataVector(dataVector);
                // The table takes the same vector just set on the bill, and totals are recomputed
                // only after the table has it.
                myParentContainer.getItemTable().setDataVector(dataVector);
                myParentContainer.getDetailPanel().fireTotalChanged();
            }

        };
    }

}
