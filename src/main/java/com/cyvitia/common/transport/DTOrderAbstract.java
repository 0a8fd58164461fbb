/*
 * Base for order rows stored as a vector of Serializable values; each subclass names through
 * getOrderIDIndex the slot that holds the order key, and the final accessors read and write that
 * slot as an OrderKey.
 */
package com.cyvitia.common.transport;

import com.cyvitia.common.client.utils.SBTVector;
import com.cyvitia.common.dydata.OrderKey;

import java.io.Serializable;

abstract public class DTOrderAbstract extends SBTVector<Serializable> {

    private static final long serialVersionUID = 20120831L;

    abstract int getOrderIDIndex();

    public DTOrderAbstract() {
        super();
    }

    public DTOrderAbstract(int initial_size) {
        super(initial_size);
    }

    public final OrderKey getOrderID() {
        OrderKey rtn = (OrderKey) getElementAt(getOrderIDIndex());
        return rtn;
    }

    public final void setOrderID(int id) {
        setElementAt(new OrderKey(id), getOrderIDIndex());
    }
}
