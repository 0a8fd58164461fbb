/*
 * Shows the role list as a title banner placed above the view of a PriorityListTable. The table is
 * created lazily, tied to the PriorityContainer instance and named with this panel's title. This
 * panel returns no data-preparation task. PriorityContainer's getDetailPanel creates the panel,
 * and its initDetail fills the table.
 */
package com.cyvitia.drp.clients.bo.basmng;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.client.utils.RunnableOnce;
import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTLabel;
import com.cyvitia.common.component.ShapedPanel;

import java.awt.BorderLayout;

/**
 * <p>Title: 角色列表</p>
 *
 * <p>Description: 角色列表</p>
 */

public class PriorityListPanel extends SBTClientPanel {
    private static final long serialVersionUID = 20090430L;
    public PriorityListPanel() {
    }

    private PriorityListTable thePriorityListTable;

    @Override
    protected final RunnableOnce createDataPreparationTask() {
        return null;
    }

    @Override
    protected void initComponents() {
        // getPriorityListTable is used here, so a table created earlier by an outside call is
        // reused instead of being built again.
        thePriorityListTable = getPriorityListTable();
        setLayout(new BorderLayout());
        SBTClientPanel theCenterPanel = new SBTClientPanel();
        theCenterPanel.setLayout(new BorderLayout());
        theCenterPanel.add(getTitlePanel(), BorderLayout.NORTH);
        theCenterPanel.add(thePriorityListTable.getTableView(), BorderLayout.CENTER);
        add(theCenterPanel, BorderLayout.CENTER);
    }

    protected SBTClientPanel getTitlePanel() {
        SBTClientPanel titlePanel = new SBTClientPanel();
        SBTLabel titleLabel = new SBTLabel(getTitle());
        titlePanel.add(titleLabel);
        ShapedPanel shapedPanel = new ShapedPanel(titlePanel, GF.TOP_IMAGE.upLeftIcon, GF.TOP_IMAGE.upRightIcon,
                                                  GF.TOP_IMAGE.upCenterIcon,
                                                  GF.TOP_IMAGE.downLeftIcon, GF.TOP_IMAGE.downRightIcon, GF.TOP_IMAGE.downCenterIcon,
                                                  GF.TOP_IMAGE.centerLeftIcon, GF.TOP_IMAGE.centerRightIcon);
        shapedPanel.setGradualColor(GF.UI.COLOR_TOP_BEGAIN, GF.UI.COLOR_TOP_END);
         return (shapedPanel);
    }

    /**
     * The same title text is shown in the banner and is passed as the table's name.
     */
    protected String getTitle() {
        return "角 色 列 表";
    }

    protected PriorityListTable getPriorityListTable() {
        if (thePriorityListTable == null)
        {
            // Built on first use and bound to the PriorityContainer instance, so every later call
            // returns this same table.
            thePriorityListTable = new PriorityListTable(PriorityContainer.getInstance(), getTitle());
        }
        return thePriorityListTable;
   }
}
