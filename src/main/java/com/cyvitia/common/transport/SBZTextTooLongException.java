/*
 * Distinct SBZException subtype that callers can catch on its own; the constructor only restates
 * the message the superclass already stored.
 */
package com.cyvitia.common.transport;

public class SBZTextTooLongException extends SBZException {
    private static final long serialVersionUID = 201304271L;

    public SBZTextTooLongException(String errMsg_) {
        super(errMsg_);

        this.errMsg = errMsg_;
    }
}
