/*
 * Lays out the order-show summary screen as one shared split pane, with a query head panel on top,
 * a result table panel below and a toolbar made on first request. The single instance is created
 * on the first getTheInstance call and reused afterwards, so its panels and whatever was entered
 * in them persist between visits. F5 clicks the toolbar's search button, and export takes the
 * table from the bottom panel and writes it to Excel.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.SBTSplitPane;
import com.cyvitia.common.client.utils.SBTUIManager;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.sbttable.JTableObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;

/**
 * 订货会订单汇总联合面板
 */
public class OrderShowQueryContainer extends SBTSplitPane implements
        ToolBarContainer {

    /**
     * 顶部查询面板
     */
    public OrderShowQueryHeadPanel theTopPanel;

    /**
     * 底部的订货会面板
     */
    private OrderShowQueryResultPanel theBottomPanel;

    /**
     * 工具栏面板
     */
    private OrderShowQueryToolBarPanel theBarPanel;

    /**
     * 单例
     */
    private static OrderShowQueryContainer theInstance = null;

    /**
     * 默认分隔位置
     */
    private static float DIVIDER_LOCATION = 0.75f;

    private static final long serialVersionUID = 20070118L;

    /**
     * 获取单例
     * 
     * @return OrderShowQueryContainer
     */
    public static OrderShowQueryContainer getTheInstance() {
        // Created on the first call; every later call returns the same object.
        if (theInstance == null) {
            theInstance = new OrderShowQueryContainer();
        }
        return theInstance;
    }

    private OrderShowQueryContainer() {
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Both panels are built here, before initComponents lays them out; layoutComponent relies
        // on these fields being set.
        theTopPanel = new OrderShowQueryHeadPanel();
        theBottomPanel = new OrderShowQueryResultPanel();
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTExtendPanel#getDesktopPane()
     */
    @Override
    public final JDesktopPane getDesktopPane() {
        JDesktopPane rtn = SBTUIManager.getDesktopPane(this);
        return rtn;
    }

    /**
     * 获取底部面板
     * 
     * @return
     */
    public OrderShowQueryResultPanel getBottomPanel() {
        // Normally already set by init; the null check builds a new result panel only when the
        // field is null.
        if (theBottomPanel == null)
            theBottomPanel = new OrderShowQueryResultPanel();
        return theBottomPanel;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTClientPanel#initComponents()
     */
    @Override
    public void initComponents() {
        layoutComponent();
        // One-pixel grey line border with rounded corners around the whole pane.
        setBorder(new LineBorder(new Color(109, 109, 109), 1, true));

    }

    /**
     * 布局
     */
    public void layoutComponent() {
        // 设置顶部面板
        // Disabling the split pane keeps the user from dragging the divider.
        setEnabled(false);
        // Vertical split with the divider placed at 0.75 of the pane's extent, so the top query
        // area gets three quarters.
        setOrientation(JSplitPane.VERTICAL_SPLIT);
        setDividerLocation(DIVIDER_LOCATION);
        // Preferred sizes come from the pane's size at the time of the call: for a pane 800 high,
        // the top gets 250 and the bottom gets 800 - 300 = 500.
        theTopPanel.setPreferredSize(new Dimension(this.getWidth(), 250));
        setTopComponent(theTopPanel);
        // 设置底部面板
        theBottomPanel.setPreferredSize(new Dimension(this.getWidth(),
                this.getHeight() - 300));
        setBottomComponent(theBottomPanel);
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.ToolBarContainer#getToolBarPanel()
     */
    @Override
    public ImageToolBarPanel getToolBarPanel() {
        // The toolbar is made on first request, bound to this container, and reused after that.
        if (theBarPanel == null) {
            theBarPanel = new OrderShowQueryToolBarPanel(this);
        }
        return theBarPanel;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.ToolBarContainer#setToolBarProperty()
     */
    @Override
    public void setToolBarProperty() {

    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTExtendPanel#executeShortcutCommand(java.awt.event.KeyEvent)
     */
    @Override
    public void executeShortcutCommand(KeyEvent e) {
        int keyCode = e.getKeyCode();
        switch (keyCode) {
        // F5 starts a search by clicking the toolbar's search button, so it runs through the same
        // listener as a mouse click; all other keys are ignored.
        case KeyEvent.VK_F5:
            getToolBarPanel().getBtnSearch().doClick();
            break;
        default:
            break;
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTExtendPanel#getActionName()
     */
    @Override
    public String getActionName() {
        return "订单汇总";
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.ShowContainerInQueryPanel#showContainer()
     */
    @Override
    public void showContainer() {

    }

    /*
     * (非 Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.ShowContainerInQueryPanel#doSplitAction(int)
     */
    @Override
    public void doSplitAction(int action) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyvitia.common.client.utils.SBTClientPanel#canShow()
     */
    @Override
    public boolean canShow() {
        return true;
    }

    /**
     * 将查询结果导出
     */
    public void export() {
        // The result table exists only after the bottom panel's initComponents has run; it is
        // exported with a fixed file name and title.
        JTableObject theViewTable = theBottomPanel.OrderShowQueryListTable();
        theViewTable.setExcelFileName("订单汇总导出表");
        theViewTable.setExcelTopTitle("订单汇总导出表");
        theViewTable.exportDataToExcel();
    }
}
