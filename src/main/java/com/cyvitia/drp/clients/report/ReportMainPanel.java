/*
 * Hosts the report centre as a lazily created singleton whose centre area shows one
 * ReportContainer at a time. A ReportLeftPanel is offered through getListInfoPanels. Selecting a
 * node in that panel's tree calls changeReportContainer, which swaps the centre component for the
 * container named by the node. There is no toolbar, and whether the panel can be shown depends on
 * the BaseReport function permission. reset drops the singleton so the next getTheInstance builds
 * a new panel.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.ToolBarClientPanel;
import com.cyvitia.common.client.utils.ToolBarContainer;
import com.cyvitia.common.component.ImageToolBarPanel;
import com.cyvitia.common.component.ListInfoable;
import com.cyvitia.drp.clients.constants.FunctionGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;

/**
 * 报表中心<br>
 *
 */
public class ReportMainPanel extends ToolBarClientPanel implements ToolBarContainer, ListInfoable {

    private static final long serialVersionUID = 20080927L;

    //整个分隔开来的左侧面板的宽度
    private static int LEFT_PANEL_WIDTH = 220;

    //显示右边的控制容器
    private ReportContainer theRightControl;

    //左边的分隔开的panel
    private ReportLeftPanel theLeftControl;

    //该面板唯一的实例
    private static ReportMainPanel theInstance = null;

    public static ReportMainPanel getTheInstance() {
        // The constructor is private, so this lazy getter is the only way to obtain the panel.
        if (theInstance == null)
            theInstance = new ReportMainPanel();
        return theInstance;
    }

    public static void reset() {
        theInstance = null;
    }

    private ReportMainPanel() {
    }

    /**
     * @return 此面板没有工具栏，返回null
     */
    public ImageToolBarPanel getToolBarPanel() {
        return null;
    }

    /**
     * 对工具栏工具进行初始化
     */
    public void setToolBarProperty() {
    }

    protected void initComponents() {
        //初始化
        theRightControl = new ReportContainer();
        // The right side's preferred width is this panel's width minus the left width; for
        // example, 1000 - 220 gives 780.
        theRightControl.setPreferredSize(new Dimension(this.getWidth() - LEFT_PANEL_WIDTH, this.getHeight()));
        this.setLayout(new BorderLayout());
        this.add(theRightControl, BorderLayout.CENTER);
        this.setBorder(BorderFactory.createEmptyBorder());

    }


    public void doSplitAction(int splitAction) {
    }


    /**
     * 当左侧的表发生变化时对右侧的图层进行刷新
     *
     */
    public void changeReportContainer(String theConName){
        ReportContainer theNewCon = ReportContainer.getContainer(theConName);
        // If the container already shown is selected again, the method returns early and skips the
        // refresh and re-layout.
        if(theNewCon == theRightControl){
            return;
        }
        remove(theRightControl);
        theRightControl = theNewCon;
        // The new container is refreshed before it is added, and updateUI then re-lays out the
        // panel after the swap.
        theRightControl.refreshComponent();
        add(theRightControl,BorderLayout.CENTER);
        updateUI();
    }


    /**
     * 快捷键命令
     *
     * @param e
     */
    public void executeShortcutCommand(KeyEvent e) {

    }

    public boolean canShow() {
        // Visible only when SBTCtapi grants the BaseReport function permission checked with
        // argument 0.
        return SBTCtapi.getFuncPermission(FunctionGroup.BaseReport, 0);
    }

    public String getActionName(){
        return "进销存总表";
    }

    /**
     * 显示窗口。
     */
    public void showContainer() {
    }

    public HashMap<String, Component> getListInfoPanels() {
        HashMap<String, Component> rv = new HashMap<String, Component>();
        rv.put("报表", getLeftControlPanel());
        return rv;
    }

    public Component getLeftControlPanel(){
        if(theLeftControl == null){
            // Built once and reused; passing this panel as the callback lets tree selections reach
            // changeReportContainer.
            theLeftControl = new ReportLeftPanel(this);
            theLeftControl.setPreferredSize(new Dimension(LEFT_PANEL_WIDTH,this.getHeight()));

        }
        return theLeftControl;
    }

    public int getListInfoPanelWidth() {
        return LEFT_PANEL_WIDTH;
    }
}
