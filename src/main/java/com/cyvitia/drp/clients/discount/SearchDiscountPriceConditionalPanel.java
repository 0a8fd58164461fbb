package com.cyvitia.drp.clients.discount;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * 本面板的作用，查询折扣包的条件面板
 */
public class SearchDiscountPriceConditionalPanel extends DyDataSearchConditionalPanel<DiscountPrice>
{
    private TextInputLine discountPriceName;//折扣包名称
    private TextInputLine productNo; //产品货号

    private CacheDataCombobox productType; // 产品类别

    /**
     * 
     * @param jxcInfoPanel 本对象所使用的信息面板。本方法需要处理这个信息面板中的
     * 所有列表框
     */
    public SearchDiscountPriceConditionalPanel(JXCSearchInfoPanel<DiscountPrice> jxcInfoPanel)
    {
        super(jxcInfoPanel);
        init();
    }

    private void init()
    {
        // The setName values are the label texts that makeLabeledField shows beside each field.
        productNo = new TextInputLine(10);
        productNo.setName("产品货号");
        productType = SelectConfig.getProductCategoryCombox();
        productType.setSelectAll("");
        productType.setName("产品类别");
        discountPriceName = new TextInputLine(10);
        // The name field uses the shared CompanyName constant as its label.
        discountPriceName.setName(CompanyName);

    }

    @Override
	protected void gainInputFocus()
    {
        discountPriceName.requestFocus();
    }

    /**
     * The isClient flag is taken from the DyData of the list table's container, so the search
     * returns either client or customer packages. The info panel's list table must be a
     * DiscountPriceListTable.
     */
    @Override
	protected String getSearchStr()
    {
        DiscountPriceListTable listTable = (DiscountPriceListTable)getSearchInfoPanel().getHistListTable();
        return "18062&mode=search" + "&isClient="+listTable.getTableContainer().getDyData().isClientDiscount();
    }

    @Override
	protected SBTClientPanel makeConditionPanel()
    {
        SBTClientPanel mainPanel = new SBTClientPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.ipadx = 2;
        c.ipady = 2;
        c.weightx = 1.0;

        SBTClientPanel searchPane = new SBTClientPanel();
        searchPane.setOpaque(false);
        searchPane.setLayout(gridbag);

        c.insets = new Insets(3, 2, 3, 2);
        c.gridwidth = 1;

        // Each labelled field is followed by an empty label with gridwidth REMAINDER, which ends
        // the row, so every field sits on its own line.
        makeLabeledField(searchPane, discountPriceName, gridbag, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(), gridbag, c);

        c.gridwidth = 1;
        makeLabeledField(searchPane, productNo, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(), gridbag, c);

        c.gridwidth = 1;
        makeLabeledField(searchPane, productType, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new SBTLabel(), gridbag, c);

        SBTClientPanel bottomPanel = new SBTClientPanel();
        bottomPanel.setOpaque(false);
        bottomPanel.add(getSearchBtn());

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(searchPane, BorderLayout.CENTER);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        return mainPanel;
    }



    private static final long serialVersionUID = 20090416L;

    public static final String CompanyName = "名称";
}
