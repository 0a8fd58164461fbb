/*
 * Column layout for the sales order table, built on OrderColumnIdentifier. The constructor adds
 * extra columns, assigns twelve titles to positions 2 to 13 through resetIndex, and then names the
 * columns to hide. setTimePeriodNames fills the two time columns, and the getters give the titles
 * this table uses for label price, sender, receiver, location and warehouse.
 */
package com.cyvitia.common.transport;

/**
 * SbtOrder Table Identifier.
 */
public class SalesOrderColumnIndentifer extends OrderColumnIdentifier {

    private static final String RECEPT_PLACE = "发货地点";
    private static final String RECEPT_WAREHOUSE = "发货库位";

    private static final long serialVersionUID = 20100116L;

    public SalesOrderColumnIndentifer() {
        String[] addCol = { "经销商", "客户折扣", "原因代码",
        		"发货方", "过账人", "运费收入",
        		"运费支出", "本次收款", "制单人",
        		"收货人", "审核人",
                "运输方式", "付款方式", "运输商", "showID",
                "临时单据号", "仓库"};
        setAdditionalColumnIdentifiers(addCol);
        // Starts at 2, so positions 0 and 1 are left untouched; the twelve calls below use indices
        // 2 through 13.
        int index_ = 2;
        this.resetIndex(index_++, "收货方");
        this.resetIndex(index_++, "单据号");
        // Uses the titles stored in the first two time-period slots, which setTimePeriodNames
        // below fills for this class.
        this.resetIndex(index_++, getTimePeriodNames()[0].getTitle());
        this.resetIndex(index_++, getTimePeriodNames()[1].getTitle());
        this.resetIndex(index_++, "总数量");
        this.resetIndex(index_++, "总金额");
        this.resetIndex(index_++, "单据状态");
        this.resetIndex(index_++, "制单人");
        this.resetIndex(index_++, "过账人");
        this.resetIndex(index_++, "制单时间");
        this.resetIndex(index_++, "运费收入");
        this.resetIndex(index_++, "备注");

        // Some titles given a position above are hidden here as well, for example 收货方. Several
        // titles appear twice in this list.
        String[] notVisiableCol = {
                "客户折扣",
                "原因代码",
                "收货方",
                "临时单据号",
                "发货方",
                "运费支出",
                "本次收款",
                "审核人",
                "已过帐金额",
                "已过帐数量",
                "收货人",
                "运输方式",
                "付款方式",
                "运输商",
                "showID",
                "客户折扣",
                "是否含税",
                "币别",
                "税率",
                "是否快速操作",
                "单据类型",
                "库位",
                "单位名称",
                "经销商",
                "本次数量",
                "本次金额",
                "已过帐数量",
                "已过帐金额",
                "入库数量",
                "入库金额",
                "出库金额",
                "出库数量"
        };
        setNotVisiableColumnIdentifiers(notVisiableCol);
    }


    @Override
	protected void setTimePeriodNames(
			com.cyvitia.common.transport.TableRowDataColumnIdentifier.ColumnIdentifier[] orderTimePeriodNames_) {
		// Slot 0 is the order time and slot 1 the delivery time; each ColumnIdentifier pairs a
		// title with a field key.
		orderTimePeriodNames_[0] = new ColumnIdentifier("订货时间", "orderTime");
        orderTimePeriodNames_[1] = new ColumnIdentifier("交货时间", "sendTime");
	}



	/**
     * Title of the label price column of the sales order table.
     */
    @Override
    public String getLabPriceTitle() {
        return "吊牌批发价";
    }

    @Override
    public String getSenderNameTitle() {
        return "发货方";
    }

    @Override
    public String getReceiverNameTitle() {
        // The dealer column 经销商 is the receiver here; the supply order table uses the same title
        // as its sender.
        return "经销商";
    }

    @Override
    public String getLocationTitle() {
        return RECEPT_PLACE;
    }

    @Override
    public String getWarehouseTitle() {
        return RECEPT_WAREHOUSE;
    }
}
