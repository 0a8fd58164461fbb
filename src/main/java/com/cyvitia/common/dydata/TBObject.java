/*
 * Gives an object's store nick; "DEFAULT" is the stated placeholder.
 */
package com.cyvitia.common.dydata;

public interface TBObject {
    public static final String DUMMY_NICK = "DEFAULT";

    /**
     * 返回的是店铺的名字
     */
    public String getStoreNick();
}
