/*
 * Panel of product search conditions: product number, name, category, year, season and brand
 * fields, plus a checkbox for stopped products. The constructor builds the input components, and
 * makeConditionPanel, called later through the base class, lays them out over three grid rows
 * above a row of search and paging buttons. getSearchStr supplies the fixed request string for the
 * search. gainInputFocus puts the cursor on the product number field.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SBTCheckBox;
import com.cyvitia.common.component.SBTComboBox;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.SBTSelectionItem;
import com.cyvitia.common.component.TextInputLine;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class SearchProductConditionalPanel extends
        DyDataSearchConditionalPanel<ProductBean> {

    private static final long serialVersionUID = 20090319L;

    /**
     * The fields must exist before the base class calls makeConditionPanel, so init runs right
     * after the super call.
     */
    protected SearchProductConditionalPanel(
            JXCSearchInfoPanel<ProductBean> jxcInfoPanel) {
        super(jxcInfoPanel);
        init();
    }

    private void init() {

        // Both text fields are sized to 10 columns.
        productName = new TextInputLine(10);
        productName.setName("名称");

        productNo = new TextInputLine(10);
        productNo.setName("货号");

        // Each combo box comes from a SelectConfig getter and is then named; each is cast to
        // CacheDataCombobox below, so each getter must return that type.
        productType = SelectConfig.getProductCategoryCombox();
        productType.setSelectAll("");
        productType.setName("产品类别");

        cbYear = SelectConfig.getYearCombox();
        cbYear.setName("年份");

        cbSeason = SelectConfig.getSeasonCombox();
        cbSeason.setName("季节");

        cbBrand = SelectConfig.getPrdBrandCombox();
        cbBrand.setName("品牌");
        // The lists have no blank entry of their own: without one a box comes up on its first
        // entry, and 查询 lists only that category's, year's, season's or brand's products.
        for (SBTComboBox box : new SBTComboBox[] { productType, cbYear, cbSeason, cbBrand }) {
            ((CacheDataCombobox) box).addDefaultItem(SBTSelectionItem.SELECT_BLANK_KEY, "");
        }
    }

    /**
     * 生成及设置面板
     */
    @Override
    protected SBTClientPanel makeConditionPanel() {

        // Every row begins with an empty SBTLabel cell and ends with a REMAINDER cell, which
        // closes the row so the next field starts a new one; the constraint object c is shared and
        // changed between calls, so each value set here holds for the fields added after it.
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
        // begin the constraints of the first line
        c.insets = new Insets(3, 2, 3, 2);
        c.gridwidth = 1;
        makeField(searchPane, new SBTLabel(), gridbag, c);
        makeLabeledField(searchPane, productNo, gridbag, c);
        makeLabeledField(searchPane, productName, gridbag, c);
        makeLabeledField(searchPane, productType, gridbag, c);
        // REMAINDER ends the first row after the three labeled fields.
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(" "), gridbag, c);
        // End(1st line)

        // begin the constraints of the second line
        c.gridwidth = 1;
        makeField(searchPane, new SBTLabel(), gridbag, c);
        makeLabeledField(searchPane, cbYear, gridbag, c);
        makeLabeledField(searchPane, cbSeason, gridbag, c);
        makeLabeledField(searchPane, cbBrand, gridbag, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(""), gridbag, c);
        // End(2nd line)
        // begin the constraints of the third line
        c.gridwidth = 1;
        makeField(searchPane, new SBTLabel(), gridbag, c);
        // The checkbox spans two columns and is pushed right by a 120-pixel left inset.
        c.gridwidth = 2;
        // The original insets are kept so they can be restored right after the checkbox; otherwise
        // the remaining cells would keep the 120-pixel left gap.
        Insets temp = c.insets;
        c.insets = new Insets(3, 120, 3, 2);
        // The checkbox is created only once, so a second call to makeConditionPanel reuses it and
        // keeps its checked state.
        if (queryProductByStatus == null)
            queryProductByStatus = new SBTCheckBox("包含已停卖产品");
        makeField(searchPane, queryProductByStatus, gridbag, c);
        c.gridwidth = 1;
        c.insets = temp;
        makeField(searchPane, new JLabel(""), gridbag, c);
        // The contains check stops the checkbox from being registered twice when the panel is
        // built again.
        if (!getSearchConditionComponents().contains(queryProductByStatus))
            getSearchConditionComponents().add(queryProductByStatus);
        c.gridwidth = GridBagConstraints.REMAINDER;
        makeField(searchPane, new JLabel(""), gridbag, c);
        // End(third line)

        // 下面为bottomPanel
        SBTClientPanel bottomPanel = new SBTClientPanel();
        // With one fixed row, GridLayout ignores the column count and puts all 19 components (9
        // blanks, search button, 7 blanks, two paging buttons) in one row of equal-width cells.
        bottomPanel.setLayout(new GridLayout(1, 11));
        GridBagConstraints constraits = new GridBagConstraints();

        bottomPanel.setOpaque(false);
        // Nine blank labels push the search button into the 10th cell.
        for (int i = 0; i < 9; i++) {
            bottomPanel.add(new JLabel(""), constraits);
        }
        bottomPanel.add(getSearchBtn(), constraits);

        for (int i = 0; i < 7; i++) {
            bottomPanel.add(new JLabel(""), constraits);
        }

        // The previous-page and next-page buttons take the last two cells.
        bottomPanel.add(getPreviousPageBtn(), constraits);
        bottomPanel.add(getNextPageBtn(), constraits);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(searchPane, BorderLayout.CENTER);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    /**
     * 设置搜索代码
     */
    @Override
    protected String getSearchStr() {
        // The result is "18035&mode=productSearch": a fixed code followed by the productSearch
        // mode.
        String str = "18035" + "&mode=" + "productSearch";
        return str;
    }

    @Override
    protected void gainInputFocus() {
        productNo.requestFocus();
    }

    // 选择组件
    private SBTComboBox productType;
    private SBTComboBox cbYear;
    private SBTComboBox cbSeason;
    private SBTComboBox cbBrand;

    // 输入文本框
    private TextInputLine productNo;
    private TextInputLine productName;

    // 停卖产品复选框
    private SBTCheckBox queryProductByStatus;
}
