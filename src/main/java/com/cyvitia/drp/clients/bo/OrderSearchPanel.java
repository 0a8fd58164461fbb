/*
 * Hosts one shared tabbed pane of order search list containers, one tab per order kind the
 * logged-in user may use, and routes keyboard shortcuts and split-pane requests to whichever tab
 * is selected. The single instance comes from getInstance; layoutComponents installs the pane and
 * fills it through constructQueryPane, which also records in indexMap the tab position for each
 * order-type key so that setIndexByOrderType can jump to a tab. Every selection change runs
 * stateChanged, which moves the selected-tab icon and updates the zoom box and the main page
 * title. reset empties the pane and marks the panel uninitialized so it can be populated again.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.ActionCommand;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTMainPagePane;
import com.cyvitia.common.client.utils.SBTSquareTabbedPane;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ZoomBoxPanel;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTTabbedPane;
import com.cyvitia.drp.clients.bo.utils.ApplicationFunctions;
import com.cyvitia.drp.clients.constants.DrpFuncGrpIdDef;
import com.cyvitia.drp.clients.pr.DyPurchasePayable;
import com.cyvitia.drp.clients.pr.DySaleReceivable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * @see SBTClientPanel
 * <p/>
 * This produce a OrderSearchPanel Component over which it can be render any
 * search condition.
 * <p/>
 * But here, basic search panel include "调拨查询","补货查询" etc.
 */
