package com.cyvitia.common.transport;

/**
 * 配货订单传输类
 */
public class DTSupplyOrder extends DTPurchaseOrder {
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 20080315L;
}
