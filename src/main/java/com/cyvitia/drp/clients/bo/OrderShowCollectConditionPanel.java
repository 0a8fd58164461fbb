/*
 * Builds the condition panel for order-show order statistics, with order number, distributor,
 * order show and its name label, a date range, and search, create-sales, create-stock, chart and
 * export buttons. addSpecificConditionsToElement copies the widget values into an XML Element
 * under fixed keys for the query. Choosing an order show updates the name label through
 * itemStateChanged, which keeps the text after the first tab of the combo's display string. Both
 * create buttons share one AsynActionListener that calls the container's create methods. The
 * search action first resets the container's hasCreateStockOrder flag.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RefreshUI;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SBTSimplePanel;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTImageButton;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTPrompt;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.component.ValueChangedComponent;
import com.cyvitia.drp.clients.report.StatConditionPanel;
import com.cyvitia.drp.clients.report.StatSearchAction;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * 订货会订单统计条件输入面板。主要包括单据号，经销商，订货会，时间等。
 */
public class OrderShowCollectConditionPanel extends StatConditionPanel implements ItemListener, RefreshUI {
    /**
     * Button captions, passed as the button text when init builds the two create buttons.
     */
    public static final String CREATE_SALES_ORDER = "生成销售单";
    public static final String CREATE_STOCK_ORDER = "生成采购单";

    public static final String ACTION_STAT_PRODUCT_MODE = "按产品汇总";
    public static final String ACTION_STAT_DIST_MODE = "按经销商";
    public static final String ACTION_STAT_ORDER_MODE = "按订单";

    /**
     * Status prompt label, created in constructSearchComponents.
     */
    private SBTLabel labShowStatus;

    /**
     * Order-show selector; its selection drives the text of tinOsName.
     */
    private SBTComboBox tinOsCode;

    /**
     * Label showing the selected show's name, taken from the selector's display text.
     */
    private SBTLabel tinOsName;

    /**
     * Status selector with the keys SAVED and FINISHED plus a select-all entry.
     */
    private SBTComboBox showStatusBox;

    private TextInputLine txtTorderNo;

    private SBTImageButton salesBtn;

    private SBTImageButton stockBtn;

    /**
     * Built once by getDefaultActionListener and attached to both create buttons.
     */
    private AsynActionListener defaultActionListener;

    private static final long serialVersionUID = 20071010L;

    public OrderShowCollectConditionPanel(OrderShowCollectContainer statContainer) {
        super(statContainer);
        init();
    }

    /**
     * stockBtn starts disabled until setCreateStockBtnEnabled turns it on. Both buttons use
     * getDefaultActionListener, so they share one listener instance.
     */
    private void init() {
        stockBtn = new SBTImageButton(CREATE_STOCK_ORDER);
        salesBtn = new SBTImageButton(CREATE_SALES_ORDER);
        salesBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        salesBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        salesBtn.setIconTextGap(0);
        salesBtn.setToolTipText("<html>生成销售单(F3)<br>只有当按单据号显示，且颜色，尺寸不显示时才可以生成销售单。</html>");
        salesBtn.addActionListener(getDefaultActionListener());
        stockBtn.setEnabled(false);
        stockBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
        stockBtn.setHorizontalTextPosition(SwingConstants.CENTER);
        stockBtn.setIconTextGap(0);
        stockBtn.setToolTipText("<html>生成采购单(F4)<br>只有当按产品名称，颜色，尺寸显示时才可以生成采购单。</html>");
        stockBtn.addActionListener(getDefaultActionListener());
    }

    /**
     * Adds the show selector and the status box as value-change notifiers, on top of the
     * components the superclass registers.
     */
    @Override
    public void setValueChangeNotifierComponents(ArrayList<ValueChangedComponent> editingComponents) {
        super.setValueChangeNotifierComponents(editingComponents);
        editingComponents.add(getTinOsCode());
        editingComponents.add(getShowStatusBox());
    }

    /**
     * Left empty, so every condition goes through addSpecificConditionsToElement.
     */
    @Override
    protected void addCommonConditionsToElement(Element destElement) {
    }

