/*
 * Describes one kind of StatData for orders: the public strings name its keys. Lookup by key goes
 * through StatData.find on a shared dummy instance, with getCacheName giving "StatOrder" and
 * getNewInstance building a keyed StatOrder.
 */
package com.cyvitia.drp.clients.report;

public class StatOrder extends StatData{
	public static String ORDER_TYPE="torder_type";
	public static String ORDER_NO="torderNo";
	public static String DIST="dist";
	public static String SUPP="supp";
	public static String ORDER_STATUS="torder_status";
	public static String DILIVER_TIME="diliverTime";
	public static String TOTAL="total";
	public static String AP_NUMBER="apnumber";
	public static String TCKING_NO="tckingno";
	public static String INVOICE="invoice";
	public static String CHECK="rcncl";
	public static String TIME_CREATED="timeCreate";
	public static String ARRIVAL_TIME="arrivalTime";
	public static String OPERATOR="operator";
	public static String AUDIT="auditName";
	public static String CLOSE_TIME="closeOfTime";
	public static String COMMENT="ordeComment";
	/**
	 * Created at class load only so the static findStatOrder can call the instance method find;
	 * its cast relies on find yielding objects from getNewInstance.
	 */
	public static StatOrder dummy=new StatOrder();
	protected StatOrder(){}
	protected StatOrder(String key_){
		super(key_);
	}
	@Override
	protected String getCacheName() {
		return "StatOrder";
	}
	@Override
	protected StatData getNewInstance(String key) {
		return new StatOrder(key);
	}
	
	public static StatOrder findStatOrder(String key){
		return (StatOrder)dummy.find(key);
	}

}
