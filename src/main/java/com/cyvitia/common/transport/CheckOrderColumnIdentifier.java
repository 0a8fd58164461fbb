/*
 * Configures column layout and titles for stock-check orders through one shared instance built by
 * a private constructor. The constructor first declares extra columns, then adds an action column
 * at index 1 and removes columns the check view does not use. Finally it marks several columns as
 * not visible, some of them just added, so they stay in the set but are hidden. The title
 * overrides return fixed check-related labels, and both time-period slots use the check date.
 */
package com.cyvitia.common.transport;

public class CheckOrderColumnIdentifier extends OrderColumnIdentifier {

    public static final CheckOrderColumnIdentifier THEINSTANCE = new CheckOrderColumnIdentifier();

    private static final long serialVersionUID = 20100116L;

    private CheckOrderColumnIdentifier() {

        String[] addCol = { InfoColumns.CHECKCOMPANYNAME, InfoColumns.CHECKCOMPANYID,
                InfoColumns.WAREHOUSE_,
                "仓库", "临时单据号",
                "业务类型", "收货地址",
                "制单人",
                "showID" };

        setAdditionalColumnIdentifiers(addCol);

        add(1, "操作");
        remove("本次金额");
        remove("是否含税");
        remove("币别");
        remove("税率");
        remove("是否快速操作");
        remove("省份");
        remove("库位");
        remove("客户折扣");

        String[] notVisiableCol = { "临时单据号", "业务类型",
                "收货地址", "单位名称",
                "单据类型", InfoColumns.CHECKCOMPANYID,
                "本次数量", "已过帐金额",
                "已过帐数量", "出库数量",
                "出库金额", "入库数量", "入库金额",
                "制单人", "showID" };
        setNotVisiableColumnIdentifiers(notVisiableCol);

    }

    @Override
    protected void setTimePeriodNames(TableRowDataColumnIdentifier.ColumnIdentifier[] orderTimePeriodNames_) {
        // Fills both slots with one identifier, the check-date column bound to orderTime, so the
        // two entries are the same object. The array must have at least two elements.
        orderTimePeriodNames_[0] = new TableRowDataColumnIdentifier.ColumnIdentifier(InfoColumns.Check_Time,
                "orderTime");

        orderTimePeriodNames_[1] = orderTimePeriodNames_[0];
    }

    /**
     * @return Returns the LabPriceTitle.
     */
    @Override
    public String getLabPriceTitle() {
        return "建议零售价";
    }

    /**
     * 获取折扣标题。
     * 
     */
    @Override
    public String getDiscountTitle() {
        return "折扣";
    }

    @Override
    public String getTotalQtyTitle() {
        return "盘点数量";
    }

    @Override
    public String getTotalAmountTitle() {
        return "盘点金额";
    }

    @Override
    public String getOrderTimeTitle() {
        return "盘点日期";
    }

    /**
     * 得到收货单位名称.
     * 
     * @return
     */
    @Override
    public String getReceiverNameTitle() {
        return "盘点单位";
    }

    /**
     * Returns the same label as getReceiverNameTitle, so both parties show as the check unit.
     */
    @Override
    public String getSenderNameTitle() {
        return "盘点单位";
    }

    /**
     * 录入明细,查询条件属性常量.
     * 
     */
    public interface InfoColumns extends OrderColumnIdentifier.InfoColumns {

        /**
         * 录入明细时,查询上次平账信息的条件,盘点到该时刻。
         */
        public static final String LAST_BALANCE_TIME = "上次平账时间";

        public static final String QTY_CHECK = "盘点数量";

        public static final String AMOUNT_CHECK = "盘点金额";
        
        public static final String Check_Time = "盘点日期"; 
        
        public static final String CHECKCOMPANYNAME="盘点单位";
        
        public static final String CHECKCOMPANYID="COMPANY_ID";
        
        public static final String WAREHOUSE_="平账库位";

    }

}
