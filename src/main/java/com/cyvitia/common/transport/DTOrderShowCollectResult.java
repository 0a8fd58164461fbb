/*
 * Adds a text status plus a tshow ID, name and code to the DTStatResult fields, each stored as a
 * plain field with a getter and setter. The ID is 0 and the strings are null until they are set.
 */
package com.cyvitia.common.transport;

public class DTOrderShowCollectResult extends com.cyvitia.common.transport.DTStatResult {

    private static final long serialVersionUID = 20090618L;
    private String status;
    private int tshow_id;
    private String tshow_name;
    private String tshow_code;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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
}
