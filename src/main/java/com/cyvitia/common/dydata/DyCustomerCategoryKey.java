/*
 * Key for customer categories. Its registerClassTypeDummy does the same registration as
 * DyCustomerCategory's, so either one can be called.
 */
package com.cyvitia.common.dydata;

public class DyCustomerCategoryKey extends DyCategoryKey<DyCustomerCategory>{

    private static final long serialVersionUID = 20091017L;
    
    public DyCustomerCategoryKey(long keyvalue) {
        super(keyvalue);
    }    
    
    public DyCustomerCategoryKey(String keyvalue) {
        super(keyvalue);
    }   
    
    public static void registerClassTypeDummy(){
        CacheableDataManager.registerClassTypeDummy(DyCustomerCategory.class, DyCustomerCategory.dummy, DyCustomerCategoryKey.class);
    }
}
