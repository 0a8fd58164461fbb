/*
 * Gathers the data for saving one payment/receipt: an ID fixed at construction, a DTPayReceiveHead
 * built for that same ID, and a map of per-item amounts. Nearly every accessor forwards to the
 * head object, so values set here are kept in prHead and read back from it. Only the ID and the
 * item-amount map are held directly in this object.
 */
package com.cyvitia.common.transport;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class DTPayReceiveSave implements Serializable {
	private static final long serialVersionUID = 20081229L;
	//以下内容在界面上需要显示的信息
	private long payRecieveID;
	private DTPayReceiveHead prHead;	//收款表单上需要显示的信息

	public DTPayReceiveSave(long payRecieveID) {
		this.payRecieveID = payRecieveID;
		// Creating the head here means prHead is never null, so the forwarding accessors below
		// work straight after construction.
		prHead = new DTPayReceiveHead(payRecieveID);
	}

	/**
	 * From here on each getter and setter reads or writes prHead directly, and this object keeps
	 * no copy of those fields.
	 */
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
	
	public Date getInputDate(){
		return prHead.getInputDate();
	}
	public void setInputDate(Date inputDate){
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
	public void setPayway(int payway){
		prHead.setPayway(payway);
	}
	public int getTbank_account() {
		return prHead.getTbank_account();
	}
	public void setTbank_account(int tbank_account) {
		prHead.setTbank_account(tbank_account);
	}

	/**
	 * Null until setThisItemAmounts is called. The getter returns the same map object, so changes
	 * a caller makes to it are seen here.
	 */
	private HashMap<Integer,Float> thisItemAmounts;		/*record which bill item is what this pay want to pay*/

	public HashMap<Integer, Float> getThisItemAmounts() {
		return thisItemAmounts;
	}
	public void setThisItemAmounts(HashMap<Integer, Float> thisItemAmounts) {
		this.thisItemAmounts = thisItemAmounts;
	}
	public float getBargainAmount(){
		return prHead.getBargainAmount();
	}
	public void setBargainAmount(float bargainAmount_) {
		prHead.setBargainAmount(bargainAmount_);
	}
	public long getPayRecieveID() {
		return payRecieveID;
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
	public void setAssessor_id(int assessor_id){
		prHead.setAssessor_id(assessor_id);
	}
	public boolean isBalance_pay() {
		return prHead.isBalance_pay();
	}
	public void setBalance_pay(boolean balance_pay) {
		prHead.setBalance_pay(balance_pay);
	}
}