    /**
     * Each value is stored under a fixed key name, which the receiving side has to match.
     */
    @Override
    protected void addSpecificConditionsToElement(Element destElement) {
        AddComponentValueToElement(destElement, getTxtTorderNo(), "tinOsOrderNo");
        AddComponentValueToElement(destElement, getTinOsCode(), "tinOsCode");
        AddComponentValueToElement(destElement, getBeginDate(), "dfOsBeginDate");
        AddComponentValueToElement(destElement, getEndDateField(), "dfOsEndDate");
        AddComponentValueToElement(destElement, getCbDist(), "cbOsDist");
        AddComponentValueToElement(destElement, getShowStatusBox(), "tinOsStatus");
    }

    private SBTComboBox getTinOsCode() {
        if (tinOsCode == null) {
            // The selector comes from SBTCtapi. setSelectAll adds an all-shows entry, and this
            // panel listens so that a new selection updates the name label.
            tinOsCode = SBTCtapi.getOrderShowComboBox();
            tinOsCode.setSelectAll("所有订货会");
            tinOsCode.setName("订货会名称");
            tinOsCode.addItemListener(this);
        }
        return tinOsCode;
    }

    private SBTComboBox getShowStatusBox() {
        if (showStatusBox == null) {
            showStatusBox = new SBTComboBox();
            showStatusBox.setName("状态");
            // The keys SAVED and FINISHED are shown as unfinished and finished.
            showStatusBox.InsertItemAt("SAVED", "未结束");
            showStatusBox.InsertItemAt("FINISHED", "已结束");
            showStatusBox.setSelectAll("全部");
        }
        return showStatusBox;
    }

    @Override
    protected void constructSearchComponents() {
        super.constructSearchComponents();
        this.labShowStatus = new SBTPrompt("订货会订单状态");
        labShowStatus.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected TextInputLine getTxtTorderNo() {
        if (txtTorderNo == null) {
            txtTorderNo = new TextInputLine();
            txtTorderNo.setName("单据号");
        }
        return txtTorderNo;
    }

    /**
     * The label's first text comes from the current selection, and later changes arrive through
     * itemStateChanged. getMainConditionPanel calls this right after adding the selector, which
     * creates the label that itemStateChanged writes to.
     */
    protected SBTLabel getTinName() {
        if (tinOsName == null) {
            tinOsName = new SBTLabel();
            tinOsName.setText(decryptToName(getTinOsCode().getSelectedItemDisplay()));
            tinOsName.setName("订货会代码");
        }
        return tinOsName;
    }

    /**
     * The distributor's display text serves as the customer name.
     */
    @Override
    public String getCustomerName() {
        return GF.encodeToStr(getCbDist().getSelectedItemDisplay());
    }

    /**
     * Three rows, each made of two labeled fields and closed by an empty label: order number and
     * distributor, show selector and show name, then begin and end dates.
     */
    @Override
    protected SBTSimplePanel getMainConditionPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        SBTSimplePanel osMainPanel = new SBTSimplePanel();
        osMainPanel.setOpaque(false);
        osMainPanel.setLayout(gridbag);
        makeLabeledField(osMainPanel, getTxtTorderNo(), gridbag, 1);
        makeLabeledField(osMainPanel, getCbDist(), gridbag, 1);
        makeField(osMainPanel, new SBTLabel(), gridbag, 0);
        makeLabeledField(osMainPanel, getTinOsCode(), gridbag, 1);
        makeLabeledField(osMainPanel, getTinName(), gridbag, 1);
        makeField(osMainPanel, new SBTLabel(), gridbag, 0);
        makeLabeledField(osMainPanel, getBeginDate(), gridbag, 1);
        makeLabeledField(osMainPanel, getEndDateField(), gridbag, 1);
        makeField(osMainPanel, new SBTLabel(), gridbag, 0);
        return osMainPanel;
    }

    public void setCreateSalesBtnEnabled(boolean enable) {
        salesBtn.setEnabled(enable);
    }

    public void setCreateStockBtnEnabled(boolean enable) {
        stockBtn.setEnabled(enable);
    }

    /**
     * Conditions fill the centre and the buttons sit below them.
     */
    @Override
    protected void layoutComponents() {
        setLayout(new BorderLayout());
        add(getMainConditionPanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);
    }

    /**
     * Builds a new panel on each call but adds the same salesBtn and stockBtn instances, so their
     * enabled state carries over.
     */
    @Override
    protected SBTClientPanel getButtonPanel() {
        SBTClientPanel buttonPanel = new SBTClientPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setOpaque(false);
        SBTImageButton searchButton = getSearchButton();
        searchButton.setToolTipText("订货会订单查询");
        buttonPanel.add(searchButton);
        buttonPanel.add(salesBtn);
        buttonPanel.add(stockBtn);
        SBTImageButton chartAnalyseBtn = getChartAnalyseButton();
        buttonPanel.add(chartAnalyseBtn);
        SBTImageButton exportButton = getExportButton();
        buttonPanel.add(exportButton);
        return buttonPanel;
    }

