/*
 * Provides the search info panel for order-show records listed in a ShowSearchableHistListTable.
 * It passes the table to the base class and, through createSearchConditionalPanel, supplies a
 * SearchOrderShowConditionalPanel with this panel as its owner.
 */
package com.cyvitia.drp.clients.bo;

import com.cyvitia.common.component.DyDataSearchConditionalPanel;
import com.cyvitia.common.component.JXCSearchInfoPanel;
import com.cyvitia.common.dydata.DyShow;
import com.cyvitia.common.sbttable.ShowSearchableHistListTable;

public class SearchOrderShowInfoPanel extends JXCSearchInfoPanel<DyShow> {

    private static final long serialVersionUID = 20090319L;

    public SearchOrderShowInfoPanel(ShowSearchableHistListTable<DyShow> listTable) {
        super(listTable);
    }

    @Override
    protected DyDataSearchConditionalPanel<DyShow> createSearchConditionalPanel() {
        return new SearchOrderShowConditionalPanel(this);
    }

}
