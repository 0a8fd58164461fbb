/*
 * Abstract key for category records, built from a long or a string value.
 */
package com.cyvitia.common.dydata;

public abstract class DyCategoryKey<T extends DyCategory> extends DyDataKey<T>{

    private static final long serialVersionUID = 20091105L;
    
    public DyCategoryKey(long keyvalue) {
        super(keyvalue);
    }    
    
    public DyCategoryKey(String keyvalue){
        super(keyvalue);
    }
}
