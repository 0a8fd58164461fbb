/*
 * Checked exception that carries its own copy of the message, a flag for sending an alert, which
 * starts as true, and a numeric type. Callers set the type with setType, normally from the INFO,
 * WARNING, BUG or SYSTEM constants; an unset type is 0, the value of INFO.
 */
package com.cyvitia.common.transport;

public class SBZException extends Exception {
    private static final long serialVersionUID = 20071018L;
    public static final int INFO = 0;
    public static final int WARNING = 1;
    public static final int BUG = 100;
    public static final int SYSTEM = 200;

    public SBZException(String errMsg_) {
        super(errMsg_);

        this.errMsg = errMsg_;
        sendAlertStatus = true;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String err) {
        this.errMsg = err;
    }

    public boolean sendAlertStatus() {
        return sendAlertStatus;
    }
    
    public void setSendAlertStatus(boolean status_) {
        sendAlertStatus = status_;    
    }
    
    public void setType(int type_) {
        type = type_;
    }
    
    public int getType() {
        return type;
    }

    /**
     * Package-private, so subclasses in this package can assign it directly; setErrMsg changes
     * only this copy, not getMessage.
     */
    String errMsg = null;

    private boolean sendAlertStatus;

    private int type;
}
