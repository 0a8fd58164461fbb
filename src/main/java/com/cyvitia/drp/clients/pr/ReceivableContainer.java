/*
 * Shows a single pay/receive bill as a header panel plus an item table in a lazily built detail
 * panel, and keeps both in step with the bill object. Loading runs bill → item table fashion →
 * header → totals; saving runs the other way after any open cell edit is committed. Auto-pay fills
 * each row's current-amount cell from its remaining amount, then pushes the new total to the
 * header and detail panels through fireThisAmountChanged. Subclasses supply the concrete header,
 * detail panel, list table and search screen name.
 */
package com.cyvitia.drp.clients.pr;

import com.cyvitia.common.client.utils.SBTCtapi;
import com.cyvitia.common.client.utils.SplitableToolBarContainer;
import com.cyvitia.common.dydata.Amount;
import com.cyvitia.common.dydata.DyDataValueChangedEvent;
import com.cyvitia.common.dydata.Key;
import com.cyvitia.common.dydata.OrderDataVector;
import com.cyvitia.common.dydata.TableDataVector;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.drp.clients.bo.JXCMainPagePane;
import com.cyvitia.drp.clients.bo.OrderContainer;

import java.util.Vector;

import javax.swing.table.TableCellEditor;

/**
 * Abstract base for bill containers; the header panel is always cast to ReceivableHeaderPanel, so
 * a subclass's makeDyDataEditingPage must return that type.
 */
public abstract class ReceivableContainer extends OrderContainer implements SplitableToolBarContainer {

    /**
     * Created on first use by getDetailPanel, so any call to getItemTable also builds it.
     */
    private ReceivableDetailPanel theDetailPanel;
    private static final long serialVersionUID = 20081216L;
    abstract protected ReceivableDetailPanel makeNewDetailPanel();

    @Override
    abstract protected ReceivableListTable createHistListTable();

    abstract protected String getSearchScreenName();

    @Override
    abstract public ReceivableHeaderPanel makeDyDataEditingPage();

    protected ReceivableContainer(JXCMainPagePane mainPagePane) {
        super(mainPagePane);
    }

    @Override
    public boolean getActionSearchPermission() {
        // Search rights are read for this container's function group with argument 0; the post
        // check further down uses 6 on the same group.
        Integer fg_index = getFunctionGroupID();
        return SBTCtapi.getFuncPermission(fg_index, 0);
    }

    @Override
    public void processDyDataChangedEvent(DyDataValueChangedEvent e_) {
        // Only a PayReceiveChangedEvent whose data equals the shown bill, with its head-data flag
        // set, refreshes the header. A PayReceiveChangedEvent for another bill is dropped and is
        // not passed to the superclass.
        if (e_ instanceof PayReceiveChangedEvent) {
            OrderReceivable theData_ = (OrderReceivable) e_.getDyData();
            if (theData_.equals(getDyData())) {
                boolean toSetHeaderData = ((PayReceiveChangedEvent) e_).getToSetHeadData();
                if (toSetHeaderData)
                    this.getHeaderPanel().putDataToEditingPage(theData_);
            }
        } else {
            super.processDyDataChangedEvent(e_);
        }
    }

    public OrderReceivable getDyPayReceive() {
        return (OrderReceivable) this.getDyData();
    }

