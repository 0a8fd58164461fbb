/*
 * Tabbed pane for company selection that registers its own UI class with UIManager and reports,
 * per tab, whether the tab's checkboxes are all, none or partly selected.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.ConcurrentCheckBoxFactory;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTabbedPane;

import java.awt.Component;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class SelectCompanyTabbedPane extends SBTTabbedPane {

    private static final long serialVersionUID = 20080220L;
    public static final int ALLSELECTED = 1;
    public static final int NONESELECTED = 2;
    public static final int PARTSELECTED = 3;
    private static final String uiClassID = "SelectCompanyTabbedPaneUI";

    static {
        // Maps the id returned by getUIClassID to the UI class name so Swing's UI lookup can find
        // SelectCompanyTabbedPaneUI; the static block runs before any instance is built.
        UIManager.put(uiClassID, SelectCompanyTabbedPaneUI.class.getName());
    }

    public SelectCompanyTabbedPane() {
        super();
        init();
    }

    private void init(
            ) {
        setTabPlacement(SwingConstants.TOP);
    }

    /**
     * Retrieve the select status of one certain tab.
     * @param index
     * @return real status of dist companies
     */
    public int getSelectStatus(
            int index
    ) {
        // Each tab must be an SBTScrollPane whose view is an SBTClientPanel, or the casts throw.
        SBTClientPanel panel = (SBTClientPanel) ((SBTScrollPane) getComponentAt(index)).getViewport().getView();
        int count = panel.getComponentCount();
        boolean isSelectAll = true;
        boolean isSelectPart = false;
        for (int i = 0; i < count; i++) {
            Component c = panel.getComponent(i);
            if (c instanceof ConcurrentCheckBoxFactory.ConcurrentCheckBox) {
                ConcurrentCheckBoxFactory.ConcurrentCheckBox checkBox = (ConcurrentCheckBoxFactory.ConcurrentCheckBox) c;
                // Checkboxes reporting isSelectAll are skipped, and the loop stops once both a
                // selected and an unselected box are seen. Example: boxes selected then unselected
                // stop at the second, giving PARTSELECTED.
                if (!checkBox.isSelectAll()) {
                    if (!checkBox.isSelected()) {
                        isSelectAll = false;
                        if (isSelectPart) {
                            break;
                        }
                    } else {
                        isSelectPart = true;
                        if (!isSelectAll) {
                            break;
                        }
                    }
                }
            }
        }
        // A tab with no counted checkboxes keeps isSelectAll true and reports ALLSELECTED; if
        // every counted box is unselected the result is NONESELECTED.
        if (isSelectAll) {
            return ALLSELECTED;
        } else if (isSelectPart) {
            return PARTSELECTED;
        } else {
            return NONESELECTED;
        }
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }
}
