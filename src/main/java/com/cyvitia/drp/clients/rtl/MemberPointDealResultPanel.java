/*
 * Shows the member-card deal list table inside a decorated frame with a gradient top band. The
 * table is created on first request by getListTable, and the toolbar's search listener reaches
 * that same instance through the detail container to load new results.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.ShapedPanel;
import com.cyvitia.common.dydata.DefaultTableDataVector;

import java.awt.BorderLayout;

public class MemberPointDealResultPanel extends SBTClientPanel {

    private static final long serialVersionUID = 20071121L;

    private MemberCardDealListTable listTable;

    protected void initComponents() {
        setLayout(new BorderLayout());
        add(getDealResultPanel(), BorderLayout.CENTER);
    }

    /**
     * Wraps the table's view in a plain border-layout panel, then frames that panel with the eight
     * corner and edge icons of GF.TOP_IMAGE.
     */
    private SBTClientPanel getDealResultPanel() {
        SBTClientPanel theCenterPanel = new SBTClientPanel();
        theCenterPanel.setLayout(new BorderLayout());
        theCenterPanel.add(getListTable().getTableView(), BorderLayout.CENTER);

        ShapedPanel shapedPanel = new ShapedPanel(theCenterPanel,
                GF.TOP_IMAGE.upLeftIcon,
                GF.TOP_IMAGE.upRightIcon,
                GF.TOP_IMAGE.upCenterIcon,
                GF.TOP_IMAGE.downLeftIcon,
                GF.TOP_IMAGE.downRightIcon,
                GF.TOP_IMAGE.downCenterIcon,
                GF.TOP_IMAGE.centerLeftIcon,
                GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
        return shapedPanel;
    }

    /**
     * Creates the table only once and gives it an empty data vector, so it has rows to show before
     * any search has run. Later calls return the same table, which is what lets the search
     * listener refill it. There is no locking, so the first call is expected on one thread.
     */
    public MemberCardDealListTable getListTable() {
        if (listTable == null) {
            listTable = new MemberCardDealListTable();
            listTable.setDataVector(new DefaultTableDataVector());
        }
        return listTable;
    }

}
