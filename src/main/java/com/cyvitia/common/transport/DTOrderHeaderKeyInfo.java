/*
 * Carries an order header's key fields as a plain transport object: the ID is fixed at
 * construction, while the number, type, status and origin value are set afterwards.
 */
package com.cyvitia.common.transport;

public class DTOrderHeaderKeyInfo extends com.cyvitia.common.transport.DTObject {

    private String orderID;
    private String orderNo;
    private long torder_origin;
    /**
     * The int fields default to 0, so unlike DTOrder, getOrderType returns 0 rather than -1 when
     * no type has been set.
     */
    private int OrderType;
    private int orderStatus;

    public long getTorder_origin() {
        return torder_origin;
    }

    public void setTorder_origin(long torder_origin) {
        this.torder_origin = torder_origin;
    }

    /**
     * getID later returns orderID_ exactly as given, including null.
     */
    public DTOrderHeaderKeyInfo(com.cyvitia.common.transport.DTObject.SyncTimeStamper syncTime_, String orderID_) {
        super(syncTime_);
        this.orderID = orderID_;
    }

    public void setOrderType(int type_) {
        this.OrderType = type_;
    }

    public int getOrderType() {
        return this.OrderType;
    }

    @Override
    public String getID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int processStatus) {
        this.orderStatus = processStatus;
    }
    private static final long serialVersionUID = 20100324L;
}
