/*
 * Holds shared string constants: the display names of the distribution and retail programs, and
 * the keys for new-order and order-list tables.
 */
package com.cyvitia.drp.clients.bo;

/**
 * 静态常量
 *
 */
public interface JXCConstants {
    public static final String PROGRAM_NAME = "SBT分销管理系统";
    public static final String RETAIL_PROGRAM_NAME = "SBT零售系统";

    public static final String NEW_SALES_TABLE = "NEW_SALES_TABLE";
    public static final String NEW_PURCHASE_TABLE = "NEW_PURCHASE_TABLE";
    public static final String NEW_ADJUST_TABLE = "NEW_ADJUST_TABLE";
    /**
     * This is an alias rather than a separate key: it equals NEW_ADJUST_TABLE, so both constants
     * name the same table.
     */
    public static final String NEW_ATTEMPER_TABLE = NEW_ADJUST_TABLE;


    public static final String PURCHASE_ORDER_LIST_TABLE = "PURCHASE_ORDER_LIST_TABLE";
    public static final String SALES_ORDER_LIST_TABLE = "SALES_ORDER_LIST_TABLE";
    public static final String ADJUST_ORDER_LIST_TABLE = "ADJUST_ORDER_LIST_TABLE";

    public static final String INVENTORY_HIST_LIST_TABLE = "INVENTORY_HIST_LIST_TABLE";
    public static final String INVENTORY_QUERY_TABLE = "INVENTORY_QUERY_TABLE";


    public static final String ATTEMPER_ORDER_LIST_TABLE = "ATTEMPER_ORDER_LIST_TABLE";
    public static final String RETURN_ORDER_LIST_TABLE =  "RETURN_ORDER_LIST_TABLE";

    public static final String REMOVE_ORDER_LIST_TABLE = "REMOVE_ORDER_LIST_TABLE";
    public static final String RETAIL_ORDER_LIST_TABLE = "RETAIL_ORDER_LIST_TABLE";


}