    @Override
    protected void putDataToContainer() {
        // With no bill the container is only re-enabled. Otherwise the item table gets the bill's
        // fashion before the header is filled, and the header's balance and amount events fire
        // before the detail totals are recomputed.
        OrderReceivable pr = this.getDyPayReceive();
        if (pr != null) {
            setEnabled(pr.isEditable());
            this.getItemTable().setPayReceiveFashion(pr);

            ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) this.getHeaderPanel();
            theHeaderPanel.putDataToEditingPage(pr);
            theHeaderPanel.initBalanceAmount();
            theHeaderPanel.fireAmountChanged();

            this.getDetailPanel().fireTotalChanged();
        } else
            this.setEnabled(true);
    }

    @Override
    public void putInformationToData() {
        OrderReceivable thePayReceive_ = this.getDyPayReceive();
        ReceivableItemTable theItemTable = this.getItemTable();
        // Commits a value still being typed in a cell; without this the last edit would be missing
        // from the data vector read next. A null bill would fail on setPayReceiveFashion just
        // below.
        theItemTable.stopCellEditing();

        theItemTable.setPayReceiveFashion(thePayReceive_);
        TableDataVector<?> dv = theItemTable.getDataVector();
        thePayReceive_.setItemDataVector((OrderDataVector) dv);

        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) this.getHeaderPanel();
        theHeaderPanel.saveEditingPageToData(thePayReceive_);
    }

    @Override
    public int showNewData(boolean toEdit) {
        // The page is reset after the superclass shows the new data, so header fields and totals
        // left from the previous bill are cleared and the container is enabled.
        int rtn = super.showNewData(toEdit);
        this.resetPage();
        return rtn;
    }

    /**
     * reset all pages so that new data can be displayed
     */
    @Override
    public void resetPage() {
        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) getHeaderPanel();
        theHeaderPanel.resetHeader();
        this.getDetailPanel().resetTotal();
        this.setEnabled(true);
    }

    @Override
    public void fireDataChanged(boolean toInsertNewRowToHistListTable, ValueChangedEvent e_) {
        // Marks the bill edited and shows its display number in the header before the superclass
        // handles the change, so listeners it notifies see the updated state.
        OrderReceivable pr = this.getDyPayReceive();
        pr.setIsEdited();
        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) getHeaderPanel();
        theHeaderPanel.setOrderNo(pr.getPayReceiveNoDisplay());
        theHeaderPanel.validate();
        super.fireDataChanged(toInsertNewRowToHistListTable, e_);
    }

    public void autoPayForPayAmount(float bargainAmount) {
        TableDataVector<?> itemVector = this.getItemTable().getDataVector();
        if (itemVector.isEmpty())
            return;

        ReceivableItemTable itemTable = this.getItemTable();
        // Hands out bargainAmount row by row in table order. Example: 100 over rows with remaining
        // 60 and 70 gives row one 60 (40 left) and row two 40 (0 left); any later row then gets 0.
        float remainBargainAmount = bargainAmount;
        int thisAmountIndex = (itemTable.getDUMMYPayRec()).getThisAmountTitleIndex();
        int remainedAmountIndex = (itemTable.getDUMMYPayRec()).getRemainedAmountTitelIndex();

        int row = 0;
        for (row = 0; row < itemVector.size(); row++) {
            Vector<?> rowData = (Vector<?>) itemVector.get(row);
            Amount remainAmount = (Amount) rowData.get(remainedAmountIndex);
            Amount thisAmount = (Amount) rowData.get(thisAmountIndex);

            if ((remainAmount != null) && (thisAmount != null)) {
                // A row takes its whole remaining amount only while that fits in what is left;
                // otherwise it takes the rest and the running amount drops to zero.
                if (remainAmount.notGreater(remainBargainAmount)) {
                    thisAmount.setValue(remainAmount.getValue());
                    remainBargainAmount -= remainAmount.floatValue();
                } else {
                    thisAmount.setValue(remainBargainAmount);
                    remainBargainAmount = 0;
                }
                // 如同在单元格中输入本次金额，该行不再是空行，单据保存时才算它的本次金额
                ((Key) itemTable.getKeyValue(row)).setTableRowEmpty(false);
            }
            // Both the structure refresh and the amount notification run on every pass, each time
            // with the full bargainAmount rather than a running sum.
            itemTable.fireTableStructureChanged();

            // 自动支付后更新本次金额总额
            this.fireThisAmountChanged(bargainAmount);
        }

    }

    /**
     * Sets every row's current amount to its remaining amount and makes their sum the header pay
     * amount. Example: remaining 60 and 70 give 130. Rows where either amount is null are skipped.
     */
    public void autoPayForEmpty() {
        TableDataVector<?> itemVector = this.getItemTable().getDataVector();
        if (itemVector.isEmpty())
            return;

        ReceivableItemTable itemTable = this.getItemTable();
        int thisAmountIndex = (itemTable.getDUMMYPayRec()).getThisAmountTitleIndex();
        int remainedAmountIndex = (itemTable.getDUMMYPayRec()).getRemainedAmountTitelIndex();
        int row = 0;
        float thisTotal = 0;
        for (row = 0; row < itemVector.size(); row++) {
            Vector<?> rowData = (Vector<?>) itemVector.get(row);
            Amount remainAmount = (Amount) rowData.get(remainedAmountIndex);
            Amount thisAmount = (Amount) rowData.get(thisAmountIndex);
            if ((remainAmount == null) || (thisAmount == null))
                continue;
            float amount = remainAmount.floatValue();
            thisAmount.setValue(amount);
            ((Key) itemTable.getKeyValue(row)).setTableRowEmpty(false);
            // Each filled row is repainted on its own; the structure refresh after the loop
            // redraws the whole table once the header has the new total.
            itemTable.fireTableRowsUpdated(row);
            thisTotal += amount;

        }
        // The panels are told of the summed total first, and only then is the header's pay amount
        // set to that same sum.
        this.fireThisAmountChanged(thisTotal);
        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) getHeaderPanel();
        theHeaderPanel.setPayAmount(thisTotal);
        itemTable.fireTableStructureChanged();
    }

    /**
     * pass the changed current amount to the header and detail panels
     * 
     * @param thisAmount
     */
    public void fireThisAmountChanged(float thisAmount) {
        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) getHeaderPanel();
        theHeaderPanel.fireThisAmountChanged(thisAmount);
        this.getDetailPanel().fireThisAmountChanged(thisAmount);
    }

    /**
     * small title for excel export; subclasses may override this method
     * 
     * @return Vector<String>
     */
    @Override
    public Vector<String> getSmallTitleVector() {
        // Returns a new empty vector on each call, so the Excel export gets no small title unless
        // a subclass overrides this.
        Vector<String> vec_ = new Vector<String>();
        return vec_;
    }

    /**
     * judge whether the Data is available to save
     */
    protected boolean checkSave() {
        ReceivableHeaderPanel theHeaderPanel = (ReceivableHeaderPanel) getHeaderPanel();
        // Saving is allowed only when the header's amount check passes; the post action calls this
        // after writing the page back to the bill.
        boolean rtn = theHeaderPanel.checkAmountAvailable();
        return rtn;
    }

    @Override
    protected String getPostPrompt() {
        // Posting shows the same prompt text as saving.
        return getSavePrompt();
    }

    @Override
    public void stopTableEditing() {
        TableCellEditor editor = this.getItemTable().getCellEditor();
        // A null editor means no cell is being edited, so there is nothing to commit.
        if (null != editor)
            editor.stopCellEditing();
    }

    @Override
    public boolean getActionPostPermission() {
        Integer fg_index = getFunctionGroupID();
        return SBTCtapi.getFuncPermission(fg_index, 6);
    }

    @Override
    public void setToolBarProperty() {

    }

    @Override
    public ReceivableItemTable getItemTable() {
        // Goes through getDetailPanel, so the first call creates the detail panel.
        return this.getDetailPanel().getItemTable();
    }

    public static ReceivableContainer getPRContainer(OrderReceivable thePR) {
        // A null bill yields null instead of a lookup.
        if (thePR == null)
            return null;
        return thePR.getPayReceiveContainer();
    }

    @Override
    public ReceivableDetailPanel getDetailPanel() {
        // Built once through the subclass factory and reused on later calls.
        if (theDetailPanel == null)
            theDetailPanel = makeNewDetailPanel();
        return theDetailPanel;
    }

    @Override
    protected int getHeadHeight() {
        return 180;
    }

    public final int getPayReceiveType() {
        // Fails if no bill is loaded, since getDyPayReceive is used without a null check.
        return this.getDyPayReceive().getPayReceiveType();
    }

    @Override
    protected String getDyDataListName() {
        return new String("单据列表");
    }
}