public class OrderSearchPanel extends ToolBarClientPanel implements ActionCommand,
        SplitableToolBarContainer,
        ChangeListener {

    private static final long serialVersionUID = 20080219L;

    /**
     * Lazily created shared instance returned by getInstance and reset by resetSearchPanel; it
     * stays null until the first getInstance call.
     */
    private static OrderSearchPanel orderSearch;

    /**
     * Height in pixels of the blank label placed above the two hint lines in the hint panel.
     */
    private static final int labelHeight_ = 10;

    private static final String FIRSTHINT =
            " * TAB键切换订单查询(如\"退货单查询\")," +
                    "CTRL+TAB键切换查询条件(如\"单据\")," +
                    "左右键或回车键切换具体查询条件(如\"单据号\")。";

    private static final String SECONDHINT = " * F1－查询，" + "F2－导出到Excel。";

    /**
     * Created on first use by getQueryPane, so reset, layout and every delegate method work on the
     * same pane; read it through getQueryPane rather than directly.
     */
    private SBTTabbedPane theQueryPane;

    private GridBagConstraints c;

    private Dimension theQueryPaneDim;

    private Dimension spacePanelDim;

    /**
     * Maps an order-type key to the tab position it received in constructQueryPane; keys belong
     * only to tabs actually added, so positions stay consecutive from 0.
     */
    protected Hashtable<String, Integer> indexMap = new Hashtable<String, Integer>();

    /**
     * Position of the tab currently carrying the selected icon, or -1 before any selection has
     * been handled, so stateChanged knows which icon to clear.
     */
    private int selectedIndex = -1;

    protected OrderSearchPanel() {
        populateComponents();
    }

    public static OrderSearchPanel getInstance() {
        if (orderSearch == null) {
            orderSearch = new OrderSearchPanel();
        }
        return orderSearch;
    }

    protected void initComponents() {
        // Dropping existing children first lets a second layout pass rebuild the panel without
        // stacking a duplicate query pane.
        removeAll();
        layoutComponents();
    }

    public static void resetSearchPanel() {
        if (orderSearch != null) {
            orderSearch.reset();
        }
    }

    public void reset() {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        // Always removes position 0 because each removal shifts the remaining tabs down; each
        // container is reset before it leaves the pane.
        while (theQueryPane_.getTabCount() > 0) {
            DyDataListContainer o = (DyDataListContainer) theQueryPane_.getComponentAt(0);
            if (o != null)
                o.reset();
            theQueryPane_.remove(0);
        }
        // while this panel have not been repopulated, it will keep it state
        // to uninitialized
        setInitComponentStatus(false);

    }

    private void layoutComponents() {
        SBTTabbedPane theQueryPane_ = getQueryPane();

        c = new GridBagConstraints();

        Insets cellspacing_ = new Insets(2, 2, 2, 2);

        // build the hint panel
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.ipadx = 2;
        c.ipady = 2;
        c.insets = cellspacing_;
        SBTClientPanel spacePanel_ = getHintPanel(labelHeight_);
        // The hint panel is sized here but is not added to this panel; only the query pane is
        // placed.
        spacePanelDim = new Dimension(1020, 35);
        setTabbedPaneSize(spacePanel_, spacePanelDim);

        // Registered before the tabs are added, so selection changes made while the pane fills are
        // handled by stateChanged.
        theQueryPane_.addChangeListener(this);

        // fix the query pane's size
        theQueryPaneDim = new Dimension(1020, 500);
        setTabbedPaneSize(theQueryPane_, theQueryPaneDim);

        this.setLayout(new BorderLayout());
        this.add(theQueryPane_, BorderLayout.CENTER);
        this.setBorder(BorderFactory.createEmptyBorder(0, 1, 1, 0));


        // Runs last, after the pane is sized and placed in the CENTER area.
        constructQueryPane();
    }

    protected void constructQueryPane() {

        ApplicationFunctions af_ = JXCApplication.getTheApplicationFunctions();
        SBTTabbedPane theQueryPane_ = getQueryPane();
        // Counts tabs actually added, so a tab's index equals its position; for example, without
        // AttemperManager permission a self-company user with PurchaseManager permission gets the
        // purchase tab at 0.
        int index = 0;
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.AttemperManager, 0)) {
            theQueryPane_.add("调拨单查询", af_.getAttemperListContainer());
            indexMap.put(OrderAttemper.getDUMMY().getOrderTypeString(), index++);

            // mark the first tab with the selected icon
            theQueryPane_.setIconAt(0, SBTSquareTabbedPane.tabSelectedIcon);
        }
        // Self-company logins get a purchase tab only with PurchaseManager permission; every other
        // login gets the supply tab with no permission check.
        if (SBTCtapi.isSelfCompanyLogin()) {
            if (SBTCtapi.getFuncPermission(
                    DrpFuncGrpIdDef.PurchaseManager, 0)) {
                theQueryPane_.add("采购单查询", af_.getPurchaseListContainer());
                indexMap.put(OrderPurchase.getDUMMY().getOrderTypeString(), index++);
            }
        } else {
            theQueryPane_.add("补货单查询", af_.getSupplyListContainer());
            indexMap.put(OrderSupply.getDUMMY().getOrderTypeString(), index++);
        }

        if (SBTCtapi.isSelfCompanyLogin()) {
            if (SBTCtapi.getFuncPermission(
                    DrpFuncGrpIdDef.ReturnOrderManager, 0)) {
                theQueryPane_.add("采购退货单查询",
                        af_.getPurchaseReturnListContainer());
                // Uses a literal key rather than a DUMMY order type string; setIndexByOrderType
                // must be called with this same string to reach the tab.
                indexMap.put("采购退货单", index++);
            }
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.SalesManager, 0)) {
            theQueryPane_.add("批发单查询", af_.getSalesListContainer());
            indexMap.put(OrderSales.getDUMMY().getOrderTypeString(), index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.SalesReturnOrderManager, 0)) {
            theQueryPane_.add("批发退货单查询", af_.getSalesReturnListContainer());
            indexMap.put("批发退货单", index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.AdjustManager, 0)) {
            theQueryPane_.add("调整单查询", af_.getAdjustListContainer());
            indexMap.put(OrderAdjust.getDUMMY().getOrderTypeString(), index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.RemoveInventoryManager,
                0)) {
            theQueryPane_.add("移库单查询", af_.getRemoveListContainer());
            indexMap.put(OrderRemove.getDUMMY().getOrderTypeString(), index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.NumberCheckManager, 0)) {
            theQueryPane_.add("盘点单查询", af_.getCheckListContainer());
            indexMap.put(OrderCheck.getDUMMY().getOrderTypeString(), index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.SalesReceivableManager,
                0)) {
            theQueryPane_.add("应收单查询", af_.getSaleReceivableOrderListContainer());
            // Receivable and payable tabs are keyed by the pay/receive type string instead of an
            // order type string.
            indexMap.put(DySaleReceivable.getDUMMY().getPayReceiveTypeString(), index++);
        }
        if (SBTCtapi.getFuncPermission(
                DrpFuncGrpIdDef.PurchasePayableManager,
                0)) {
            theQueryPane_.add("应付单查询", af_.getPurchasePayableOrderListContainer());
            indexMap.put(DyPurchasePayable.getDUMMY().getPayReceiveTypeString(), index++);
        }

    }


    private void setTabbedPaneSize(JComponent theComponent_, Dimension theDim_) {
        // Setting both preferred and maximum size keeps the component from growing past the given
        // dimension in layouts that honour maximum size.
        theComponent_.setPreferredSize(theDim_);
        theComponent_.setMaximumSize(theDim_);
    }

    private SBTClientPanel getHintPanel(int height_) {

        SBTClientPanel hintPanel = new SBTClientPanel();
        SBTClientPanel spaceLabelPanel;

        SBTLabel firstHintLabel;

        SBTLabel secondHintLabel;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        hintPanel.setLayout(gbl);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;

        spaceLabelPanel = getSpacePanel(height_);
        // REMAINDER ends the row, so the space panel and each hint label sit on rows of their own,
        // stretched horizontally by fill and weightx.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        makeField(hintPanel, spaceLabelPanel, gbl, gbc);

        firstHintLabel = new SBTLabel(FIRSTHINT);
        firstHintLabel.setForeground(Color.BLUE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        makeField(hintPanel, firstHintLabel, gbl, gbc);

        secondHintLabel = new SBTLabel(SECONDHINT);
        secondHintLabel.setForeground(Color.BLUE);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        makeField(hintPanel, secondHintLabel, gbl, gbc);

        return hintPanel;
    }

    private SBTClientPanel getSpacePanel(int height_) {

        SBTClientPanel spacePanel = new SBTClientPanel();
        SBTLabel spaceLabel;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        spacePanel.setLayout(gbl);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;

        spaceLabel = new SBTLabel();
        // A label that has not been laid out yet reports width 0, so only the height of height_
        // gives the label its size.
        spaceLabel.setPreferredSize(new Dimension(spaceLabel.getWidth(),
                height_));
        spaceLabel.setMinimumSize(new Dimension(spaceLabel.getWidth(), height_));
        gbl.setConstraints(spaceLabel, gbc);
        spacePanel.add(spaceLabel);

        return spacePanel;
    }

    /**
     * Based on <code>orderType</code> to set index of selected tabbed pane.
     * <p><p/>
     * If you want to get what value it should be,you could get corresponding
     * indexMap.
     *
     * @param orderType_
     */
    public void setIndexByOrderType(String orderType_) {
        // An order type not present in indexMap, including one whose tab was skipped for lack of
        // permission, leaves the selection unchanged.
        Integer index = indexMap.get(orderType_);
        if (index != null) {
            SBTTabbedPane theQueryPane_ = getQueryPane();
            theQueryPane_.setSelectedIndex(index);
        }
    }

    /**
     * TAB : Switch TabPane <p><p/>
     * F1 : Query  <p><p/>
     * F2 : Export to Excel  <p><p/>
     *
     * @param e
     */
    @Override
    public void executeShortcutCommand(KeyEvent e) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        int keyCode_ = e.getKeyCode();
        if (keyCode_ == KeyEvent.VK_TAB) {
            int currentSelect = theQueryPane_.getSelectedIndex();
            // Wraps to the first tab after the last; with 3 tabs and tab 2 selected, (2 + 1) % 3
            // selects tab 0. The pane needs at least one tab, since a count of 0 makes this a
            // division by zero.
            int nextSelect = (currentSelect + 1) % (theQueryPane_.getTabCount());
            theQueryPane_.setSelectedIndex(nextSelect);
        } else if (keyCode_ == KeyEvent.VK_F1) {
            // F1 and F2 act by clicking the submit or export button on the selected container's
            // head panel, so they behave exactly like the mouse action.
            DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
            listContainer.getHeadPanel().doClickSubmitButton();
        } else if (keyCode_ == KeyEvent.VK_F2) {
            DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
            listContainer.getHeadPanel().doClickExportButton();
        }
    }

    protected void makeField(Container theContainer_, JComponent theField_, GridBagLayout gbl, GridBagConstraints gbc) {
        // Constraints must be registered with the layout before the component is added for
        // GridBagLayout to apply them.
        gbl.setConstraints(theField_, gbc);
        theContainer_.add(theField_);
    }

    /*********** ActionCommand Implement **************/
    public String getActionName() {
        // Name under which this panel is presented as an action.
        return "单据查询";
    }

    public ImageToolBarPanel getToolBarPanel() {
        // No toolbar panel is supplied for this view.
        return null;
    }

    public void setToolBarProperty() {

    }

    public void showContainer() {

    }

    //////////// SplitableToolBarContainer Interface implementation ///////////
    public void doSplitAction(int action) {

    }

    /**
     * Each split-pane method below delegates to the container on the selected tab, so results
     * follow the current selection; the head panel is the top, the detail panel the bottom.
     */
    public Component getDefaultBottomComponent() {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        return listContainer.getDetailPanel();
    }

    public int getDefaultDividerLocation() {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        // The divider sits at the head panel's height, leaving the rest for the detail panel.
        return listContainer.getHeadHeight();
    }

    public Component getDefaultTopComponent() {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        return listContainer.getHeadPanel();
    }

    public void setBottomComponent(Component c) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        listContainer.setBottomComponent(c);
    }

    public void setDividerLocation(int l) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        listContainer.setDividerLocation(l);
    }

    public void setDividerLocation(double d) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        listContainer.setDividerLocation(d);
    }

    public void setTopComponent(Component c) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        listContainer.setTopComponent(c);
    }

    public void stateChanged(ChangeEvent e) {
        SBTTabbedPane theQueryPane_ = getQueryPane();
        DyDataListContainer listContainer = (DyDataListContainer) theQueryPane_.getSelectedComponent();
        // Null when no tab is selected, as while the pane is being emptied, and then nothing is
        // updated.
        if (listContainer == null)
            return;
        SBTMainPagePane mainPage = JXCMainPagePane.getJXCMainPagePane(this);

        // set ZoomBoxPanel status.
        ZoomBoxPanel boxPanel = mainPage.getTargetContainerZoomBoxPanel();
        if (boxPanel != null) {
            if (listContainer.getTopComponent() == null) {
                // Status 1 when the selected container has no top component, 2 when it has one.
                boxPanel.setV_Status(1);
            } else {
                boxPanel.setV_Status(2);
            }
        }

        // move the selected icon to the newly selected tab
        if (selectedIndex != -1) {
            // Clears the icon from the previously marked tab before marking the new one, so at
            // most one tab shows the selected icon.
            theQueryPane_.setIconAt(selectedIndex, null);
        }
        selectedIndex = theQueryPane_.getSelectedIndex();
        theQueryPane_.setIconAt(selectedIndex, SBTSquareTabbedPane.tabSelectedIcon);

        // set TitleLabel's string
        mainPage.setTitleLabelStr(theQueryPane_.getTitleAt(selectedIndex));
    }

    @Override
    public boolean canShow() {
        return true;
    }

    /**
     * Creating on demand means the pane exists even when reset runs before layoutComponents.
     */
    protected SBTTabbedPane getQueryPane() {
        if (theQueryPane == null)
            theQueryPane = new SBTTabbedPane();
        return theQueryPane;
    }
}
