/*
 * Shows an order's receivable items with a totals strip beneath them. The item table is built on
 * first request by the subclass factory and bound to the container's current order. It is then
 * hooked to the history list table and the main page pane when those exist. fireTotalChanged finds
 * the amount columns through the table's dummy receivable record and sums every row. It pushes
 * total, finished, remaining and this-time amounts into the total panel, or blanks the panel when
 * the table has no rows.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderDetailPanel;
import com.cyvitia.drp.clients.bo.OrderListTable;

import java.awt.BorderLayout;
import java.util.Vector;

public abstract class ReceivableDetailPanel extends OrderDetailPanel {
    private static final long serialVersionUID = 20081216L;

    /**
     * Created lazily by getItemTable and reused afterwards, so its listeners are registered only
     * once.
     */
    private ReceivableItemTable thePRItemTable;

    private ReceivableDetailTotalPanel totalPanel;

    protected ReceivableDetailPanel(ReceivableContainer myParentContainer_) {
        super(myParentContainer_);
    }

    /**
     * Registration happens only on the first call; a null history table or main page pane just
     * skips that listener.
     */
    @Override
    public ReceivableItemTable getItemTable() {
        if (thePRItemTable == null) {
            thePRItemTable = makeNewPayReceiveItemTable();
            thePRItemTable.initProperty(null, getOrderContainer());
            thePRItemTable.setOrder(getOrderContainer().getOrder());
            /** 向 OrderHistPanel 注册 */
            OrderListTable hlt = (OrderListTable) getOrderContainer().getHistListTable();
            if (hlt != null) {
                thePRItemTable.addCellValueChangeListener(hlt);
            }

            /** 向 JXCMainPagePane 注册 */
            JXCMainPagePane theMainPagePane_ = (JXCMainPagePane) getOrderContainer().getMainPagePane();
            if (theMainPagePane_ != null) {
                theMainPagePane_.addComponentListener(thePRItemTable);
            }

        }
        return thePRItemTable;
    }

    @Override
    public void layoutComponent(boolean hasTitle) {
        super.layoutComponent(hasTitle);
        add(getTotalPanel(), BorderLayout.SOUTH);

    }

    /**
     * Built through the overridable makeNewTotalPanel, so a subclass can supply its own strip
     * while every caller shares one instance.
     */
    public final ReceivableDetailTotalPanel getTotalPanel() {
        if (totalPanel == null) {
            totalPanel = makeNewTotalPanel();
        }
        return totalPanel;
    }

    protected ReceivableDetailTotalPanel makeNewTotalPanel() {
        return new ReceivableDetailTotalPanel(this);
    }

    public void fireTotalChanged() {

        TableDataVector<?> itemVector = getItemTable().getDataVector();
        // With no rows there is nothing to sum, so the labels are blanked rather than set to zero.
        if (itemVector.isEmpty()) {
            resetTotal();
            return;
        }

        float totalAmount = 0f;
        float finishedAmount = 0f;
        float thisAmount = 0f;

        ReceivableItemTable orit = getItemTable();
        OrderReceivable prf = orit.getDUMMYPayRec();

        // Columns are found by the titles the dummy record reports, so each row vector must follow
        // that title layout.
        int totalAmountIndex = prf.getItemColumnIndex(prf.getTotalAmountTitleName());
        int finishedAmountIndex = prf.getItemColumnIndex(prf.getFinishedAmountTitleName());
        int thisAmountIndex = prf.getItemColumnIndex(prf.getThisAmountTitleName());

        for (int i = 0; i < itemVector.size(); i++) {

            Vector<?> row = (Vector<?>) itemVector.get(i);

            float total_ = GF.parseFloat(row.get(totalAmountIndex));
            float finish_ = GF.parseFloat(row.get(finishedAmountIndex));
            float this_ = GF.parseFloat(row.get(thisAmountIndex));

            totalAmount += total_;
            finishedAmount += finish_;
            thisAmount += this_;
        }

        // Remaining is derived, not read from a column: rows (total 100, finished 40, this 10) and
        // (50, 50, 0) give total 150, finished 90, remaining 60, this 10.
        float remainAmount = totalAmount - finishedAmount;

        /** 刷新 */
        getTotalPanel().setTotalAmount(totalAmount);
        getTotalPanel().setFinishedAmount(finishedAmount);
        getTotalPanel().setRemainedAmount(remainAmount);
        getTotalPanel().setThisAmount(thisAmount);
    }

    /**
     * Updates only the this-time label, leaving the other three totals unchanged.
     */
    public void fireThisAmountChanged(float thisAmount) {
        getTotalPanel().setThisAmount(thisAmount);
    }

    public void resetTotal() {
        getTotalPanel().reset();
    }

    protected abstract ReceivableItemTable makeNewPayReceiveItemTable();

}
