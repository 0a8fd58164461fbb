/*
 * Builds the one shared screen for settling inventory-count tasks. It is a vertical split: the top
 * holds a horizontal split of the condition panel and the task result panel, and the bottom holds
 * the detail panel. Each panel is built once and given this container, so the panels reach one
 * another through its getters. Deleting an order checks permission, settled status and a
 * confirmation, posts the selected key to the server, and removes the matching row locally. The
 * class also writes order rows into a JDOM document, opens a new count order prefilled from the
 * chosen task, and supplies a three-step help panel for the side info list.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.FunctionWindow;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.HorizontalLayoutable;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.SbtHttpComm;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.common.component.SBTButton;
import com.cyvitia.common.component.SBTHtmlEditorPane;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.ItemBean;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.transport.CSConstants;
import com.cyvitia.common.transport.CSTObject;
import com.cyvitia.common.transport.DTCheckGroup;
import com.cyvitia.common.transport.SBTDateUtils;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

import org.jdom.Document;
import org.jdom.Element;

public class CheckInventoryContainer extends SBTSplitPane implements SplitableToolBarContainer, ListInfoable, HorizontalLayoutable, CSConstants {
    public static final String INVENTORYMANAGE = "平账";
    public static final String SHOWP_ROFIT_AND_LOSS = "显示损益表";
    public static final String SHOW_TOTAL_INFO = "显示合计信息";
    public static final String EXPORT_CHECK_INVENTORY = "导出...";
    /**
     * Order type returned by getOrderType and sent in the delete request. It is static and
     * non-final, so a change here affects every instance.
     */
    public static int orderType = 27;
    /**
     * Upper bound for this pane's divider: setDividerLocation clamps any larger value to 250,
     * which is also the default location.
     */
    private final static int DIVIDER_LOCATION = 250;
    /**
     * Zero divider width is applied in initComponents, so the vertical split shows no divider to
     * drag.
     */
    private int DIVIDERSIZE = 0;
    private SBTSplitPane theTopSplitPane;
    protected CheckInventoryConditionPanel theConditionPanel;
    protected CheckInventoryOrderPanel theResultPanel;
    protected CheckInventoryDetailPanel theDetailPanel;
    protected CheckProfitAndLossTable thePALTable;
    private static final long serialVersionUID = 20060601L;
    private static CheckInventoryContainer theInstance;

    /**
     * Creates the shared container on the first call. Later calls return the same instance, so its
     * panels and their contents persist between uses of the screen.
     */
    public static CheckInventoryContainer getTheInstance() {
        if (theInstance == null) {
            theInstance = new CheckInventoryContainer();
        }

        return theInstance;
    }

    protected CheckInventoryContainer() {
        init();
    }

    @Override
    public final JDesktopPane getDesktopPane() {
        JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
        return rtn;
    }

    @Override
    public void setDividerLocation(int loc_) {
        if (loc_ > DIVIDER_LOCATION) {
            loc_ = DIVIDER_LOCATION;
        }
        super.setDividerLocation(loc_);
    }

    protected String getInfoListName() {
        return "操作流程";
    }

    /**
     * Creates the profit-and-loss table, named after the runtime class's simple name, so a
     * subclass passes its own name. Then it forces creation of the condition, detail and order
     * panels. They must exist before layout, because layoutComponent and the nested split read the
     * fields directly and would otherwise place null.
     */
    private void init() {
        thePALTable = new CheckProfitAndLossTable(this.getClass().getSimpleName());
        getConditionPanel();
        getDetailPanel();
        getBottomPanel();
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * This getter is final, so subclasses change the panel type only by overriding
     * makeNewConditionPanel. That method runs once, as long as it returns a non-null panel.
     */
    public final CheckInventoryConditionPanel getConditionPanel() {
        if (theConditionPanel == null) {
            theConditionPanel = makeNewConditionPanel();
        }
        return theConditionPanel;
    }

    protected CheckInventoryConditionPanel makeNewConditionPanel() {
        return new CheckInventoryConditionPanel(this);
    }

    public CheckInventoryOrderPanel getBottomPanel() {
        if (theResultPanel == null) {
            theResultPanel = new CheckInventoryOrderPanel(this);
        }
        return theResultPanel;
    }

    public CheckInventoryDetailPanel getDetailPanel() {
        if (theDetailPanel == null) {
            theDetailPanel = new CheckInventoryDetailPanel(this);
        }
        return theDetailPanel;
    }

    @Override
    protected void initComponents() {
        setEnabled(false);
        setOrientation(JSplitPane.VERTICAL_SPLIT);
        setDividerSize(DIVIDERSIZE);
        layoutComponent();
    }

    @Override
    public String getActionName() {
        return "盘点单平账";
    }

    /**
     * Sets the divider to its default of 250 before attaching components. The bottom is taken from
     * the detail panel field, which init has already filled.
     */
    private void layoutComponent() {
        SBTSplitPane theTopPane = getTopPane();

        setDividerLocation(getDefaultDividerLocation());
        setTopComponent(theTopPane);
        setBottomComponent(theDetailPanel);
    }

    /**
     * Builds the nested horizontal split once and caches it, so layoutComponent and
     * getDefaultTopComponent share one instance. Its initComponents puts the condition panel on
     * the left, with the divider at 350 pixels, and the order panel on the right.
     */
    private SBTSplitPane getTopPane() {
        if (theTopSplitPane == null) {
            theTopSplitPane = new SBTSplitPane() {
                private static final long serialVersionUID = 20110721L;

                @Override
                protected void initComponents() {
                    setOrientation(JSplitPane.HORIZONTAL_SPLIT);
                    setDividerSize(0);
                    setDividerLocation(300 + 50);
                    setTopComponent(theConditionPanel);
                    setBottomComponent(theResultPanel);
                }
            };
        }
        return theTopSplitPane;
    }

    @Override
    public int getDefaultDividerLocation() {
        return DIVIDER_LOCATION;
    }

    @Override
    public Component getDefaultTopComponent() {
        return getTopPane();
    }

    @Override
    public Component getDefaultBottomComponent() {
        return theDetailPanel;
    }

    /**
     * The request is the code 18018 followed by the delete mode, this screen's order type and the
     * logged-in company user ID. For example:
     * 18018&mode=deleteCheckInventory&orderType=27&companyID=<id>.
     */
    private String getDeleteActionStr() {
        return "18018" + "&mode=deleteCheckInventory&orderType=" + getOrderType()
                + "&companyID=" + SBTCtapi.getLoginCompanyUserID();
    }

    @Override
    public boolean canShow() {
        return SBTCtapi.getFuncPermission(FunctionGroup.NumberCheckManager, 0);
    }

    /**
     * Each guard shows a warning and returns. The guards are: delete permission (index 3, checked
     * only outside the retail system), the settled status chosen in the condition panel, no
     * selected row, and a settled status in the selected row. Only the selected row's key is sent,
     * and only after the user confirms.
     */
    protected void deleteSelected() {
        if (!SBTCtapi.isRetailSystem()) {
            boolean canDel = SBTCtapi.getFuncPermission(FunctionGroup.NumberCheckManager, 3);
            if (!canDel) {
                FunctionWindow.displayWarningMesg("您没有权限删除 盘点单");
                return;
            }
        }
        // "a001" is the key of the already-settled inventory status
        if ("a001".equals(GF.encodeToStr(getConditionPanel().getInvStatus().getSelectedItemKey()))) {
            FunctionWindow.displayWarningMesg("已平帐订单不能删除.");
            return;
        }
        CheckInventoryOrderTable theOrderTable = getDetailPanel().getCheckInventoryOrderTable();

        int selectedRow = theOrderTable.getSelectedRow();
        if (selectedRow < 0) {
            FunctionWindow.displayWarningMesg("没选中单据，请重新选择！请在盘点单据表选择要删除的单据！");
            return;
        }
        // Both column indexes are looked up by model column name and read through
        // getValueAtColumnModelIndex, so the lookups use model positions.
        int keyIndex = theOrderTable.getColumnIndexByModel("KEY_COLUMN_NAME");

        int statusIndex = theOrderTable.getColumnIndexByModel("省份");
        String status = (String) theOrderTable.getValueAtColumnModelIndex(selectedRow, statusIndex);
        if ("已平账".equals(status)) {
            FunctionWindow.displayWarningMesg("已平账订单不能删除.");
            return;
        }
        String key = GF.encodeToStr(theOrderTable.getValueAtColumnModelIndex(selectedRow, keyIndex));
        Vector<String> orderVec_ = new Vector<String>();
        orderVec_.add(key);


        if (JOptionPane.showConfirmDialog(this,
                "确定要删除已选单据吗?", "提示",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        if (orderVec_.size() > 0) {
            CSTObject obj_ = delete(orderVec_);
            // A null reply produces no message at all. A reply with any text other than the exact
            // success message is shown to the user as is.
            if (obj_ != null) {
                if ("删除成功".equals(obj_.getMessage())) {
                    FunctionWindow.displayInfoMesg("删除成功！");
                    // For each deleted key, scans the view rows and removes the first row whose
                    // key value matches. The break stops the scan right after a removal, since
                    // removing a row shifts the indexes that follow.
                    for (int i = 0; i < orderVec_.size(); i++) {
                        String order_id = orderVec_.get(i);
                        for (int j = 0; j < theOrderTable.getRowCount(); j++) {
                            if (order_id.equals(theOrderTable.getKeyValueByViewIndex(j).toString())) {
                                theOrderTable.removeRow(j);
                                break;
                            }
                        }
                    }
                } else {
                    FunctionWindow.displayInfoMesg(obj_.getMessage());
                }
            }
        }
    }

    /**
     * Returns true without asking unless the condition panel's status is the settled one. In that
     * case it asks whether to settle again and returns true only on Yes, so closing the dialog
     * counts as No.
     */
    public boolean isCanDealWithInv(){
        if ("a001".equals(GF.encodeToStr(getConditionPanel().getInvStatus().getSelectedItemKey()))) {
            if (JOptionPane.showConfirmDialog(this,
                    "盘点单已经平账,需要重新平账吗？", "提示",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Posts the key list to the delete action and returns the server's reply object, which
     * deleteSelected checks for its message.
     */
    public CSTObject delete(Vector<String> orderVec_) {
        String actionStr = getDeleteActionStr();
        return SbtHttpComm.getPostResult(actionStr, orderVec_);
    }

    /**
     * A null or empty item vector returns early and leaves the existing orderDetail children
     * untouched. Otherwise every orderDetail under the root's orderTotalQty child is removed, and
     * one new element is added for each row whose product key value is zero or more. That element
     * carries the row's attributes and its two-dimensional quantity table. Rows with a negative
     * key value, such as -1, are skipped. The root must already have an orderTotalQty child.
     */
    public void getPostDetailMesg(Document dom, OrderFashion order_) {
        OrderDataVector theDataVector_ = order_.getItemDataVector();

        if (theDataVector_ == null || theDataVector_.size() == 0) {
            return;
        }
        dom.getRootElement().getChild("orderTotalQty").removeChildren("orderDetail");
        for (int j = 0; j < theDataVector_.size(); j++) {
            Key productid_ = (Key) order_.getKeyValue(j);
            if (productid_.getValue() >= 0) {
                Element item_ = new Element("orderDetail");
                setOrderItemElement(order_, item_, j);
                item_.addContent(
                        getTwoDTableElement(order_, j, "数量", "TwoDTab"));
                dom.getRootElement().getChild("orderTotalQty").addContent(item_);
            }
        }
    }

    public JOrderItemTable getItemTable() {
        return null;
    }

    /**
     * Resolves each column index from the order's column names, then copies that row's cell
     * values, string-encoded, into attributes. bidPrice takes the sales price column and momey
     * takes the total amount column.
     */
    private void setOrderItemElement(OrderFashion order_, Element e_, int row_) {
        OrderDataVector theDataVector_ = order_.getItemDataVector();
        ItemBean theItemBean_ = theDataVector_.getItemBean(row_);
        int itemID_ = order_.getItemColumnIndex(order_.getNameItemNO());
        int productID_ = order_.getItemColumnIndex(order_.getNameProductID());
        int productNo_ = order_.getItemColumnIndex(order_.getNameProductNo());
        int productName_ = order_.getItemColumnIndex(order_.getNameProductName());
        int unit_ = order_.getItemColumnIndex(order_.getNameUnit());
        int totalQty_ = order_.getItemColumnIndex(order_.getNameTotalQty());
        int bidPrice_ = order_.getItemColumnIndex(order_.getNamePriceSales());
        int momey_ = order_.getItemColumnIndex(order_.getNameTotalAmount());

        e_.addAttribute("itemID", GF.encodeToStr(theItemBean_.get(itemID_)));
        e_.addAttribute("productID",
                GF.encodeToStr(theItemBean_.get(productID_)));
        e_.addAttribute("productNo",
                GF.encodeToStr(theItemBean_.get(productNo_)));
        e_.addAttribute("productName",
                GF.encodeToStr(theItemBean_.get(productName_)));
        e_.addAttribute("unit", GF.encodeToStr(theItemBean_.get(unit_)));
        e_.addAttribute("totalQty",
                GF.encodeToStr(theItemBean_.get(totalQty_)));
        e_.addAttribute("bidPrice", GF.encodeToStr(theItemBean_.get(bidPrice_)));
        e_.addAttribute("momey", GF.encodeToStr(theItemBean_.get(momey_)));
    }

    private Element getTwoDTableElement(OrderFashion order_, int rowSelected_, String type_,
                                        String elementName_) {
        return order_.getTwoDTableElement(rowSelected_, type_, elementName_);
    }

    /**
     * Loads fresh data into the count-order screen and switches the top container to it. Only if a
     * task row is selected, the new order's header is then filled with that task's company,
     * formatted order time and warehouse.
     */
    public void new_check_order() {
        CheckOrderContainer checkOrderContainer = CheckOrderContainer.getTheInstance();
        checkOrderContainer.showNewData();
        SBTUIManager.getTopContainer().actionChangePanel(checkOrderContainer.getActionName());
        int selectRow = theResultPanel.getCheckInventoryOrderGroupTable().getSelectedRow();
        if (selectRow >= 0) {
            DTCheckGroup group = (DTCheckGroup) theResultPanel.getCheckInventoryOrderGroupTable().getDataVector().get(selectRow);
            CheckOrderHeadPanel checkOrderHeadPanel_ = (CheckOrderHeadPanel) checkOrderContainer.getHeaderPanel();
            String date_string_ = SBTDateUtils.format(group.getOrderTime());
            checkOrderHeadPanel_.setHeadData(group.getCompanyID(), date_string_, group.getWarehouse());
        }
    }

    @Override
    public void doSplitAction(int action) {
    }

    /**
     * F1 clicks the condition panel's search button and F6 clicks the detail panel's
     * profit-and-loss button. Any other key is ignored.
     */
    @Override
    public void executeShortcutCommand(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (keyCode == KeyEvent.VK_F1) {
            theConditionPanel.getSearchButton().doClick();
        } else if (keyCode == KeyEvent.VK_F6) {
            getDetailPanel().getProAndLossButton().doClick();
        }
    }

    /**
     * Builds three subtitle lines for spreadsheet export, each starting with a dash string. They
     * show the company, warehouse and settlement status currently chosen in the condition panel.
     */
    public Vector<String> getSmallTitleForExcel() {
        Vector<String> vec_ = new Vector<String>();
        String str_ = "——";
        vec_.add(str_ + "公司：" + theConditionPanel.getCompanyComboxValue());
        vec_.add(str_ + "仓库：" + theConditionPanel.getCBWarehouseName());
        vec_.add(str_ + "平账状态：" + theConditionPanel.getCBInvStatusValue());
        return vec_;
    }

    @Override
    public ImageToolBarPanel getToolBarPanel() {
        return null;
    }

    @Override
    public void setToolBarProperty() {
    }

    @Override
    public void showContainer() {
    }

    @Override
    public int getListInfoPanelWidth() {
        return 0;
    }

    /**
     * Builds a new help panel on each call: a three-row grid of numbered steps, wrapped in a
     * shaped panel with a gradient and a small top and bottom margin. It reads exactly three
     * entries from getDescList, so that list must hold at least three.
     */
    private SBTClientPanel getOperatPanel() {
        SBTClientPanel theMotherPanel_ = new SBTClientPanel();
        theMotherPanel_.setLayout(new BorderLayout());
        SBTClientPanel operatPanel = new SBTClientPanel();
        operatPanel.setOpaque(false);
        operatPanel.setLayout(new GridLayout(3, 1));
        ArrayList<String> theDescList_ = getDescList();
        for (int i = 0; i < 3; i++) {
            operatPanel.add(getTheOptPanel(String.valueOf(i + 1), theDescList_.get(i)));
        }
        ShapedPanel shaped_mainPanel = new ShapedPanel(operatPanel, GF.SYSSET_DOWN_IMAGE.upLeftIcon,
                GF.SYSSET_DOWN_IMAGE.upRightIcon, GF.SYSSET_DOWN_IMAGE.upCenterIcon,
                GF.SYSSET_DOWN_IMAGE.downLeftIcon, GF.SYSSET_DOWN_IMAGE.downRightIcon,
                GF.SYSSET_DOWN_IMAGE.downCenterIcon, GF.SYSSET_DOWN_IMAGE.centerLeftIcon,
                GF.SYSSET_DOWN_IMAGE.centerRightIcon);
        shaped_mainPanel.setGradualColor(GF.UI.COLOR_SYSSET_DOWN_BEGAIN, GF.UI.COLOR_SYSSET_DOWN_END);
        theMotherPanel_.add(shaped_mainPanel);
        theMotherPanel_.setBorder(BorderFactory.createEmptyBorder(5, 0, 1, 0));
        return theMotherPanel_;
    }

    /**
     * Step texts in display order 1 to 3. The second one holds an HTML line break because
     * getTheOptPanel renders each text inside HTML.
     */
    private ArrayList<String> getDescList() {
        ArrayList<String> descList_ = new ArrayList<String>();
        descList_.add("盘点任务就是在某一天对某个仓库做的盘点。 一个盘点任务可以有多个盘点单。根据下述条件找到需要平账的盘点任务。");
        descList_.add("下表是这个盘点任务下的盘点单，请确认盘点数量后，<br>点击平账按纽使盘点数量生效；或添加盘点单继续盘点。");
        descList_.add("在盘点任务查询结果表中，点击选择盘点任务，进行平账或添加盘点单继续盘点。");
        return descList_;
    }

    /**
     * Each step shows a numbered button above a read-only HTML pane. desc_ is placed into the
     * markup as is, so tags such as <br> in it take effect.
     */
    private SBTClientPanel getTheOptPanel(String num_, String desc_) {
        SBTClientPanel oneOptPanel = new SBTClientPanel();
        oneOptPanel.setOpaque(false);
        oneOptPanel.setLayout(new BorderLayout());
        SBTButton ordBtn = new SBTButton(num_);
        SBTClientPanel btnPanel = new SBTClientPanel();
        btnPanel.setOpaque(false);
        btnPanel.add(ordBtn);
        SBTHtmlEditorPane theDesc_ = new SBTHtmlEditorPane();
        theDesc_.setEditable(false);
        theDesc_.setText("<html><body><font size=4 color='rgb(252,138,61)'>" + desc_ + "</font></body></html>");
        theDesc_.setOpaque(false);
        oneOptPanel.add(btnPanel, BorderLayout.NORTH);
        oneOptPanel.add(theDesc_, BorderLayout.CENTER);
        return oneOptPanel;
    }

    @Override
    public HashMap<String, Component> getListInfoPanels() {
        HashMap<String, Component> map = new HashMap<String, Component>();
        map.put(getInfoListName(), getOperatPanel());
        return map;
    }

    @Override
    public int getHorizontalLayoutType() {
        return 1;
    }
}
