/*
 * Contract for an object that holds one value, set and read back as an Object.
 */
package com.cyvitia.common.transport;

public interface ValueData {
    public void setValue(Object src_obj_) ;
    public Object getValue() ;
}
