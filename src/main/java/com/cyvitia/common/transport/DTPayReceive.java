/*
 * Transport object for one pay/receive record. Most head fields are delegated to a
 * DTPayReceiveHead that the constructor builds with the same ID. Status, operator ID and an
 * attached OrderDataVector of items are kept on this object itself. Because payReceiveID and
 * prHead are final, neither the ID nor the head object can be replaced, but the head's fields
 * still change through the delegating setters. getID converts the long ID to its decimal string.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.dydata.OrderDataVector;

import java.util.Date;

public class DTPayReceive extends com.cyvitia.common.transport.DTObject {

    /**
     * The head receives the same constructor argument, so this ID and the head's ID always agree.
     */
    private final long payReceiveID;
    private final DTPayReceiveHead prHead;
    private OrderDataVector itemDataVector;
    /**
     * Status and operator ID are stored only here and not in the head, so code that passes on
     * getHead() alone does not carry them.
     */
    private int status;
    private int operator_id;

    public DTPayReceive(com.cyvitia.common.transport.DTObject.SyncTimeStamper syncTime_, long tpayReceive_id) {
        super(syncTime_);
        this.payReceiveID = tpayReceive_id;
        prHead = new DTPayReceiveHead(tpayReceive_id);
    }

    /**
     * Returns the live head object, so changes made through it show up in this object's getters,
     * and changes made through this object's setters show up in the head.
     */
    public DTPayReceiveHead getHead() {
        return prHead;
    }

    /**
     * Null until setItemDataVector is called.
     */
    public OrderDataVector getItemDataVector() {
        return itemDataVector;
    }

    public void setItemDataVector(OrderDataVector itemDataVector) {
        this.itemDataVector = itemDataVector;
    }

    public long getPayReceiveID() {
        return payReceiveID;
    }

    public int getTsales_id() {
        return prHead.getTsales_id();
    }

    public void setTsales_id(int tsales_id) {
        prHead.setTsales_id(tsales_id);
    }

    public int getTcustomer_id() {
        return prHead.getTcustomer_id();
    }

    public void setTcustomer_id(int tcustomer_id) {
        prHead.setTcustomer_id(tcustomer_id);
    }

    public Date getInputDate() {
        return prHead.getInputDate();
    }

    public void setInputDate(Date inputDate) {
        prHead.setInputDate(inputDate);

    }

    public String getTpayreceive_series_no() {
        return prHead.getTpayreceive_series_no();
    }

    public void setTpayreceive_series_no(String tpayreceive_series_no) {
        prHead.setTpayreceive_series_no(tpayreceive_series_no);
    }

    public String getDesc() {
        return prHead.getDesc();
    }

    public void setDesc(String desc) {
        prHead.setDesc(desc);
    }

    public int getPayType() {
        return prHead.getPayType();
    }

    public void setPayType(int payType) {
        prHead.setPayType(payType);
    }

    public int getPayway() {
        return prHead.getPayway();
    }

    public void setPayway(int payway) {
        prHead.setPayway(payway);
    }

    public int getTbank_account() {
        return prHead.getTbank_account();
    }

    public void setTbank_account(int tbank_account) {
        prHead.setTbank_account(tbank_account);

    }

    public float getBargainAmount() {
        return prHead.getBargainAmount();
    }

    public void setBargainAmount(float bargainAmount) {
        prHead.setBargainAmount(bargainAmount);
    }

    public String getTpayreceive_order_no() {
        return prHead.getTpayreceive_order_no();
    }

    public void setTpayreceive_order_no(String tpayreceive_order_no) {
        prHead.setTpayreceive_order_no(tpayreceive_order_no);
    }

    public int getTpayreceive_type() {
        return prHead.getTpayreceive_type();
    }

    public void setTpayreceive_type(int tpayreceive_type) {
        prHead.setTpayreceive_type(tpayreceive_type);
    }

    public int getAssessor_id() {
        return prHead.getAssessor_id();
    }

    public void setAssessor_id(int assessor_id) {
        prHead.setAssessor_id(assessor_id);

    }
    public boolean isBalance_pay(){
        return prHead.isBalance_pay();
    }
    public void setBalance_pay(boolean balance_pay){
        prHead.setBalance_pay(balance_pay);
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

      @Override
    public String getID() {
        // An ID of 1001 becomes "1001".
        return Long.toString(this.payReceiveID);
    }
    private static final long serialVersionUID = 20081229L;

}
