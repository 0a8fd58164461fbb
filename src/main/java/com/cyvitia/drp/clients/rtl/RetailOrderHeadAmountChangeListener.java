/*
 * Keeps the retail header's amounts consistent when the user edits either the amount-due field or
 * the shipping-charge field, telling them apart by comparing the event source with each field's
 * text field by identity. A changed amount due is split back into merchandise amount plus shipping
 * and passed to the item table. A changed shipping charge is handed to the header panel, which
 * recomputes the merchandise amount and the amount due.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.common.client.utils.AsynActionListener;
import com.cyvitia.common.dydata.ValueChangedEvent;
import com.cyvitia.common.dydata.ValueChangedListener;
import com.cyvitia.common.sbttable.SBTTextField;

public class RetailOrderHeadAmountChangeListener extends AsynActionListener implements ValueChangedListener {
    private final RetailOrderHeadPanel retailOrderHeadPanel;

    public RetailOrderHeadAmountChangeListener(RetailOrderHeadPanel retailOrderHeadPanel_) {
        retailOrderHeadPanel = retailOrderHeadPanel_;
    }


    @Override
    public void processValueChangedEvent(ValueChangedEvent e) {
        Object source = e.getSource();
        SBTTextField payDueField = retailOrderHeadPanel.getShouldPayAmountInputLine().getTextField();
        if (source == payDueField) {
            processPayDueChanged();
        } else if (source == retailOrderHeadPanel.getTextShpCharges().getTextField()){//运费
            double shippingCharge = retailOrderHeadPanel.getTextShpCharges().realValue();
            //update merchandiseAmount and PayDue
            retailOrderHeadPanel.setAmountsByShippingCharge((float)shippingCharge);
        }

    }

    /**
     * Example: amount due 95, shipping 10, merchandise 100 gives 95 ≠ 110, so the table receives
     * new merchandise 85 and old 100; an amount due of 110 would return early.
     */
    private void processPayDueChanged() {
        double payDueAmount = retailOrderHeadPanel.getShouldPayAmountInputLine().realValue();
        double shippingcharge = retailOrderHeadPanel.getTextShpCharges().realValue();
        float old_merchandise_amount = retailOrderHeadPanel.getMerchandiseAmount();

        //应付金额没有改变
        if (payDueAmount == old_merchandise_amount + shippingcharge) return;

        //update order total price
        double new_merchandise_amount = payDueAmount - shippingcharge;
        RetailOrderContainer retailOrderContainer = (RetailOrderContainer)retailOrderHeadPanel.getDyDataContainer();
        ((RetailOrderItemTable)retailOrderContainer.getItemTable()).fireMerchandiseTotalAmountChange((float)new_merchandise_amount, old_merchandise_amount);
   }

}
