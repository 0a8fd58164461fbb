/*
 * Keeps a registry of named Taobao order searches. Each name maps to a tooltip, an icon path and a
 * map of search parameters. The static block fills the registry through the put helpers, which log
 * a duplicate name and keep its first entry. getSearchConditionProperty returns the stored object
 * itself. For the today's-orders name it first writes the current day's start_created/end_created
 * window into that stored map, so the entry follows date changes.
 */
package com.cyvitia.taobao.ui.order;

import com.cyvitia.common.client.utils.GF;
import com.cyvitia.common.transport.CSF;
import com.cyvitia.constants.TBCSConstants;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

public class NamedTBOrderSearchConditions {
    /**
     * Each of these constants is both a display name and the lookup key in NAMED_CONDITIONS.
     */
    public static final String MAIN_ORDERCONTAINER_NAME = "今天新订单";
    
    public static final String advancedSearchStr = "已下载订单查询";
    
    public static final String histSearchStr = "历史订单";
    
    public static final String buyerHasNotPayStr = "等待买家付款订单";
    
    public static final String buyerHasPayStr = "买家已付款订单";
    
    public static final String sellerHasSendOutStr = "卖家已发货订单";
    
    public static final String buyerHasSingStr = "买家已签收订单";
    
    public static final String buyerHasRateStr = "买家已评价订单";
    
    public static class TBOrderConditionProperty {
        public final String name, tooltip_text, imageUrl;
        /**
         * The field is final, but the map is not, and getSearchConditionProperty writes into it.
         */
        public final HashMap<String, String> search_conditions;

        public TBOrderConditionProperty(String name, String tooltip_text,
                String imageUrl, HashMap<String, String> search_conditions) {
            this.name = name;
            this.tooltip_text = tooltip_text;
            this.imageUrl = imageUrl;
            this.search_conditions = search_conditions;
        }
        
        
    }
    
    /**
     * Keyed by display name. It is filled once by the static block and read by
     * getSearchConditionProperty.
     */
    private static final HashMap<String, TBOrderConditionProperty>
    NAMED_CONDITIONS = new HashMap<String, TBOrderConditionProperty>();
    
    /**
     * The window runs from 00:00 to 23:59 of the current day, in Taobao time format. It is
     * computed again on each lookup of the today's search, so it follows the current date.
     */
    private static HashMap<String, String> getTodayNewOrderConditions() {
        HashMap<String, String> conditions_ = new HashMap<String, String>();
        
        Date today = new Date();
        Timestamp todayBeginTime = CSF.formatDateToBeginTime(today);
        Timestamp todayEndTime = CSF.formatDateToEndTime(today);
        
        String beginTimeString = TBCSConstants.formatTaobaoTime(todayBeginTime);
        String endTimeString = TBCSConstants.formatTaobaoTime(todayEndTime);
        
        // getSearchConditionProperty overwrites these same two keys each time the today's search
        // is looked up.
        conditions_.put("start_created", beginTimeString);
        conditions_.put("end_created", endTimeString);
        
        return conditions_;
    }
    
    public static void main(String[] argc) {
        
        getTodayNewOrderConditions();
    }
    
    
    public static TBOrderConditionProperty getSearchConditionProperty(String name) {
        TBOrderConditionProperty property_ = NAMED_CONDITIONS.get(name);
        // putAll replaces the two time keys in the shared stored map. Every holder of this
        // property therefore sees the new window.
        if (property_ != null && MAIN_ORDERCONTAINER_NAME.equals(name)) {
            property_.search_conditions.putAll(getTodayNewOrderConditions());
        }
        return property_;
    }
    
    static {
        // The window stored here belongs to the day the class was loaded; it is replaced on each
        // lookup.
        put(MAIN_ORDERCONTAINER_NAME, "今天宝贝新订单，包括各种状态", "/com/cyvitia/common/images/newUI/buttonIcon/new.png",
                getTodayNewOrderConditions());
        put(buyerHasNotPayStr, "下载买家还没有付款的宝贝订单", "/com/cyvitia/common/images/newUI/buttonIcon/save.png",
                "status", "WAIT_BUYER_PAY");
        put(buyerHasPayStr, "下载买家已经付款但还没有发货的宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/post.png", "status",
                "WAIT_SELLER_SEND_GOODS");
        put(sellerHasSendOutStr, "下载已经发货的宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/post.png", "status",
                "WAIT_BUYER_CONFIRM_GOODS");
        put(buyerHasSingStr, "下载买家已经签收的宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/post.png", "status",
                "TRADE_BUYER_SIGNED");
        // This search filters on rate_status, not status.
        put(buyerHasRateStr, "下载买家已经评价的宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/post.png", "rate_status",
                "RATE_BUYER_UNSELLER");
        // A null search property gives these two entries an empty condition map.
        put(advancedSearchStr, "可以输入查询条件查询宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/search.png", null, null);
        put(histSearchStr, "根据条件下载3个月内的宝贝订单",
                "/com/cyvitia/common/images/newUI/buttonIcon/search.png", null, null);
    }
    
    private static void put(String name, String tooltip_text, String imageUrl, 
            String search_property, String search_value) {
        // With a null property the value is ignored and the map stays empty; otherwise it holds
        // exactly one pair.
        HashMap<String, String> conditions_ = new HashMap<String, String>();
        if (search_property != null) {
            conditions_.put(search_property, search_value);
        }
        
        put(name, tooltip_text, imageUrl, conditions_);
    }
    
    private static void put(String name, String tooltip_text, String imageUrl, 
            HashMap<String, String> conditions_) {
        TBOrderConditionProperty property_
                    = new TBOrderConditionProperty(name, tooltip_text, imageUrl,
                            conditions_);
        // A repeated name is not thrown. It is logged through GF.logMesg with an exception, and
        // the first definition stays registered.
        if (NAMED_CONDITIONS.containsKey(name)) {
            Exception exception
                = new Exception("前面已经定义了" + name);
            GF.logMesg(exception);
        } else {
            NAMED_CONDITIONS.put(name, property_);
        }
    }
}
