/*
 * Plain serializable holder for the head of a pay/receive record, covering the people, date,
 * numbers, payment details and amount that DTPayReceive exposes through delegation. Only
 * payReceiveID is set by the constructor, and it has no setter. Every other field starts at Java's
 * default of 0, false or null until it is set.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.Date;

public class DTPayReceiveHead implements Serializable {

    private static final long serialVersionUID = 20081229L;
    /**
     * With no setter, this field keeps its constructor value.
     */
    private long payReceiveID;
    private int tsales_id;
    private int tcustomer_id;
    /**
     * The setter and getter pass the same Date object in and out, so changing that object
     * elsewhere also changes this head.
     */
    private Date inputDate;
    private String tpayreceive_series_no;
    private String desc;
    private int payType;
    private int payway;
    private int tbank_account;
    private int assessor_id;
    private boolean balance_pay;
    /**
     * A float keeps about seven significant digits; for example, 123456.78f is stored as
     * 123456.78125.
     */
    private float bargainAmount;
    private String tpayreceive_order_no;
    private int tpayreceive_type;

    public DTPayReceiveHead(long payReceiveID) {
        this.payReceiveID = payReceiveID;
    }

    /**
     * DTPayReceive.getPayReceiveID reads its own copy of the ID and does not call this method.
     */
    public long getPayRecieveID() {
        return payReceiveID;
    }

    public int getTsales_id() {
        return tsales_id;
    }

    public void setTsales_id(int tsales_id) {
        this.tsales_id = tsales_id;
    }

    public int getTcustomer_id() {
        return tcustomer_id;
    }

    public void setTcustomer_id(int tcustomer_id) {
        this.tcustomer_id = tcustomer_id;
    }

    public Date getInputDate() {
        return inputDate;
    }

    public void setInputDate(Date inputDate) {
        this.inputDate = inputDate;
    }

    public String getTpayreceive_series_no() {
        return tpayreceive_series_no;
    }

    public void setTpayreceive_series_no(String tpayreceive_series_no) {
        this.tpayreceive_series_no = tpayreceive_series_no;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayway() {
        return payway;
    }

    public void setPayway(int payway) {
        this.payway = payway;
    }

    public int getTbank_account() {
        return tbank_account;
    }

    public void setTbank_account(int tbank_account) {
        this.tbank_account = tbank_account;
    }

    public float getBargainAmount() {
        return bargainAmount;
    }

    public void setBargainAmount(float bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public String getTpayreceive_order_no() {
        return tpayreceive_order_no;
    }

    public void setTpayreceive_order_no(String tpayreceive_order_no) {
        this.tpayreceive_order_no = tpayreceive_order_no;
    }

    public int getTpayreceive_type() {
        return tpayreceive_type;
    }

    public void setTpayreceive_type(int tpayreceive_type) {
        this.tpayreceive_type = tpayreceive_type;
    }

    public int getAssessor_id() {
        return assessor_id;
    }

    public void setAssessor_id(int assessor_id) {
        this.assessor_id = assessor_id;
    }

    public boolean isBalance_pay() {
        return balance_pay;
    }

    /**
     * The flag is false until it is set.
     */
    public void setBalance_pay(boolean balance_pay) {
        this.balance_pay = balance_pay;
    }
}
