/*
 * Search information panel for products. It plugs in SearchProductConditionalPanel as its
 * condition panel. It replaces the base preparation task with one that runs the base task and then
 * fetches the shared selection lists.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.component.SpprComboBox;
import com.cyvitia.common.dydata.ProductBean;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;
import com.cyvitia.drp.clients.utils.SelectConfig;

import java.awt.Dimension;

public class SearchProductInfoPanel extends JXCSearchInfoPanel<ProductBean> {

    private static final long serialVersionUID = 20090319L;

    public SearchProductInfoPanel(ShowSearchableHistListTable<ProductBean> listTable) {
        super(listTable);
        // A minimum width of 100 and height of 0 let the panel shrink almost fully when its
        // container is resized.
        this.setMinimumSize(new Dimension(100, 0));
    }

    @Override
    protected DyDataSearchConditionalPanel<ProductBean> createSearchConditionalPanel() {
        return new SearchProductConditionalPanel(SearchProductInfoPanel.this);
    }

    @Override
    protected RunnableOnce createDataPreparationTask() {
        // The base task may be null; the wrapper checks for that before running it.
        RunnableOnce r = super.createDataPreparationTask();
        RunnableOnce r2 = new RunnableOnce() {
            @Override
            public Status doRun() {
                if (r != null) {
                    r.run();
                }

                // These getters are called only for their side effects; their return values are
                // discarded.
                SelectConfig.getProductStylistCombox();
                SelectConfig.getProductStyleCombox();
                SelectConfig.getYearCombox();
                SelectConfig.getSeasonCombox();
                SelectConfig.getPrdBrandCombox();
                SpprComboBox.getSpprComboBox(SBTCtapi.getLoginCompanyUserID());
                // Only the category and supplier boxes also have constructItems called on them.
                SelectConfig.getProductCategoryCombox().constructItems();
                SelectConfig.getProductSupplierCombox().constructItems();
                // The task reports success whatever the getters did; an exception from them is not
                // caught here.
                return Status.SUCCESSFULLY_RUN;
            }
        };
        return r2;
    }
}
