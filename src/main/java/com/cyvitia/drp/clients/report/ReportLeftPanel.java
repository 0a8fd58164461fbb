/*
 * Builds the report tree on the left of the report centre and passes each tree selection to the
 * main panel. The constructor stores the main panel before building the tree, so valueChanged can
 * hand the selected node's text to changeReportContainer.
 */
package com.cyvitia.drp.clients.report;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTUIManager;

import java.awt.BorderLayout;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 报表中心左侧的报表树面板
 *
 */
public class ReportLeftPanel extends SBTClientPanel implements TreeSelectionListener {


    /**
     * 树
     */
    private ReportTree theReportTree;
    //报表资料容器
    private ReportMainPanel theReportMainPanel;

    private static final long serialVersionUID = 20071018L;

    public ReportLeftPanel(ReportMainPanel theCallBackMainPanel) {
        //选中的报表通过theReportMainPanel切换右侧的显示
        theReportMainPanel = theCallBackMainPanel;
        initComponents();
        setInitComponentStatus(true);
    }


    /**
     * 创建报表树并放入面板
     */
    public void initComponents() {
        initTree();
        setLayout(new BorderLayout());
        add(SBTUIManager.getDefaultContentShapedPanel(getReportTree()),BorderLayout.CENTER);
    }

    private ReportTree getReportTree() {
        if (theReportTree == null) {
            // Created once on first use with this panel as its selection listener; initTree and
            // initComponents then share this one tree.
            theReportTree = new ReportTree(this);
        }
        return theReportTree;
    }

    public void initTree() {
        DefaultMutableTreeNode theRootNode_ = getReportTree().getRootNode();
        theReportTree.addNode(theRootNode_, ReportTree.ANALYSE_ALLREPORT);
        theReportTree.addNode(theRootNode_, ReportTree.PRODUCTED_SELL_SORT);
        // The market sales ranking node is added only when the client is not a retail system.
        if (!SBTCtapi.isRetailSystem()) {
            theReportTree.addNode(theRootNode_, ReportTree.MARKET_SELT_SORT);
        }
        theReportTree.addNode(theRootNode_, ReportTree.WEEK_REPORT);
    }

    public void valueChanged(TreeSelectionEvent event) {
        TreePath theSelectedPath_ = event.getNewLeadSelectionPath();
        // The lead path is null when the selection is cleared, and returning keeps the report
        // currently shown on the right.
        if (theSelectedPath_ == null)
            return;
        Object theSelectedObject_ = theSelectedPath_.getLastPathComponent();
        // The node's text is the key that ReportContainer.getContainer is looked up with, so node
        // labels must match the names that lookup knows.
        String theSelectedObjectName_ = theSelectedObject_.toString();
        theReportMainPanel.changeReportContainer(theSelectedObjectName_);

    }


}
