/*
 * Supplies the summary toolbar: chart analysis, export and search, followed by two hidden buttons
 * for generating a sales order and a purchase order. The hidden buttons reuse the asynchronous
 * listeners of the condition panel's create-sales and create-stock buttons, so they trigger the
 * same actions. The condition panel must already exist when makeButtonList runs.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.CustomImageButton;
import com.cyvitia.drp.clients.report.StatContainer;
import com.cyvitia.drp.clients.report.StatToolBarPanel;

import java.util.ArrayList;

/**
 * 
 * 汇总统计的工具栏面板 
 * 
 */
public class OrderShowCollectStatToolBarPanel extends StatToolBarPanel {

    private static final long serialVersionUID = 20090914L;

    public OrderShowCollectStatToolBarPanel(StatContainer theStatContainer) {
        super(theStatContainer);
    }

    protected ArrayList<Object> makeButtonList() {

        ArrayList<Object> rtn = new ArrayList<Object>();

        this.chartAnalyseBtn = getBtnChartAnalyse();

        rtn.add(chartAnalyseBtn);

        rtn.add(getBtnExport());

        rtn.add(getBtnSearch());

        // The hidden buttons are added before setCursorContainerProperty runs, so it is applied to
        // them as well as to the visible ones.
        addInvisibleButtons(rtn);

        setCursorContainerProperty(rtn);

        return rtn;
    }

    // 添加隐藏的 "生成销售单" 和 "生成采购单" 按钮
    private void addInvisibleButtons(ArrayList<Object> rtn) {
        OrderShowCollectContainer collectContainer = (OrderShowCollectContainer) getStatContainer();

        OrderShowCollectConditionPanel theConditionPanel = (OrderShowCollectConditionPanel) collectContainer
                .getTopPanel();

        // 生成销售单
        CustomImageButton salesButton = new CustomImageButton("生成销售单", 114);
        AsynActionListener al_ = AsynActionListener.getAsynActionListener(theConditionPanel
                .getCreateSalesButton());
        salesButton.addActionListener(al_);
        salesButton.setVisible(false);
        rtn.add(salesButton);

        // 生成采购单
        CustomImageButton stockButton = new CustomImageButton("生成采购单", 115);
        al_ = AsynActionListener.getAsynActionListener(theConditionPanel.getCreateStockButton());
        stockButton.addActionListener(al_);
        stockButton.setVisible(false);
        rtn.add(stockButton);
    }
}
