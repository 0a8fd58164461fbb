/*
 * Holds the display strings that the retail menus use as action labels, added to the shared menu
 * constants it extends.
 */
package com.cyvitia.drp.clients.rtl;

import com.cyvitia.drp.clients.constants.JXCMenuConstants;

public interface RetailMenuConstants extends JXCMenuConstants {
        /*
         * 采购单列表;调整单列表;调拨单列表;库存盘点;销售统计;库存统计;零售统计;常用报表
         */
        public static final String ACTION_PURCHASE_LIST = "采购单列表";
        public static final String ACTION_ADJUST_LIST = "调整单列表";
        public static final String ACTION_ATTEMPER_LIST = "调拨单列表";
        public static final String ACTION_INVENTORY_CHECK = "库存盘点";
        public static final String ACTION_SALES_STAT_REPORT = "销售统计";
        public static final String ACTION_INVENTORY_STAT_REPORT = "库存统计";
        public static final String ACTION_CLIENTSALES_STAT_REPORT = "零售统计";
        public static final String ACTION_STAT_COMMON_USE_REPORT = "常用报表";
        public static final String ACCTION_REMOVE_LIST = "移库单列表";

        public static final String ACTION_CHECK_INVENTORY = "盘点单平帐";
        public static final String ACTION_RETURN_MNG = "批发退货单";
        public static final String ACTION_RETURN_LIST = "退货单列表";

        /**
         * Same text as the retail-search item label in RetailMenuBar.
         */
        public static final String ACTION_RETAIL_SEARCH = "零售查询";

        public static final String ACTION_SHOW_LIST = "显示列表";

        public static final String ACTION_EMPLOYEE_SEARCH = "员工查询";

        /**
         * Same text as the member-points item label.
         */
        public static final String ACTION_MEMBER_POINT = "会员积分";
        public static final String ACTION_MEMBER_POINT_DEAL = "积分处理明细";
        /**
         * Same text as the shift-handover item label.
         */
        public static final String  ACTION_WORKSHIFT ="交接班";
        /**
         * Includes an inner space and a trailing space, matching the checkout item label exactly,
         * so string comparisons must keep both spaces.
         */
        public static final String ACTION_CASH_REG = "结 帐 ";
}
