/*
 * Adds a tshow ID, name and code to DTStatResult, along with three float quantities for total,
 * finished and remaining, each held in a plain field with a getter and setter.
 */
package com.cyvitia.common.transport;

public class DTOrderShowStatResult extends com.cyvitia.common.transport.DTStatResult {

    private static final long serialVersionUID = 20090618L;
    private int tshow_id;
    private String tshow_name;
    private String tshow_code;
    private float total_qty;
    private float finished_qty;
    /**
     * The remaining quantity is stored exactly as set and is never computed from the total and
     * finished quantities, so nothing here keeps the three values consistent with each other.
     */
    private float remain_qty;

    public int getTshow_id() {
        return tshow_id;
    }

    public void setTshow_id(int tshow_id) {
        this.tshow_id = tshow_id;
    }

    public String getTshow_name() {
        return tshow_name;
    }

    public void setTshow_name(String tshow_name) {
        this.tshow_name = tshow_name;
    }

    public String getTshow_code() {
        return tshow_code;
    }

    public void setTshow_code(String tshow_code) {
        this.tshow_code = tshow_code;
    }

    /**
     * A float keeps about seven significant digits; for example, 16777217 is stored as 16777216.
     */
    public float getOrderShowTotal_qty() {
        return total_qty;
    }

    public void setOrderShowTotal_qty(float total_qty) {
        this.total_qty = total_qty;
    }

    public float getOrderShowFinished_qty() {
        return finished_qty;
    }

    public void setOrderShowFinished_qty(float finished_qty) {
        this.finished_qty = finished_qty;
    }

    public float getOrderShowRemain_qty() {
        return remain_qty;
    }

    public void setOrderShowRemain_qty(float remain_qty) {
        this.remain_qty = remain_qty;
    }
}
