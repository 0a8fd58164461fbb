/*
 * Handles the buttons of a company selection window by comparing the event source with each of the
 * window's buttons. Confirm records the chosen companies and hides the window, while select all
 * and deselect all toggle the list panel, and deselect also clears the window's shared variables.
 * Refresh clears cached company data for the window's user and rebuilds the panel.
 */
package com.cyvitia.common.client.utils;

import com.cyvitia.common.component.CacheDataCombobox;
import com.cyvitia.common.component.DistComboBox;
import com.cyvitia.common.component.DistCompanyRetailComboBox;
import com.cyvitia.common.dydata.CompanyAddrComboboxBean;

import java.awt.event.ActionEvent;

/**
 * 会社選択ウィンドウのボタン用リスナー
 *
 */
public class SelectCompanyListener extends AsynActionListener {

    protected final SelectCompanyWindow selectCompanyWindow;
    private static final long serialVersionUID = 20070905L;

    public SelectCompanyListener(SelectCompanyWindow selectCompanyWindow_) {
        selectCompanyWindow = selectCompanyWindow_;
    }

    @Override
    public boolean prepareAction(ActionEvent e) {
        SelectCompanyWindowListPanel listPanel = selectCompanyWindow.getListCompanyPanel();
        boolean rtn;
        if (e.getSource() == selectCompanyWindow.btnConfirm) {
            selectCompanyWindow.addSelectedCompanyValue();
            rtn = doConfirmation();
        } else if (e.getSource() == selectCompanyWindow.btnSelectAll) {
            listPanel.selectAll(true);
            rtn = false;
        } else if (e.getSource() == selectCompanyWindow.btnDisSelectAll) {
            listPanel.selectAll(false);
            selectCompanyWindow.clearAllWindowShareVar();
            rtn = false;
        } else if (e.getSource() == selectCompanyWindow.btnRefresh) {
            // Clears the shared combo box and address caches and the caches for this user before
            // reInit rebuilds the panel.
            CacheDataCombobox.refreshType(SBTCtConstants.comboboxKey.DIST_COMPANY_RETAILCOMBOX);
            CompanyAddrComboboxBean.refreshDistAddrInfoMap();
            DistCompanyRetailComboBox.removeCache(selectCompanyWindow.getCompanyUserId());
            DistComboBox.removeCache(selectCompanyWindow.getCompanyUserId());
            listPanel.reInit();
            listPanel.updateUI();
            rtn = false;
        } else {
            // An unrecognised source is logged, not thrown, and the listener returns false.
            Exception ep = new Exception("未知命令");
            GF.logMesg(ep);
            rtn = false;
        }
        return rtn;
    }

    /**
     * The confirm branch returns this value; the default updates the text, hides the window and
     * returns false, like every other branch.
     */
    protected boolean doConfirmation() {
        selectCompanyWindow.updateText();
        // ウィンドウを隠す
        selectCompanyWindow.setVisible(false);
        return false;
    }
}
