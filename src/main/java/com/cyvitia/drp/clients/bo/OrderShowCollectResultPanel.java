/*
 * Result panel of the order-show summary, offering four mutually exclusive groupings (salesperson,
 * order number, product name, customer) plus colour and size toggles, with order number selected
 * by default. The chosen grouping also decides which generation buttons on the condition panel are
 * enabled: sales needs order-number grouping and purchase needs product grouping. The shared
 * search listener refreshes both states whenever a background search finishes.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTRadioButton;
import com.cyvitia.common.dydata.KeyByClassName2;
import com.cyvitia.drp.clients.report.AsynStatActionListener;
import com.cyvitia.drp.clients.report.OrderShowCollectStatMethods;
import com.cyvitia.drp.clients.report.OrderShowCollectStatTable;
import com.cyvitia.drp.clients.report.StatResultPanel;
import com.cyvitia.drp.clients.report.StatTable;
import com.cyvitia.drp.clients.report.StatTableColumnIdentifiers;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

public class OrderShowCollectResultPanel extends StatResultPanel {

    private static final long serialVersionUID = 20071012L;

    public SBTRadioButton btnOperator;

    public SBTRadioButton btnOrderNo;

    public SBTRadioButton btnProduct;

    public SBTRadioButton btnDist;

    public OrderShowCollectResultPanel(OrderShowCollectContainer orderShowCollectContainer) {
        super(orderShowCollectContainer);

    }

    protected void addDefaultSelectedButtonNames(ArrayList<String> defaultSelectedButtonNames_) {
        defaultSelectedButtonNames_.add(btnOrderNo.getName());
    }

    public boolean isBtnOrderNoSelected() {
        return btnOrderNo.isSelected();
    }

    public boolean isBtnProductSelected() {
        return btnProduct.isSelected();
    }

    /**
     * The four radio buttons share one ButtonGroup, so only one grouping can be active. The size
     * checkbox is created here and wired to the search listener, so toggling it reruns the search;
     * the parent setup runs last.
     */
    protected void initStatAndShowComponents() {

        btnOperator = makeRadioButton("业务员");
        btnOrderNo = makeRadioButton("单据号");
        btnProduct = makeRadioButton("产品名称");
        btnDist = makeRadioButton("经销商");

        ButtonGroup group = new ButtonGroup();
        group.add(btnOperator);
        group.add(btnOrderNo);
        group.add(btnProduct);
        group.add(btnDist);

        btnSize = new SBTCheckBox(StatTableColumnIdentifiers.SIZE);
        btnSize.addActionListener(getSearchActionListener());
        super.initStatAndShowComponents();
    }

    protected int getTjpButtonNum() {
        return 4;
    }

    protected boolean showMoreButton() {
        return false;
    }

    /**
     * Returns the toggles in this order: order number, product, customer, salesperson, colour,
     * size, size extra. Colour and size extra are inherited fields that this class does not
     * assign.
     */
    protected ArrayList<JToggleButton> getConditionToggleButtons() {
        ArrayList<JToggleButton> rtn = new ArrayList<JToggleButton>();
        rtn.add(btnOrderNo);
        rtn.add(btnProduct);
        rtn.add(btnDist);
        rtn.add(btnOperator);
        rtn.add(btnColor);
        rtn.add(btnSize);
        rtn.add(btnSizeExtra);
        return rtn;
    }

    /**
     * These checks read only the radio buttons. The container calls them again at generation time,
     * so generation is refused if the grouping has changed since the last search.
     */
    protected boolean isCreateSalesBtnEnabled() {
        boolean result = this.btnOrderNo.isSelected();
        return result;
    }

    protected boolean isCreateStockBtnEnabled() {
        return this.btnProduct.isSelected();
    }

    protected void setKey() {
        key = new KeyByClassName2(OrderShowCollectStatMethods.class.getName());
    }

    protected StatTable createNewStatTable() {
        StatTable rtn = new OrderShowCollectStatTable(this);
        return rtn;
    }

    /**
     * Creates the listener once and reuses it afterwards. When the background search ends, it
     * enables or disables the condition panel's sales and purchase buttons from the current
     * grouping, then passes control to the parent handler.
     */
    public AsynActionListener getSearchActionListener() {
        if (statActionListener == null) {
            statActionListener = new AsynStatActionListener(getStatContainer()) {
                public void doneBackgroundJob(ActionEvent e) {
                    boolean createSalesBtnEnabled = isCreateSalesBtnEnabled();
                    OrderShowCollectConditionPanel conditionPanel = (OrderShowCollectConditionPanel) OrderShowCollectResultPanel.this
                            .getStatContainer().getTopPanel();
                    conditionPanel.setCreateSalesBtnEnabled(createSalesBtnEnabled);

                    boolean createStockBtnEnabled = isCreateStockBtnEnabled();
                    conditionPanel = (OrderShowCollectConditionPanel) OrderShowCollectResultPanel.this
                            .getStatContainer().getTopPanel();
                    conditionPanel.setCreateStockBtnEnabled(createStockBtnEnabled);
                    super.doneBackgroundJob(e);
                }

            };
        }
        return this.statActionListener;
    }

}
