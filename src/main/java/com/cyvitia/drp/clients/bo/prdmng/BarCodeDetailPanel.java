/*
 * Holds the barcode table inside a scroll pane, under a single lazily created BarCodeListTable.
 * initComponents rebuilds the panel from scratch. reloadListTable puts a fresh viewport around the
 * same table after a search has replaced its data.
 */
package com.cyvitia.drp.clients.bo.prdmng;

import com.cyvitia.common.client.utils.SBTClientPanel;
import com.cyvitia.common.component.SBTScrollPane;
import com.cyvitia.common.component.SBTTitledBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JViewport;

public class BarCodeDetailPanel extends SBTClientPanel
{

    private BarCodeListTable listTable;
    protected SBTScrollPane detailScrollPane1 = new SBTScrollPane();

    private static final long serialVersionUID = 20061201L;

    public void initComponents() {
        removeAll();
        SBTTitledBorder theBorder_ = new SBTTitledBorder(" 查 询 结 果 ");
        theBorder_.setTitleJustification(1);
        setLayout(new BorderLayout());
        detailScrollPane1.setBackground(new Color(255, 255, 255));
        // The scroll area is sized to the panel's current height minus 55, so a 400-pixel panel
        // gives 345.
        int detail_height_ = getHeight() - 55;
        detailScrollPane1.setPreferredSize(
                new Dimension(getWidth(), detail_height_));
        detailScrollPane1.setViewportView(getListTable());
        add(detailScrollPane1, BorderLayout.CENTER);
    }

    /**
     * One table instance is kept, so the search fills, and the save reads, the same table.
     */
    public BarCodeListTable getListTable() {
        if (listTable == null) {
            listTable = new BarCodeListTable();
        }
        return listTable;
    }

    public void reloadListTable() {
        // Guards against the field being unset.
        if (detailScrollPane1 == null) { return; }
        detailScrollPane1.setViewport(new JViewport());
        BarCodeListTable theItemTable_ = getListTable();
        detailScrollPane1.getViewport().setView(theItemTable_);
    }
}
