/*
 * Hosts an inventory order screen in a vertical split pane that shows either the condition panel
 * over the result list, or the result list over the detail table of the chosen order. One flag,
 * isConditionPanel, picks the layout: getDefaultTopComponent, getDefaultBottomComponent,
 * getDefaultDividerLocation and showNewData(boolean) all read it. changePanel flips it through the
 * toolbar's search button and then rebuilds the layout. Subclasses supply the result panel, and
 * its table drives the Excel export, select-all and posting; posting removes each posted row. The
 * container also writes an order's detail rows into an XML document for posting.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.dydata.GetDataByKeyable;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.OrderKey;
import com.cyvitia.common.dydata.ValueChangedEvent;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JSplitPane;

import org.jdom.Document;
import org.jdom.Element;

public abstract class InventoryContainer extends OrderContainer {

    /**
     * Built in init through makeConditionPanel. While isConditionPanel is true it is both the top
     * component and the header panel.
     */
    public InventoryConditionPanel theConditionPanel;
    /**
     * Read by InventoryExport: 10 gives the inbound-order Excel title, 9 the outbound-order title,
     * and any other value, including this default 0, an empty title.
     */
    protected int orderType = 0;

    /**
     * The divider sits at 250 pixels while the condition panel is on top and at 300 otherwise. A
     * size of 0 makes the divider zero pixels wide.
     */
    private int DIVIDER_LOCATION = 250;
    private int DIVIDER_LOCATION_SEC = 300;
    private int DIVIDERSIZE = 0;


    /**
     * Toolbar button captions ("show conditions" / "hide conditions"). The hide caption is shown
     * while the conditions are visible, so the button names the action it will perform.
     */
    private final static String SHOWCONDITIONPANETEXT = "显示条件";
    private final static String HIDECONDITONPANEXTEXT = "隐藏条件";

    /**
     * True puts the condition panel on top. False puts the result list on top with the detail
     * table below.
     */
    private boolean isConditionPanel = true;
    /**
     * Once true, the bottom half shows the detail table instead of the result list. It is set by
     * result mode and by setOrder with a new non-blank order, and nothing in this class sets it
     * back to false.
     */
    private boolean toShowOrderItem = false;
    private static final long serialVersionUID = 20070123L;
    /**
     * The panels placed by the previous showNewData call. They are removed before the next pair is
     * installed.
     */
    private SBTClientPanel old_top = null;
    private SBTClientPanel old_bottom = null;

    /**
     * Subclasses supply the result panel. Its InventoryOrderTable is used by export, select-all
     * and posting.
     */
    public abstract InventoryOrderPanel getResultPanel();




    /**
     * Returns whichever panel currently fills the top half, so the header changes with the
     * condition/result mode.
     */
    public OrderHeaderPanel getHeaderPanel() {
        if (isConditionPanel) {
            return theConditionPanel;
        } else {
            return getResultPanel();
        }

    }

    /**
     * Creates the detail panel on first use and reuses it afterwards.
     */
    public OrderDetailPanel getDetailPanel() {
        if (theDetailPanel == null) {
            theDetailPanel = new InventoryDetailPanel(this);
        }
        return theDetailPanel;
    }

    /**
     * init runs only after the super constructor returns. Field initializers also run only then,
     * which is why init sets isConditionPanel again.
     */
    protected InventoryContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
        init();
    }

    /**
     * The condition panel must exist before makeOrderHeaderPanel, because that call returns
     * getHeaderPanel(), which gives theConditionPanel in condition mode. Its return value is not
     * kept here.
     */
    private void init() {
        isConditionPanel = true;
        theConditionPanel = makeConditionPanel();
        makeOrderHeaderPanel();
    }

    /**
     * Forces condition mode whenever the toolbar is initialised. If the toolbar is null it returns
     * after only setting the flag; otherwise it enables the search button and shows the "hide
     * conditions" caption.
     */
    public void InitBarToolPanel() {

        InventoryBarToolPanel theBarPanel_ = (InventoryBarToolPanel) getToolBarPanel();
        isConditionPanel = true; // 都显示条件
        if (theBarPanel_ == null) {
            return;
        }
        ;
        theBarPanel_.setSearchBtnEnable(isConditionPanel);

        setConditionBtnText(isConditionPanel);

    }

    public int getOrderType() {
        return orderType;
    };

    public InventoryConditionPanel getConditionPanel(){
        return theConditionPanel;
    }



    /**
     * Factory hook called from init during construction. An override therefore runs before the
     * subclass's own field initializers.
     */
    protected InventoryConditionPanel makeConditionPanel() {
        return new InventoryConditionPanel(this);
    }

    /**
     * Lays the pane out vertically with a zero-width divider, then places the panels through
     * showNewData. setEnabled is a no-op override below, so the disable call has no effect.
     */
    @Override
    protected void initComponents() {
        setEnabled(false);
        setOrientation(JSplitPane.VERTICAL_SPLIT);
        setDividerSize(DIVIDERSIZE);
        showNewData();
    }

    @Override
    public int getDefaultDividerLocation() {
        int dividen_ = DIVIDER_LOCATION_SEC;
        if (isConditionPanel) {
            dividen_ = DIVIDER_LOCATION;
        }
        return dividen_;
    }

    @Override
    public Component getDefaultTopComponent() {
        if (isConditionPanel) {
            return theConditionPanel;
        } else {
            return getResultPanel();
        }
    }

    /**
     * Has a side effect: outside condition mode it sets toShowOrderItem, so the detail table stays
     * at the bottom from then on.
     */
    @Override
    public Component getDefaultBottomComponent() {
        if (!isConditionPanel) {
            toShowOrderItem = true;
        }
        if (toShowOrderItem) {
            return getDetailPanel();
        } else {
            return getResultPanel();
        }
    }

    /**
     * toEdit is not used. Example: condition mode with no order shown puts the conditions over the
     * results and enables the inventory buttons. Condition mode after an order was chosen puts the
     * conditions over the detail table and disables them. Result mode puts the results over the
     * detail table and enables them.
     */
    @Override
    public int showNewData(boolean toEdit) {

        InventoryOrderPanel theResultPanel_ = getResultPanel();
        ContainerComponentPanel<OrderFashion> theItemPanel_ = getDetailPanel();

        SBTClientPanel top_ = null;
        SBTClientPanel bottom_ = null;
        boolean showResultTable = false;
        if (isConditionPanel) {
            top_ = theConditionPanel;

        } else {
            top_ = theResultPanel_;
            toShowOrderItem = true;
            showResultTable = true;
        }

        if (toShowOrderItem) {
            bottom_ = theItemPanel_;
        } else {
            bottom_ = theResultPanel_;
            showResultTable = true;

        }
        // The previous pair is removed so that repeated calls, for example from changePanel, do
        // not leave stale panels in the pane.
        if (old_top != null) {
            remove(old_top);
        }
        if (old_bottom != null) {
            remove(old_bottom);
        }
        old_top = top_;
        old_bottom = bottom_;

        setDividerLocation(getDefaultDividerLocation());
        // Each panel goes into a shaped wrapper from SBTUIManager before being set; the raw panels
        // are what old_top and old_bottom keep. The inventory-management buttons are enabled only
        // while the result table is visible.
        setTopComponent(SBTUIManager.getDefaultContentShapedPanel(top_));
        setBottomComponent(SBTUIManager.getDefaultContentShapedPanel(bottom_));
        ((InventoryBarToolPanel) getToolBarPanel()).setInventoryMangeEnable(showResultTable);

        // Always returns -1, whatever layout was chosen.
        return -1;
    }



    protected int getCompanyID() {
        return SBTCtapi.getLoginCompanyUserID();
    }

    /**
     * Export title comes from orderType, and the subtitles are the current search conditions from
     * getExcelSmallTitleVector. The table then writes its own rows to Excel.
     */
    public void InventoryExport() {

        InventoryOrderPanel theResultPanel_ = getResultPanel();
        InventoryOrderTable theOrderTable = theResultPanel_.getInventoryOrderTable();
        String str_ = "";

        if (getOrderType() == 10) {
            str_ = "入库单";
        }
        else if (getOrderType() == 9) {
            str_ = "出库单";
        }

        theOrderTable.setExcelTopTitle(str_);

        theOrderTable.setExcelSmallTitle(getExcelSmallTitleVector());

        theOrderTable.exportDataToExcel();

    };

    /**
     * true means the conditions are visible, so the caption offers to hide them. A null toolbar
     * leaves the caption unchanged.
     */
    private void setConditionBtnText(boolean state_) {
        InventoryBarToolPanel theBarPanel_ = (InventoryBarToolPanel) getToolBarPanel();
        if (theBarPanel_ == null) {
            return;
        }
        ;

        if (state_) {

            theBarPanel_.setConditionBtnText(HIDECONDITONPANEXTEXT);

        } else {
            theBarPanel_.setConditionBtnText(SHOWCONDITIONPANETEXT);
        }
    }

    /**
     * Only stores the flag. The layout is unchanged until showNewData runs again.
     */
    public void setIsConditionPanel(boolean status_) {
        isConditionPanel = status_;
    }

    /**
     * The toggle goes through the toolbar: the search button is set to the opposite of the current
     * flag, and the flag is read back from it. Example: flag true → search disabled → flag false →
     * caption "show conditions" → results over details. A null toolbar leaves everything
     * unchanged.
     */
    public void changePanel() {
        InventoryBarToolPanel theBarpanel_ = (InventoryBarToolPanel) getToolBarPanel();
        if (theBarpanel_ == null) {
            return;
        }

        theBarpanel_.setSearchBtnEnable(!isConditionPanel);
        isConditionPanel = theBarpanel_.getSearchBtnEnable();
        setConditionBtnText(isConditionPanel);
        showNewData();
    }

    /**
     * Stops any active cell edit first so a pending edit is not written over the new values. It
     * then writes isSelect into the "选择" (select) column of every row.
     */
    protected void selectAllOrder(boolean isSelect) {
        InventoryOrderPanel theResultPanel_ = getResultPanel();
        InventoryOrderTable theOrderTable = theResultPanel_.getInventoryOrderTable();
        theOrderTable.stopCellEditing();
        int selIndex = theOrderTable.getColumnIndexByModel("选择");
        for (int i = 0; i < theOrderTable.getRowCount(); i++) {
            theOrderTable.setValueToDataVector(new Boolean(isSelect), i, selIndex);
        }
    }

    /**
     * Refuses to run for the blocked inventory status. The inventory buttons are disabled while
     * the ticked rows are processed and re-enabled afterwards.
     */
    protected void postOrders() {
        if (!isCanDealWithInv()) {
            return;
        }
        InventoryBarToolPanel theBarPanel_ = (InventoryBarToolPanel) getToolBarPanel();
        theBarPanel_.setInventoryMangeEnable(false);
        InventoryOrderPanel theResultPanel_ = getResultPanel();
        InventoryOrderTable theOrderTable = theResultPanel_.getInventoryOrderTable();
        boolean isSelect = false;
        int selIndex = theOrderTable.getColumnIndexByModel("选择");
        int orderIDIndex = theOrderTable.getColumnIndexByModel("KEY_COLUMN_NAME");
        for (int i = 0; i < theOrderTable.getRowCount(); i++) {
            // A row counts as ticked only when its select value encodes to the string "true".
            if (GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i, selIndex)).equals("true")) {
                String orderID=GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(i, orderIDIndex));
                OrderFashion order = OrderFashion.findByKey(new OrderKey(orderID));
                // Orders whose torder_status equals "3" are skipped and do not count as selected.
                // If only such rows are ticked, the warning below appears.
                if (!String.valueOf(3).equals(order.getOrderHeaderProperty("torder_status"))) {
                    isSelect = true;
                    // An order that is not postable is marked as failed before processData handles
                    // it.
                    if (order.isPostable() != null){
                        order.setFailPosting();
                    }
                    getHistListTable().processData(order);
                    // Checked again after processData. Only orders that are postable then are
                    // posted and dropped from the table.
                    if (order.isPostable() == null) {
                        ((OrderListTable) getHistListTable())
                                .postData((GetDataByKeyable<OrderFashion>) (GetDataByKeyable) order.getKey());
                        theOrderTable.removeRow(i);
                        // Stepping back after removeRow keeps the loop on the row that moved into
                        // this index, so no row is skipped.
                        i--;
                    }
                }
            }
        }
        if (!isSelect) {
            FunctionWindow.displayWarningMesg("没选中单据,或者选中的单据已经处理过！");
        }
        theBarPanel_.setInventoryMangeEnable(true);
    }
    /**
     * Posting is refused, with a warning naming the selected status, when the inventory-status
     * combo's selected key is "a001".
     */
    private boolean isCanDealWithInv() {
        // 库存状态
        SBTComboBox theComBox_ = theConditionPanel.getInvStatus();
        if ("a001".equals(GF.encodeToStr(theComBox_.getSelectedItemKey()))) {
            FunctionWindow.displayWarningMesg("库存状态为" + theComBox_.getSelectedItemDisplay() + "该动作不能执行！");
            return false;
        }
        return true;
    }

    /**
     * The root must already have an orderTotalQty child, because JDOM's getChild returns null
     * otherwise. Its old orderDetail children are cleared, then one element is added per item row.
     * Rows whose product key value is negative are left out, so a two-row order with keys 5 and -1
     * yields one orderDetail.
     */
    public void getPostDetailMesg(Document dom, OrderFashion order_) {
        OrderDataVector itemDataVector_ = order_.getItemDataVector();
        int key_index_ = order_.getProductIDColumnIndex();
        dom.getRootElement().getChild("orderTotalQty").removeChildren("orderDetail");
        for (int j = 0; j < itemDataVector_.size(); j++) {
            ItemBean theItemBean_ = order_.getItemBean(j);
            Key productKey_ = (Key) theItemBean_.get(key_index_);
            if (productKey_.getValue() >= 0) {
                Element item_ = new Element("orderDetail");
                setOrderItemElement(order_, item_, j);
                // 设置二维表
                item_.addContent(getTwoDTableElement(order_, j, order_.getNameTotalQty(), "TwoDTab"));
                // 把每一个项设置后，加入到明细表
                dom.getRootElement().getChild("orderTotalQty").addContent(item_);
            }
        }
    }

    /**
     * Column indexes are looked up by the order's own column names, then each cell of the row is
     * written as a string attribute. The bidPrice attribute takes the sales-price column.
     */
    private void setOrderItemElement(OrderFashion order_, Element e_, int row_) {
        int itemID_ = order_.getItemColumnIndex(order_.getNameItemNO());
        int productID_ = order_.getItemColumnIndex(order_.getNameProductID());
        int productNo_ = order_.getItemColumnIndex(order_.getNameProductNo());
        int productName_ = order_.getItemColumnIndex(order_.getNameProductName());
        int unit_ = order_.getItemColumnIndex(order_.getNameUnit());
        int totalQty_ = order_.getItemColumnIndex(order_.getNameTotalQty());
        int bidPrice_ = order_.getItemColumnIndex(order_.getNamePriceSales());
        int momey_ = order_.getItemColumnIndex(order_.getNameTotalAmount());

        e_.addAttribute("itemID", GF.encodeToStr(order_.getItemValueAt(row_, itemID_)));
        e_.addAttribute("productID", GF.encodeToStr(order_.getItemValueAt(row_, productID_)));
        e_.addAttribute("productNo", GF.encodeToStr(order_.getItemValueAt(row_, productNo_)));
        e_.addAttribute("productName", GF.encodeToStr(order_.getItemValueAt(row_, productName_)));
        e_.addAttribute("unit", GF.encodeToStr(order_.getItemValueAt(row_, unit_)));
        e_.addAttribute("totalQty", GF.encodeToStr(order_.getItemValueAt(row_, totalQty_)));
        e_.addAttribute("bidPrice", GF.encodeToStr(order_.getItemValueAt(row_, bidPrice_)));
        e_.addAttribute("momey", GF.encodeToStr(order_.getItemValueAt(row_, momey_)));

    }

    // 把二维表数据转换成element格式
    private Element getTwoDTableElement(OrderFashion order, int rowSelected_, String type_, String elementName_) {
        return order.getTwoDTableElement(rowSelected_, type_, elementName_);
    }

    /**
     * Makes the detail table used by this container's item view.
     */
    public JOrderItemTable makeNewOrderItemTable() {
        return new InventoryDetailTable();
    }

    /**
     * Each subtitle line starts with "——". A blank original document number is shown as "所有"
     * (all). The date line is added only when the date text is non-empty, so with both blank there
     * are three lines.
     */
    public Vector<String> getExcelSmallTitleVector() {
        Vector<String> vec_ = new Vector<String>();
        String str_ = "——";
        InventoryConditionPanel theConditionPanel_ = theConditionPanel;

        // 原单据号
        if (!theConditionPanel_.getTxtInvOringValue().equals("")) {
            vec_.add(str_ + "原单据号: " + theConditionPanel_.getTxtInvOringValue());
        } else {
            vec_.add(str_ + "原单据号: " + "所有");
        }

        // 业务类型
        vec_.add(str_ + "业务类型: " + theConditionPanel_.getOperationTypeComboxName());
        // 库存状态
        vec_.add(str_ + theConditionPanel_.getlabInvStatusTitle() + theConditionPanel_.getCBInvStatusValue());
        // 起止日期,如果为空,就不要
        if (!theConditionPanel_.getDateStringForCreate().equals("")) {
            vec_.add(str_ + theConditionPanel_.getDateStringForCreate());
        }
        return vec_;

    }

    /**
     * Creates nothing: it returns the panel that currently fills the top half.
     */
    public OrderHeaderPanel makeOrderHeaderPanel() {
        return getHeaderPanel();
    }

    /**
     * Builds the inventory toolbar bound to this container and gives it the default background
     * image.
     */
    protected InventoryBarToolPanel makeToolBarPanel() {
        InventoryBarToolPanel inventoryBarToolPanel = new InventoryBarToolPanel(this);
        inventoryBarToolPanel.setDefaultImageBackground();
        return inventoryBarToolPanel;
    }

    /**
     * Deliberately empty: enable/disable requests on the container are ignored.
     */
    @Override
    public void setEnabled(boolean status_) {
    }

    /**
     * Both arguments are ignored. Any data change only marks the current order as edited.
     */
    @Override
    public void fireDataChanged(boolean toInsertNewRowToHistListTable, ValueChangedEvent e_) {
        OrderFashion theOrder_ = getOrder();
        theOrder_.setIsEdited();
    }

    /**
     * The old order is read before super.setOrder replaces it. The detail title is refreshed after
     * the replacement so it shows the new order number. theOrder_ must not be null.
     */
    @Override
    public void setOrder(OrderFashion theOrder_) {

        OrderFashion theOldOrder_ = getOrder();
        super.setOrder(theOrder_);
        ContainerComponentPanel<OrderFashion> thePanel_ = getDetailPanel();
        ((InventoryDetailPanel) thePanel_).setTitle();
        // A different, non-blank order switches the bottom half to the detail table. The switch
        // only shows on the next showNewData.
        if (!theOrder_.getIsBlank()) {
            if (theOldOrder_ != theOrder_) {
                toShowOrderItem = true;
            }
        }

    }

}