    /**
     * Splits the display text at the first tab and keeps the part after it, so "A01\tSpring" gives
     * "Spring". Text without a tab is returned whole, and null gives an empty string.
     */
    private String decryptToName(String display_) {
        if (display_ == null) {
            return "";
        }
        int index = display_.indexOf("\t");
        if (index == -1) {
            return display_;
        }
        return display_.substring(index + 1, display_.length());
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // DESELECTED events are ignored, so each change updates the label once, from the newly
        // selected item.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }
        if (event.getSource() == tinOsCode) {
            String display_ = tinOsCode.getSelectedItemDisplay();
            tinOsName.setText(decryptToName(display_));
        }

    }

    @Override
    public void refreshPublicComboBox() {
    }

    public String getTinOsOrderNoValue() {
        return getTxtTorderNo().getText();
    }

    protected String getCBOsDistName() {
        return GF.encodeToStr(getCbDist().getSelectedItem());
    }

    protected String getTinOsName() {
        return tinOsName.getText();
    }

    /**
     * Joins the prefix, the start date, " 到 " (only when both dates are set) and the end date.
     * With only an end date the result is the prefix plus the end date. With neither date the bare
     * prefix is replaced by an empty string.
     */
    public String getDateStringForCreate() {
        String timeSelect_ = "订单创建时间从: ";
        if (!GF.isBlank(getStartDateForCreate())) {
            timeSelect_ += getStartDateForCreate();
        }
        if (!(GF.isBlank(getStartDateForCreate()) || GF.isBlank(getEndDateForCreate()))) {
            timeSelect_ += " 到 ";
        }
        if (!GF.isBlank(getEndDateForCreate())) {
            timeSelect_ += getEndDateForCreate();
        }
        if (timeSelect_.equals("订单创建时间从: ")) {
            timeSelect_ = "";
        }
        return timeSelect_;
    }

    /**
     * Locale-formatted begin date, or an empty string when none is set.
     */
    public String getStartDateForCreate() {
        String value_ = "";
        if (getBeginDate().getDate() != null) {
            value_ = getBeginDate().getDate().toLocaleString();
        }
        return value_;
    }

    public String getEndDateForCreate() {
        String value_ = "";
        if (getEndDateField().getDate() != null) {
            value_ = getEndDateField().getDate().toLocaleString();
        }
        return value_;
    }

    public String getOrderShowName() {
        return tinOsName.getText();
    }

    public SBTImageButton getCreateSalesButton() {
        return salesBtn;
    }

    public SBTImageButton getCreateStockButton() {
        return stockBtn;
    }

    /**
     * Wraps the standard search so that each new search clears hasCreateStockOrder on the
     * container before the usual preparation runs.
     */
    @Override
    protected StatSearchAction getStatSearchAction() {
        return new StatSearchAction(getStatContainer()) {

            @Override
            public boolean prepareAction(ActionEvent e) {
                OrderShowCollectContainer statContainer = (OrderShowCollectContainer) OrderShowCollectConditionPanel.this.getStatContainer();
                statContainer.hasCreateStockOrder = false;
                return super.prepareAction(e);
            }
        };
    }

    @Override
    public AsynActionListener getDefaultActionListener() {
        if (defaultActionListener == null) {
            // prepareAction picks the container's create method by source button and always
            // returns false.
            defaultActionListener = new AsynActionListener() {
                private OrderShowCollectContainer statContainer;

                @Override
                public boolean prepareAction(ActionEvent e) {
                    // The cast relies on the container passed to the constructor, which is an
                    // OrderShowCollectContainer.
                    statContainer = (OrderShowCollectContainer) OrderShowCollectConditionPanel.this.getStatContainer();
                    Object sourceButton = e.getSource();
                    if (sourceButton == salesBtn) {
                        statContainer.createOneNewSalesOrder();
                    } else if (sourceButton == stockBtn) {
                        statContainer.createOneNewStockOrder();
                    }
                    return false;
                }

            };
        }
        return defaultActionListener;
    }

}
